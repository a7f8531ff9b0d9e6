/*
 * Holds one camera entry of a window: its status, code, name and a reserved string. Gson fills it
 * from JSON keys such as "CamCode", and it is passed across Android Parcels. writeToParcel,
 * readFromParcel and the Parcel constructor all use one field order: status, reserved, name, code.
 * isSwitch and getInvalidCam work only through camCode, matching it against or setting it to fixed
 * marker strings.
 */
package com.calmetia.univiewkeyboard.wms.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class CamUnitInfo implements Parcelable {
    @SerializedName("CameraReserved")
    public String cameraReserved;
    @SerializedName("Status")
    public int status;
    @SerializedName("CamName")
    public String camName;
    @SerializedName("CamCode")
    public String camCode;

    /**
     * Marker camCode value; isSwitch returns true only for an exact match with this string.
     */
    public static final String SWITCH_CODE = "INVALID_SWITCH_RES_CODE";
    public static final String SEQ_CODE = "INVALID_POLL_RES_CODE";

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getCameraReserved() {
        return cameraReserved;
    }

    public void setCameraReserved(String cameraReserved) {
        this.cameraReserved = cameraReserved;
    }


    public String getCamName() {
        return camName;
    }

    public void setCamName(String camName) {
        this.camName = camName;
    }

    public String getCamCode() {
        return camCode;
    }

    public void setCamCode(String camCode) {
        this.camCode = camCode;
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must stay the same as in readFromParcel and the Parcel constructor, because
        // Parcel values are read back by position and not by name.
        dest.writeInt(this.status);
        dest.writeString(this.cameraReserved);
        dest.writeString(this.camName);
        dest.writeString(this.camCode);
    }

    /**
     * Refills this existing instance instead of creating a new one, reading in the same order that
     * writeToParcel wrote.
     */
    public void readFromParcel(Parcel source) {
        this.status = source.readInt();
        this.cameraReserved = source.readString();
        this.camName = source.readString();
        this.camCode = source.readString();
    }

    /**
     * TextUtils.equals returns true when both values are null, but SWITCH_CODE is never null. A
     * null camCode therefore gives false.
     */
    public boolean isSwitch() {
        if (TextUtils.equals(camCode, SWITCH_CODE)) {
            return true;
        } else {
            return false;
        }
    }

    public CamUnitInfo() {
    }

    /**
     * Builds a new placeholder on each call, with a fixed code, empty name and reserved strings,
     * and status 0. Callers may change the result without affecting later calls.
     */
    public static CamUnitInfo getInvalidCam(){
        CamUnitInfo camUnitInfo = new CamUnitInfo();
        camUnitInfo.camCode = "INVALID_CAMERA_CODE";
        camUnitInfo.camName = "";
        camUnitInfo.cameraReserved = "";
        camUnitInfo.status = 0;
        return camUnitInfo;
    }


    protected CamUnitInfo(Parcel in) {
        this.status = in.readInt();
        this.cameraReserved = in.readString();
        this.camName = in.readString();
        this.camCode = in.readString();
    }

    public static final Parcelable.Creator<CamUnitInfo> CREATOR = new Parcelable.Creator<CamUnitInfo>() {
        @Override
        public CamUnitInfo createFromParcel(Parcel source) {
            return new CamUnitInfo(source);
        }

        @Override
        public CamUnitInfo[] newArray(int size) {
            return new CamUnitInfo[size];
        }
    };
}
