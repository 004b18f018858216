/*
 * One typed facial point. Keeps the original VisionPoint together with a PointF copy of its
 * coordinates.
 */
package face;

import android.graphics.PointF;

import ml.util.ObjectHelper;
import lib.ml.kit.vision.common.VisionPoint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class FaceLandmark {
    /**
     * Type codes 1 to 12, listed alphabetically rather than in numeric order. Face.getContour
     * matches against these codes.
     */
    public static final int TYPE_BOTTOM_OF_MOUTH = 1;
    public static final int TYPE_LEFT_CHEEK = 2;
    public static final int TYPE_LEFT_EAR = 3;
    public static final int TYPE_LEFT_EYE = 5;
    public static final int TYPE_LEFT_SIDE_OF_MOUTH = 6;
    public static final int TYPE_RIGHT_CHEEK = 8;
    public static final int TYPE_RIGHT_EAR = 9;
    public static final int TYPE_RIGHT_EYE = 11;
    public static final int TYPE_RIGHT_SIDE_OF_MOUTH = 12;
    public static final int TYPE_TIP_OF_LEFT_EAR = 4;
    public static final int TYPE_TIP_OF_NOSE = 7;
    public static final int TYPE_TIP_OF_RIGHT_EAR = 10;
    private PointF position;
    private VisionPoint visionPoint;
    private int type;

    public FaceLandmark(VisionPoint visionPoint, @LandmarkType int type) {
        // The PointF is built once from the boxed coordinates. A null point or coordinate throws
        // NullPointerException, and later changes to the VisionPoint do not show in position.
        this.position = new PointF(visionPoint.getX().floatValue(), visionPoint.getY().floatValue());
        this.visionPoint = visionPoint;
        this.type = type;
    }

    public PointF getPosition() {
        return this.position;
    }

    public VisionPoint getVisionPoint() {
        return this.visionPoint;
    }


    @LandmarkType
    public int getType() {
        return this.type;
    }

    @Override
    public String toString() {
        // The "position" entry prints the VisionPoint, not the PointF.
        return ObjectHelper.toStringHelper(FaceLandmark.this)
                .add("type", Integer.valueOf(this.type))
                .add("position", this.visionPoint)
                .toString();
    }

    /**
     * Marker with no members. It does not stop other ints from being passed as a type.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface LandmarkType {
    }
}
