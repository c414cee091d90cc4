/*
 * Turns a push message's numeric alarm type into localized text. parsePushMessage gives a full
 * sentence. For most types it picks a string resource and formats it with the nickname as the only
 * argument. Types 1005 to 1008 instead read values from the message's msgext through Utils, or use
 * its showTitle, and return early. parsePushMessageAlarmType gives only a short label for the same
 * type numbers. Both methods treat type 0 as type 1 and send unlisted types to a default. The two
 * tables are not aligned: some types get a specific label in one method and a generic one in the
 * other.
 */
package com.zaldefen.ulifeplus.utils;

import android.content.Context;

import com.zaldefen.ulifeplus.R;
import com.zaldefen.ulifeplus.entity.PushMessage;

public class ParseUtil {
    /**
     * Only the branches for types 1005 to 1008 read pushMessage; the rest use only ctx and
     * nickName. For example, type 0 becomes 1, which selects alarm_video_motion, and that string
     * is then formatted with nickName.
     */
    public static String parsePushMessage(Context ctx, int pushMsgAlarmType, String nickName, PushMessage pushMessage) {
        // type 0 is handled like type 1
        if (pushMsgAlarmType == 0) {
            pushMsgAlarmType = 1;
        }
        // Assigned by every case that breaks. The cases that return directly never reach the
        // format step at the end.
        int strRes;
        // alarm_video_motion covers types 1, 3, 5, 8 to 11, 19, 21 and 31 to 42, and also the
        // default.
        switch (pushMsgAlarmType) {
            case 1:
                strRes = R.string.alarm_video_motion;
                break;
            case 2:
                strRes = R.string.alarm_passing_by_motion;
                break;
            case 3:
                strRes = R.string.alarm_video_motion;
                break;
            case 4:
                strRes = R.string.alarm_voice_motion;
                break;
            case 5:
                strRes = R.string.alarm_video_motion;
                break;
            case 12:
                strRes = R.string.alarm_calling;
                break;
            case 6:
            case 7:
                strRes = R.string.alarm_temprature;
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                strRes = R.string.alarm_video_motion;
                break;

            case 13:
                strRes = R.string.iot_alarm_door_break;
                break;
            case 14:
                strRes = R.string.iot_alarm_low_battery;
                break;
            case 18:
                strRes = R.string.alarm_online;
                break;
            case 19:
            case 21:
                strRes = R.string.alarm_video_motion;
                break;
            case 20:
                strRes = R.string.alarm_battery_level_low;
                break;
            case 22:
                strRes = R.string.alarm_calling;
                break;
            case 31:
            case 32:
            case 33:
            case 34:
            case 35:
            case 36:
            case 37:
            case 38:
            case 39:
            case 40:
            case 41:
            case 42:
                strRes = R.string.alarm_video_motion;
                break;

            case 51:
                strRes = R.string.iot_alarm_low_battery;
                break;
            case 52:
                strRes = R.string.iot_alarm_door_open;
                break;
            case 53:
                strRes = R.string.iot_alarm_door_close;
                break;

            case 54:
            case 57:
                strRes = R.string.iot_alarm_door_break;
                break;

            case 56:
                strRes = R.string.iot_alarm_pir_alarm;
                break;

            case 59:
                strRes = R.string.iot_alarm_sos_alarm;
                break;
            case 58:
            case 60:

                strRes = R.string.iot_alarm_low_battery;
                break;
            case 65:
                strRes = R.string.cry_alarm;
                break;
            case 66:
                strRes = R.string.alarm_pir_video_motion;
                break;
            case 67:
                strRes = R.string.alarm_type_door_break;
                break;
            case 68:
                strRes = R.string.pets_passing_by_motion;
                break;
            case 69:
                strRes = R.string.vehicle_detected_by_motion;
                break;
            case 1000:
                strRes = R.string.alarm_cloud_expire;
                break;
            case 1001:
                strRes = R.string.alarm_cloud_about_to_expire;
                break;
            case 1003:
                strRes = R.string.pets_passing_by_motion;
                break;
            case 1004:
                strRes = R.string.vehicle_detected_by_motion;
                break;
            case 1005:
                // Only use statuses 0, 1 and 2 produce text, each as the nickname, a space and a
                // status string. Any other status returns an empty string, without the nickname.
                int useStatus = Utils.getDeviceUseStatus(pushMessage.msgext);
                if (useStatus == 0) {
                    return nickName + " " + ctx.getString(R.string.normal_use);
                } else if (1 == useStatus) {
                    return nickName + " " + ctx.getString(R.string.open_use);
                } else if (2 == useStatus) {
                    return nickName + " " + ctx.getString(R.string.device_disable);
                }
                return "";

            case 1006:
                // The day count fills the sell_expire_time format, and the nickname plus a space
                // is put in front of the result.
                int days = Utils.getDaysRemaining(pushMessage.msgext);
                return nickName + " " + String.format(ctx.getString(R.string.sell_expire_time), days);

            case 1007:
                // The only format that takes two arguments: the nickname first, then the message's
                // showTitle.
                return String.format(ctx.getString(R.string.alarm_face_ai), nickName, pushMessage.showTitle);
            case 1008:
                // The residual flow fills the remaining_flow format, with the nickname and a space
                // in front.
                int residualFlow = Utils.getResidualFlow(pushMessage.msgext);
                return nickName + " " + String.format(ctx.getString(R.string.remaining_flow), residualFlow);

            default:
                // Catches every type not listed above, such as 15, 17, 55 or 1002.
                strRes = R.string.alarm_video_motion;
                break;
        }

        // Every case that breaks out of the switch ends here, formatting the chosen resource with
        // nickName as its single argument.
        return String.format(ctx.getString(strRes), nickName);
    }

    /**
     * Needs no nickname or message, only the type. Types 1005 and 1006 fall to the default label
     * here, while 1008 gets the video motion label.
     */
    public static String parsePushMessageAlarmType(Context ctx, int pushMsgAlarmType) {
        // type 0 is handled like type 1
        if (pushMsgAlarmType == 0) {
            pushMsgAlarmType = 1;
        }
        String alarmType;
        // Differs from parsePushMessage: 33, 37 and 38 get food bowl labels, though the sentence
        // table gives them video motion text. Types 5, 14 and 51 to 60 are not listed, so they get
        // motion_det.
        switch (pushMsgAlarmType) {
            case 1:
                alarmType = ctx.getString(R.string.alarm_type_video_motion);
                break;
            case 2:
                alarmType = ctx.getString(R.string.someone_passing_by);
                break;
            case 3:
                alarmType = ctx.getString(R.string.alarm_type_video_motion);
                break;
            case 4:
                alarmType = ctx.getString(R.string.alarm_type_voice_motion);
                break;
            case 12:
                alarmType = ctx.getString(R.string.alarm_type_calling);
                break;
            case 13:
                alarmType = ctx.getString(R.string.iot_alarm_door_break);
                break;
            case 18:
                alarmType = ctx.getString(R.string.alarm_type_online);
                break;
            case 19:
            case 21:
                alarmType = ctx.getString(R.string.alarm_type_video_motion);
                break;
            case 20:
                alarmType = ctx.getString(R.string.battery_low_);
                break;
            case 22:
                alarmType = ctx.getString(R.string.alarm_type_calling);
                break;
            case 31:
            case 32:
            case 34:
            case 35:
            case 36:
            case 39:
            case 40:
            case 41:
            case 42:
                alarmType = ctx.getString(R.string.alarm_type_video_motion);
                break;
            case 33:
                alarmType = ctx.getString(R.string.food_bowl_in_failed);
                break;
            case 38:
                alarmType = ctx.getString(R.string.food_bowl_in);
                break;
            case 37:
                alarmType = ctx.getString(R.string.food_bowl_out_finish);
                break;
            case 6:
            case 7:
                alarmType = ctx.getString(R.string.alarm_type_temprature);
                break;
            case 8:
            case 9:
            case 10:
            case 11:
            // 1008 shares the video motion label here, although parsePushMessage builds a
            // remaining-flow sentence for it.
            case 1008:
                alarmType = ctx.getString(R.string.alarm_type_video_motion);
                break;
            case 65:
                alarmType = ctx.getString(R.string.cry_alarm);
                break;
            case 66:
                alarmType = ctx.getString(R.string.alarm_type_pir_video_motion);
                break;
            case 67:
                alarmType = ctx.getString(R.string.alarm_type_door_break);
                break;
            case 68:
            // Each pair, 68 and 1003 here and 69 and 1004 below, shares one label, matching how
            // parsePushMessage pairs their sentences.
            case 1003:
                alarmType = ctx.getString(R.string.pet_shows);
                break;
            case 69:
            case 1004:
                alarmType = ctx.getString(R.string.vehicle_detected);
                break;

            case 1007:
                alarmType = ctx.getString(R.string.face_ai_detect_);
                break;
            default:
                // Any type without a case, including 1005 and 1006, gets this generic label.
                alarmType = ctx.getString(R.string.motion_det);
                break;
        }

        return alarmType;
    }
}
