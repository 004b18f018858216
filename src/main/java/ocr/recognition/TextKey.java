/*
 * Wraps a string as a value key whose equality and hash depend on the text alone.
 */
package ocr.recognition;

import ml.util.ObjectHelper;

public class TextKey {
    private final String text;

    public TextKey(String text) {
        this.text = text;
    }

    public String getText() {
        return text;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) return true;

        if (!(obj instanceof TextKey)) {
            return false;
        }

        TextKey other = (TextKey) obj;

        // Two keys with null text are equal, and a key with null text never equals one with
        // non-null text.
        if (text == null) {
            return (other.text == null);
        }

        return text.equals(other.text);
    }

    @Override
    public int hashCode() {
        return ObjectHelper.hash(text);
    }
}
