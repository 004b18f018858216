/*
 * Holds three option values: a list of strings, a boolean flag and a shape string that ends up
 * either "ARC" or "NGON". Instances come only from the nested Builder, which sorts the list and
 * normalizes the shape. The private constructor repeats the null-list and shape handling, so no
 * instance holds a null list or any other shape. isEnabled returns the tags flag, getTags returns
 * the mode list and getMode returns the enabled string. equals and hashCode cover all three
 * fields.
 */
package app.document;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Objects;

public class ContourOptions {

    private final List<String> mode;
    private final boolean tags;
    private final String enabled;


    /**
     * A null enabled string throws NullPointerException here. The list is stored by reference, so
     * it is the same list object the Builder sorted.
     */
    private ContourOptions(List<String> mode, boolean tags, String enabled) {
        if (mode == null) this.mode = new ArrayList<>();
        else this.mode = mode;
        this.tags = tags;
        // Any shape other than "ARC" falls back to "NGON".
        if (enabled.equals("ARC")) this.enabled = enabled;
        else this.enabled = "NGON";
    }

    public boolean isEnabled() {
        return tags;
    }

    public List<String> getTags() {
        return mode;
    }

    public String getMode(){
        return enabled;
    }

    public static class Builder {
        private List<String> mode = new ArrayList<>();
        private boolean tags = false;
        private String enabled = "NGON";


        /**
         * Sorts the given list in place by natural ordering, so the caller's own list is
         * reordered. A null list becomes a new empty one. Null elements or an unmodifiable list
         * make the sort throw.
         */
        public Builder setMode(List<String> mode) {
            this.mode = mode;
            if (mode == null) this.mode = new ArrayList<>();
            Collections.sort(this.mode);
            return this;
        }

        /**
         * A null argument throws NullPointerException. The match is exact, so for example "arc" in
         * lower case becomes "NGON".
         */
        public Builder setEnabled(String enabled) {
            if (enabled.equals("ARC")) this.enabled = enabled;
            else this.enabled = "NGON";
            return this;
        }

        public Builder enableTags() {
            this.tags = true;
            return this;
        }

        public ContourOptions build() {
            return new ContourOptions(this.mode, this.tags, this.enabled);
        }
    }


    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof ContourOptions)) return false;
        ContourOptions a = (ContourOptions) o;
        // List equality depends on order; lists passed through setMode were sorted, so two such
        // instances compare equal whatever order their strings were given in.
        return mode.equals(a.getTags()) && this.tags == a.tags && this.enabled.equals(a.enabled);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mode, tags, enabled);
    }
}
