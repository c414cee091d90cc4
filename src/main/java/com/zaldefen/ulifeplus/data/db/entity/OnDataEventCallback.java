/*
 * Receives each DataResult; getCmd() tells the result subclasses apart, since each one sets its
 * own DataCmd.
 */
package com.zaldefen.ulifeplus.data.db.entity;

/**
 * 描述: 数据库操作结果回调
 */
public interface OnDataEventCallback {

    void onDataEvent(DataResult result);
}
