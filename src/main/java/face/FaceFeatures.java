/*
 * Holds per-face attribute scores and an age. Some getters transform the stored value and treat
 * negative numbers as a not-analyzed signal.
 */
package face;

import ml.util.ObjectHelper;

@SuppressWarnings("WeakerAccess")
public class FaceFeatures {
    private static final float UNANALYZED_POSSIBILITY = -1.0f;
    private float leftEyeOpen;
    private float rightEyeOpen;
    private float sunGlass;
    private float sex;
    private float hat;
    private float moustache;
    private int age;

    public FaceFeatures(float leftEyeOpen, float rightEyeOpen, float sunGlass, float sex, float hat, float moustache, int age) {
        this.leftEyeOpen = leftEyeOpen;
        this.rightEyeOpen = rightEyeOpen;
        this.sunGlass = sunGlass;
        this.sex = sex;
        this.hat = hat;
        this.moustache = moustache;
        this.age = age;
    }

    public int getAge() {
        return this.age;
    }

    /**
     * Returns the complement of the hat score, so 0.3 gives 0.7. A negative score is returned
     * unchanged, so -0.5 stays -0.5 rather than becoming -1.
     */
    public float getNonHatProbability() {
        if (this.hat < 0) return this.hat;
        return 1 - this.hat;
    }

    public float getLeftEyeOpenProbability() {
        return this.leftEyeOpen;
    }

    public float getMoustacheProbability() {
        // Also returns the complement (0.25 gives 0.75), but any negative score collapses to
        // exactly -1.
        if (this.moustache < 0) return -1.0F;
        return 1 - this.moustache;
    }

    public float getRightEyeOpenProbability() {
        return this.rightEyeOpen;
    }

    public float getSexProbability() {
        return this.sex;
    }

    public float getSunGlassProbability() {
        // Returns the raw score; only negative scores are replaced by -1.
        if (this.sunGlass < 0) return -1.0F;
        return this.sunGlass;
    }

    /**
     * Sunglass and moustache go through their getters, so the printed moustache value is the
     * complement, while hat is printed raw.
     */
    @Override
    public String toString() {
        return ObjectHelper.toStringHelper(FaceFeatures.this)
                .add("leftEyeOpenProbability", this.leftEyeOpen)
                .add("rightEyeOpenProbability", this.rightEyeOpen)
                .add("sunGlassProbability", Float.valueOf(getSunGlassProbability()))
                .add("sexProbability", Float.valueOf(this.sex))
                .add("hatProbability", Float.valueOf(this.hat))
                .add("moustacheProbability", Float.valueOf(getMoustacheProbability())).add("age", Integer.valueOf(this.age))
                .toString();
    }
}
