/*
 * Stores a rectangle as integer top-left and bottom-right corners, with Gson field names such as
 * "TopLeftX". It is parcelled in the order bottomRightY, bottomRightX, topLeftY, topLeftX, and
 * readFromParcel and the Parcel constructor must read in that same order.
 */
package com.calmetia.univiewkeyboard.wms.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Position implements Parcelable {
    @SerializedName("BottomRightY")
    public int bottomRightY;
    @SerializedName("BottomRightX")
    public int bottomRightX;
    @SerializedName("TopLeftY")
    public int topLeftY;
    @SerializedName("TopLeftX")
    public int topLeftX;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Any change to this order must also be made in readFromParcel and the Parcel constructor.
        dest.writeInt(this.bottomRightY);
        dest.writeInt(this.bottomRightX);
        dest.writeInt(this.topLeftY);
        dest.writeInt(this.topLeftX);
    }

    public void readFromParcel(Parcel source) {
        this.bottomRightY = source.readInt();
        this.bottomRightX = source.readInt();
        this.topLeftY = source.readInt();
        this.topLeftX = source.readInt();
    }

    /**
     * The arguments come in the order left, top, right, bottom, which differs from the field
     * order. For example, new Position(0, 0, 1920, 1080) sets topLeftX 0, topLeftY 0, bottomRightX
     * 1920 and bottomRightY 1080.
     */
    public Position(int left, int top, int right, int bottom ) {
        this.bottomRightY = bottom;
        this.bottomRightX = right;
        this.topLeftY = top;
        this.topLeftX = left;
    }

    public Position() {
    }

    protected Position(Parcel in) {
        this.bottomRightY = in.readInt();
        this.bottomRightX = in.readInt();
        this.topLeftY = in.readInt();
        this.topLeftX = in.readInt();
    }

    public static final Parcelable.Creator<Position> CREATOR = new Parcelable.Creator<Position>() {
        @Override
        public Position createFromParcel(Parcel source) {
            return new Position(source);
        }

        @Override
        public Position[] newArray(int size) {
            return new Position[size];
        }
    };
}
