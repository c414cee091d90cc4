/*
 * A Parcelable holding a name, a code string and a letter string in public fields. writeToParcel
 * and the Parcel constructor must handle the three fields in the same order.
 */
package com.zaldefen.ulifeplus.views.country;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 国家/地区列表的一项：名称、区号（如 "+86"）和排序用的拼音字母。
 */
public class SortModel implements Parcelable {
    public String name;
    public String values;
    public String allLetters;

    public SortModel() {
    }

    public SortModel(String name, String values, String allLetters) {
        this.name = name;
        this.values = values;
        this.allLetters = allLetters;
    }

    /** 区号去掉前面的 "+"，发给平台的国家码 */
    public String getCountryNo() {
        // A null code gives an empty string, not null.
        if (values == null) {
            return "";
        }
        // Only one leading "+" is removed, so "+86" becomes "86" and "86" stays "86".
        return values.startsWith("+") ? values.substring(1) : values;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: name, values, allLetters.
     */
    protected SortModel(Parcel in) {
        name = in.readString();
        values = in.readString();
        allLetters = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(values);
        dest.writeString(allLetters);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel contains no file descriptors.
        return 0;
    }

    /**
     * Parcelable requires this CREATOR field so the framework can rebuild instances and arrays.
     */
    public static final Creator<SortModel> CREATOR = new Creator<SortModel>() {
        @Override
        public SortModel createFromParcel(Parcel in) {
            return new SortModel(in);
        }

        @Override
        public SortModel[] newArray(int size) {
            return new SortModel[size];
        }
    };
}
