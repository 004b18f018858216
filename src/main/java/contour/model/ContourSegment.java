/*
 * Typed top-level segment holding outline points, the ContourGroupRegion items inside it and a
 * score.
 */
package contour.model;

import lib.ml.kit.vision.geometry.Point2D;

import java.util.List;

public class ContourSegment {
    private String type;
    private List<Point2D> points;
    private List<ContourGroupRegion> groups;
    private double score;

    public double getScore() {
        return score;
    }

    /**
     * Leaves every field at its default: null lists and type, and a score of 0.0.
     */
    public ContourSegment() {
    }

    public List<Point2D> getPoints() {
        return points;
    }

    public List<ContourGroupRegion> getGroups() {
        return groups;
    }

    public String getType() {
        return type;
    }

    public ContourSegment(List<Point2D> points, List<ContourGroupRegion> groups, String type, double score) {
        this.points = points;
        this.groups = groups;
        this.type = type;
        this.score = score;
    }
}
