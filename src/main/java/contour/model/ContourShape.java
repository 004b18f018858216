/*
 * Sits below ContourRegion in the hierarchy and holds labels, outline points, the ContourInfo
 * items within it and a score. Everything is stored as passed, with no setters.
 */
package contour.model;

import lib.ml.kit.vision.geometry.Point2D;

import java.util.List;

public class ContourShape {
    private List<ContourLabel> labels;
    private List<Point2D> points;
    private List<ContourInfo> contours;
    private double score;


    public List<ContourInfo> getContours() {
        return contours;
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

    public ContourShape(List<ContourLabel> labels, List<Point2D> points, List<ContourInfo> contours, double score) {
        this.labels = labels;
        this.points = points;
        this.contours = contours;
        this.score = score;
    }
}
