/*
 * Carries one city entry that Android can pass between components as a Parcelable. The parcel
 * constructor reads fields in the same order that writeToParcel writes them. getSection builds a
 * list-section letter from the pinyin field.
 */
package com.mobile.mbank.launcher.reservation.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.mobile.mbank.common.api.utils.StringUtils;

/**
 * 城市
 */
public class City implements Parcelable {

    public String cityId;     // 城市id
    public String cityName;   //城市名
    public String pinyin;     //城市名拼音
    public String sequence;
    public String areaCode;
    public String areaName;
    public String firstChar;
    public String province;
    public String city;
    public String regionId;
    public String description;
    public String provinceId;

    public City() {}

    /**
     * Copies the same name into both city and cityName, so code reading either field sees the
     * value. All other fields stay null.
     */
    public City(String cityName, String pinyin, String cityId) {
        this.city = cityName;
        this.cityName = cityName;
        this.pinyin = pinyin;
        this.cityId = cityId;
    }

    // 获取城市首字母
    public String getSection() {
        // Passes pinyin to StringUtils.getFirstLetter. pinyin stays null for objects built with
        // the no-argument constructor until a caller sets it.
        return StringUtils.getFirstLetter(pinyin);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in City(Parcel). sequence is written third, before
        // pinyin. Adding or reordering a field here without the same change there shifts every
        // later value when the object is read back.
        dest.writeString(this.cityId);
        dest.writeString(this.cityName);
        dest.writeString(this.sequence);
        dest.writeString(this.pinyin);
        dest.writeString(this.areaCode);
        dest.writeString(this.areaName);
        dest.writeString(this.firstChar);
        dest.writeString(this.province);
        dest.writeString(this.city);
        dest.writeString(this.regionId);
        dest.writeString(this.description);
        dest.writeString(this.provinceId);
    }

    protected City(Parcel in) {
        this.cityId = in.readString();
        this.cityName = in.readString();
        this.sequence = in.readString();
        this.pinyin = in.readString();
        this.areaCode = in.readString();
        this.areaName = in.readString();
        this.firstChar = in.readString();
        this.province = in.readString();
        this.city = in.readString();
        this.regionId = in.readString();
        this.description = in.readString();
        this.provinceId = in.readString();
    }

    /**
     * Android uses this creator to rebuild City objects and City arrays from a parcel. It
     * delegates to the protected parcel constructor.
     */
    public static final Parcelable.Creator<City> CREATOR = new Parcelable.Creator<City>() {
        @Override
        public City createFromParcel(Parcel source) {
            return new City(source);
        }

        @Override
        public City[] newArray(int size) {
            return new City[size];
        }
    };

    @Override
    public String toString() {
        return "City{" +
                "cityId='" + cityId + '\'' +
                ", cityName='" + cityName + '\'' +
                ", sequence='" + sequence + '\'' +
                ", pinyin='" + pinyin + '\'' +
                ", areaName='" + areaName + '\'' +
                ", areaCode='" + areaCode + '\'' +
                ", firstChar='" + firstChar + '\'' +
                ", province='" + province + '\'' +
                ", city='" + city + '\'' +
                ", regionId='" + regionId + '\'' +
                ", description='" + description + '\'' +
                ", provinceId='" + provinceId + '\'' +
                '}';
    }
}
