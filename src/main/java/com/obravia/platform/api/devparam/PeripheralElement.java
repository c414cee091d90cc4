/*
 * Holds one set of device values as a ParamElement, which are eight ints, a String id and two
 * floats, and lets Android flatten it into a Parcel and rebuild it from one. writeToParcel and the
 * protected Parcel constructor must stay in lockstep, because a Parcel is read by position, so the
 * eleven fields go out and come back in the same order and with the same types. CREATOR is the
 * hook Android uses to rebuild single instances and typed arrays. The nested MethodBean follows
 * the same Parcelable pattern on its own with seven ints.
 */
package com.obravia.platform.api.devparam;

import android.os.Parcel;
import android.os.Parcelable;

public class PeripheralElement extends ParamElement implements Parcelable {

    private int devicetype;
    /**
     * The only reference field. Parcel.writeString accepts null and readString returns null for
     * it, so an unset id survives a round trip as null.
     */
    private String SubDevId;
    private int un_switch;
    private int un_volume;
    private int un_duration;
    private int un_begintime;
    private int un_endtime;
    private int online;
    private int battery_level;
    /**
     * The two temperatures are floats and use writeFloat and readFloat. Changing the type of
     * either field means changing both the write and the read call.
     */
    private float un_low_temp;
    private float un_hjgh_temp;

    /**
     * Builds an empty element to be filled through setters. All numbers start at 0 and SubDevId
     * starts at null.
     */
    public PeripheralElement() {
    }

    public int getDevicetype() {
        return devicetype;
    }

    public void setDevicetype(int devicetype) {
        this.devicetype = devicetype;
    }

    public String getSubDevId() {
        return SubDevId;
    }

    public void setSubDevId(String subDevId) {
        SubDevId = subDevId;
    }

    public int getUn_switch() {
        return un_switch;
    }

    public void setUn_switch(int un_switch) {
        this.un_switch = un_switch;
    }

    public int getUn_volume() {
        return un_volume;
    }

    public void setUn_volume(int un_volume) {
        this.un_volume = un_volume;
    }

    public int getUn_duration() {
        return un_duration;
    }

    public void setUn_duration(int un_duration) {
        this.un_duration = un_duration;
    }

    public int getUn_begintime() {
        return un_begintime;
    }

    public void setUn_begintime(int un_begintime) {
        this.un_begintime = un_begintime;
    }

    public int getUn_endtime() {
        return un_endtime;
    }

    public void setUn_endtime(int un_endtime) {
        this.un_endtime = un_endtime;
    }

    public int getOnline() {
        return online;
    }

    public void setOnline(int online) {
        this.online = online;
    }

    public int getBattery_level() {
        return battery_level;
    }

    public void setBattery_level(int battery_level) {
        this.battery_level = battery_level;
    }

    public float getUn_low_temp() {
        return un_low_temp;
    }

    public void setUn_low_temp(float un_low_temp) {
        this.un_low_temp = un_low_temp;
    }

    public float getUn_hjgh_temp() {
        return un_hjgh_temp;
    }

    public void setUn_hjgh_temp(float un_hjgh_temp) {
        this.un_hjgh_temp = un_hjgh_temp;
    }

    /**
     * Reads each value in exactly the order writeToParcel wrote it. Inserting or reordering a
     * single read shifts every later value into the wrong field, with no error raised.
     */
    protected PeripheralElement(Parcel in) {
        devicetype = in.readInt();
        SubDevId = in.readString();
        un_switch = in.readInt();
        un_volume = in.readInt();
        un_duration = in.readInt();
        un_begintime = in.readInt();
        un_endtime = in.readInt();
        online = in.readInt();
        battery_level = in.readInt();
        un_low_temp = in.readFloat();
        un_hjgh_temp = in.readFloat();
    }

    /**
     * Android looks up this public static final field by its name to unparcel instances, so its
     * name and modifiers must stay as they are.
     */
    public static final Creator<PeripheralElement> CREATOR = new Creator<PeripheralElement>() {
        @Override
        public PeripheralElement createFromParcel(Parcel in) {
            return new PeripheralElement(in);
        }

        @Override
        public PeripheralElement[] newArray(int size) {
            return new PeripheralElement[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Only the eleven fields declared in this class are written, in the same order the Parcel
        // constructor reads them.
        dest.writeInt(devicetype);
        dest.writeString(SubDevId);
        dest.writeInt(un_switch);
        dest.writeInt(un_volume);
        dest.writeInt(un_duration);
        dest.writeInt(un_begintime);
        dest.writeInt(un_endtime);
        dest.writeInt(online);
        dest.writeInt(battery_level);
        dest.writeFloat(un_low_temp);
        dest.writeFloat(un_hjgh_temp);
    }


    /**
     * A stand-alone Parcelable with seven package-private int fields. Its only constructor takes a
     * Parcel, so code outside this package or its subclasses can obtain one only through CREATOR.
     */
    public static class MethodBean implements Parcelable {

        int event_type;
        int un_ringindex;
        int un_colorindex;
        int un_ledeffect;
        int un_ring;
        int un_light;
        int un_shake;


        /**
         * The read order here must match writeToParcel below, from event_type through un_shake.
         */
        protected MethodBean(Parcel in) {
            event_type = in.readInt();
            un_ringindex = in.readInt();
            un_colorindex = in.readInt();
            un_ledeffect = in.readInt();
            un_ring = in.readInt();
            un_light = in.readInt();
            un_shake = in.readInt();
        }

        public static final Creator<MethodBean> CREATOR = new Creator<MethodBean>() {
            @Override
            public MethodBean createFromParcel(Parcel in) {
                return new MethodBean(in);
            }

            @Override
            public MethodBean[] newArray(int size) {
                return new MethodBean[size];
            }
        };

        public int getEvent_type() {
            return event_type;
        }

        public void setEvent_type(int event_type) {
            this.event_type = event_type;
        }

        public int getUn_ringindex() {
            return un_ringindex;
        }

        public void setUn_ringindex(int un_ringindex) {
            this.un_ringindex = un_ringindex;
        }

        public int getUn_colorindex() {
            return un_colorindex;
        }

        public void setUn_colorindex(int un_colorindex) {
            this.un_colorindex = un_colorindex;
        }

        public int getUn_ledeffect() {
            return un_ledeffect;
        }

        public void setUn_ledeffect(int un_ledeffect) {
            this.un_ledeffect = un_ledeffect;
        }

        public int getUn_ring() {
            return un_ring;
        }

        public void setUn_ring(int un_ring) {
            this.un_ring = un_ring;
        }

        public int getUn_light() {
            return un_light;
        }

        public void setUn_light(int un_light) {
            this.un_light = un_light;
        }

        public int getUn_shake() {
            return un_shake;
        }

        public void setUn_shake(int un_shake) {
            this.un_shake = un_shake;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            // Writes the seven ints in the same order the Parcel constructor reads them. The flags
            // argument is ignored.
            parcel.writeInt(event_type);
            parcel.writeInt(un_ringindex);
            parcel.writeInt(un_colorindex);
            parcel.writeInt(un_ledeffect);
            parcel.writeInt(un_ring);
            parcel.writeInt(un_light);
            parcel.writeInt(un_shake);
        }
    }
}
