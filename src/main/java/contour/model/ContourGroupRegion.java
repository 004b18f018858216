/*
 * Pairs an outline of points with the ContourRegion items inside it and a score. Sits between
 * ContourSegment and ContourRegion; values are kept exactly as passed, nulls included.
 */
package contour.model;

import lib.ml.kit.vision.geometry.Point2D;

import java.util.List;

public class ContourGroupRegion {
    private List<Point2D> points;
    private List<ContourRegion> regions;
    private double score;

    public double getScore() {
        return score;
    }

    public List<Point2D> getPoints() {
        return points;
    }

    public List<ContourRegion> getRegions() {
        return regions;
    }

    public ContourGroupRegion(List<Point2D> points, List<ContourRegion> regions, double score) {
        this.points = points;
        this.regions = regions;
        this.score = score;
    }
}
