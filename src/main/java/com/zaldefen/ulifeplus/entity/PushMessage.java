/*
 * ORMLite row for one pushed alarm message in the PushMessage table; it is serializable and
 * naturally ordered with the newest tsDisplay first.
 */
package com.zaldefen.ulifeplus.entity;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "PushMessage")//对应数据库表名
public class PushMessage implements Serializable,Comparable<PushMessage>{

	/**
	 * The database assigns this key on insert.
	 */
	@DatabaseField(generatedId = true, columnName = "_id")
	public int id;

	@DatabaseField(columnName = "uid")
	public String uid;

	@DatabaseField(columnName = "subId")
	public String subId;
	@DatabaseField(columnName = "detail")
	public String detail;

	@DatabaseField(columnName = "name")
	public String name;

	@DatabaseField(columnName = "url")
	public String url;

	@DatabaseField(columnName = "alarmType")
	public int alarmType;

	@DatabaseField(columnName = "date")
	public String date;

	@DatabaseField(columnName = "imageFlag")
	public String imageFlag;

	@DatabaseField(columnName = "tsDisplay")
	public long tsDisplay;

	@DatabaseField(columnName = "tsArrived")
	public long tsArrived;

	@DatabaseField(columnName = "isRead")
	public boolean isRead;

	@DatabaseField(columnName = "humitureValue")
	public double humitureValue;

	/**
	 * Has no DatabaseField, so it is not stored in the table.
	 */
	public String showTitle;

	@DatabaseField(columnName = "channel")
	public int channel;

	@DatabaseField(columnName = "msgext")
	public String msgext;

	@DatabaseField(columnName = "msgid")
	public int msgid;

	@Override
	public String toString() {
		// Lists most fields but leaves out date, imageFlag, showTitle, msgext and msgid.
		return "PushMessage{" +
				"id=" + id +
				", uid='" + uid + '\'' +
				", detail='" + detail + '\'' +
				", name='" + name + '\'' +
				", url='" + url + '\'' +
				", alarmType=" + alarmType +
				", tsDisplay=" + tsDisplay +
				", tsArrived=" + tsArrived +
				", isRead=" + isRead +
				", humitureValue=" + humitureValue +
				", notificationId=" + notificationId +
				", channel=" + channel +
				", subId=" + subId +
				'}';
	}

	/**
	 * Also not a column, so a row read back from the table has it at 0.
	 */
	public int notificationId;

	@Override
	public int compareTo(PushMessage another) {
		// The sign is inverted below so larger tsDisplay values sort earlier: 500 compared with
		// 300 gives -1. Equal times return 0.
		long result = Long.compare(this.tsDisplay, another.tsDisplay);
		// 相同时间视为相等
		if (result > 0) {
			return -1;
		} else if (result < 0) {
			return  1;
		} else {
			return 0;
		}
	}
}
