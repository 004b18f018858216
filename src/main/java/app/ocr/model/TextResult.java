/*
 * Holds a recognition result as its blocks, full text and language. Fields stay null until set,
 * and setBlocks keeps the caller's list reference.
 */
package app.ocr.model;

import java.util.List;

public class TextResult {

    private List<TextBlock> blocks;

    private String text;

    private String language;

    public List<TextBlock> getBlocks() {
        return blocks;
    }

    public String getText() {
        return text;
    }

    public String getLanguage() {
        return this.language;
    }

    public void setBlocks(List<TextBlock> blocks) {
        this.blocks = blocks;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setLanguage(String language) {
        this.language = language;
    }
}
