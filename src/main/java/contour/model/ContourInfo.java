/*
 * Data holder for one contour: its labels, outline points, name, score and type.
 */
package contour.model;

import lib.ml.kit.vision.geometry.Point2D;

import java.util.ArrayList;
import java.util.List;

public class ContourInfo {
    /**
     * These empty lists survive only the no-argument constructor; the full constructor replaces
     * them with whatever is passed, including null.
     */
    private List<ContourLabel> labels = new ArrayList<>();
    private List<Point2D> points = new ArrayList<>();
    private String name;
    private double score;
    private String type;

    public String getType() {
        return type;
    }

    public double getScore() {
        return score;
    }

    public List<Point2D> getPoints() {
        return points;
    }

    public List<ContourLabel> getLabels() {
        return labels;
    }

    public ContourInfo(List<ContourLabel> labels, List<Point2D> points, String name, double score, String type) {
        this.labels = labels;
        this.points = points;
        this.name = name;
        this.score = score;
        this.type = type;
    }

    public ContourInfo() {
    }

    /**
     * Returns an empty string in place of a null name; every other getter returns its field
     * unchanged.
     */
    public String getName() {
        return name == null ? "" : name;
    }
}
