/*
 * Holds a region's outline points, the ContourShape items inside it and a score. The constructor
 * stores its arguments as given, and there are no setters.
 */
package contour.model;

import lib.ml.kit.vision.geometry.Point2D;

import java.util.List;

public class ContourRegion {
    private List<Point2D> points;
    private List<ContourShape> shapes;
    private double score;

    public double getScore() {
        return score;
    }

    public List<Point2D> getPoints() {
        return points;
    }

    public List<ContourShape> getShapes() {
        return shapes;
    }

    public ContourRegion(List<Point2D> points, List<ContourShape> shapes, double score) {
        this.points = points;
        this.shapes = shapes;
        this.score = score;
    }
}
