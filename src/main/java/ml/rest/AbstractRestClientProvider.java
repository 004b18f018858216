/*
 * Builds Retrofit-backed RestClient instances that use scalar converters and 20-second timeouts.
 * When no base URL is given, it uses the first base URL from the app info held by
 * RestRequestHeaders. That RestRequestHeaders object is created from the AnalyzerConfig passed to
 * the constructor.
 */
package ml.rest;

import com.huawei.hms.ml.common.base.SmartLog;

import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.scalars.ScalarsConverterFactory;

import mlkit.core.sdk.ml.config.AnalyzerConfig;
import mlkit.core.sdk.ml.config.AppInfo;

public abstract class AbstractRestClientProvider {
  public RestRequestHeaders headers = null;

  public AbstractRestClientProvider(AnalyzerConfig config) {
    headers = new RestRequestHeaders(config);
  }

  /**
   * Uses the first entry of the app info's base URL list; with no app info, a null list or an
   * empty list it returns a fixed fallback string instead.
   */
  private String getDefaultUrl() {
    AppInfo appInfo = headers.getAppInfo();
    if (appInfo != null) {
      List<String> urls = appInfo.getBaseUrls();
      if (urls != null && !urls.isEmpty()) {
        return urls.get(0);
      }
    }
    return "Unkonwn";
  }

  public RestClient createClient(String baseUrl) {
    try {
      // Null and empty strings both select the default URL, so createClient("") uses urls.get(0)
      // when that list is present.
      if (baseUrl == null || "".equals(baseUrl)) {
        baseUrl = getDefaultUrl();
      }
      Retrofit.Builder rbuilder =
              new Retrofit.Builder()
                      .baseUrl(baseUrl)
                      .addConverterFactory(ScalarsConverterFactory.create());
      // connect, call and read timeouts are 20 seconds each.
      OkHttpClient client =
              new OkHttpClient()
                      .newBuilder()
                      .connectTimeout(20L, TimeUnit.SECONDS)
                      .callTimeout(20L, TimeUnit.SECONDS)
                      .readTimeout(20L, TimeUnit.SECONDS)
                      .build();
      Retrofit retrofit = rbuilder.client(client).build();
      return new RestClient(retrofit);
    } catch (RuntimeException e) {
      throw e;
    } catch (Exception e) {
      SmartLog.e("AbstractRestClientProvider", "Failure to get rest client", e);
    }
    return null;
  }
}
