/*
 * One detection polygon that can travel in an Android Parcel. The parcel constructor reads
 * pointCount and then the Point list, in the same order that writeToParcel writes them.
 */
package com.obravia.platform.api.domain;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 一个侦测区域：多边形的顶点
 */
public class DetectionArea implements Parcelable {
    /**
     * Stored and parceled separately from points, so nothing here keeps it equal to points.size().
     */
    public int pointCount;
    public List<Point> points;

    public DetectionArea() {
    }

    protected DetectionArea(Parcel in) {
        pointCount = in.readInt();
        points = in.createTypedArrayList(Point.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(pointCount);
        dest.writeTypedList(points);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<DetectionArea> CREATOR = new Creator<DetectionArea>() {
        @Override
        public DetectionArea createFromParcel(Parcel in) {
            return new DetectionArea(in);
        }

        @Override
        public DetectionArea[] newArray(int size) {
            return new DetectionArea[size];
        }
    };
}
