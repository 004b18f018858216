/*
 * Holds one recognised landmark: its name, extra info text, bounding box, outline points and a
 * confidence score. The analyzer fills it through the public no-argument constructor and setters,
 * which store values as given, so only the private constructor clamps the score.
 */
package vision.landmark;

import android.graphics.Rect;

import lib.ml.sdk.vision.common.Point;

import java.util.List;

public class Landmark {

    private Rect bounds;

    private String name;

    /**
     * Defaults to the empty string, so a default-constructed instance returns non-null info unless
     * setInfo(null) is called.
     */
    private String info = "";

    private List<Point> points;

    private float score;

    public Rect getBounds() {
        return bounds;
    }

    public String getName() {
        return name;
    }

    public String getInfo() {
        return info;
    }

    public List<Point> getPoints() {
        return points;
    }

    public float getScore() {
        return score;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setPoints(List<Point> points) {
        this.points = points;
    }

    /**
     * Stores the value unclamped; for example 1.4 stays 1.4, where the private constructor would
     * store 1.0.
     */
    public void setScore(float score) {
        this.score = score;
    }

    private Landmark(String name, float score, Rect bounds, String info,
                        List<Point> points) {
        this.bounds = bounds;
        this.name = name;
        this.info = info;
        this.points = points;
        // Clamp the score into [0, 1].
        if (Float.compare(score, 0.0F) < 0) {
            this.score = 0.0F;
        } else if (Float.compare(score, 1.0F) > 0) {
            this.score = 1.0F;
        } else {
            this.score = score;
        }
    }

    public Landmark() {
    }
}
