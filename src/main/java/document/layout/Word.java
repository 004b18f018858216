package document.layout;

/**
 * Class for describing a Character object in a text block.
 *
 */

public class Word {
    /**
     * Current text information of a Character text block.
     */
    private String text;

    /**
     * Current confidence score of a Character text block.
     */
    private float confidence;

    /**
     * Constructor.
     */
    public Word() {
    }

    /**
     * Obtain text information of the Character text block.
     *
     * @return Text data information.
     */
    public String getText() {
        return text;
    }

    /**
     * Obtain the confidence score of the Character text block.
     *
     * @return Confidence score.
     */
    public float getConfidence() {
        // Zero when the no-argument constructor was used and no value was set; text is null in
        // that case.
        return confidence;
    }

    /**
     * Set the text information of the Character text block.
     *
     * @param text Text information to set.
     */
    public void setText(String text) {
        this.text = text;
    }

    /**
     * Set the confidence score of the text block.
     *
     * @param confidence Confidence score.
     */
    public void setConfidence(float confidence) {
        this.confidence = confidence;
    }

    /**
     * Both values are stored as given; confidence has no enforced range.
     */
    public Word(String text, float confidence) {
        this.text = text;
        this.confidence = confidence;
    }
}
