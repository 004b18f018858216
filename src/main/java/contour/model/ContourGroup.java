/*
 * Plain data holder for a named group of labels and segments that spans a start index and an end
 * index. The constructor stores both lists by reference without copying or checking them. With no
 * setters, the group changes only through those lists.
 */
package contour.model;

import java.util.List;

public class ContourGroup {
    private String name;
    private int startIndex;
    private int endIndex;
    private List<ContourLabel> labels;
    private List<ContourSegment> segments;

    public String getName() {
        return name;
    }

    public int getEndIndex() {
        return endIndex;
    }

    public List<ContourLabel> getLabels() {
        return labels;
    }

    public List<ContourSegment> getSegments() {
        return segments;
    }

    public int getStartIndex() {
        return startIndex;
    }

    public ContourGroup(List<ContourLabel> labels, List<ContourSegment> segments, int startIndex, int endIndex, String name) {
        this.labels = labels;
        this.segments = segments;
        this.startIndex = startIndex;
        this.endIndex = endIndex;
        this.name = name;
    }
}
