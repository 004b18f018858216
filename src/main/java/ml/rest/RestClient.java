/*
 * Thin wrapper that passes service interfaces to its Retrofit instance to create implementations.
 */
package ml.rest;

import retrofit2.Retrofit;

public class RestClient {
  private Retrofit retrofit;

  public RestClient(Retrofit retrofit) {
    this.retrofit = retrofit;
  }

  public <T> T create(final Class<T> service) {
    return retrofit.create(service);
  }
}
