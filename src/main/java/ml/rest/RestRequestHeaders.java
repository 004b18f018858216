/*
 * Builds the HTTP headers for REST requests from an app info record and the context. The app info
 * comes from the AnalyzerConfig when it is set, otherwise it is read from resources. addHeaders
 * writes each header into a RestRequestParams.Builder and returns the resulting map.
 */
package ml.rest;

import android.content.Context;

import java.util.Map;
import java.util.UUID;

import mlkit.core.sdk.ml.config.AnalyzerConfig;
import mlkit.core.sdk.ml.config.AppInfo;
import mlkit.core.sdk.ml.config.locale.country.CountryCodeProvider;

public final class RestRequestHeaders {
  private final AppInfo appInfo;

  private final Context context;

  public RestRequestHeaders(AnalyzerConfig config) {
    this.context = config.getContext();
    if (config.getAppInfo() != null) {
      this.appInfo = config.getAppInfo();
    } else {
      this.appInfo = AppInfo.fromResource(context);
    }
  }

  public AppInfo getAppInfo() {
    return appInfo;
  }

  /**
   * add headers to http post
   *
   * @param builder RestRequestParams.Builder
   * @return Map<String, String>
   */
  public Map<String, String> addHeaders(RestRequestParams.Builder builder) {
    // A fresh random UUID on each call, so each request carries a distinct X-Request-ID.
    UUID requestId = UUID.randomUUID();
    builder.put("Content-Type", "application/json");
    builder.put("X-Request-ID", String.valueOf(requestId));
    builder.put("X-User-Agent", "X-User-Agent");
    builder.put("appId", appInfo.getAppId());
    builder.put("HMS-APPLICATION-ID", appInfo.getAppId());
    builder.put("X-Package-Name", appInfo.getPackageName());
    // The country code is looked up again on every call rather than stored in this object.
    builder.put("X-Country-Code", new CountryCodeProvider(context, false).getCountryCode());
    builder.put("supplierId", "supplierId");
    builder.put("accept", "application/json");
    builder.put("certFingerprint", appInfo.getCertFingerprint());
    // With a null access token, string concatenation yields "Bearer null".
    builder.put("Authorization", "Bearer " + appInfo.getAccessToken());
    builder.put("X-Mlkit-Version", appInfo.getMlKitVersion());
    return builder.build().getParams();
  }
}
