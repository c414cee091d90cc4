package com.obravia.platform.api.contact;

/**
 * <b>描述： </b>消息类型
 */
public class AlarmType {

	/** 无类型，SDK内部使用 */
	public static final int UNKNOWN = 0;
	/** 图片检测 */
	public static final int VIDEO_MOTION = 1;
	/** 移动侦测 移预置点*/
	public static final int PIR_MOTION = 2;
	/** 图片+PIR */
	public static final int VIDEO_PIR_MOTION = 3;
	/** AUDIO移动侦测 */
	public static final int AUDIO_MOTION = 4;
	/** IO报警 */
	public static final int IO_ALARM = 5;
	/** 温度低 */
	public static final int LOW_TEMP_ALARM = 6;
	/** 温度高 */
	public static final int HIGH_TEMP_ALARM = 7;
	/** 湿度低 */
	public static final int LOW_HUM_ALARM = 8;
	/** 湿度高 */
	public static final int HIGH_HUM_ALARM = 9;
	/** 热指数低 */
	public static final int LOW_WBGT_ALARM = 10;
	/** 热指数高 */
	public static final int HIGH_WBGT_ALARM = 11;
	/** 请求呼叫  */
	public static final int CALLING = 12;
	/** 门铃2电量低报警 */
	public static final int DOOR_ALARM = 13;
	/** 门铃2电量耗尽警报 */
	public static final int DOOR_LOWPOWER = 14;
	/** <b> [功能：] </b> 布防 */
	public static final int REMOTE_ALARM_ON = 15;
	/** <b> [功能：] </b> 撤防 */
	public static final int REMOTE_ALARM_OFF = 16;
	/** <b> [功能：] </b> 紧急呼叫 */
	public static final int REMOTE_SOS = 17;
	/** 在线 跟开关灯有关*/
	public static final int ONLINE = 18;
	/** UPS充满 */
	public static final int BATTERY_FULL = 19;
	/** UPS电量低 */
	public static final int BATTERY_LOW = 20;
	/** UPS电量耗尽 */
	public static final int BATTERY_DEEP_LOW = 21;
	/** 摄像机推送气泡 */
	public static final int PUSH_CAMER = 22;
	/** 解绑设备 */
	public static final int UNBIND_DEV = 30;

	/**缺粮*/
	public static final int E_FOOD_NOT_ENOUGH = 31;
	/**喂食器出口堵塞*/
	public static final int E_FOOD_EXIT_JAM = 32;
	/**空碗放置失败*/
	public static final int E_FOOD_BOWL_IN_FAILED = 33;
	/**喂食器托卡（托不出）*/
	public static final int E_FOOD_BOWL_STUCK = 34;
	/**托碗失败*/
	public static final int E_FOOD_BOWL_OUT_FAILED = 35;
	/**进入托碗状态*/
	public static final int E_FOOD_BOWL_OUT = 36;
	/**托碗结束*/
	public static final int E_FOOD_BOWL_OUT_FINISH = 37;
	/**进入收碗状态*/
	public static final int E_FOOD_BOWL_IN = 38;
	/**收碗成功空碗放置成功*/
	public static final int E_FOOD_BOWL_IN_FINISH = 39;
	/**舔食太长*/
	public static final int E_FOOD_TOO_MUCH = 40;
	/**未放好就开始打粮*/
	public static final int E_FOOD_BOWL_NOT_IN_WAIT = 41;
	/**空碗已经放好*/
	public static final int E_FOOD_BOWL_CAN_BE_TAKE = 42;
	/**泄光开始*/
	public static final int E_LIGHT_STREAM_ON = 43;
	/**泄光结束*/
	public static final int E_LIGHT_STREAM_OFF = 44;
	/** 门铃低电警告 */
	public static final int E_IOT_ALARM_LOW_BATTERY = 51;
	/** 门铃门被打开 */
	public static final int E_IOT_ALARM_DOOR_OPEN = 52;
	/** 门铃门被关闭 */
	public static final int E_IOT_ALARM_DOOR_CLOSE = 53;
	/** 门铃离开家，并且PIR被触发 */
	public static final int E_IOT_ALARM_DOOR_BREAK = 54;

	/** 视频通话请求 */
	public static final int VIDEO_CALL_REQUEST = 80;
	/** 停止视频通话 */
	public static final int VIDEO_CALL_STOP = 81;
	/** 视频通话已连接 */
	public static final int VIDEO_CONNECT = 82;
	/**
	 * <b>功能 Cry 哭声报警</b>
	 */
	public static final int E_CRY_ALARM = 65;
	/**
	 * <b>功能 新加人形跟踪</b>
	 */
	public static final int HUMAN_TRACKING = 66;
	/**
	 * <b>功能 Door Battery Low</b>
	 */
	public static final int IOT_SENSOR_DOOR_LOW_BATTERY = 55;
	/**
	 * <b>功能 PIR Alarm </b>
	 */
	public static final int IOT_SENSOR_PIR_ALARM = 56;
	/**
	 * <b>功能 PIR Break</b>
	 */
	public static final int IOT_SENSOR_PIR_BREAK = 57;
	/**
	 * <b>功能 PIR Low Battery</b>
	 */
	public static final int IOT_SENSOR_PIR_LOW_BATTERY = 58;
	/**
	 * <b>功能 SOS Alarm</b>
	 */
	public static final int IOT_SENSOR_SOS_ALARM = 59;
	/**
	 * <b>功能 SOS Low Battery</b>
	 */
	public static final int IOT_SENSOR_SOS_LOW_BATTERY = 60;
	/**
	 * <b>功能 Water Alarm</b>
	 */
	public static final int IOT_SENSOR_WATER_ALARM = 61;
	/**
	 * <b>功能 Water Low Battery</b>
	 */
	public static final int IOT_SENSOR_WATER_LOW_BATTERY = 62;
	/**
	 * Codes here are not in numeric order. 55–69 are spread across this part of the class, and
	 * 23–29, 45–50, 63–64, 70–79 and 83–999 are unused. Check the whole class for duplicates
	 * before adding a value.
	 */
	public static final int CAR_DETECT = 69;//车辆检测
	/**
	 * 68 is a separate code from AI_PETS (1003). SYSTEM_NOTIFY is 10000, outside the 1000-range
	 * used by the cloud and AI codes.
	 */
	public static final int PET_ALARM = 68;
	/**
	 * <b>功能 门被撞开</b>
	 */
	public static final int E_ALARM_DOOR_BREAK = 67;
	/** 系统通知类消息 */
	public static final int SYSTEM_NOTIFY = 10000;
	/** 云存储已经到期 */
	public static final int CLOUD_EXPIRE = 1000;
	/** 云存储即将到期 */
	public static final int CLOUD_WILL_EXPIRE = 1001;
	/** AI */
	public static final int AI = 1002;
	/** AI-宠物 */
	public static final int AI_PETS = 1003;
	/** AI-车辆 */
	public static final int AI_VEHICLE = 1004;
	/** [设备使用状态] */
	public static final int DEVICE_USE_STATUS = 1005;
	/** [设备到期时间 -(自定义)] */
	public static final int DEVICE_EXPIRE_DATE = 1006;
	/** 人脸识别 */
	public static final int FACE_AI = 1007;
	/** 流量提醒 */
	public static final int REMAINING_TRAFFIC = 1008;

}
