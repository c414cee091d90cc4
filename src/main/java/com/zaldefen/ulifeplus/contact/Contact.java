/*
 * Shared constants for the app: string keys for stored settings and for values passed between
 * screens, file suffixes, int type tags, request and result codes, and file-download error codes.
 * The class runs no logic, and other code reads these static fields directly. DEVICE_UUID and
 * MESSAGE_CENTER are not final, so they are process-wide mutable state that any caller can change.
 * Int tags are reused across groups (10 and 11 each appear three times), so a value only means
 * something when compared with constants of its own group.
 */
package com.zaldefen.ulifeplus.contact;

/**
 * 全局常量
 */

public class Contact {
    /**
     * A plain final int set to 33; no other constant in this class is tied to it.
     */
    public static final int ELPASTSTREAMPRO = 33;
    /**
     * Not final and never initialised here, so it reads as null until some code assigns it, and
     * any later assignment is seen by every reader in the process.
     */
    public static String DEVICE_UUID;// 用户唯一标识符

    /**
     * 数据库相关
     */
    public static final String IS_AGREE_POLICY = "IS_READ_POLICY_V5.0.55";//是否同意了隐私协议



    /**
     * These stored-setting keys end in _N, so the saved string differs from the constant name;
     * changing a string leaves values saved under the old key unread.
     */
    public static final String SP_SERVER_TYPE = "SP_SERVER_TYPE_N";//当前的服务器类型
    public static final String SP_SERVER_AREA = "SP_SERVER_AREA_N";//当前的服务器区域
    public static final String SP_GOSBELL_SERVER = "SP_GOSBELL_SERVER";//是否使用窝的海外服务器
    public static final String SP_CELLULAR_DATA = "SP_CELLULAR_DATA";//是否使用移动流量

    public static final String CLOUDSET_MENUINFO = "CLOUDSET_MENUINFO";//当前套餐的信息
    public static final String USER_HEAD_FILE = "USER_HEAD_FILE";

    /**
     * Each suffix includes its leading dot so it can be appended straight to a base name, e.g.
     * "clip" + MP4 gives "clip.mp4" with no separator to add.
     */
    public static final String JPG = ".jpg";
    public static final String MP4 = ".mp4";
    public static final String H265_SUFFIX = ".gov";

    /**
     * File-kind tags; 0 and 1 recur in other groups here (LEVEL_LOW is 0, MOTION_DETECT is 1), so
     * compare a file type only with these two.
     */
    public static final int VIDEO_FILE_TYPE = 0;
    public static final int PHOTO_FILE_TYPE = 1;

    public static final String AI_LABEL = "AI_LABEL";
    public static final String AI_RECORD = "AI_RECORD";

    public static final String AI_PACKAGE_INFO = "AI_PACKAGE_INFO";

    public static final int AI_LAYOUT_TYPE = 1;


    /**
     * The values 10 and 11 are also used by the server-build pair and the voice pair below. A
     * single switch cannot hold cases from more than one of these groups, because equal case
     * labels do not compile.
     */
    public static final int TYPE_SHOW_STATUS = 10; // 显示通话状态
    public static final int TYPE_SHOW_CALLING = 11; // 显示通话计时


    /**
     * Server build tags: beta is 10 and release is 11, the same numbers as the call-display pair,
     * so check them only against each other.
     */
    public static final int GOSBELL_BETA = 10;// 窝的这边的测试版本
    public static final int GOSBELL_RELEASE = 11;// 窝的这边的正式版本

    /**
     * From here most key strings are the same text as the constant name, so the key seen at
     * runtime matches the identifier in the source.
     */
    public static final String EXTRA_SELECTED_LIST = "EXTRA_SELECTED_LIST";//相册选中的列表
    public static final String ALARM_TIME = "ALARM_TIME";
    public static final String DEVICE_TYPE = "DEVICE_TYPE";//设备型号
    public static final String PARTION_INDEX = "PARTION_INDEX";
    public static final String DATE_STR = "DATE_STR";

    public static final String ALARM_TYPE = "ALARM_TYPE";
    public static final String EXTRA_SELECTED_DEV_NAME = "EXTRA_SELECTED_DEV_NAME";//EXTRA_SELECTED_DEV_NAME
    public static final String EXTRA_SELECTED_DEV_NAME_TYPE = "EXTRA_SELECTED_DEV_NAME_TYPE";
    public static final String EXTRA_DEVICES = "EXTRA_DEVICES";//EXTRA_DEVICES
    public static final String EXTRA_DEVICE_ID = "EXTRA_DEVICE_ID";//EXTRA_DEVICE_ID


    public static final String EXTRA_SUB_DEVICE_NAME = "EXTRA_SUB_DEVICE_NAME";
    public static final String EXTRA_SUB_DEVICE_ID = "EXTRA_SUB_DEVICE_ID";
    public static final String EXTRA_SUB_DEVICE_CAP ="EXTRA_SUB_DEVICE_CAP";//设备能力集

    public static final String EXTRA_SELECTED_POSITION = "EXTRA_SELECTED_POSITION";
    public static final String EXTRA_FUll_DUPLEX = "EXTRA_FUll_DUPLEX";
    public static final String EXTRA_OPEN_LIVE_STREAM = "EXTRA_OPEN_LIVE_STREAM";
    public static final String DETECT_TYPE = "DETECT_TYPE";//防区入侵类型：1人脸 0 其他
    public static final String EXTRA_PUSH_MSG = "EXTRA_PUSH_MSG";
    public static final String EXTRA_NEW_INTENT_TYPE = "EXTRA_NEW_INTENT_TYPE";
    public static final String EXTRA_BACK_PLAY_MODE = "EXTRA_BACK_PLAY_MODE";
    public static final String EXTRA_PUSH_SHOW_TYPE = "EXTRA_PUSH_SHOW_TYPE";//查看推送消息的类型
    public static final String EXTRA_SAVE_VIDEO_INDICATE_TIME = "EXTRA_SAVE_VIDEO_INDICATE_TIME";//提前时间
    public static final String EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME = "EXTRA_SAVE_VIDEO_CAMERA_EVENT_START_TIME";//事件的开始时间
    public static final String EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME = "EXTRA_SAVE_VIDEO_CAMERA_EVENT_END_TIME";//事件的结束时间
    public static final String EXTRA_SAVE_VIDEO_BACKPLAY_MODE = "EXTRA_SAVE_VIDEO_BACKPLAY_MODE";//回放模式 1:按事件回放; 0:直接按时间回放
    public static final String EXTRA_FILE_PATH = "EXTRA_FILE_PATH";
    public static final String EXTRA_FILE_DAY = "EXTRA_FILE_DAY";
    public static final String EXTRA_FILE_TYPE = "EXTRA_FILE_TYPE";
    public static final String EXTRA_JUMP_TO_BACK_PLAY_PAGE = "EXTRA_JUMP_TO_BACK_PLAY_PAGE";
    public static final String EXTRA_CURRENT_PLAY_MODE = "EXTRA_CURRENT_PLAY_MODE";
    public static final String EXTRA_AUTO_BACK_PLAY_TIME = "EXTRA_AUTO_BACK_PLAY_TIME";//自动回放时间
    public static final String EXTRA_CLOUD_DOWNLOAD_DOUBLE_VIDEO = "EXTRA_CLOUD_DOWNLOAD_DOUBLE_VIDEO";
    public static final String EXTRA_CLOUD_DEVICE_ID = "EXTRA_CLOUD_DEVICE_ID";
    public static final String EXTRA_CLOUD_PLAY_INFO = "EXTRA_CLOUD_PLAY_INFO";
    public static final String EXTRA_UPDATE_INFO = "EXTRA_UPDATE_INFO";
    public static final String EXTRA_ONLY_ONE_BACK_PLAY_MODE = "EXTRA_ONLY_ONE_BACK_PLAY_MODE";
    public static final String EXTRA_LOCAL_URI = "EXTRA_LOCAL_URI";
    public static final String ADD_TYPE = "ADD_TYPE";
    /**
     * IS_APADD, IS_FROM_TOOLBOX and IS_FROM_PACKAGE are string keys. Despite the similar spelling,
     * ISFROM_TOOLBOX and ISFROM_ADDPACKAGE further down are different constants of int type.
     */
    public static final String IS_APADD = "IS_APADD";
    public static final String IS_FROM_TOOLBOX = "IS_FROM_TOOLBOX";
    public static final String IS_FROM_PACKAGE = "IS_FROM_PACKAGE";
    public static final String EXTRA_IS_CACHE = "EXTRA_IS_CACHE";
    public static final String EXTRA_PAGE_TITLE = "EXTRA_PAGE_TITLE";//标题
    public static final String EXTRA_URL = "EXTRA_URL";//显示的网页
    public static final String EXTRA_FROM_FEEDBACK = "EXTRA_FROM_FEEDBACK";//想从意见反馈中跳转过来
    public static final String EXTRA_DEC_CHN = "EXTRA_DEC_CHN";//是否是画中画
    public static final String EXTRA_NO_TITLE = "EXTRA_NO_TITLE";//不需要显示title
    public static final String EXTRA_USE_LOCAL = "EXTRA_USE_LOCAL";//是否使用本地路径
    public static final String DEVICE_NAME = "DEVICE_NAME";
    public static final String COUNTRYNO = "COUNTRYNO";//地区代码
    public static final String EXTRA_DEVICE_CLOUD_SERVICE_INFO_LIST = "EXTRA_DEVICE_CLOUD_SERVICE_INFO_LIST";
    public static final String EXTRA_DEVICE_CLOUD_SERVICE_INFO = "EXTRA_DEVICE_CLOUD_SERVICE_INFO";
    public static final String EXTRA_ALL_DEVICE_CLOUD_SERVICE = "EXTRA_ALL_DEVICE_CLOUD_SERVICE";
    /**
     * Has the same comment as COUNTRYNO but is a different string, so a value put under one key is
     * not found under the other.
     */
    public static final String EXTRA_CODE = "EXTRA_CODE";//地区代码
    public static final String EXTRA_VOICE_TYPE = "EXTRA_VOICE_TYPE";//语音动画类型
    public static final String EXTRA_FACE_ID = "EXTRA_FACE_ID";//人脸id
    public static final String EXTRA_COUNTRY_LIST = "EXTRA_COUNTRY_LIST";//国家列表
    public static final String EXTRA_COUNTRY = "EXTRA_COUNTRY";//当前国家
    public static final String EXTRA_BT_MAC = "EXTRA_BT_MAC";
    public static final String COME_FROM = "COME_FROM";//来源

    public static final String DEV_SETTING_GUIDE = "DEV_SETTING_GUIDE";
    public static final String DEV_SETTING_TYPE = "DEV_SETTING_TYPE";
    public static final String LANGUAGE_SET = "LANGUAGE_SET";
    public static final String DEFAULT_LANGUAGE = "DEFAULT_LANGUAGE";//默认语言
    public static final String CHANNEL_SETTING = "CHANNEL_SETTING";//通道设置
    public static final String PERIOD_LIST = "PERIOD_LIST";
    public static final String ADVERTISING = "ADVERTISING";//广告
    public static final String IS_COPY_FOLDER = "IS_COPY_FOLDER";
    public static final String CLOUD_PLAY_INFO = "CLOUD_PLAY_INFO";
    public static final String PIC_PATH = "PIC_PATH";
    public static final String IMAGE_FLAG = "IMAGE_FLAG";
    public static final String IS_PUSH_NOTIFICATION = "IS_PUSH_NOTIFICATION";
    public static final String PUSH_INTERVAL = "PUSH_INTERVAL";//推送间隔
    public static final String IS_PHOTO = "IS_PHOTO";
    public static final String MOVE_PATH = "MOVE_PATH";
    public static final String IS_FIRST_REQUIRE = "IS_FIRST_REQUIRE";
    public static final String PAY_PACKAGE_TYPE = "PAY_PACKAGE_TYPE";
    public static final String PAY_RESULT = "PAY_RESULT";
    public static final String PRICE = "PRICE";//价格
    public static final String AV_RECEIVE_CALL = "AV_RECEIVE_CALL";

    public static final String ICCID = "ICCID";
    public static final String OPERATOR = "OPERATOR";
    public static final String IS_FREE = "IS_FREE";
    public static final String REMAIN_COUNT = "REMAIN_COUNT";
    public static final String AREA_CODE = "AREA_CODE";
    public static final String IS_SHOW_ADD_GUIDE = "IS_SHOW_ADD_GUIDE";
    public static final String SOURCE = "SOURCE";
    public static final String IS_SHOW_LOCATION_PERMISSION = "IS_SHOW_LOCATION_PERMISSION";
    public static final String LOCATION_TIP_CHECKED = "LOCATION_TIP_CHECKED";
    public static final String LOCATION_CITY = "LOCATION_CITY";
    public static final String LOCATION_TEMP = "LOCATION_TEMP";
    public static final String LOCATION_WEATHER = "LOCATION_WEATHER";
    public static final String IS_SHOW_PUSH_SETTING_GUIDE = "IS_SHOW_PUSH_SETTING_GUIDE";
    public static final String LOG_LEVEL = "LOG_LEVEL";
    public static final String PACKAGE_DEVICE_PWD = "PACKAGE_DEVICE_PWD";
    public static final String AREA_NAME = "AREA_NAME";
    public static final String AREA_INDEX = "AREA_INDEX";//地区ID

    public static final String RECORD_ALL_DAY = "RECORD_ALL_DAY";//是否是全天录像
    public static final String MESSAGE_TYPE = "MESSAGE_TYPE";//推送消息的类型
    //推送消息的三个类型====>设备提示消息，系统通知，告警信息
    public static final String ALARM_MESSAGE = "ALARM_MESSAGE";
    public static final String ALARM_URL = "ALARM_URL";
    public static final String SYSTEM_MESSAGE = "SYSTEM_MESSAGE";
    public static final String USERNAME = "USERNAME";//用户名
    public static final String PASSWORD = "PASSWORD";//密码
    public static final String DEVICE_ICON = "DEVICE_ICON";//设备选择图标
    public static final String DEVICE_ICON_CODE = "DEVICE_ICON_CODE";//设备选择图标code
    public static final String ALARM_MSG_EXT = "ALARM_MSG_EXT";//告警消息扩展
    /**
     * Entry-source codes run from 1 to 4 with no 0, so an int field left at its default of 0
     * matches none of them.
     */
    public static final int ISFROM_TOOLBOX = 1;//添加设备是否来和工具箱或是我的页面
    public static final int ISFROM_MINEFRA = 2;//添加设备是否来和工具箱或是我的页面
    public static final int ISFROM_ADDPACKAGE = 3;//添加设备是否来和工具箱或是我的页面
    public static final int ISFROM_ADD_VPHOTO = 4;

    /**
     * Unlike its neighbours this is not final, so 1 is only its starting value and any code may
     * overwrite it for the whole process.
     */
    public static int MESSAGE_CENTER = 1; //通过本地消息跳转到首页
    /**
     * The request-style codes 1001 to 1006 across this block are all distinct, with the level
     * constants placed between them.
     */
    public static final int BIND_DEV_TYPE = 1001;
    public static final int UNBIND_DEV_TYPE = 1002;
    /**
     * Levels are ordered so a larger number means a higher level, which lets callers compare with
     * >= or <. LEVEL_LOW at 0 equals the default of an unassigned int field.
     */
    public static final int LEVEL_HEIGH = 100; //高
    public static final int LEVEL_MIDDLE = 50; //中
    public static final int LEVEL_LOW = 0;   //低
    public static final int MODIFY_DEV_NAME = 1003; //修改设备名称

    public static final int SELECT_DEV_NAME = 1004; //跳转到选择设备名称界面
    public static final int RESULT_SELECT_DEV_NAME = 1005; //选择设备名称界面返回设备名称

    public static final int MODIFY_SUB_DEV_NAME = 1006; //修改子设备名称

    /**
     * 5 * 1000 is folded to the constant 5000 at compile time, which is a five-second delay given
     * in milliseconds.
     */
    public static final int BIND_DELAY = 5 * 1000; //绑定延时时间 单位毫秒
    public static final String FILE_PATH = "FILE_PATH";
    public static final String IS_LOG_OPEN = "IS_LOG_OPEN";// app日志打印的控制开关


    /**
     * Only the by-ID method has a constant here, and its value 0 also equals VIDEO_FILE_TYPE and
     * LEVEL_LOW.
     */
    public static final int IS_ADD_BY_ID = 0;    //通过ID添加设备

    public static final String MOTION_DETECT_INFO = "MOTION_DETECT_INFO";

    public static final String URI_LIST = "URI_LIST";
    public static final String URI_IS_VIDEO = "URI_IS_VIDEO";

    /**
     * Detection kinds start at 1, so 0 belongs to neither of the two.
     */
    public static final int MOTION_DETECT = 1;    //移动侦测
    public static final int HUMAN_DETECT = 2;    //人形侦测

    public static final String SLEEP_MODE = "SLEEP_MODE";

    public static final String HAS_FREE_CLOUD = "HAS_FREE_CLOUD";

    /**
     * 文件下载相关错误码
     */
    public static final int NetProErr_OPENFILE = -1012;
    /**
     * Download errors continue one by one from -1012 down to -1017, and none overlap the
     * add-device codes -1001 and -1002.
     */
    public static final int NetProErr_GETMODE = -1013;
    public static final int NetProErr_DOWNLOADTimeOut = -1014;
    public static final int NetProErr_DOWNLOADERR = -1015;
    public static final int NetProErr_DOWNLOADINGERR = -1016;
    public static final int NetProErr_DOWNLOADING = -1017;

    /**
     * 语音处理相关
     */
    public static final int VOICE_CONFIG = 10; //语音连接AP加设备
    /**
     * Voice codes 10 and 11 repeat the call-display and server-build values, so check them only
     * against each other.
     */
    public static final int VOICE_ADD_CAM = 11; //语音添加摄像机
}
