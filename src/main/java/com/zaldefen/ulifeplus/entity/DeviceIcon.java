/*
 * Chooses a device picture for an ImageView. A non-empty accessoriesUrl is loaded with Glide;
 * otherwise a drawable is picked from the device's hardware type, or from two characters of a
 * device id section. The mapping methods only write the icon and code fields, so a chosen picture
 * stays on the instance across calls. Input that matches nothing leaves icon as it was.
 */
package com.zaldefen.ulifeplus.entity;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.zaldefen.ulifeplus.R;

public class DeviceIcon {

    /**
     * Starts as the generic picture and is replaced only when a mapping matches.
     */
    public int icon = R.drawable.pic_s1;
    /**
     * Set by setDevIcon(String) on a match; fillRes never touches it.
     */
    public int code = -1;

    public void setDevIcon(Context context, ImageView mImgDevType, Device mDevice) {

        if (mDevice != null) {
            String iconUrl = mDevice.accessoriesUrl;
            //设备图片
            if (!TextUtils.isEmpty(iconUrl)) {
                // A remote image takes precedence over any type mapping; disk caching is off, and
                // the generic picture shows while loading and on error.
                Glide.with(context)//关联上下文
                        .load(iconUrl)
                        .error(R.drawable.pic_s1)//
                        .placeholder(R.drawable.pic_s1)//
                        .diskCacheStrategy(DiskCacheStrategy.NONE)//禁用硬盘缓存
                        .into(mImgDevType);//插入
            } else {
                // If the type matches nothing, icon keeps its current value, which is the generic
                // picture on a fresh instance.
                setDevIcon(mDevice.deviceHdType);
                mImgDevType.setImageResource(icon);
            }

        } else {
            // With no device, the current icon is shown unchanged.
            mImgDevType.setImageResource(icon);
        }
    }

    /**
     * Tests substrings in a fixed order and stops at the first hit, so order decides ties: a type
     * containing both "5103" and "7131" maps to 7131. Returns true only when a picture was chosen.
     */
    public boolean setDevIcon(String type) {
        if (TextUtils.isEmpty(type)) {
            return false;
        }
        int temp = -1;
        if (type.contains("7131")) {
            temp = R.drawable.pic_gd7131;
            code = 7131;
        } else if (type.contains("5836")) {
            temp = R.drawable.pic_5836;
            code = 5836;
        } else if (type.contains("5703")) {
            temp = R.drawable.pic_5703;
            code = 5703;
        } else if (type.contains("5833")) {
            temp = R.drawable.pic_5833_1;
            code = 5833;
        } else if (type.contains("5933")) {
            temp = R.drawable.pic_t5933_1_information;
            code = 5933;
        } else if (type.contains("5810")) {
            temp = R.drawable.pic_5810_1;
            code = 5810;
        } else if (type.contains("5820")) {
            temp = R.drawable.pic_5820;
            code = 5820;
        } else if (type.contains("5708")) {
            temp = R.drawable.pic_5708;
            code = 5708;
        } else if (type.contains("5936")) {
            temp = R.drawable.pic_t5933_1_information;
            code = 5936;
        } else if (type.contains("5105")) {
            temp = R.drawable.t5105jca;
            code = 5105;
        } else if (type.contains("8202")) {
            temp = R.drawable.pic_gd8202;
            code = 8202;
        } else if (type.contains("5886")) {
            temp = R.drawable.pic_5886_1;
            code = 5886;
        } else if (type.contains("5931")) {
            temp = R.drawable.pic_t5931gce;
            code = 5931;
        } else if (type.contains("5910")) {
            temp = R.drawable.pic_5910;
            code = 5910;
        } else if (type.contains("5103") || type.contains("BELL_LY_JZ_LYR20P")) {
            temp = R.drawable.pic_5103;
            code = 51031;
        } else if (type.contains("5104")) {
            temp = R.drawable.pic_5104zm;
            code = 5104;
        } else if (type.contains("5844")) {
            temp = R.drawable.pic_5844;
            code = 5844;
        } else if (type.contains("5842")) {
            temp = R.drawable.pic_5842_s1;
            code = 5842;
        } else if (type.contains("5912")) {
            temp = R.drawable.pic_5912_s1;
            code = 5912;
        } else if (type.contains("5811")) {
            temp = R.drawable.pic_5811_1;
            code = 5811;
        } else if (type.contains("5810")) {
            code = 5810;
        } else if (type.contains("5200")) {
            code = 5200;
        }

        // temp is still -1 when no branch with a picture matched, which keeps icon from being set
        // to -1.
        if (temp != -1) {
            icon = temp;
            return true;
        } else {
            return false;
        }
    }

    /**
     * Reads the two characters at indexes 3 and 4 and maps them to a type for fillRes(int); for
     * example, "xyzA5" gives "A5" and so type 8202. A null or empty argument matches nothing and
     * leaves icon unchanged.
     */
    public void fillRes(String devIdSecondSection) {
        String sId;
        if (TextUtils.isEmpty(devIdSecondSection)) {
            sId = null;
        } else {
            // Needs at least five characters, otherwise substring throws
            // StringIndexOutOfBoundsException.
            sId = devIdSecondSection.substring(3, 5);
        }
        // TextUtils.equals accepts null, so the null case simply falls through every branch.
        if (TextUtils.equals(sId, "A5") || TextUtils.equals(sId, "E5") || TextUtils.equals(sId, "L6")) {
            fillRes(8202);
        } else if (TextUtils.equals(sId, "66") || TextUtils.equals(sId, "N5")) {
            fillRes(5600);
        } else if (TextUtils.equals(sId, "35") || TextUtils.equals(sId, "15") || TextUtils.equals(sId, "H5")) {
            fillRes(5708);
        } else if (TextUtils.equals(sId, "55")) {
            fillRes(5808);
        } else if (TextUtils.equals(sId, "Q6") || TextUtils.equals(sId, "T6")) {
            fillRes(5825);
        } else if (TextUtils.equals(sId, "96") || TextUtils.equals(sId, "85") || TextUtils.equals(sId, "W6") || TextUtils.equals(sId, "G5")) {
            fillRes(5826);
        } else if (TextUtils.equals(sId, "45") || TextUtils.equals(sId, "I5") || TextUtils.equals(sId, "05")) {
            fillRes(5830);
        } else if (TextUtils.equals(sId, "36") || TextUtils.equals(sId, "26") || TextUtils.equals(sId, "95") || TextUtils.equals(sId, "C5")) {
            fillRes(5880);
        } else if (TextUtils.equals(sId, "B6") || TextUtils.equals(sId, "J5")) {
            fillRes(5900);
        } else if (TextUtils.equals(sId, "K5")) {
            fillRes(5902);
        } else if (TextUtils.equals(sId, "75") || TextUtils.equals(sId, "76") || TextUtils.equals(sId, "Z6")) {
            fillRes(5820);
        } else if (TextUtils.equals(sId, "A4")) {
            fillRes(5703);
        } else if (TextUtils.equals(sId, "B4")) {
            fillRes(5821);
        } else if (TextUtils.equals(sId, "24")) {
            fillRes(5105);
        } else if (TextUtils.equals(sId, "D5") || TextUtils.equals(sId, "65") || TextUtils.equals(sId, "X6") || TextUtils.equals(sId, "V6")
                || TextUtils.equals(sId, "S6") || TextUtils.equals(sId, "R6") || TextUtils.equals(sId, "M6") || TextUtils.equals(sId, "I6")
                || TextUtils.equals(sId, "46") || TextUtils.equals(sId, "86") || TextUtils.equals(sId, "T5")) {
            fillRes(5886);
        }

    }

    /**
     * Sets only icon, and only for the listed types; any other number leaves it as it was.
     */
    public void fillRes(int type) {
        switch (type) {
            case 5600:
                icon = R.drawable.t5600;
                break;
            case 5708:
                icon = R.drawable.pic_5708;
                break;
            case 5703:
                icon = R.drawable.pic_5703;
                break;
            case 5836:
                icon = R.drawable.pic_5836;
                break;
            case 5820:
                icon = R.drawable.pic_5820;
                break;
            case 5105:
                icon = R.drawable.t5105jca;
                break;
            case 8202:
                icon = R.drawable.pic_gd8202;
                break;
            case 5825:
                icon = R.drawable.pic_5825;
                break;
            case 5826:
                icon = R.drawable.pic_5826;
                break;
            case 5830:
                icon = R.drawable.pic_5830;
                break;
            case 5886:
                icon = R.drawable.pic_5886_1;
                break;
            case 5902:
                icon = R.drawable.pic_5902;
                break;
            case 5808:
                icon = R.drawable.pic_5808;
                break;
            case 5712:
                icon = R.drawable.pic_5712;
                break;
            case 5880:
                icon = R.drawable.pic_5880;
                break;
            case 5821:
                icon = R.drawable.pic_5821;
                break;
            case 5900:
                icon = R.drawable.pic_5900;
                break;
        }
    }

}
