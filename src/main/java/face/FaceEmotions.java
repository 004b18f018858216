/*
 * Stores seven emotion scores for one face exactly as passed to the constructor. Nothing clamps,
 * checks or normalizes them, so they need not sum to one. There are no setters, so the scores are
 * fixed after construction. Face exposes only the smiling score directly; the other scores are
 * read from this object.
 */
package face;

import ml.util.ObjectHelper;

@SuppressWarnings("WeakerAccess")
public class FaceEmotions {
    private float smilingProbability;
    private float neutralProbability;
    private float angryProbability;
    private float disgustProbability;
    private float fearProbability;
    private float sadProbability;
    private float surpriseProbability;

    /**
     * The arguments run smiling, neutral, angry, disgust, fear, sad, surprise. All seven are
     * floats, so swapping two compiles without error and callers must keep this order.
     */
    public FaceEmotions(float smilingProbability, float neutralProbability,
                        float angryProbability, float disgustProbability, float fearProbability,
                        float sadProbability, float surpriseProbability) {
        this.smilingProbability = smilingProbability;
        this.neutralProbability = neutralProbability;
        this.angryProbability = angryProbability;
        this.disgustProbability = disgustProbability;
        this.fearProbability = fearProbability;
        this.sadProbability = sadProbability;
        this.surpriseProbability = surpriseProbability;
    }

    public float getAngryProbability() {
        return this.angryProbability;
    }

    public float getDisgustProbability() {
        return this.disgustProbability;
    }

    public float getFearProbability() {
        return this.fearProbability;
    }

    public float getNeutralProbability() {
        return this.neutralProbability;
    }

    public float getSadProbability() {
        return this.sadProbability;
    }

    public float getSmilingProbability() {
        return this.smilingProbability;
    }

    public float getSurpriseProbability() {
        return this.surpriseProbability;
    }

    /**
     * Prints all seven stored scores, boxed as Float, under names that match the getters.
     */
    @Override
    public String toString() {
        return ObjectHelper.toStringHelper(FaceEmotions.this)
                .add("smilingProbability", Float.valueOf(this.smilingProbability))
                .add("neutralProbability", Float.valueOf(this.neutralProbability))
                .add("angryProbability", Float.valueOf(this.angryProbability))
                .add("disgustProbability", Float.valueOf(this.disgustProbability))
                .add("fearProbability", Float.valueOf(this.fearProbability))
                .add("sadProbability", Float.valueOf(this.sadProbability))
                .add("surpriseProbability", Float.valueOf(this.surpriseProbability))
                .toString();
    }
}
