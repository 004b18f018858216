/*
 * Holds one face contour as an integer contour type from the TYPE_ constants plus the vision
 * points that trace it. The constructor converts every point to an Android PointF at once and also
 * keeps the original list. getPoints hands out a copy of that cached array and rebuilds from the
 * positions only when the cache is null or empty.
 */
package face;

import android.graphics.PointF;

import ml.util.ObjectHelper;
import app.ml.sdk.vision.core.VisionPoint;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Arrays;
import java.util.List;

public class FaceContour
{
    public static final int TYPE_ALL = 0;
    
    public static final int TYPE_FACE = 1;
    
    public static final int TYPE_LEFT_EYE = 2;
    
    public static final int TYPE_RIGHT_EYE = 3;
    
    public static final int TYPE_BOTTOM_OF_LEFT_EYEBROW = 4;
    
    public static final int TYPE_BOTTOM_OF_RIGHT_EYEBROW = 5;
    
    public static final int TYPE_TOP_OF_LEFT_EYEBROW = 6;
    
    public static final int TYPE_TOP_OF_RIGHT_EYEBROW = 7;
    
    public static final int TYPE_BOTTOM_OF_LOWER_LIP = 8;
    
    public static final int TYPE_TOP_OF_LOWER_LIP = 9;
    
    public static final int TYPE_BOTTOM_OF_UPPER_LIP = 10;
    
    public static final int TYPE_TOP_OF_UPPER_LIP = 11;
    
    public static final int TYPE_BOTTOM_OF_NOSE = 12;
    
    public static final int TYPE_BRIDGE_OF_NOSE = 13;
    
    /**
     * Filled in the constructor with one entry per position, so it is empty only when the
     * positions list was empty.
     */
    private PointF[] points;
    
    private int type;
    
    /**
     * The caller's list is stored as given, so later changes to it show in getPositions and
     * toString but not in the cached points.
     */
    private List<VisionPoint> positions;
    
    /**
     * Class retention keeps the annotation in class files but not at runtime, so it only marks
     * which int values are expected.
     */
    @Retention(RetentionPolicy.CLASS)
    public @interface ContourType
    {
    }
    
    public FaceContour(@ContourType int type, List<VisionPoint> positions)
    {
        int i = 0;
        // The array is sized from positions, so a null list throws NullPointerException here. A
        // null element or a null coordinate also throws when it is unboxed by floatValue.
        points = new PointF[positions.size()];
        while (i < positions.size())
        {
            points[i] = new PointF(((VisionPoint)positions.get(i)).getX().floatValue(), ((VisionPoint)positions.get(i)).getY().floatValue());
            ++i;
        }
        this.type = type;
        this.positions = positions;
    }
    
    public PointF[] getPoints()
    {
        int i = 0;
        PointF[] pointArray = this.points;
        if ((pointArray != null) && (pointArray.length > 0))
        {
            // The array is copied so callers cannot replace entries in the cache, but the PointF
            // objects inside are shared, because Arrays.copyOf is shallow.
            return (PointF[])Arrays.copyOf(pointArray, pointArray.length);
        }
        // Rebuild the points from the positions when no cached array is available
        List positionList = this.positions;
        if ((positionList != null) && (positionList.size() > 0))
        {
            pointArray = new PointF[this.positions.size()];
            while (i < this.positions.size())
            {
                // A null position leaves a null slot in the returned array rather than shortening
                // it.
                if (this.positions.get(i) != null)
                {
                    pointArray[i] = new PointF(((VisionPoint)this.positions.get(i)).getX().floatValue(), ((VisionPoint)this.positions.get(i)).getY().floatValue());
                }
                ++i;
            }
            return pointArray;
        }
        // Reached when both sources are empty, giving an empty array rather than null.
        return new PointF[0];
    }
    
    @ContourType
    public int getType()
    {
        return this.type;
    }
    
    public List<VisionPoint> getPositions()
    {
        return this.positions;
    }
    
    @Override
    public String toString()
    {
        return ObjectHelper.toStringHelper(this).add("type", this.type).add("position", this.positions).toString();
    }
}
