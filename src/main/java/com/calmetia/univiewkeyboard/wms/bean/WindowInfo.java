/*
 * Describes one window with its code, transparency, layer level, split type, wall code, on-screen
 * Position and list of CamUnitInfo entries. Gson maps it from JSON. In a Parcel, the nested
 * cameras are written as a typed list and the position as a parcelable. The write order, and the
 * two read paths that must mirror it, are transparency, window code, cameras, position, split
 * type, level, wall code.
 */
package com.calmetia.univiewkeyboard.wms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class WindowInfo implements Parcelable {

    @SerializedName("Transparency")
    public int transparency;
    @SerializedName("WindowCode")
    public String windowCode;
    @SerializedName("CamUnitInfo")
    public List<CamUnitInfo> camUnitInfo;
    @SerializedName("Position")
    public Position position;
    /**
     * Starts at 1 for every instance built with the no-arg constructor, so it stays 1 unless
     * something sets it.
     */
    @SerializedName("SplitType")
    public int splitType = 1;
    @SerializedName("Level")
    public int level;
    @SerializedName("TVWallCode")
    public String tvWallCode;

    public WindowInfo(){
        //to do nothing
    }


    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.transparency);
        dest.writeString(this.windowCode);
        // writeTypedList writes a count and then each element; a null list is written as -1.
        // createTypedArrayList reads that -1 back as null, so null survives the round trip.
        dest.writeTypedList(this.camUnitInfo);
        // writeParcelable also writes the class name, which is why the reading side passes
        // Position's class loader. A null position comes back as null.
        dest.writeParcelable(this.position, flags);
        dest.writeInt(this.splitType);
        dest.writeInt(this.level);
        dest.writeString(this.tvWallCode);
    }

    public void readFromParcel(Parcel source) {
        this.transparency = source.readInt();
        this.windowCode = source.readString();
        this.camUnitInfo = source.createTypedArrayList(CamUnitInfo.CREATOR);
        this.position = source.readParcelable(Position.class.getClassLoader());
        this.splitType = source.readInt();
        this.level = source.readInt();
        this.tvWallCode = source.readString();
    }

    /**
     * Must read fields in exactly the order writeToParcel wrote them; readFromParcel repeats the
     * same sequence for an existing instance.
     */
    protected WindowInfo(Parcel in) {
        this.transparency = in.readInt();
        this.windowCode = in.readString();
        this.camUnitInfo = in.createTypedArrayList(CamUnitInfo.CREATOR);
        this.position = in.readParcelable(Position.class.getClassLoader());
        this.splitType = in.readInt();
        this.level = in.readInt();
        this.tvWallCode = in.readString();
    }

    public static final Parcelable.Creator<WindowInfo> CREATOR = new Parcelable.Creator<WindowInfo>() {
        @Override
        public WindowInfo createFromParcel(Parcel source) {
            return new WindowInfo(source);
        }

        @Override
        public WindowInfo[] newArray(int size) {
            return new WindowInfo[size];
        }
    };
}
