/*
 * Static helpers for rectangles and points: converting among Android Rect, RectF and QRect,
 * mapping coordinates between stream pixels and a normalized 0..SCALE_NORM scale, rotating points
 * about a pivot or the origin, testing whether a point hits a rect rotated about its center, and
 * remapping a preview rect when the frame turns by 90, 180 or 270 degrees. The class holds no
 * state. rotate(PointF, double) overwrites and returns its argument, and some methods hand back
 * their own input when it cannot be converted.
 */
package com.dordeno.mobile.engine.utils;

import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;

import com.dordeno.mobile.engine.entity.VeMSize;
import com.dordeno.mobile.engine.keep.Keep;

import jallarix.utils.QRect;

/**
 * <p>
 *     一些Rect的归一化、绝对值转换及其他通用方法
 * </p>
 */
@Keep
public class RectTransUtils {

    /**
     * Normalized scale: a coordinate of SCALE_NORM means the full width or height of the stream,
     * so 5000 is its middle.
     */
    public static final int SCALE_NORM = 10000;

    /**
     * Integer overload: it converts to floats, rotates, then casts back with truncation toward
     * zero, so 9.9 becomes 9 and -0.5 becomes 0.
     */
    public static Point calcNewPoint(Point point, Point stick, float degrees) {
        PointF pos = calcNewPoint(new PointF((float) point.x, (float) point.y), new PointF((float) stick.x, (float) stick.y), degrees);
        return new Point((int) pos.x, (int) pos.y);
    }

    /**
     * Rotates point about stick by degrees, applying the rotation matrix to the offset from stick.
     * In screen coordinates, with y pointing down, a positive angle turns clockwise. Example:
     * point (10,0), stick (0,0) and 90 degrees give about (0,10).
     */
    public static PointF calcNewPoint(PointF point, PointF stick, float degrees) {
        double radians = Math.toRadians(degrees);
        double cos = Math.cos(radians);
        double sin = Math.sin(radians);
        float mDx = point.x - stick.x;
        float mDy = point.y - stick.y;
        return new PointF((float) (((((double) mDx) * cos) - (((double) mDy) * sin)) + ((double) stick.x)), (float) (((((double) mDx) * sin) + (((double) mDy) * cos)) + ((double) stick.y)));
    }

    /**
     * Tests whether p lies in rect after rect is turned by angle degrees about its center. A null
     * rect gives false.
     */
    public static boolean checkPointInRectRotate(Point p, float angle, Rect rect) {
        if (rect == null) {
            return false;
        }
        // Folds any angle, negative ones included, into [0,180): -30 gives 150 and 200 gives 20. A
        // half-turn maps the rect onto itself, so only the angle modulo 180 matters.
        float modAngle = ((angle % 180.0f) + 180.0f) % 180.0f;
        // Within one degree of 0 or 180 the rect is treated as unrotated and tested directly.
        // Rect.contains is half-open, so points on the right and bottom edges are outside.
        if (modAngle <= 1.0f) {
            return rect.contains(p.x, p.y);
        }
        if (180.0f - modAngle <= 1.0f) {
            return rect.contains(p.x, p.y);
        }
        Point mLeftTopPoint = new Point(rect.centerX(), rect.centerY());
        // Rotating p by 360 - angle about the center undoes the rect's rotation, so the plain
        // axis-aligned test on the original rect decides the result.
        Point mRotatePoint = calcNewPoint(p, mLeftTopPoint, 360.0f - angle);
        if (mRotatePoint != null) {
            return rect.contains(mRotatePoint.x, mRotatePoint.y);
        }
        Point[] mLeftTop = new Point[]{new Point(rect.left, rect.top), new Point(rect.left, rect.bottom), new Point(rect.right, rect.top), new Point(rect.right, rect.bottom)};
        Point[] mShowLeftTop = new Point[4];
        int index = 0;
        for (int k = 0; k < 4; k++) {
            int nextIndex = index + 1;
            mShowLeftTop[index] = calcNewPoint(mLeftTop[k], mLeftTopPoint, angle);
            index = nextIndex;
        }
        return pInQuadrangle(mShowLeftTop[0], mShowLeftTop[1], mShowLeftTop[2], mShowLeftTop[3], p);
    }

    /**
     * Casts each edge with truncation toward zero, so 10.9 becomes 10. A null input gives null.
     */
    public static Rect convertF2Rect(RectF rect) {
        if (rect == null) {
            return null;
        }
        return new Rect((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
    }

    /**
     * Unlike convertF2Rect, a null input yields an empty Rect of all zeros rather than null.
     */
    public static Rect convertQ2Rect(QRect rect) {
        Rect r = new Rect();
        if (rect != null) {
            r.left = rect.left;
            r.right = rect.right;
            r.top = rect.top;
            r.bottom = rect.bottom;
        }
        return r;
    }

    /**
     * Widens the int edges to float. A null input gives null.
     */
    public static RectF convertRect2F(Rect rect) {
        if (rect == null) {
            return null;
        }
        return new RectF((float) rect.left, (float) rect.top, (float) rect.right, (float) rect.bottom);
    }

    /**
     * As with convertQ2Rect, a null input yields a freshly constructed QRect with no edges copied,
     * never null.
     */
    public static QRect convertRect2Q(Rect rect) {
        QRect r = new QRect();
        if (rect != null) {
            r.left = rect.left;
            r.right = rect.right;
            r.top = rect.top;
            r.bottom = rect.bottom;
        }
        return r;
    }

    /**
     * Maps a point from the 0..SCALE_NORM scale to stream pixels, rounding each axis. Example:
     * (5000, 2500) in a 1280x720 stream gives (640, 180). A null point, a missing size or a
     * non-positive side returns the input object itself, not a copy.
     */
    public static Point getAbsolutePoint2StreamPoint(Point point, VeMSize streamSize) {
        if (point == null || streamSize == null || streamSize.width <= 0 || streamSize.height <= 0) {
            return point;
        }
        Point nPoint = new Point();
        nPoint.x = getAbsoluteValue(point.x, streamSize.width, SCALE_NORM);
        nPoint.y = getAbsoluteValue(point.y, streamSize.height, SCALE_NORM);
        return nPoint;
    }

    /**
     * Applies the same mapping to all four edges. On invalid input the original rect object is
     * returned unchanged.
     */
    public static Rect getAbsoluteRect2StreamArea(Rect rect, VeMSize streamSize) {
        if (rect == null || streamSize == null || streamSize.width <= 0 || streamSize.height <= 0) {
            return rect;
        }
        Rect nRect = new Rect();
        nRect.left = getAbsoluteValue(rect.left, streamSize.width, SCALE_NORM);
        nRect.top = getAbsoluteValue(rect.top, streamSize.height, SCALE_NORM);
        nRect.right = getAbsoluteValue(rect.right, streamSize.width, SCALE_NORM);
        nRect.bottom = getAbsoluteValue(rect.bottom, streamSize.height, SCALE_NORM);
        return nRect;
    }

    /**
     * The RectF edges are truncated to ints before scaling, so fractional normalized values are
     * lost.
     */
    public static Rect getAbsoluteRectF2StreamArea(RectF rect, VeMSize streamSize) {
        return getAbsoluteRect2StreamArea(convertF2Rect(rect), streamSize);
    }

    /**
     * Float form of the normalized-to-absolute conversion, scaleVale * destSizeValue / scaleMax,
     * with no rounding. A zero scaleMax returns 0 instead of dividing.
     */
    public static float getAbsoluteValue(float scaleVale, float destSizeValue, int scaleMax) {
        if (scaleMax == 0) {
            return 0.0f;
        }
        return (scaleVale * destSizeValue) / ((float) scaleMax);
    }

    /**
     * Integer form, computed in float and rounded to the nearest value: 3333 of 1280 over 10000 is
     * 426.62, which returns 427.
     */
    public static int getAbsoluteValue(int scaleVale, int destSizeValue, int scaleMax) {
        if (scaleMax == 0) {
            return 0;
        }
        return Math.round((((float) scaleVale) * destSizeValue) / ((float) scaleMax));
    }

    /**
     * Computes the overlap of two non-null rects from the larger near edges and the smaller far
     * edges. It returns null when there is no positive-area overlap, including rects that only
     * touch, such as (0,0,10,10) and (10,0,20,10).
     */
    public static Rect getIntersectRect(Rect r1, Rect r2) {
        Rect rect = new Rect(Math.max(r1.left, r2.left), Math.max(r1.top, r2.top), Math.min(r1.right, r2.right), Math.min(r1.bottom, r2.bottom));
        if (rect.left >= rect.right || rect.top >= rect.bottom) {
            return null;
        }
        return rect;
    }

    /**
     * Builds a rect from its center and size: center (50,50) with size 20x10 gives (40,45,60,55).
     */
    public static RectF getRectF(float centerX, float centerY, float wValue, float hValue) {
        float halfWValue = wValue / 2.0f;
        float halfHValue = hValue / 2.0f;
        return new RectF(centerX - halfWValue, centerY - halfHValue, centerX + halfWValue, centerY + halfHValue);
    }

    /**
     * Same as the float overload but with an integer center. The edges are still fractional when
     * the size is odd.
     */
    public static RectF getRectF(int centerX, int centerY, float wValue, float hValue) {
        float halfWValue = wValue / 2.0f;
        float halfHValue = hValue / 2.0f;
        return new RectF(((float) centerX) - halfWValue, ((float) centerY) - halfHValue, ((float) centerX) + halfWValue, ((float) centerY) + halfHValue);
    }

    /**
     * Widens rect to a RectF and delegates to the RectF overload.
     */
    public static Rect getRelativeRect(Rect rect, VeMSize streamSize) {
        return getRelativeRect(new RectF(rect), streamSize);
    }

    /**
     * Inverse of getAbsoluteRect2StreamArea: it converts pixel edges to the 0..SCALE_NORM scale.
     * Unlike that method, invalid input returns null instead of the input. Example: a left edge of
     * 640 in a 1280-wide stream gives 5000.
     */
    public static Rect getRelativeRect(RectF rect, VeMSize streamSize) {
        if (rect == null || streamSize == null || streamSize.width <= 0 || streamSize.height <= 0) {
            return null;
        }
        Rect nRect = new Rect();
        nRect.left = getScaleValue(rect.left, streamSize.width);
        nRect.top = getScaleValue(rect.top, streamSize.height);
        nRect.right = getScaleValue(rect.right, streamSize.width);
        nRect.bottom = getScaleValue(rect.bottom, streamSize.height);
        return nRect;
    }

    /**
     * General pixel-to-scale conversion with a caller-chosen scaleMax and no rounding. A zero
     * destValue returns 0.
     */
    public static float getScaleValue(float sValue, float destValue, int scaleMax) {
        if (destValue == 0.0f) {
            return 0.0f;
        }
        return (sValue * scaleMax) / destValue;
    }

    /**
     * Fixed to SCALE_NORM and rounded: 427 of 1280 gives round(3335.94) = 3336.
     */
    public static int getScaleValue(float sValue, int destValue) {
        if (destValue == 0) {
            return 0;
        }
        return Math.round((((float) SCALE_NORM) * sValue) / ((float) destValue));
    }

    /**
     * Area test. For a convex quadrilateral, the four triangles joining pt to each side add up to
     * the quadrilateral's area when pt is inside, and exceed it when pt is outside. The
     * quadrilateral's area is taken as triangles abc and cda, so a, b, c and d are read as corners
     * in order around the boundary. A difference below 1 counts as inside, which absorbs rounding.
     */
    private static boolean pInQuadrangle(Point a, Point b, Point c, Point d, Point pt) {
        double area = ((((triangleArea(a, b, pt) + triangleArea(b, c, pt)) + triangleArea(c, d, pt)) + triangleArea(d, a, pt)) - triangleArea(a, b, c)) - triangleArea(c, d, a);
        if (area < 1.0d) {
            return true;
        }
        return false;
    }

    /**
     * Integer overload: it rotates a copy, so the input Point is left unchanged, and truncates the
     * result.
     */
    public static Point rotate(Point point, double angle) {
        PointF pos = rotate(new PointF((float) point.x, (float) point.y), angle);
        return new Point((int) pos.x, (int) pos.y);
    }

    /**
     * Rotates about the origin by angle in radians, not degrees, writes the result into point and
     * returns the same object. The original x and y are saved first because both new values need
     * them.
     */
    public static PointF rotate(PointF point, double angle) {
        float x = point.x;
        float y = point.y;
        point.x = (float) ((((double) x) * Math.cos(angle)) - (((double) y) * Math.sin(angle)));
        point.y = (float) ((((double) x) * Math.sin(angle)) + (((double) y) * Math.cos(angle)));
        return point;
    }

    /**
     * Maps previewRC in a preWidth x preHeight frame to the frame turned clockwise by orientation
     * degrees. Example: in a 100x50 frame, rect (10,5,30,15) at 90 gives (35,10,45,30). Any other
     * orientation, including 0 or -90, copies the rect, and a null input gives null.
     */
    public static QRect rotateRect(QRect previewRC, int orientation, int preWidth, int preHeight) {
        if (previewRC == null) {
            return null;
        }
        QRect rect = new QRect();
        switch (orientation) {
            case 90:
                rect.set(preHeight - previewRC.bottom, previewRC.left, preHeight - previewRC.top, previewRC.right);
                break;
            case 180:
                rect.set(preWidth - previewRC.right, preHeight - previewRC.bottom, preWidth - previewRC.left, preHeight - previewRC.top);
                break;
            case 270:
                rect.set(previewRC.top, preWidth - previewRC.right, previewRC.bottom, preWidth - previewRC.left);
                break;
            default:
                rect.set(previewRC.left, previewRC.top, previewRC.right, previewRC.bottom);
                break;
        }
        return rect;
    }

    /**
     * Shoelace formula taken as an absolute value and halved, so the order of the corners does not
     * change the result.
     */
    private static double triangleArea(Point a, Point b, Point c) {
        return Math.abs(((((((a.x * b.y) + (b.x * c.y)) + (c.x * a.y)) - (b.x * a.y)) - (c.x * b.y)) - (a.x * c.y)) / 2.0);
    }

}
