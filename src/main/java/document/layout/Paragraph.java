/*
 * Holds one paragraph of a page text block: its lines, its bounding rectangle and its text, set
 * either through the three-argument constructor or through the setters.
 */
package document.layout;

import java.util.List;

/**
 * Class for describing paragraph information in a page text block.
 *
 */

public class Paragraph {
    private List<Line> lines;
    private Rect2 box;
    private String text;

    public Paragraph() {
    }

    public Rect2 getBox() {
        return box;
    }

    public String getText() {
        return text;
    }

    public List<Line> getLines() {
        return lines;
    }

    public void setBox(Rect2 box) {
        this.box = box;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLines(List<Line> lines) {
        this.lines = lines;
    }

    /**
     * Stores the given list and rectangle by reference, so any later change the caller makes to
     * them shows through this paragraph.
     */
    public Paragraph(List<Line> lines, Rect2 box, String text) {
        this.lines = lines;
        this.box = box;
        this.text = text;
    }
}
