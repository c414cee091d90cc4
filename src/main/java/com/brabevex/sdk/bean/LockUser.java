package com.brabevex.sdk.bean;

import com.brabevex.sdk.util.ByteUtil;

import java.sql.Timestamp;

/**
 * A user of the lock. On the wire (LockUsersResponse) an entry is: 2-byte user id, user type
 * (LockUserType), attribute, then 4-byte seconds of creation, [start, extended only,] end, and the
 * password digits as hex (6 to 8, an odd last one over an F), padded with 0x30 (6 bytes extended, 4 legacy): 22 or 16 bytes.
 */
public class LockUser {
    private int userId;
    private int usertype;
    private int userattribute;
    private String lockId;
    private String temporaryPassword;
    private Timestamp createtime;
    private Timestamp endtime;

    public static LockUser fromBytes(byte[] data, boolean extended) {
        LockUser user = new LockUser();
        user.userId = ByteUtil.getInt2(data, 0);
        user.usertype = data[2] & 0xFF;
        user.userattribute = data[3] & 0xFF;
        user.createtime = new Timestamp(seconds(data, 4) * 1000);
        int endOffset = extended ? 12 : 8;
        user.endtime = new Timestamp(seconds(data, endOffset) * 1000);
        byte[] psw = new byte[extended ? 6 : 4];
        System.arraycopy(data, endOffset + 4, psw, 0, psw.length);
        String hex = ByteUtil.bytesToHex(psw);
        while (hex.length() > 6 && (hex.endsWith("30") || hex.endsWith("FF"))) {   // a password has at least 6 digits
            hex = hex.substring(0, hex.length() - 2);
        }
        if (hex.endsWith("F")) {   // an odd digit count: the last digit is over an F
            hex = hex.substring(0, hex.length() - 1);
        }
        user.temporaryPassword = hex;
        return user;
    }

    private static long seconds(byte[] data, int offset) {
        return ((long) ByteUtil.getInt2(data, offset) << 16) | ByteUtil.getInt2(data, offset + 2);
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public int getUsertype() {
        return usertype;
    }

    public void setUsertype(int usertype) {
        this.usertype = usertype;
    }

    public int getUserattribute() {
        return userattribute;
    }

    public void setUserattribute(int userattribute) {
        this.userattribute = userattribute;
    }

    public String getLockId() {
        return lockId;
    }

    public void setLockId(String lockId) {
        this.lockId = lockId;
    }

    public String getTemporaryPassword() {
        return temporaryPassword;
    }

    public void setTemporaryPassword(String temporaryPassword) {
        this.temporaryPassword = temporaryPassword;
    }

    public Timestamp getCreatetime() {
        return createtime;
    }

    public void setCreatetime(Timestamp createtime) {
        this.createtime = createtime;
    }

    public Timestamp getEndtime() {
        return endtime;
    }

    public void setEndtime(Timestamp endtime) {
        this.endtime = endtime;
    }
}
