/*
 * Process-wide cache of RestClient instances keyed by provider class name and base URL, so
 * repeated getClient calls for one URL reuse the same client. Each lookup builds a
 * DefaultRestClientProvider from the shared AnalyzerConfig. Only a cache miss creates a client.
 */
package ml.rest;

import java.util.HashMap;
import java.util.Map;

import mlkit.core.sdk.ml.config.AnalyzerConfig;

public class RestClientCache {

  private static RestClientCache instance = null;

  private static final Object LOCK = new Object();
  private static Map<String, RestClient> cache = new HashMap<String, RestClient>();

  private RestClientCache() {
  }

  public static RestClientCache getInstance() {
    synchronized (RestClientCache.class) {
      if (instance == null) {
        instance = new RestClientCache();
      }
      return instance;
    }
  }

  private void putClient(final String key, final RestClient client) {
    synchronized (cache) {
      cache.remove(key);
      cache.put(key, client);
    }
  }

  public RestClient getClient(final String baseUrl) {
    AnalyzerConfig analyzerConfig = AnalyzerConfig.getInstance();
    return getOrCreateClient(
            DefaultRestClientProvider.Factory.create(analyzerConfig),
        baseUrl);
  }

  private RestClient getOrCreateClient(final AbstractRestClientProvider restClientProvider,
      final String baseUrl) {
    // For baseUrl "x" the key is "ml.rest.DefaultRestClientProvider.x"; a null baseUrl gives the
    // suffix "null", a different key from "" although both resolve to the default URL.
    String key =
        restClientProvider.getClass().getName() + "." + baseUrl;
    if (cache.containsKey(key)) {
      return cache.get(key);
    }
    try {
      // A null client from a failed creation is stored as well, and later lookups of that key
      // return it.
      RestClient client = restClientProvider.createClient(baseUrl);
      putClient(key, client);
      return client;
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
    }
    return null;
  }
}
