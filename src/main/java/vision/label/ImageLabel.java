/*
 * Immutable label result holding text, an entity id and a confidence kept within [0, 1]; equality
 * and hashing use all three fields.
 */
package vision.label;

import java.util.Objects;

public class ImageLabel {

    private final String text;

    private final float confidence;

    private final String entityId;

    /**
     * ImageLabel
     *
     * @param text text.
     * @param confidence confidence.
     * @param entityId entityId.
     */
    public ImageLabel(String text, float confidence, String entityId) {
        this.text = text;
        this.entityId = entityId;
        // Range of Confidence: [0, 1]
        if (Float.compare(confidence, 0.0f) < 0) {
            // A value below zero is stored as 0.0f, for example -0.2f; this includes -0.0f, which
            // Float.compare orders below 0.0f.
            this.confidence = 0.0f;
        } else if (Float.compare(confidence, 1.0f) > 0) {
            // NaN also lands here, because Float.compare orders NaN above every float, so NaN is
            // stored as 1.0f; 1.3f likewise becomes 1.0f.
            this.confidence = 1.0f;
        } else {
            this.confidence = confidence;
        }
    }

    /**
     * getEntityId
     *
     * @return entityId
     */
    public String getEntityId() {
        return entityId;
    }

    /**
     * getText
     *
     * @return text
     */
    public String getText() {
        return text;
    }

    /**
     * getConfidence
     *
     * @return confidence.
     */
    public float getConfidence() {
        return confidence;
    }

    /**
     * equals
     *
     * @param obj label object.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof ImageLabel)) {
            return false;
        }
        ImageLabel other = (ImageLabel) obj;
        return Objects.equals(entityId, other.getEntityId())
                && Objects.equals(text, other.getText())
                && Float.compare(confidence, other.getConfidence()) == 0;
    }

    /**
     * hashcode.
     * @return hashcode
     */
    @Override
    public int hashCode() {
        // Hashes the same three fields that equals compares, so equal labels give equal hash
        // codes.
        return Objects.hash(entityId, text, Float.valueOf(confidence));
    }
}
