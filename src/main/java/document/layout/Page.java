package document.layout;

import java.util.List;

/**
 * Class for describing text data for a page text block.
 *
 */

public class Page {
    /**
     * Paragraphs, text and locale all stay null until their setters run, so callers must handle
     * null.
     */
    private List<Paragraph> paragraphs;

    /**
     * Text information in a page text block.
     */
    private String text;

    /**
     * Locale information of a text block.
     */
    private String locale;

    /**
     * Obtain text information in the page text block.
     *
     * @return Text information.
     */
    public String getText() {
        return text;
    }

    /**
     * Obtain locale information of a text block.
     *
     * @return Locale.
     */
    public String getLocale() {
        return locale;
    }

    /**
     * Returns the stored list itself, so changes made through it alter this page.
     */
    public List<Paragraph> getParagraphs() {
        return paragraphs;
    }

    /**
     * Set information for the page text block.
     *
     * @param text Text information of the page.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Set locale for the page text block.
     *
     * @param locale Locale of the page.
     */
    public void setLocale(String locale) {
        this.locale = locale;
    }

    /**
     * Set the paragraphs of the page.
     *
     * @param paragraphs Paragraph list.
     */
    public void setParagraphs(List<Paragraph> paragraphs) { this.paragraphs = paragraphs; }
}
