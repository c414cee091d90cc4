/*
 * Shows an editable polygon over an image. initPoint rescales detection-area vertices from a
 * 0–10000 scale into view pixels, puts every area's vertices into one shared list, orders them
 * around the first vertex, and redraws. onDraw fills the polygon (red if any two non-adjacent
 * edges cross, blue otherwise), then strokes the edges and draws a dot on each vertex. Touch
 * handling picks the vertex under the finger on ACTION_DOWN and drags it on ACTION_MOVE, changing
 * the same PointF objects that getAllPoints returns.
 */
package com.zaldefen.ulifeplus.views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

import com.obravia.platform.api.domain.DetectionArea;
import com.zaldefen.ulifeplus.R;

import java.util.ArrayList;
import java.util.List;

public class DotView extends AppCompatImageView {

    public DotView(Context context) {
        super(context);
        init();
    }

    public DotView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Dot paint for vertices; its stroke width does not affect the 10 px circles drawn with it.
     */
    Paint paint;

    /**
     * Edge paint for the outline drawn in drawViewLine.
     */
    Paint paint2;

    /**
     * Fill paint; onDraw resets its colour every frame.
     */
    Paint paint3;

    /**
     * 初始化
     */
    public void init() {

        paint = new Paint();
        paint.setColor(getResources().getColor(R.color.mainButtonNormalColor));
        paint.setStrokeWidth(10f);
        paint.setAntiAlias(true);

        paint2 = new Paint();
        paint2.setColor(getResources().getColor(R.color.mainButtonNormalColor));
        paint2.setStrokeWidth(5f);
        paint2.setAntiAlias(true);

        paint3 = new Paint();
        paint3.setColor(getResources().getColor(R.color.mainButtonNormalColor));
        paint3.setAlpha(100);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    public List<PointF> points = new ArrayList<>();

    /********************************************************************
     * 例如：调用<BR>
     * {@link #initPoint(java.util.List) initPoint}<BR>
     * 传入从SDK获取的监测区域值<BR>
     *
     * @param ponits SDK获取的监测区域值
     ********************************************************************/
    public void initPoint(List<DetectionArea> ponits) {

        // Call after layout so both sizes are non-zero. For example, width 1000 gives a = 10, so
        // an area x of 5000 maps to 500 px.
        int width = getWidth();
        int height = getHeight();

        // 区域坐标以 10000 为满刻度，换算成视图坐标
        float a = 10000f / width;
        float b = 10000f / height;
        // Vertices from all areas go into one flat list, so several areas are drawn as a single
        // polygon.
        points.clear();
        for (int i = 0; i < ponits.size(); i++) {
            List<Point> ponit = ponits.get(i).points;

            for (int j = 0; j < ponit.size(); j++) {
                Point point = ponit.get(j);
                float x = point.x / a;
                float y = point.y / b;

                PointF pointF = new PointF(x, y);
                points.add(pointF);
            }

        }

        if (points.size()>0){
            // Ordering the vertices around the first one keeps consecutive list entries as
            // neighbouring polygon corners for drawing and for isCross.
            ClockwiseSortPoints(points.get(0), points);
        }

        invalidate();
    }

    public List<PointF> getAllPoints() {
        return points;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        if (points.size() > 0) {
            // Checks again each frame, because a drag may have made the outline cross itself.
            isCross = isCross();

            if (isCross()) {
                paint3.setColor(Color.RED);
                // setColor replaces the alpha as well, so the translucent alpha must be set again
                // after each colour change.
                paint3.setAlpha(100);
            } else {
                paint3.setColor(Color.BLUE);
                paint3.setAlpha(100);
            }

            // Fill goes first so the edges and dots are painted on top of it.
            drawViewPath(canvas);

            drawViewLine(canvas);

            drawViewPoint(canvas);
        }

    }


    public boolean isCross = false;

    /**
     * Tests each edge j→j+1 against the size-3 edges that follow it, wrapping to the closing edge,
     * so edges that share a vertex are skipped. With 4 points: edge 0-1 is checked against 2-3,
     * and edge 1-2 against 3-0. Fewer than 4 points never reach intersect and return false.
     */
    public boolean isCross() {
        for (int j = 0; j < points.size() - 2; j++) {
            PointF pt1 = points.get(j);
            PointF pt2 = points.get(j + 1);
            for (int i = j + 2, k = 0; k < points.size() - 3; k++) {
                PointF pt3 = points.get(i);
                PointF pt4;
                if ((i + 1) < points.size()) {
                    // i moves along so the next pass starts at the end of this edge. At the last
                    // vertex the edge closes back to point 0 and i restarts at 0.
                    pt4 = points.get(++i);
                } else {
                    pt4 = points.get(0);
                    i = 0;
                }

                if (intersect(pt1, pt2, pt3, pt4)) {
                    return true;
                }
            }

        }

        return false;
    }

    public void drawViewPath(Canvas canvas) {
        // The path is left open; filling it with the default FILL style still closes the shape
        // from the last vertex back to the first.
        Path path = new Path();
        for (int i = 0; i < points.size(); i++) {
            if (i == 0) {
                path.moveTo(points.get(i).x, points.get(i).y);
            } else {
                path.lineTo(points.get(i).x, points.get(i).y);
            }
        }
        canvas.drawPath(path, paint3);
    }

    public void drawViewLine(Canvas canvas) {
        float startX = 0;
        float startY = 0;
        for (int i = 0; i < points.size(); i++) {
            PointF pt = points.get(i);
            if (i != 0) {
                // 连线
                canvas.drawLine(startX, startY, pt.x, pt.y, paint2);
            }
            startX = pt.x;
            startY = pt.y;
        }
        // 连线
        canvas.drawLine(startX, startY, points.get(0).x, points.get(0).y, paint2);
    }

    public void drawViewPoint(Canvas canvas) {
        for (int i = 0; i < points.size(); i++) {
            PointF pt = points.get(i);
            // Fixed 10 px radius in view pixels, regardless of view size.
            canvas.drawCircle(pt.x, pt.y, 10, paint);
        }
    }


    /**
     * 判断线段跟直线是否相交
     *
     * @param bSeg1 线段1点
     * @param bSeg2 线段2点
     * @param bLine1   线点
     * @param bLine2   线点
     * @return
     */
    public static boolean isSegAndLineCross(PointF bSeg1, PointF bSeg2, PointF bLine1, PointF bLine2) {
        //先算出向量
        float vec1_X = bLine2.x - bLine1.x;
        // All three vectors start at bLine1: the line direction and the vectors to each segment
        // end.
        float vec1_Y = bLine2.y - bLine1.y;
        float vec2_X = bSeg1.x - bLine1.x;
        float vec2_Y = bSeg1.y - bLine1.y;
        float vec3_X = bSeg2.x - bLine1.x;
        float vec3_Y = bSeg2.y - bLine1.y;
        //向量相乘
        double result = vec1_X * vec2_Y - vec1_Y * vec2_X;
        // Each result is the z cross product of the line direction with one endpoint vector. Its
        // sign tells which side of the infinite line that endpoint lies on.
        double result2 = vec1_X * vec3_Y - vec1_Y * vec3_X;

        //考虑极其特殊的情况，比如线段包含在直线上，又或者说点在直线上。
        return result <= 0 & result2 >= 0 | result >= 0 & result2 <= 0;

    }

    private float event_x;
    private float event_y;
    /**
     * -1 means no vertex is being dragged; ACTION_DOWN sets it before any move.
     */
    private int select_index = 0;

    @Override
    public boolean onTouchEvent(MotionEvent event) {

        event_x = event.getX();
        event_y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // 先重置选中点
                select_index = -1;
                for (int i = 0; i < points.size(); i++) {
                    PointF pt = points.get(i);
                    // If several vertices fall inside the hit box, the one later in the list wins.
                    if (isRangeOfView(pt.x, pt.y, event_x, event_y)) {
                        select_index = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (select_index != -1) {
                    // Clamping keeps a dragged vertex inside the view's pixel bounds.
                    if (event_x < 0) {
                        event_x = 0;
                    }
                    if (event_x > getWidth()) {
                        event_x = getWidth();
                    }
                    if (event_y < 0) {
                        event_y = 0;
                    }
                    if (event_y > getHeight()) {
                        event_y = getHeight();
                    }

                    boolean isRange = false;
                    for (int i = 0; i < points.size(); i++) {
                        PointF pt = points.get(i);
                        // A move is refused if the finger is within the hit box of another vertex.
                        // This keeps two vertices from being dropped on top of each other.
                        if (select_index != i && isRangeOfView(pt.x, pt.y, event_x, event_y)) {
                            isRange = true;
                        }
                    }

                    if (!isRange) {
                        PointF pointF = points.get(select_index);
                        // The PointF is changed in place, so callers holding the list from
                        // getAllPoints see the new position.
                        pointF.x = event_x;
                        pointF.y = event_y;
                        // 动态刷新
                        invalidate();
                    }


                }
                break;
            case MotionEvent.ACTION_UP:
                break;
            default:
                break;
        }
        // Consuming every event keeps the MOVE stream coming after ACTION_DOWN.
        return true;
    }

    double mult(PointF pcross1, PointF pcross2, PointF pcross0) {
        // Cross product of (p1−p0) and (p2−p0); its sign gives which side of the line through p0
        // and p1 the point p2 lies on.
        return ((pcross1.x - pcross0.x) * (pcross2.y - pcross0.y) - (pcross2.x - pcross0.x) * (pcross1.y - pcross0.y));
    }


    public boolean intersect(PointF aa, PointF bb, PointF cc, PointF dd) {

        // These four checks reject the segments fast when their bounding boxes don't overlap on x
        // or y.
        if (Math.max(aa.x, bb.x) < Math.min(cc.x, dd.x)) {
            return false;
        }

        if (Math.max(aa.y, bb.y) < Math.min(cc.y, dd.y)) {
            return false;
        }

        if (Math.max(cc.x, dd.x) < Math.min(aa.x, bb.x)) {
            return false;
        }

        if (Math.max(cc.y, dd.y) < Math.min(aa.y, bb.y)) {
            return false;
        }

        // Checks whether c and d lie on opposite sides of line ab. Only a strictly negative
        // product rejects, so touching or collinear contact counts as an intersection.
        if (mult(cc, bb, aa) * mult(bb, dd, aa) < 0) {
            return false;
        }

        if (mult(aa, dd, cc) * mult(dd, bb, cc) < 0) {
            return false;
        }

        return true;

    }


    /**
     * 以 pointCenter 为中心点，用 PointCmp 比较各点并排序
     */
    public void ClockwiseSortPoints(PointF pointCenter, List<PointF> vPoints) {
        // A copy is needed because pointCenter is usually a list element whose coordinates the
        // swaps below may overwrite.
        PointF center = new PointF();
        for (int i = 0; i < vPoints.size(); i++) {
            float x = vPoints.get(i).x;
            float y = vPoints.get(i).y;
        }
        center.x = pointCenter.x;
        center.y = pointCenter.y;

        //冒泡排序
        for (int i = 0; i < vPoints.size() - 1; i++) {
            for (int j = 0; j < vPoints.size() - i - 1; j++) {
                if (PointCmp(vPoints.get(j), vPoints.get(j + 1), center)) {

                    // The swap exchanges coordinates, not objects, so the list keeps the same
                    // PointF instances.
                    PointF temp = vPoints.get(j + 1);
                    PointF temp2 = vPoints.get(j);
                    float t1 = temp2.x, t2 = temp2.y;
                    temp2.x = temp.x;
                    temp2.y = temp.y;
                    temp.x = t1;
                    temp.y = t2;

                }
            }
        }
    }

    //叉积
    //比较两点大小，规定中心点不与任何点交界
    public boolean PointCmp(PointF a, PointF b, PointF center) {
        float x = a.x, y = a.y;
        float x1 = b.x, y1 = b.y;
        float x2 = center.x, y2 = center.y;
        // Points with x at or right of the center sort after points to its left; e.g. center
        // (0,0), a (1,0), b (−1,0) returns true, so b moves ahead of a.
        if (x - x2 >= 0 && x1 - x2 < 0) {
            return true;
        }
        if (x - x2 < 0 && x1 - x2 >= 0) {
            return false;
        }
        // Both on the vertical through the center: the one with the larger y goes later.
        if (x - x2 == 0 && x1 - x2 == 0) {
            return y > y1;
        }

        // The cast truncates toward zero, so a cross product between −1 and 1 is treated as
        // collinear and falls through to the distance compare.
        int det = (int) ((x - x2) * (y1 - y2) - (x1 - x2) * (y - y2));
        if (det < 0) {
            return true;
        }
        if (det > 0) {
            return false;
        }
        // 共线时比较到中心点的距离
        float d1 = (x - x2) * (x - x2) + (y - y2) * (y - y2);
        float d2 = (x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2);
        // When collinear with the center, the point farther from it sorts later.
        return d1 > d2;
    }

    //求两条直线的交点
    public PointF getCrossPoint(
            float p1_x, float p1_y,
            float p2_x, float p2_y,
            float p3_x, float p3_y,
            float p4_x, float p4_y) {
        float vy1 = p2_y - p1_y;
        float c1 = p1_y * p2_x - p2_y * p1_x;
        float vx1 = p2_x - p1_x;
        float vy2 = p4_y - p3_y;
        // Solves the two line equations for y by eliminating x; parallel lines make the
        // denominator zero, which gives a non-finite float rather than an exception.
        float y = ((p3_y * p4_x - p4_y * p3_x) * vy1 - c1 * vy2) / ((p4_x - p3_x) * vy1 - vy2 * vx1);
        // x comes from the first line's equation at that y.
        return new PointF((vx1 * y - c1) / vy1, y);
    }


    //点在多边形内判断
    public boolean PtInPolygon(PointF point, List<PointF> APoints) {
        int nCross = 0;
        float p1x, p1y, p2x, p2y;
        for (int i = 0; i < APoints.size(); i++) {
            PointF pt = APoints.get(i);
            PointF pt2 = APoints.get((i + 1) % APoints.size());
            p1x = pt.x;
            p1y = pt.y;
            p2x = pt2.x;
            p2y = pt2.y;
            // 求解 y=p.y 与 p1p2 的交点
            if (p1y == p2y)      // p1p2 与 y=p0.y平行
            {
                continue;
            }
            if (point.y < Math.min(p1y, p2y))  // 交点在p1p2延长线上
            {
                continue;
            }
            // The half-open y range [min, max) counts a vertex shared by two edges only once, so
            // the parity stays correct.
            if (point.y >= Math.max(p1y, p2y))  // 交点在p1p2延长线上
            {
                continue;
            }
            // 求交点的 X 坐标 --------------------------------------------------------------
            double x = (double) (point.y - p1y) * (double) (p2x - p1x) / (double) (p2y - p1y) + p1x;
            if (x > point.x) {
                nCross++; // 只统计单边交点
            }
        }
        // 单边交点为偶数，点在多边形之外 ---
        return (nCross % 2 == 1);

    }

    /*
    1. 判断q在线段上，原理是：
    ① 判斷q×i與q×j是否平行，即q、i、j三點是否在同一條直線上；
    ② 再判斷三點r的x,y坐標是否介於i,j之間，不滿足其一則q在i,j線段的延長線上。
	*/
    public boolean onsegment(Point pi, Point pj, Point Q) {
        // Integer cross products are compared exactly for collinearity; the box checks then reject
        // points that lie on the line but beyond the ends.
        return ((Q.x - pi.x) * (pj.y - pi.y) == (pj.x - pi.x) * (Q.y - pi.y)) &&
                (Math.min(pi.x, pj.x) <= Q.x && Q.x <= Math.max(pi.x, pj.x)) &&
                (Math.min(pi.y, pj.y) <= Q.y && Q.y <= Math.max(pi.y, pj.y));
    }

    //点到线段的距离
    private double pointToLine(int x1, int y1, int x2, int y2, int x0, int y0) {
        double space = 0;
        double a, b, c;
        a = lineSpace(x1, y1, x2, y2);// 线段的长度
        b = lineSpace(x1, y1, x0, y0);// (x1,y1)到点的距离
        c = lineSpace(x2, y2, x0, y0);// (x2,y2)到点的距离
        // A point sitting on either endpoint is at distance 0.
        if (c <= 0.000001 || b <= 0.000001) {
            space = 0;
            return space;
        }
        if (a <= 0.000001) {
            space = b;
            return space;
        }
        // An obtuse angle at (x1,y1) puts the foot of the perpendicular outside the segment, so
        // the nearest point is that endpoint. For the segment (0,0)-(4,0) and the point (0,3):
        // a=4, b=3, c=5, 25 ≥ 16+9, so the result is 3.
        if (c * c >= a * a + b * b) {
            space = b;
            return space;
        }
        if (b * b >= a * a + c * c) {
            space = c;
            return space;
        }
        double p = (a + b + c) / 2;// 半周长
        double s = Math.sqrt(p * (p - a) * (p - b) * (p - c));// 海伦公式求面积
        // Height = 2·area/base. For (2,3) against the same segment, Heron gives area 6, so the
        // result is 12/4 = 3.
        space = 2 * s / a;// 返回点到线的距离（利用三角形面积公式求高）
        return space;

    }

    public boolean clockwise(Point A, Point B) {
        int yz = A.x * B.y - A.y * B.x;  //如果向量OA到OB按逆时针方向旋转，则yz>0；否则yz<0。
        // A zero cross product (collinear vectors) also returns true.
        return yz >= 0;
    }



    // 计算两点之间的距离
    private double lineSpace(int x1, int y1, int x2, int y2) {
        double lineLength = 0;
        lineLength = Math.sqrt((x1 - x2) * (x1 - x2) + (y1 - y2) * (y1 - y2));
        return lineLength;
    }

    //判断点是否在多边形内部，射线法
    private boolean pnpoly(int nvert, float vertx[], float verty[], float testx, float testy) {
        boolean isIn = false;
        // j trails i, so every edge is visited once, including the closing edge from the last
        // vertex to the first.
        for (int i = 0, j = nvert - 1; i < nvert; j = i++) {

            // The != test only keeps edges that straddle testy, which also keeps the division's
            // denominator non-zero.
            if (((verty[i] > testy) != (verty[j] > testy))
                    && (testx < (vertx[j] - vertx[i]) * (testy - verty[i]) / (verty[j] - verty[i])
                    + vertx[i])) {
                isIn = !isIn;
            }
        }
        return isIn;
    }


    //判断当前点是否再改区域内。
    private boolean isRangeOfView(float dx, float dy, float ev_x, float ev_y) {
        float radius = 80;
        // The hit area is a 160 px square around the vertex with strict bounds, not a circle.
        return ev_x > (dx - radius) && ev_x < (dx + radius) && ev_y > (dy - radius) && ev_y < (dy + radius);
    }


}
