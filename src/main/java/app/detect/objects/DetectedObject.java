package app.detect.objects;

import android.graphics.Rect;

/**
 * Describes the features of detected objects, including the category, confidence, bounding box
 * and tracking ID.
 */
public class DetectedObject {
    /**
     * Indicates that the object category is unknown.
     */
    public static final int TYPE_OTHER = 0;

    /**
     * Indicates that the object category is goods.
     */
    public static final int TYPE_GOODS = 1;

    /**
     * Indicates that the object category is food.
     */
    public static final int TYPE_FOOD = 2;

    /**
     * Indicates that the object category is furniture.
     */
    public static final int TYPE_FURNITURE = 3;

    /**
     * Indicates that the object category is plant.
     */
    public static final int TYPE_PLANT = 4;

    /**
     * Indicates that the object category is place.
     */
    public static final int TYPE_PLACE = 5;

    /**
     * Indicates that the object category is face.
     */
    public static final int TYPE_FACE = 6;

    private int category;

    private Rect boundingBox;

    /**
     * Boxed so that null can mean no value. ObjectAnalyzer passes null when the raw category code
     * is 0.
     */
    private Float confidence;

    /**
     * Boxed so that null can mean no ID. ObjectAnalyzer fills it only in video mode (parcel mode
     * 1).
     */
    private Integer trackingId;

    /**
     * The box is copied here, so later edits to the caller's Rect do not reach this object.
     */
    public DetectedObject(Rect boundingBox, Integer trackingId, Float confidence, int category) {
        this.boundingBox = new Rect(boundingBox);
        this.trackingId = trackingId;
        this.confidence = confidence;
        this.category = category;
    }

    /**
     * Obtains the bounding box of the detected object.
     *
     * @return Bounding box of the detected object.
     */
    public Rect getBoundingBox() {
        // Returns the stored Rect itself, not a copy, so changing the returned Rect changes this
        // object.
        return boundingBox;
    }

    /**
     * Obtains the tracking ID of the detected object.
     *
     * @return Tracking ID of the detected object, or null when none was reported.
     * @see app.detect.objects.DetectorOptions.Builder#setAnalysisType(int)
     * @see DetectorOptions#TYPE_VIDEO
     */
    public Integer getTrackingId() {
        return trackingId;
    }

    /**
     * Obtains the category to which the detected object belongs.
     *
     * @return Category to which the detected object belongs. Value range:
     * TYPE_GOODS, TYPE_FOOD, TYPE_FURNITURE, TYPE_PLANT, TYPE_PLACE, TYPE_FACE and TYPE_OTHER.
     * @see app.detect.objects.DetectorOptions.Builder#enableClassification()
     */
    public int getCategory() {
        return category;
    }

    /**
     * Obtains the confidence level of the object detection classification result.
     *
     * @return Confidence level of the object detection classification result, or null when the
     * detector reported no category.
     * @see app.detect.objects.DetectorOptions.Builder#enableClassification()
     */
    public Float getConfidence() {
        return confidence;
    }

    /**
     * Sets the bounding box of the object.
     *
     * @param boundingBox Bounding box of the object.
     */
    public void setBoundingBox(Rect boundingBox) {
        // Unlike the constructor, this keeps the caller's Rect without copying it, so later edits
        // to that Rect show up here.
        this.boundingBox = boundingBox;
    }

    /**
     * Sets the tracking ID of the object.
     *
     * @param trackingId Tracking ID of the object.
     */
    public void setTrackingId(Integer trackingId) {
        this.trackingId = trackingId;
    }

    /**
     * Sets the category to which the object belongs.
     *
     * @param category Category to which the object belongs.
     */
    public void setCategory(int category) {
        // There is no range check: any int is stored, including values outside the TYPE_
        // constants.
        this.category = category;
    }

    /**
     * Sets the confidence level of the object detection classification result.
     *
     * @param confidence confidence level of the object detection classification result.
     */
    public void setConfidence(Float confidence) {
        this.confidence = confidence;
    }
}
