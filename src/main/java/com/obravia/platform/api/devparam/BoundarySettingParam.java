/*
 * Converts a detection-area setting (switch, sensitivity, show-polygon flag, time window and
 * polygon point lists) between app-side fields and the flat BoundarySettingParamElement under the
 * key "cap82". getParamElement turns each DetectionArea's Points into Perms with Rect entries, and
 * fillParamElement rebuilds DetectionArea objects from them, so the two must stay mirror images.
 * The Parcel constructor and writeToParcel share one fixed field order.
 */
package com.obravia.platform.api.devparam;

import android.graphics.Point;
import android.os.Parcel;
import android.os.Parcelable;

import com.obravia.platform.api.domain.DetectionArea;

import java.util.ArrayList;
import java.util.List;

public class BoundarySettingParam extends DevParam<BoundarySettingParamElement> implements Parcelable {
    public int smdSwitch;
    public int sensitivity;
    public int permCnt;                // 点数
    public int showPolygon;
    public int startTime;
    public int endTime;
    public List<DetectionArea> detectionAreas;

    /**
     * Argument order differs from the field declarations: showPolygon is third and permCnt sixth,
     * so positional callers must follow this signature.
     */
    public BoundarySettingParam(int smdSwitch, int sensitivity, int showPolygon,
                                int startTime, int endTime, int permCnt, List<DetectionArea> detectionAreas) {
        // Every constructor passes the same fixed key "cap82" to DevParam, whatever the arguments.
        super("cap82");
        this.smdSwitch = smdSwitch;
        this.sensitivity = sensitivity;
        this.showPolygon = showPolygon;
        this.startTime = startTime;
        this.endTime = endTime;
        this.permCnt = permCnt;
        this.detectionAreas = detectionAreas;
    }

    public BoundarySettingParam() {
        super("cap82");
    }

    /**
     * Reads in exactly the order writeToParcel writes: smdSwitch, sensitivity, showPolygon,
     * startTime, endTime, permCnt, then the typed DetectionArea list; reordering either side
     * shifts every later value.
     */
    protected BoundarySettingParam(Parcel in) {
        super("cap82");
        smdSwitch = in.readInt();
        sensitivity = in.readInt();
        showPolygon = in.readInt();
        startTime = in.readInt();
        endTime = in.readInt();
        permCnt = in.readInt();
        // A null list written by writeTypedList comes back as null here, not as an empty list.
        detectionAreas = in.createTypedArrayList(DetectionArea.CREATOR);
    }

    @Override
    BoundarySettingParamElement getParamElement() {
        BoundarySettingParamElement boundarySettingParamElement = new BoundarySettingParamElement();
        boundarySettingParamElement.un_switch = smdSwitch;
        boundarySettingParamElement.un_sensitivity = sensitivity;
        boundarySettingParamElement.permcnt = permCnt;
        boundarySettingParamElement.show_polygon = showPolygon;
        boundarySettingParamElement.starttime = startTime;
        boundarySettingParamElement.endtime = endTime;
        // With a null or empty area list, perms stays unset and permcnt keeps the permCnt field;
        // otherwise permCnt is ignored.
        if (detectionAreas != null && detectionAreas.size() > 0) {
            // permcnt is overwritten with the area count, e.g. permCnt 5 with two areas sends
            // permcnt 2.
            boundarySettingParamElement.permcnt = detectionAreas.size();
            List<BoundarySettingParamElement.Perms> perms = new ArrayList<>();
            for (DetectionArea detectionArea : detectionAreas) {
                BoundarySettingParamElement.Perms perm = new BoundarySettingParamElement.Perms();
                // pcnt comes from the stored pointCount, not from points.size(), so the two can
                // disagree if pointCount was not kept in step.
                perm.pcnt = detectionArea.pointCount;
                perm.rect = new ArrayList<>();
                // A null points list yields an empty rect list rather than an exception.
                for (int i = 0; detectionArea.points != null&& i < detectionArea.points.size(); i++) {
                    Point point = detectionArea.points.get(i);
                    BoundarySettingParamElement.Rect rect = new BoundarySettingParamElement.Rect();
                    rect.x = point.x;
                    rect.y = point.y;
                    perm.rect.add(rect);
                }
                perms.add(perm);
            }
            boundarySettingParamElement.perms = perms;
        }
        return boundarySettingParamElement;
    }

    @Override
    void fillParamElement(BoundarySettingParamElement el) {
        // A null element leaves every field unchanged.
        if (el != null) {
            smdSwitch = el.un_switch;
            sensitivity = el.un_sensitivity;
            permCnt = el.permcnt;
            showPolygon = el.show_polygon;
            startTime = el.starttime;
            endTime = el.endtime;
            // The area list is always replaced, becoming empty when perms is null.
            detectionAreas = new ArrayList<>();
            for (int i = 0; el.perms != null && i < el.perms.size(); i++) {
                BoundarySettingParamElement.Perms perms = el.perms.get(i);
                DetectionArea detectionArea = new DetectionArea();
                detectionArea.points = new ArrayList<>();
                // pointCount mirrors pcnt as received; it is not checked against the number of
                // rect entries copied below.
                detectionArea.pointCount = perms.pcnt;
                for (int j = 0; perms.rect != null && j < perms.rect.size(); j++) {
                    BoundarySettingParamElement.Rect rect = perms.rect.get(j);
                    Point point = new Point();
                    point.x = rect.x;
                    point.y = rect.y;
                    detectionArea.points.add(point);
                }
                detectionAreas.add(detectionArea);
            }
        }
    }

    public static final Creator<BoundarySettingParam> CREATOR = new Creator<BoundarySettingParam>() {
        @Override
        public BoundarySettingParam createFromParcel(Parcel in) {
            return new BoundarySettingParam(in);
        }

        @Override
        public BoundarySettingParam[] newArray(int size) {
            return new BoundarySettingParam[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(smdSwitch);
        dest.writeInt(sensitivity);
        dest.writeInt(showPolygon);
        dest.writeInt(startTime);
        dest.writeInt(endTime);
        dest.writeInt(permCnt);
        dest.writeTypedList(detectionAreas);
    }
}
