/*
 * Read-only result for one detected face: tracking id, position and size, three Euler angles, two
 * typed point collections, emotion and feature scores, and raw vision points. The constructor
 * derives the bounding box once from the given point and size. Lookups by type scan their list in
 * order and take the first match. The eye and smile getters delegate straight to the features and
 * emotions objects.
 */
package face;

import android.graphics.PointF;
import android.graphics.Rect;

import ml.util.ObjectHelper;
import lib.ml.kit.vision.common.VisionPoint;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("WeakerAccess")
public class Face {
    /**
     * Public marker value -1.0. FaceFeatures returns the same -1.0 for negative sunglass and
     * moustache scores.
     */
    public static final float UNANALYZED_POSSIBILITY = -1.0f;
    private Rect boundingBox;
    private int trackingId;
    private PointF center;
    private FaceEmotions emotions;
    /**
     * The types are crossed. contours holds FaceLandmark points and is searched by getContour.
     * landmarkList holds FaceContour shapes and is searched by getLandmark.
     */
    private List<FaceLandmark> contours;
    private List<FaceContour> landmarkList;
    private FaceFeatures features;
    private List<VisionPoint> landmarks;
    private float height;
    private float eulerX;
    private float eulerY;
    private float width;
    private float eulerZ;


    public Face(int trackingId, PointF center, float width, float height, float eulerX, float eulerY, float eulerZ, List<FaceLandmark> contours, List<FaceContour> landmarkList, FaceEmotions emotions, FaceFeatures features, List<VisionPoint> landmarks) {
        this.trackingId = trackingId;
        this.center = center;
        this.width = width;
        this.height = height;
        this.eulerX = eulerX;
        this.eulerY = eulerY;
        this.eulerZ = eulerZ;
        this.contours = contours;
        this.landmarkList = landmarkList;
        this.emotions = emotions;
        this.features = features;
        this.landmarks = landmarks;
        // The given center is used as the top-left corner, and each edge is truncated toward zero.
        // For example, center (10.7, 20.2), width 30 and height 40 give Rect(10, 20, 40, 60). A
        // null center throws NullPointerException here.
        this.boundingBox = new Rect((int) (this.center.x), (int) (this.center.y), (int) ((this.center.x + width)), (int) ((this.center.y + height)));
    }

    public List<VisionPoint> getLandmarks() {
        return this.landmarks;
    }

    public Rect getBoundingBox() {
        return this.boundingBox;
    }

    public PointF getCenter() {
        return this.center;
    }

    public FaceEmotions getEmotions() {
        return this.emotions;
    }

    /**
     * Returns the first non-null FaceLandmark whose type matches. Returns null when the list is
     * null or empty or has no match.
     */
    public FaceLandmark getContour(int type) {
        List<FaceLandmark> list = this.contours;
        if (list != null && list.size() > 0) {
            for (int i = 0; i < this.contours.size(); i++) {
                FaceLandmark faceLandmark = this.contours.get(i);
                if (faceLandmark != null && faceLandmark.getType() == type) {
                    return faceLandmark;
                }
            }
        }
        return null;
    }

    public List<FaceLandmark> getContours() {
        return this.contours;
    }

    /**
     * Never returns null. A missing or empty list, or a type with no match, yields a new
     * FaceContour of the requested type with an empty position list.
     */
    public FaceContour getLandmark(int type) {
        List<FaceContour> list = this.landmarkList;
        if (list == null || list.size() == 0)
            return new FaceContour(type, new ArrayList());
        // Type 0 merges the positions of all shapes.
        if (type == 0) {
            List<VisionPoint> positions = new ArrayList();
            // Skips null entries and null position lists. Positions are appended in list order,
            // and duplicates across shapes are kept.
            for (int i = 0; i < this.landmarkList.size(); i++) {
                if (this.landmarkList.get(i) != null && this.landmarkList.get(i).getPositions() != null) {
                    positions.addAll((this.landmarkList.get(i)).getPositions());
                }
            }
            return new FaceContour(type, positions);
        }
        // Reached only for nonzero types. Returns the first stored entry with that type itself,
        // not a new object.
        for (int j = 0; j < this.landmarkList.size(); j++) {
            if (this.landmarkList.get(j) != null && (
                    this.landmarkList.get(j)).getType() == type)
                return this.landmarkList.get(j);
        }
        return new FaceContour(type, new ArrayList());
    }

    public List<FaceContour> getLandmarkList() {
        return this.landmarkList;
    }

    public FaceFeatures getFeatures() {
        return this.features;
    }

    public float getHeight() {
        return this.height;
    }

    public float getEulerX() {
        return this.eulerX;
    }

    public float getEulerY() {
        return this.eulerY;
    }

    public float getEulerZ() {
        return this.eulerZ;
    }

    public int getTrackingId() {
        return this.trackingId;
    }

    public float getWidth() {
        return this.width;
    }

    /**
     * These three getters delegate without null checks, so a face built with null features or
     * emotions throws NullPointerException here.
     */
    public float getLeftEyeOpen() {
        return this.features.getLeftEyeOpenProbability();
    }

    public float getRightEyeOpen() {
        return this.features.getRightEyeOpenProbability();
    }

    public float getSmilingProbability() {
        return this.emotions.getSmilingProbability();
    }

    /**
     * Reports contours under "keyPoints" and landmarkList under "faceShapes". Width, height,
     * center and the raw landmarks are not printed.
     */
    @Override
    public String toString() {
        return ObjectHelper.toStringHelper(this)
                .add("boundingBox", this.boundingBox)
                .add("trackingId", this.trackingId)
                .add("emotions", this.emotions)
                .add("features", this.features)
                .add("eulerX", this.eulerX)
                .add("eulerY", this.eulerY)
                .add("eulerZ", this.eulerZ)
                .add("keyPoints", this.contours)
                .add("faceShapes", this.landmarkList)
                .toString();
    }
}
