/*
 * Maps the body of the MP5042 bank-list response. SearchBankListActivity fills it from JSON with
 * fastjson's toJavaObject. Each bank is Parcelable so the chosen one can travel back as an Intent
 * extra. writeToParcel and the Parcel constructor handle the nine strings in the same order, and
 * the two must stay matched. toString returns bankName, which an ArrayAdapter shows as the row
 * text.
 */
package com.mobile.mbank.launcher.banklist;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 银行列表（MP5042）应答体
 */
public class BankListBodyBean {
    /**
     * Null when the body has no bankList; SearchBankListActivity checks for that before copying.
     */
    public List<NewBankListBean> bankList;

    /**
     * 一家银行：联行号、类型、名称、拼音及首字母等
     */
    public static class NewBankListBean implements Parcelable {
        /**
         * Fields are public and also exposed through the getters below; any may be null.
         */
        public String unionBankNo;
        public String bankType;
        public String bankName;
        public String flag;
        public String bankChannel;
        public String firstHead;
        public String firstAllHead;
        public String pinyin;
        public String detailUrl;

        /**
         * Creates an empty bean whose public fields are filled in afterwards.
         */
        public NewBankListBean() {
        }

        /**
         * Reads in exactly the order writeToParcel writes; a new field must be added at the same
         * position in both, or every later field shifts.
         */
        protected NewBankListBean(Parcel in) {
            unionBankNo = in.readString();
            bankType = in.readString();
            bankName = in.readString();
            flag = in.readString();
            bankChannel = in.readString();
            firstHead = in.readString();
            firstAllHead = in.readString();
            pinyin = in.readString();
            detailUrl = in.readString();
        }

        /**
         * Parcelable requires this static CREATOR to rebuild a bean, for example when the caller
         * reads the "bankinfo" extra.
         */
        public static final Creator<NewBankListBean> CREATOR = new Creator<NewBankListBean>() {
            @Override
            public NewBankListBean createFromParcel(Parcel in) {
                return new NewBankListBean(in);
            }

            @Override
            public NewBankListBean[] newArray(int size) {
                // Returns an array of nulls of the given size.
                return new NewBankListBean[size];
            }
        };

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // This order is the wire order that the Parcel constructor reads back.
            dest.writeString(unionBankNo);
            dest.writeString(bankType);
            dest.writeString(bankName);
            dest.writeString(flag);
            dest.writeString(bankChannel);
            dest.writeString(firstHead);
            dest.writeString(firstAllHead);
            dest.writeString(pinyin);
            dest.writeString(detailUrl);
        }

        @Override
        public int describeContents() {
            // 0 because the bean holds only strings and no file descriptors.
            return 0;
        }

        public String getUnionBankNo() {
            return unionBankNo;
        }

        public String getBankType() {
            return bankType;
        }

        public String getBankName() {
            return bankName;
        }

        public String getFlag() {
            return flag;
        }

        public String getBankChannel() {
            return bankChannel;
        }

        public String getFirstHead() {
            return firstHead;
        }

        public String getFirstAllHead() {
            return firstAllHead;
        }

        public String getPinyin() {
            return pinyin;
        }

        public String getDetailUrl() {
            return detailUrl;
        }

        /** The text the list shows. */
        @Override
        public String toString() {
            return bankName;
        }
    }
}
