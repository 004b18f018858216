/*
 * One label from the cloud reply, bound by Gson from keys a, b and c; parseResponse reads only the
 * name and the score, and compares the score with the confidence threshold.
 */
package vision.label.impl.model;

import com.google.gson.annotations.SerializedName;

public class LabelItem {
    @SerializedName("c")
    private double weight;
    @SerializedName("b")
    private double score;
    @SerializedName("a")
    private String name;

    public String getName() {
        return name;
    }

    public double getWeight() {
        return weight;
    }

    public double getScore() {
        return score;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setWeight(double weight) {
        this.weight = weight;
    }

    public void setScore(double score) {
        this.score = score;
    }
}
