/*
 * Immutable search options built through SearchConfigBuilder: how many results to request, a score
 * threshold, and whether the filter is on. equals and hashCode cover all three fields, so equal
 * configurations can serve as cache keys for shared search instances.
 */
package vision.product.search;

import ml.util.ObjectHelper;

import java.util.Locale;

public class SearchConfig {

  private final int maxResults;

  private final float scoreThreshold;

  private final boolean enableFilter;

  public int getMaxResults() {
    return maxResults;
  }

  public float getScoreThreshold() {
    return scoreThreshold;
  }

  public final boolean isEnableFilter() {
    return enableFilter;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this) {
      return true;
    }
    if (!(o instanceof SearchConfig)) {
      return false;
    }
    SearchConfig that = (SearchConfig) o;
    // Floats are compared with ==, so thresholds must match exactly, and 0.5f and 0.50001f count
    // as different configurations.
    return this.maxResults == that.maxResults
        && this.scoreThreshold == that.scoreThreshold
        && this.enableFilter == that.enableFilter;
  }

  @Override
  public int hashCode() {
    return ObjectHelper.hash(maxResults, scoreThreshold, enableFilter);
  }

  public static final class SearchConfigBuilder {

    public static final int DEFAULT_NUM_OF_RETURN = 5;
    public static final int MAX_NUM_OF_RETURN = 20;
    public static final int MIN_NUM_OF_RETURN = 1;

    /**
     * If the setters are never called, a build yields 5 results, a threshold of 0 and the filter
     * off.
     */
    private int maxResults = DEFAULT_NUM_OF_RETURN;

    private float scoreThreshold;
    private boolean enableFilter;

    public SearchConfigBuilder setScoreThreshold(float threshold) {
      this.scoreThreshold = threshold;
      return this;
    }

    public SearchConfigBuilder setMaxResults(int maxResults) {
      // The bounds are inclusive: 1 and 20 are accepted, while 0 or 21 throw and leave the
      // previous value in place.
      if (maxResults < MIN_NUM_OF_RETURN || maxResults > MAX_NUM_OF_RETURN) {
        throw new IllegalArgumentException(
            String.format(
                Locale.getDefault(),
                "maxResults must be between %d and %d",
                MIN_NUM_OF_RETURN,
                MAX_NUM_OF_RETURN));
      }
      this.maxResults = maxResults;
      return this;
    }

    /**
     * The builder has no way to turn the filter back off once it has been enabled.
     */
    public SearchConfigBuilder enableFilter() {
      this.enableFilter = true;
      return this;
    }

    public SearchConfig build() {
      // The arguments follow the private constructor's order, with the threshold before the count.
      return new SearchConfig(
          this.scoreThreshold, this.maxResults, this.enableFilter);
    }
  }

  private SearchConfig(float scoreThreshold, int maxResults, boolean enableFilter) {
    this.scoreThreshold = scoreThreshold;
    this.maxResults = maxResults;
    this.enableFilter = enableFilter;
  }
}
