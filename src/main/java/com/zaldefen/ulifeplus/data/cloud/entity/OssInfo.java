/*
 * Carries temporary cloud-storage credentials and the bucket and endpoint they unlock. Values
 * arrive through the setters, but only key, secret, token, bucket, endPoint and durationSeconds
 * can be read back through getters.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

/**
 * 云存储访问凭证(临时 key/secret/token)及存储位置; cloudType 标明凭证来自哪种云.
 * 字段名即服务器应答 data 中的键名 (Expiration 首字母大写), AwsInfo 直接读写这些字段
 */
public class OssInfo {
    /**
     * Public and without a setter, so whoever builds the object assigns it directly; nothing in
     * this class reads it.
     */
    public int cloudType;

    protected String creater;
    protected String deviceid;
    /**
     * setExpiration writes this field, but the class has no getter, so the value is reachable only
     * through the protected field.
     */
    protected String Expiration;
    protected String key;
    protected String secret;
    protected String token;
    protected String bucket;
    protected String endPoint;
    protected int durationSeconds;
    /**
     * Stored as an int by setTimeStamp, unlike the long timeStamp in CloudSetMenuInfo.
     */
    protected int timeStamp;

    public String getKey() {
        return key;
    }

    public String getSecret() {
        return secret;
    }

    public String getToken() {
        return token;
    }

    public String getBucket() {
        return bucket;
    }

    public String getEndPoint() {
        return endPoint;
    }

    public int getDurationSeconds() {
        return durationSeconds;
    }

    public void setCreater(String creater) {
        this.creater = creater;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public void setExpiration(String expiration) {
        this.Expiration = expiration;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setSecret(String secret) {
        this.secret = secret;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public void setBucket(String bucket) {
        this.bucket = bucket;
    }

    public void setEndPoint(String endPoint) {
        this.endPoint = endPoint;
    }

    public void setDurationSeconds(int durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    public void setTimeStamp(int timeStamp) {
        this.timeStamp = timeStamp;
    }
}
