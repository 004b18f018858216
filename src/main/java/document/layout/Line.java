package document.layout;

import java.util.List;

/**
 * Class for describing a text line in a text block.
 *
 */

public class Line {
    /**
     * Text information in the line.
     */
    private String text;

    /**
     * Character text block list in a line.
     */
    private List<Word> words;

    /**
     * Constructor.
     */
    public Line() {
    }

    /**
     * Obtain all characters of a text line.
     *
     * @return Character list.
     */
    public List<Word> getWords() {
        return words;
    }

    /**
     * Obtain all text information in a text line.
     *
     * @return Text data information.
     */
    public String getText() {
        return text;
    }

    /**
     * Set the characters of the line.
     *
     * @param words Character list.
     */
    public void setWords(List<Word> words) {
        this.words = words;
    }

    /**
     * Set the text information for the line.
     *
     * @param text Text string.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Text and words are stored independently, and nothing checks that the text matches the word
     * texts. The list is kept by reference, so later changes to it show through getWords.
     */
    public Line(String text, List<Word> words) {
        this.text = text;
        this.words = words;
    }
}
