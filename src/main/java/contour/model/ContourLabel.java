/*
 * Pairs a recognized text with its confidence. The no-argument constructor leaves the text null
 * and the confidence 0.0.
 */
package contour.model;

public class ContourLabel {

    private String text;
    private double confidence;

    public final double getConfidence() {
        return this.confidence;
    }

    public final String getText() {
        return this.text;
    }

    public ContourLabel(String text, double confidence) {
        this.text = text;
        this.confidence = confidence;
    }


    public ContourLabel() {
    }
}
