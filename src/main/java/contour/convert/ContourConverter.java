/*
 * Converts recognition geometry into Android graphics types, scaling every coordinate by a ratio,
 * and wraps a label's text in a TextKey. Each method is static and keeps no state.
 */
package contour.convert;

import android.graphics.Point;
import android.graphics.Rect;

import contour.model.ContourLabel;
import lib.ml.kit.vision.geometry.Point2D;
import ocr.recognition.TextKey;

import java.util.ArrayList;
import java.util.List;

public class ContourConverter {


    /**
     * Returns the axis-aligned box around all points, scaled and rounded. For example, points
     * (2,3) and (10,7) with ratio 0.5 give left 1, top 2 (1.5 rounds up), right 5 and bottom 4.
     * Null or empty input yields null.
     */
    public static Rect createBorder(List<Point2D> points, float ratio) {
        if (points != null && points.size() > 0) {
            int min_x = Integer.MAX_VALUE;
            int min_y = Integer.MAX_VALUE;
            int max_x = Integer.MIN_VALUE;
            int max_y = Integer.MIN_VALUE;
            for (int i = 0; i < points.size(); i++) {
                Point2D point2D = points.get(i);
                min_x = Math.min(point2D.getX(), min_x);
                min_y = Math.min(point2D.getY(), min_y);
                max_x = Math.max(point2D.getX(), max_x);
                max_y = Math.max(point2D.getY(), max_y);
            }
            return new Rect(Math.round(min_x * ratio), Math.round(min_y * ratio), Math.round(max_x * ratio), Math.round(max_y * ratio));
        }
        return null;
    }

    /**
     * Unlike createBorder, each scaled coordinate is truncated by the int cast, so 7 * 0.5 = 3.5
     * becomes 3. Null or empty input gives an empty list, never null.
     */
    public static List<Point> coordsToPoints(List<Point2D> points, float ratio) {
        List<Point> pointlist = new ArrayList<>();
        if (points != null && !points.isEmpty()) {
            for (int i = 0; i < points.size(); i++) {
                Point2D point2D = points.get(i);
                pointlist.add(new Point((int) (point2D.getX() * ratio), (int) (point2D.getY() * ratio)));
            }
        }
        return pointlist;
    }

    /**
     * Returns null when the label or its text is null, or when the text is empty, so callers must
     * check the result.
     */
    public static TextKey language(ContourLabel label) {
        if (label != null && label.getText() != null && !label.getText().isEmpty()) {
            return new TextKey(label.getText());
        }
        return null;
    }
}
