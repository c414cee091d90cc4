/*
 * Holds six int flags for a DevParam built with "cap81" and moves them between the public fields
 * and an element object. getParamElement copies the fields into a new element, and
 * fillParamElement copies an element back, skipping null. As a Parcelable, the class writes the
 * same six ints in declaration order and reads them back through the protected constructor.
 */
package com.obravia.platform.api.devparam;

import android.os.Parcel;
import android.os.Parcelable;

public class SleepDetectionParam extends DevParam<SleepDetectionParam.SleepDetectionParamElement> implements Parcelable {

    public int un_switch;
    public int detect_masked_face;
    public int detect_awaken;
    public int detect_motion;
    public int sleep_quality;
    public int heartrate_breathe;

    public class SleepDetectionParamElement extends ParamElement {
        int un_switch;
        int detect_masked_face;
        int detect_awaken;  //觉醒检测
        int detect_motion;  //运动检测
        int sleep_quality;  //睡眠质量
        int heartrate_breathe;  //心率呼吸
    }

    public SleepDetectionParam() {
        super("cap81");
    }

    /**
     * Repeats the "cap81" string from the public constructor so that an object rebuilt from a
     * Parcel carries the same key. The six reads follow the declaration order used by
     * writeToParcel.
     */
    protected SleepDetectionParam(Parcel in) {
        super("cap81");
        un_switch = in.readInt();
        detect_masked_face = in.readInt();
        detect_awaken = in.readInt();
        detect_motion = in.readInt();
        sleep_quality = in.readInt();
        heartrate_breathe = in.readInt();
    }

    /**
     * Every field is copied one to one, so adding a flag means touching the element, both copy
     * methods, the Parcel constructor and writeToParcel.
     */
    @Override
    SleepDetectionParamElement getParamElement() {
        SleepDetectionParamElement param = new SleepDetectionParamElement();
        param.un_switch = un_switch;
        param.detect_masked_face = detect_masked_face;
        param.detect_awaken = detect_awaken;
        param.detect_motion = detect_motion;
        param.sleep_quality = sleep_quality;
        param.heartrate_breathe = heartrate_breathe;
        return param;
    }

    @Override
    void fillParamElement(SleepDetectionParamElement sleepDetectionParamElement) {
        if(sleepDetectionParamElement != null) {
            un_switch = sleepDetectionParamElement.un_switch;
            detect_masked_face = sleepDetectionParamElement.detect_masked_face;
            detect_awaken = sleepDetectionParamElement.detect_awaken;
            detect_motion = sleepDetectionParamElement.detect_motion;
            sleep_quality = sleepDetectionParamElement.sleep_quality;
            heartrate_breathe = sleepDetectionParamElement.heartrate_breathe;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the reads in the Parcel constructor. Adding a field in only one of
        // the two places shifts every later value into the wrong field.
        dest.writeInt(un_switch);
        dest.writeInt(detect_masked_face);
        dest.writeInt(detect_awaken);
        dest.writeInt(detect_motion);
        dest.writeInt(sleep_quality);
        dest.writeInt(heartrate_breathe);
    }

    /**
     * Android finds this field by its name to rebuild objects and typed arrays, so it must stay
     * public static final and named CREATOR.
     */
    public static final Creator<SleepDetectionParam> CREATOR = new Creator<SleepDetectionParam>() {
        @Override
        public SleepDetectionParam createFromParcel(Parcel in) {
            return new SleepDetectionParam(in);
        }

        @Override
        public SleepDetectionParam[] newArray(int size) {
            return new SleepDetectionParam[size];
        }
    };
}
