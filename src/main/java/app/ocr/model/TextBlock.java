/*
 * Holds one recognized block of text with its width, height, lines and words. It is a plain
 * mutable holder with no validation, so fields that are never set stay null or 0.0.
 */
package app.ocr.model;

import java.util.List;

public class TextBlock {

    private String text;

    private double width;

    private double height;

    /**
     * The setters store the given list reference as is, so later changes the caller makes to that
     * list show through the getters.
     */
    private List<TextLine> lines;

    private List<TextWord> words;

    public String getText() {
        return text;
    }

    public List<TextLine> getLines() {
        return lines;
    }

    public double getHeight() {
        return height;
    }

    public double getWidth() {
        return width;
    }

    public List<TextWord> getWords() {
        return words;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLines(List<TextLine> lines) {
        this.lines = lines;
    }

    public void setHeight(double height) {
        this.height = height;
    }

    public void setWidth(double width) {
        this.width = width;
    }

    public void setWords(List<TextWord> words) {
        this.words = words;
    }
}
