/*
 * Sends an image to a cloud recognition endpoint and turns the JSON reply into ProductResult
 * objects. create hands out one shared instance per analyzer name and SearchConfig. searchAsync
 * then works in the background: it checks the filter option, the URL list and the request headers,
 * downscales and encodes the bitmap, and posts it to each URL in turn until one answers HTTP 200.
 * parseResponse maps the Page, Paragraph, Line and Word tree onto results, types and labels and
 * scales the boxes back up. The request in flight is kept in a field so that cancel can stop it.
 */
package vision.product.search;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Base64;

import com.google.gson.Gson;
import com.huawei.hms.mlsdk.cloud.RemoteRequestService;
import com.huawei.hms.mlsdk.common.internal.client.SmartLog;

import sdk.mobile.core.tasks.Task;
import sdk.mobile.core.tasks.Tasks;
import sdk.mobile.ml.kit.base.AnalyzerConfig;
import sdk.mobile.ml.kit.base.ImageFrame;
import sdk.mobile.ml.kit.base.internal.util.BitmapUtils;
import sdk.mobile.ml.kit.base.internal.util.CacheKey;
import ml.util.CollectionUtils;
import ml.rest.RestClientCache;
import ml.rest.RestRequestParams;
import vision.product.model.ProductLabel;
import vision.product.model.ProductResult;
import vision.product.model.ProductType;
import document.layout.Line;
import document.layout.Page;
import document.layout.Paragraph;
import document.layout.Rect2;
import document.layout.Word;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Response;

public class CloudProductSearch {

  private static final String TAG = "RProductVisionSearch";

  // One instance per analyzer and search configuration.
  private static final Map<CacheKey<SearchConfig>, CloudProductSearch> instances = new HashMap<>();

  private SearchConfig searchConfig;

  /**
   * Holds the most recent request started by searchAsync; all callers of this shared instance use
   * the one field, so cancel acts on whichever request was stored last.
   */
  private Call<String> call;
  private AnalyzerConfig config;

  private CloudProductSearch(AnalyzerConfig config, SearchConfig searchConfig) {
    this.config = config;
    this.searchConfig = searchConfig;
  }

  /**
   * Synchronized so that two threads asking for the same key get one instance. The key pairs the
   * analyzer name with a SearchConfig compared by value, so a later call with the same name and an
   * equal config reuses the instance and its first AnalyzerConfig.
   */
  public static synchronized CloudProductSearch create(
      AnalyzerConfig cfg, SearchConfig searchCfg) {
    CacheKey<SearchConfig> key = CacheKey.create(cfg.getName(), searchCfg);
    CloudProductSearch search = instances.get(key);
    if (search == null) {
      search = new CloudProductSearch(cfg, searchCfg);
      instances.put(key, search);
    }
    return search;
  }

  private String encodeBitmap(Bitmap bitmap) {
    // Quality 100 asks the encoder for its least lossy JPEG, and NO_WRAP keeps the Base64 text on
    // one line so it can sit inside the JSON string.
    byte[] bitmapBytes = BitmapUtils.bitmap2Jpeg(bitmap, 100);
    return Base64.encodeToString(bitmapBytes, Base64.NO_WRAP);
  }

  // Factor that brings the shorter edge down to 640 px; never below 1.
  private double computeScale(Bitmap bitmap) {
    int bitmapWidth = bitmap.getWidth();
    int bitmapHeight = bitmap.getHeight();
    int minEdge = Math.min(bitmapWidth, bitmapHeight);
    // Example: 1280x960 gives 960 / 640 = 1.5; 320x240 gives 0.375, which is clamped to 1, so
    // small images are never enlarged.
    float scale = 1.0f * minEdge / 640.0f;
    if (scale < 1.0f) {
      scale = 1.0f;
    }
    return scale;
  }

  /**
   * Turns each Word of a line into a label whose category is the line's text, so all labels from
   * one line share that category; a line without words gives an empty list.
   */
  private static List<ProductLabel> convertLabels(Line line) {
    List<ProductLabel> labels = new ArrayList<>();
    if (CollectionUtils.isEmpty(line.getWords())) {
      return labels;
    }
    for (Word visionClass : line.getWords()) {
      ProductLabel label = new ProductLabel();
      label.setCategory(line.getText());
      label.setName(visionClass.getText());
      label.setConfidence(visionClass.getConfidence());
      labels.add(label);
    }
    return labels;
  }

  /**
   * Each Line of a region becomes one ProductType named after the line text, with that line's
   * words as its labels; a region without lines yields no types.
   */
  private static List<ProductType> convertProductTypes(Paragraph visionRegion) {
    List<ProductType> productTypes = new ArrayList<>();
    if (CollectionUtils.isEmpty(visionRegion.getLines())) {
      return productTypes;
    }
    for (Line line : visionRegion.getLines()) {
      ProductType productType = new ProductType();
      productType.setName(line.getText());
      productType.setLabels(convertLabels(line));
      productTypes.add(productType);
    }
    return productTypes;
  }

  private List<ProductResult> parseResponse(Response<String> result, double scale)
      throws Exception {
    List<ProductResult> searchResults = new ArrayList<>();
    String rspStr = result.body();
    Gson gson = new Gson();
    // Gson parses the reply into the document-layout Page model, whose fields carry the service's
    // status and payload.
    Page page = gson.fromJson(rspStr, Page.class);
    if (page == null) {
      throw new Exception("Cloud service return the empty result.");
    }
    // The page text carries the status code, and only "0" counts as success; any other value
    // throws with the locale field as the message.
    if (!"0".equals(page.getText())) {
      throw new Exception(page.getLocale());
    }
    List<Paragraph> regions = page.getParagraphs();
    if (CollectionUtils.isEmpty(regions)) {
      return searchResults;
    }
    for (Paragraph visionRegion : regions) {
      ProductResult searchResult = new ProductResult();
      // A region with null or empty text gets the category UNKNOWN.
      String category = TextUtils.isEmpty(visionRegion.getText())
          ? "UNKNOWN"
          : visionRegion.getText();
      searchResult.setCategory(category);
      Rect2 box = visionRegion.getBox();
      if (box != null) {
        // Map the box back to the coordinates of the unscaled image.
        int tx0 = (int) (box.getLeft() * scale);
        int ty0 = (int) (box.getTop() * scale);
        int tx1 = (int) (box.getRight() * scale);
        int ty1 = (int) (box.getBottom() * scale);
        // Example: with scale 1.5 a box with left 100 and right 300 becomes 150 and 450; the int
        // casts truncate the fractions.
        Rect rect = new Rect(tx0, ty0, tx1, ty1);
        searchResult.setBoundingBox(rect);
      } else {
        // A region without a box still gets an empty Rect, so results built here never carry a
        // null bounding box.
        searchResult.setBoundingBox(new Rect());
      }
      searchResult.setProductTypes(convertProductTypes(visionRegion));

      searchResults.add(searchResult);
    }
    return searchResults;
  }

  // Returns true when a required header is missing or empty.
  private boolean validateHeaders(Map<String, String> headers) {
    // Each check logs which header is empty before returning true; the headers are read by these
    // exact keys.
    String appID = headers.get("appId");
    if (appID == null || appID.isEmpty()) {
      SmartLog.e(TAG, "header app_id is empty");
      return true;
    }
    String apiKey = headers.get("Authorization");
    // Stripping the Bearer prefix makes a header that holds only the prefix count as empty.
    String subKey = apiKey.replace("Bearer ", "");
    if (subKey.isEmpty()) {
      SmartLog.e(TAG, "header file api_key is empty");
      return true;
    }
    String packageName = headers.get("X-Package-Name");
    if (packageName == null || packageName.isEmpty()) {
      SmartLog.e(TAG, "header file package_name is empty");
      return true;
    }
    return false;
  }

  private String buildRequestBody(String imageData, int maxResult) {
    // The body is built by string formatting, with topNum sent as a quoted string, so maxResults 5
    // becomes "5".
    return String.format(
        "{\"imgBase64\":\"%s\",\"topNum\":\"%s\"}", imageData, String.valueOf(maxResult));
  }

  private Bitmap scaleBitmap(Bitmap origin, double scale) {
    int origW = origin.getWidth();
    int origH = origin.getHeight();
    // Both edges are divided by the same factor, so 1280x960 with scale 1.5 becomes 853x640, and
    // with scale 1 the size stays unchanged.
    int nW = (int) (origW / scale);
    int nH = (int) (origH / scale);
    return Bitmap.createScaledBitmap(origin, nW, nH, true);
  }

  public Task<List<ProductResult>> searchAsync(final ImageFrame image) {
    return Tasks.callInBackground(
        new Callable<List<ProductResult>>() {
          @Override
          public List<ProductResult> call() throws Exception {
            // With the filter enabled in SearchConfig, the analyzer options must hold a filter
            // value, or the search fails before any network call.
            if (searchConfig.isEnableFilter() && TextUtils.isEmpty(
                    config.getOptions().getFilterValue())) {
              throw new Exception("Failed to detect cloud product vision search.");
            }
            // The URL list comes from the global AnalyzerConfig instance, not the config passed to
            // create.
            List<String> urlList = AnalyzerConfig.getInstance().getOptions().getUrlList();
            if (CollectionUtils.isEmpty(urlList)) {
              throw new Exception(
                  "urlList is empty, fail to detect cloud product vision search");
            }
            RestRequestParams params = new RestRequestParams.Builder().build();
            Map<String, String> headers = params.getParams();
            // Headers are checked before the image is touched, so a bad configuration fails
            // without any scaling or encoding work.
            boolean headersAreInvalid = validateHeaders(headers);
            if (headersAreInvalid) {
              throw new IllegalArgumentException(
                  "header param error, fail to detect cloud product vision search");
            }
            // The same scale shrinks the image here and later enlarges the returned boxes, which
            // keeps the boxes in the coordinates of the caller's bitmap.
            double scale = computeScale(image.getBitmap());
            Bitmap scaledBitmap = scaleBitmap(image.getBitmap(), scale);
            String encodedImg = encodeBitmap(scaledBitmap);
            String requestBody =
                buildRequestBody(encodedImg, searchConfig.getMaxResults());
            List<ProductResult> searchResults = new ArrayList<>();
            boolean success = false;
            // Try each endpoint until one answers with HTTP 200.
            for (String url : urlList) {
              try {
                // Clients come from a shared cache keyed by base URL.
                RemoteRequestService remoteRequestService = RestClientCache
                        .getInstance()
                        .getClient(url)
                        .create(RemoteRequestService.class);
                // Stored in the field before execute so that cancel, called from another thread,
                // can reach this blocking request.
                call = remoteRequestService.detect("v1/image/recognition/snapshop", headers, requestBody);
                Response<String> result = call.execute();
                if (result != null && result.code() == 200) {
                  success = true;
                } else {
                  success = false;
                }
                if (success) {
                  // Parse errors are not caught here, so a malformed 200 reply ends the search
                  // instead of moving on to the next URL.
                  searchResults = parseResponse(result, scale);
                  break;
                }
              } catch (IOException e) {
                // An I/O failure is logged and the loop moves to the next URL; a non-200 reply
                // also moves on, but without logging.
                SmartLog.e(TAG, "IOException e: " + e.getMessage());
              }
            }
            // Reached with success false when every URL threw an I/O error or answered with a code
            // other than 200.
            if (!success) {
              throw new Exception(
                  "Failed to detect cloud product vision search");
            }
            return searchResults;
          }
        });
  }

  public void cancel() {
    if (call == null) {
      return;
    }
    // Only a request that has been executed and is not already cancelled gets cancelled and
    // cleared; otherwise the field is left as it is.
    if (!call.isCanceled() && call.isExecuted()) {
      call.cancel();
      call = null;
    }
  }
}
