/*
 * Parcelable holder of a recognized bank card number and its image, so the pair can be carried in
 * an Intent or Bundle. The Parcel constructor reads the fields in the order writeToParcel writes
 * them, number first and then bitmap.
 */
package com.mpaas.ocr.biz.model.identify.bank.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

public class BankDetectResult implements Parcelable {

    public String mCardNumber;

    public Bitmap mImage;

    public BankDetectResult(String cardNumber, Bitmap image) {
        this.mCardNumber = cardNumber;
        this.mImage = image;
    }

    public BankDetectResult(Parcel in) {
        mCardNumber = in.readString();
        mImage = in.readParcelable(Bitmap.class.getClassLoader());
    }

    public static final Creator<BankDetectResult> CREATOR = new Creator<BankDetectResult>() {
        @Override
        public BankDetectResult createFromParcel(Parcel source) {
            return new BankDetectResult(source);
        }

        @Override
        public BankDetectResult[] newArray(int size) {
            return new BankDetectResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(mCardNumber);
        dest.writeParcelable(mImage, 0);
    }
}
