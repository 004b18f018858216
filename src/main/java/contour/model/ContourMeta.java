/*
 * Mutable holder for a title, subtitle, footer and a list of contour groups, each set through its
 * own setter.
 */
package contour.model;

import java.util.ArrayList;
import java.util.List;

public class ContourMeta {
    private String title;
    private String subtitle;
    private String footer;
    /**
     * Starts as an empty list, but setLabels accepts null, after which getLabels returns null.
     */
    private List<ContourGroup> labels = new ArrayList<>();

    public void setFooter(String footer) {
        this.footer = footer;
    }

    public String getFooter() {
        return this.footer;
    }

    public List<ContourGroup> getLabels() {
        return this.labels;
    }

    public void setLabels(List<ContourGroup> labels) {
        this.labels = labels;
    }

    public String getTitle() {
        return this.title;
    }

    public String getSubtitle() {
        return this.subtitle;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }


}
