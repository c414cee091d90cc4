/*
 * Extends the OssInfo credential fields with an endpoint and a bucket, and prints all of them in
 * one toString.
 */
package com.zaldefen.ulifeplus.data.cloud.entity;

public class AwsInfo extends OssInfo {

    public String endPoint;
    public String bucket;

    @Override
    public String toString() {
        // Prints the inherited fields followed by endPoint and bucket, under an OssInfo label;
        // unlike the other strings, bucket is written without quotes.
        return "OssInfo{" +
            "creater='" + creater + '\'' +
            ", deviceid='" + deviceid + '\'' +
            ", Expiration='" + Expiration + '\'' +
            ", key='" + key + '\'' +
            ", secret='" + secret + '\'' +
            ", token='" + token + '\'' +
            ", endPoint='" + endPoint + '\'' +
            ", durationSeconds=" + durationSeconds +
            ", timeStamp=" + timeStamp +
            ", bucket=" + bucket+
            '}';
    }

}
