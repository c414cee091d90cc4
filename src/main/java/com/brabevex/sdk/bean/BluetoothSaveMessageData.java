/*
 * Holds one operation record of the lock in plain mutable fields, which a parser fills through the
 * setters. Of these fields, only type, user type and lock time can be read back.
 */
package com.brabevex.sdk.bean;

/**
 * One operation record of the lock (SaveMessageResponse).
 */
public class BluetoothSaveMessageData {
    private int type;
    private int userType;
    private int userType2;
    private int userId;
    private int force;
    /**
     * A long because a count of milliseconds since the epoch is far beyond the range of an int.
     */
    private long lockTime;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getUserType() {
        return userType;
    }

    public void setUserType(int userType) {
        this.userType = userType;
    }

    public void setUserType2(int userType2) {
        this.userType2 = userType2;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setForce(int force) {
        this.force = force;
    }

    /** ms since the epoch. */
    public long getLockTime() {
        return lockTime;
    }

    public void setLockTime(long lockTime) {
        this.lockTime = lockTime;
    }
}
