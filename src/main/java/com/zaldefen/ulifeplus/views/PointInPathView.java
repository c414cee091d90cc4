/*
 * Keeps two separate selection models, and type decides which one is live: a boolean for each grid
 * cell, laid out row by row over columns x rows, and a list of boxes in 0..10000 coordinates.
 * onTouchEvent scales each touch into 0..10000 and passes it to touchGrid or touchArea. onDraw
 * scales both models back to pixels and draws them through drawCell. The loading methods
 * (setItemStatusList, initPath) replace a model without touching isChange, while touch edits,
 * selectAll, selectAllPath and clear set it, so callers can tell whether the user changed
 * anything.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.obravia.platform.api.devparam.PrivacySettingParam;
import com.obravia.platform.api.devparam.SmdAlarmSettingParam;
import com.obravia.platform.api.domain.DetectionArea;

import java.util.ArrayList;
import java.util.List;

/**
 * 画面上选区域，盖在设备截图上。
 * 格子方式（移动侦测）：按格子选中/取消，手指划过的格子变成按下时那一格的相反状态。
 * 框方式（type 2 人形侦测区域、type 4 隐私遮挡）：手指拖出一个矩形；橡皮擦模式下点一个框把它删掉。
 * 框的坐标按画面宽高的 0..10000 存（设备和设置页用的刻度）。隐私遮挡只有一个框。
 */
public class PointInPathView extends View {
    /**
     * One scale for both axes: 10000 is the full width or full height, whatever the view's size in
     * pixels.
     */
    private static final int SCALE = 10000;
    /**
     * SharedPreferences file for saved boxes, keyed by device ID.
     */
    private static final String SP_NAME = "PointInPathView";

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int type;
    private boolean showGrid = true;
    private boolean isChange;
    private boolean eraser;
    /**
     * Selected cells are filled with this alpha-100 colour and outlined with the next one.
     * Unselected cells are filled transparent.
     */
    private int selectedInsideColor = Color.argb(100, 0x3C, 0xCF, 0x9B);
    private int selectedOutsideColor = Color.parseColor("#3CCF9B");
    private int unselectInsideColor = Color.TRANSPARENT;

    /**
     * Default 4x4 over the 16 default cells. columns * rows is expected to equal
     * itemStatus.length.
     */
    private int columns = 4;
    private int rows = 4;
    private boolean[] itemStatus = new boolean[16];
    /**
     * The value every cell gets for the rest of one grid gesture; it is fixed at ACTION_DOWN.
     */
    private boolean paintValue;

    /** 框方式的框，0..10000 坐标 */
    private final List<RectF> areas = new ArrayList<>();
    /**
     * Where the current drag began. dragging is the box being drawn, and it is null when no drag
     * is under way.
     */
    private float downX;
    private float downY;
    private RectF dragging;

    public PointInPathView(Context context) {
        super(context);
    }

    public PointInPathView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setType(int type) {
        this.type = type;
        invalidate();
    }

    private boolean isAreaType() {
        // Types 2 and 4 use boxes; every other type, including the default 0, uses the grid.
        return type == 2 || type == 4;
    }

    public void setPaintColor(int selectedInside, int selectedOutside, int unselectInside) {
        selectedInsideColor = Color.argb(100, Color.red(selectedInside), Color.green(selectedInside), Color.blue(selectedInside));
        selectedOutsideColor = selectedOutside;
        // The inside colours get fixed alphas of 100 and 40; the outline colour is used as passed.
        unselectInsideColor = Color.argb(40, Color.red(unselectInside), Color.green(unselectInside), Color.blue(unselectInside));
        invalidate();
    }

    public void setShowGrid(boolean showGrid) {
        this.showGrid = showGrid;
        invalidate();
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    /** 格子的列数和行数 */
    public void setArea(int width, int height) {
        // Only a shape that covers the existing cells exactly is accepted, e.g. 16 cells allow
        // 8x2, but 3x5 is ignored.
        if (width > 0 && height > 0 && width * height == itemStatus.length) {
            columns = width;
            rows = height;
            invalidate();
        }
    }

    public void setItemStatusList(boolean[] status) {
        // Copied, so later changes to the caller's array do not reach the view.
        itemStatus = status.clone();
        fitGrid(status.length);
        invalidate();
    }

    /** 1 选中，0 未选 */
    public void setItemStatusList(List<Integer> status) {
        itemStatus = new boolean[status.size()];
        for (int i = 0; i < status.size(); i++) {
            // Only 1 counts as selected; null and every other value count as unselected.
            itemStatus[i] = status.get(i) != null && status.get(i) == 1;
        }
        fitGrid(itemStatus.length);
        invalidate();
    }

    private void fitGrid(int count) {
        // A perfect square becomes side x side, e.g. 16 cells give 4x4.
        int side = (int) Math.round(Math.sqrt(count));
        if (side * side == count) {
            columns = side;
            rows = side;
        } else if (count % columns != 0) {
            columns = count;
            rows = 1;
        } else {
            rows = count / columns;
        }
    }

    public boolean[] getItemStatus() {
        // Returns a copy, so callers cannot change the view's cells through it.
        return itemStatus.clone();
    }

    public List<Integer> getSelectedList() {
        List<Integer> list = new ArrayList<>();
        for (boolean b : itemStatus) {
            // Uses the same 1/0 encoding as the List setter, so the result can be fed back into
            // it.
            list.add(b ? 1 : 0);
        }
        return list;
    }

    public void selectAll(boolean select) {
        for (int i = 0; i < itemStatus.length; i++) {
            itemStatus[i] = select;
        }
        isChange = true;
        invalidate();
    }

    /** 选满：框方式是整个画面一个框，格子方式是全部格子 */
    public void selectAllPath() {
        if (isAreaType()) {
            areas.clear();
            // One box covering the whole frame replaces any existing boxes.
            areas.add(new RectF(0, 0, SCALE, SCALE));
            isChange = true;
            invalidate();
        } else {
            selectAll(true);
        }
    }

    public void clear() {
        // Empties both models, whichever type is active.
        areas.clear();
        for (int i = 0; i < itemStatus.length; i++) {
            itemStatus[i] = false;
        }
        isChange = true;
        invalidate();
    }

    /** 切换橡皮擦模式 */
    public void eraser() {
        // Affects later touches: in box mode a tap deletes a box, and in grid mode a gesture
        // deselects.
        eraser = !eraser;
    }

    /** 人形侦测区域：设备给的区域，没有时用本机存的 */
    public void initPath(String deviceId, SmdAlarmSettingParam param) {
        areas.clear();
        List<DetectionArea> detectionAreas = param == null ? null : param.detectionAreas;
        // The device's areas win whenever the list is non-empty; each area is reduced to its
        // bounding box.
        if (detectionAreas != null && !detectionAreas.isEmpty()) {
            for (DetectionArea area : detectionAreas) {
                RectF rect = toRect(area);
                if (rect != null) {
                    areas.add(rect);
                }
            }
        } else {
            // The fallback uses the format savePath writes, "left,top,right,bottom;" for each box.
            // Entries without exactly four fields are skipped, so a missing entry loads no boxes.
            String saved = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE).getString(deviceId, "");
            for (String s : saved.split(";")) {
                String[] v = s.split(",");
                if (v.length == 4) {
                    areas.add(new RectF(Float.parseFloat(v[0]), Float.parseFloat(v[1]), Float.parseFloat(v[2]), Float.parseFloat(v[3])));
                }
            }
        }
        invalidate();
    }

    /** 隐私遮挡：打开时显示设备给的框 */
    public void initPath(String deviceId, PrivacySettingParam param) {
        areas.clear();
        // Needs a box with positive width and height, so the all-zero values that getPrivacyPoint
        // writes for "no box" show nothing.
        if (param != null && (param.x1 > param.x0 && param.y1 > param.y0)) {
            areas.add(new RectF(param.x0, param.y0, param.x1, param.y1));
        }
        invalidate();
    }

    /** 把现在的框存到本机，下次设备没给区域时用 */
    public void savePath(String deviceId) {
        StringBuilder sb = new StringBuilder();
        for (RectF r : areas) {
            // Floats print as, e.g., "0.0,0.0,5000.0,5000.0;", which initPath parses back; split
            // drops the empty piece after the last ';'.
            sb.append(r.left).append(',').append(r.top).append(',').append(r.right).append(',').append(r.bottom).append(';');
        }
        SharedPreferences sp = getContext().getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        // apply writes in the background and does not wait for the disk.
        sp.edit().putString(deviceId, sb.toString()).apply();
    }

    /** 框换成四个顶点的区域（左上、右上、右下、左下） */
    public List<DetectionArea> getHumanPoint() {
        List<DetectionArea> list = new ArrayList<>();
        for (RectF r : areas) {
            DetectionArea area = new DetectionArea();
            area.points = new ArrayList<>();
            // Coordinates are truncated, e.g. a left edge of 1200.7 becomes 1200.
            area.points.add(new Point((int) r.left, (int) r.top));
            area.points.add(new Point((int) r.right, (int) r.top));
            area.points.add(new Point((int) r.right, (int) r.bottom));
            area.points.add(new Point((int) r.left, (int) r.bottom));
            area.pointCount = area.points.size();
            list.add(area);
        }
        return list;
    }

    /** 把框写进 param（没有框时全 0） */
    public PrivacySettingParam getPrivacyPoint(PrivacySettingParam param) {
        // The last box is used. With no box, an empty RectF writes 0 to all four fields. The param
        // passed in is modified and returned.
        RectF r = areas.isEmpty() ? new RectF() : areas.get(areas.size() - 1);
        param.x0 = (int) r.left;
        param.y0 = (int) r.top;
        param.x1 = (int) r.right;
        param.y1 = (int) r.bottom;
        return param;
    }

    private static RectF toRect(DetectionArea area) {
        if (area.points == null || area.points.isEmpty()) {
            return null;
        }
        // Starts inside out, so the first point sets all four edges. A single point gives a
        // zero-size box, which is still added.
        RectF r = new RectF(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE);
        for (Point p : area.points) {
            r.left = Math.min(r.left, p.x);
            r.top = Math.min(r.top, p.y);
            r.right = Math.max(r.right, p.x);
            r.bottom = Math.max(r.bottom, p.y);
        }
        return r;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning false before layout or while disabled leaves the gesture to other views.
        if (getWidth() == 0 || getHeight() == 0 || !isEnabled()) {
            return false;
        }
        // Scales to 0..10000 and clamps, so a drag past the edge stays pinned to it. E.g. with
        // width 500, x 250 gives 5000 and x -20 gives 0.
        float x = Math.max(0, Math.min(SCALE, event.getX() * SCALE / getWidth()));
        float y = Math.max(0, Math.min(SCALE, event.getY() * SCALE / getHeight()));
        if (isAreaType()) {
            touchArea(event.getActionMasked(), x, y);
        } else {
            touchGrid(event.getActionMasked(), x, y);
        }
        invalidate();
        return true;
    }

    private void touchArea(int action, float x, float y) {
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                downX = x;
                downY = y;
                if (eraser) {
                    // Searches from the newest box, which is drawn last and so lies on top. Only
                    // one box is removed per tap, and no drag starts, so MOVE and UP do nothing.
                    for (int i = areas.size() - 1; i >= 0; i--) {
                        if (areas.get(i).contains(x, y)) {
                            areas.remove(i);
                            isChange = true;
                            break;
                        }
                    }
                } else {
                    dragging = new RectF(x, y, x, y);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (dragging != null) {
                    // min/max keeps the box well formed whichever way the finger moves from downX,
                    // downY.
                    dragging.set(Math.min(downX, x), Math.min(downY, y), Math.max(downX, x), Math.max(downY, y));
                }
                break;
            case MotionEvent.ACTION_UP:
                // A box with zero width or zero height, such as a plain tap, is dropped.
                if (dragging != null && dragging.width() > 0 && dragging.height() > 0) {
                    if (type == 4) {
                        // Privacy masking keeps a single box, so a new one replaces the old.
                        areas.clear();
                    }
                    areas.add(dragging);
                    isChange = true;
                }
                dragging = null;
                break;
            case MotionEvent.ACTION_CANCEL:
                dragging = null;
                break;
        }
    }

    private void touchGrid(int action, float x, float y) {
        // The clamp handles x = 10000, which would otherwise give column index columns. E.g. with
        // 4 columns, x 2600 gives column 1 and x 10000 gives column 3.
        int col = Math.min(columns - 1, (int) (x * columns / SCALE));
        int row = Math.min(rows - 1, (int) (y * rows / SCALE));
        int index = row * columns + col;
        if (index < 0 || index >= itemStatus.length) {
            return;
        }
        if (action == MotionEvent.ACTION_DOWN) {
            // Pressing an unselected cell starts selecting, and pressing a selected one starts
            // deselecting; eraser mode always deselects. E.g. pressing a selected cell and
            // dragging across three others clears all four.
            paintValue = eraser ? false : !itemStatus[index];
        }
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            // isChange is raised only when a cell actually flips. ACTION_UP and ACTION_CANCEL
            // leave the cells alone.
            if (itemStatus[index] != paintValue) {
                itemStatus[index] = paintValue;
                isChange = true;
            }
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Pixels per unit, undoing the scaling done in onTouchEvent.
        float sx = getWidth() / (float) SCALE;
        float sy = getHeight() / (float) SCALE;
        if (isAreaType()) {
            for (RectF r : areas) {
                drawCell(canvas, r.left * sx, r.top * sy, r.right * sx, r.bottom * sy, true);
            }
            // The box being dragged is drawn too, on top of the saved ones.
            if (dragging != null) {
                drawCell(canvas, dragging.left * sx, dragging.top * sy, dragging.right * sx, dragging.bottom * sy, true);
            }
            return;
        }
        float cw = getWidth() / (float) columns;
        float ch = getHeight() / (float) rows;
        for (int i = 0; i < itemStatus.length; i++) {
            // Row by row: cell i sits in column i % columns and row i / columns.
            float left = (i % columns) * cw;
            float top = (i / columns) * ch;
            drawCell(canvas, left, top, left + cw, top + ch, itemStatus[i]);
        }
    }

    private void drawCell(Canvas canvas, float l, float t, float r, float b, boolean selected) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(selected ? selectedInsideColor : unselectInsideColor);
        canvas.drawRect(l, t, r, b, mPaint);
        // Unselected cells get a faint white outline only while showGrid is on; selected ones are
        // always outlined.
        if (showGrid || selected) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(2);
            mPaint.setColor(selected ? selectedOutsideColor : Color.argb(80, 255, 255, 255));
            canvas.drawRect(l, t, r, b, mPaint);
        }
    }
}
