/*
 * Upgrade status ints in two sets: final stage codes 0 to 6, and non-final codes that either reuse
 * 0 to 4 or run in hex from 0x030C to 0x0310.
 */
package com.zaldefen.ulifeplus.contact;

public class UpgradeStatus
{
    /**
     * 文件下载中
     */
    public static final int E_UPGRADE_DOWNLOADING = 0;

    /**
     * 升级失败
     */
    public static final int E_UPGRADE_FAILURE = 1;

    /**
     * 升级成功
     */
    public static final int E_UPGRADE_SUCCESS = 2;

    /**
     * 下载开始
     */
    public static final int E_UPGRADE_DOWNLOAD_START = 3;
    /**
     * 下载完成
     */
    public static final int E_UPGRADE_DOWNLOAD_FINISH = 4;

    /**
     * 安装开始
     */
    public static final int E_UPGRADE_INSTALL_START = 6;
    /**
     * 升级检测失败
     */
    public static final int E_UPGRADE_CHECK_ERROR = 5;

    /**
     * The codes from here on are not final, so they can be reassigned at runtime; the five hex
     * ones are consecutive.
     */
    public static int E_UPGRADE_TIMEOUT = 0x030C;

    /**
     * Equals E_UPGRADE_DOWNLOAD_START, just as E_UPGRADE_OK equals E_UPGRADE_SUCCESS, so compare
     * within one set only.
     */
    public static int E_UPGRADE_SEND_COMPELETE = 3;

    public static int E_UPGRADE_REPORT_ERR = 0x0310;

    public static int E_UPGRADE_NOT_READY_ERR = 0x030F;

    public static int E_UPGRADE_WRITE_FLASH_ERR = 0x030E;

    public static int E_UPGRADE_SEND_ERR = 0x030D;

    public static int E_UPGRADE_OK = 2;

    public static int E_UPGRADE_FAILED = 1;

    public static int E_UPGRADE_NOEXIST = 4;

    public static int E_UPGRADE_ING = 0;


}
