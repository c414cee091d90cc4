/*
 * Keeps a switch value and four int coordinates for a DevParam constructed with "cap84".
 * getParamElement copies these five fields into a new element, and fillParamElement copies an
 * element back, ignoring null. The class is also Parcelable, so the same five ints can be
 * flattened and rebuilt, always in the order unSwitch, x0, x1, y0, y1. Nothing checks that x0 is
 * below x1 or that y0 is below y1.
 */
package com.obravia.platform.api.devparam;

import android.os.Parcel;
import android.os.Parcelable;

public class PrivacySettingParam extends DevParam<PrivacySettingParam.PrivacyParamElement> implements Parcelable {

    public int unSwitch;
    public int x0;
    public int x1;
    public int y0;
    public int y1;

    public class PrivacyParamElement extends ParamElement {
        int un_switch;
        int x0;
        int x1;
        int y0;
        int y1;
    }

    public PrivacySettingParam(){
        super("cap84");
    }

    /**
     * Passes the same "cap84" string as the public constructor does, so an unparcelled object
     * keeps the same key. The reads must follow the write order in writeToParcel.
     */
    protected PrivacySettingParam(Parcel in) {
        super("cap84");
        unSwitch = in.readInt();
        x0 = in.readInt();
        x1 = in.readInt();
        y0 = in.readInt();
        y1 = in.readInt();
    }

    @Override
    PrivacyParamElement getParamElement() {
        PrivacyParamElement param = new PrivacyParamElement();
        param.un_switch = unSwitch;
        param.x0 = x0;
        param.x1 = x1;
        param.y0 = y0;
        param.y1 = y1;
        return param;
    }

    @Override
    void fillParamElement(PrivacyParamElement privacyParamElement) {
        if (privacyParamElement != null) {
            unSwitch = privacyParamElement.un_switch;
            x0 = privacyParamElement.x0;
            x1 = privacyParamElement.x1;
            y0 = privacyParamElement.y0;
            y1 = privacyParamElement.y1;
        }
    }

    public static final Creator<PrivacySettingParam> CREATOR = new Creator<PrivacySettingParam>() {
        @Override
        public PrivacySettingParam createFromParcel(Parcel in) {
            return new PrivacySettingParam(in);
        }

        @Override
        public PrivacySettingParam[] newArray(int size) {
            return new PrivacySettingParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes only the five public fields, in the same order the Parcel constructor reads them.
        dest.writeInt(unSwitch);
        dest.writeInt(x0);
        dest.writeInt(x1);
        dest.writeInt(y0);
        dest.writeInt(y1);
    }
}
