/*
 * Concrete REST client provider with a private constructor, so instances come only from
 * Factory.create with a given AnalyzerConfig.
 */
package ml.rest;

import mlkit.core.sdk.ml.config.AnalyzerConfig;

public class DefaultRestClientProvider extends AbstractRestClientProvider {
  private DefaultRestClientProvider(AnalyzerConfig config) {
    super(config);
  }

  /**
   * factory creator for DefaultRestClientProvider
   */
  public static class Factory {
    public static DefaultRestClientProvider create(AnalyzerConfig config) {
      return new DefaultRestClientProvider(config);
    }
  }
}
