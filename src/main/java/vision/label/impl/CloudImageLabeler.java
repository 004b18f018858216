/*
 * Labels a bitmap through a remote HTTP service. Callers go through detectLabels, which blocks and
 * returns a SparseArray keyed by position, or through analyzeImage, which first checks the
 * configured API key and then runs the same request on a background task. Both reach
 * requestLabels. It checks the request headers, shrinks the image to a 300 by 300 square, and
 * JPEG- and Base64-encodes it into a JSON body. It then posts that body to each configured URL in
 * turn until one answers 200. The reply is parsed with Gson, and labels that score below the
 * settings' minimum confidence are dropped.
 */
package vision.label.impl;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;
import android.util.SparseArray;

import app.service.common.AnalyzerConfig;
import app.service.common.image.util.BitmapUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.huawei.hms.mlsdk.cloud.RemoteRequestService;
import com.huawei.hms.mlsdk.common.internal.client.SmartLog;

import task.TaskHandle;
import task.TaskRunner;
import ml.rest.RestClientCache;
import ml.rest.RestRequestParams;
import vision.label.ImageLabel;
import vision.label.RemoteLabelerOptions;
import vision.label.impl.model.ImageLabelRequest;
import vision.label.impl.model.ImageLabelResponse;
import vision.label.impl.model.LabelItem;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit2.Response;

public class CloudImageLabeler {
    private static final String TAG = "NativeCloudImageLabeler";
    private static final String CLOUD_FAILURE_MESSAGE = "Failed to detect cloud labels.";
    /**
     * Width and height in pixels of the image sent; the aspect ratio is not kept, so a 600x300
     * bitmap is squashed to 300x300.
     */
    private static final int IMAGE_SIZE = 300;
    private static final int JPEG_QUALITY = 100;
    private static final int HTTP_OK = 200;

    /**
     * Read once from the settings at construction. A label is kept when its score is equal to or
     * above this value, so with 0.5 a score of 0.5 stays and 0.49 is dropped.
     */
    private final float threshold;
    /**
     * Overwritten with a new client proxy on every endpoint attempt, so it only ever holds the
     * last one used.
     */
    private RemoteRequestService remoteService;
    private AnalyzerConfig application;
    private RemoteLabelerOptions settings;

    public CloudImageLabeler(AnalyzerConfig application, RemoteLabelerOptions settings) {
        threshold = settings.getMinConfidence();
        this.application = application;
        this.settings = settings;
    }

    private String encodeBitmapToBase64(Bitmap bitmap) {
        byte[] jpeg = BitmapUtils.bitmap2Jpeg(bitmap, JPEG_QUALITY);
        // NO_WRAP keeps the Base64 text on a single line, so no line breaks end up inside the JSON
        // string value.
        return Base64.encodeToString(jpeg, Base64.NO_WRAP);
    }

    /**
     * Throws when no URLs are configured, when a header entry is missing, or when no endpoint
     * returned 200; otherwise it returns what parseResponse made of the first 200 reply.
     */
    private List<ImageLabel> requestLabels(Bitmap bitmap) throws Exception {
        List<ImageLabel> labelData = null;
        // URLs come from the AnalyzerConfig singleton, not from the application field given to the
        // constructor.
        List<String> urlList = AnalyzerConfig.getInstance().getCloudConfig().getUrls();
        if (urlList == null || urlList.isEmpty()) {
            throw new Exception(CLOUD_FAILURE_MESSAGE + "urlList is empty");
        }
        Map<String, String> headers =
                new RestRequestParams.Builder().build().getParams();
        // Checked before any image work, so a misconfigured app fails without scaling or encoding
        // anything.
        if (isHeaderInvalid(headers)) {
            throw new IllegalArgumentException(CLOUD_FAILURE_MESSAGE + "header param error");
        }
        Bitmap scaledBitmap = scaleBitmap(bitmap);
        String base64 = encodeBitmapToBase64(scaledBitmap);
        String body = buildRequestBody(base64);
        boolean isReachable = false;
        // Try each endpoint until one answers with HTTP 200.
        for (String url : urlList) {
            try {
                remoteService = RestClientCache.getInstance().
                        getClient(url).create(RemoteRequestService.class);
                Response<String> response =
                        remoteService.detect("/v1/image/recognition/label", headers, body).execute();
                // isReachable is set anew on each attempt, so after the loop it reflects only the
                // last endpoint tried; any code other than 200 moves on to the next URL.
                if (response != null && response.code() == HTTP_OK) {
                    isReachable = true;
                } else {
                    isReachable = false;
                }
                if (!isReachable) {
                    continue;
                }
                labelData = parseResponse(response);
            } catch (IOException e) {
                Log.e("Tag", "Error===>" + e.getMessage());
                continue;
            }
            // Reached only after a 200 reply was parsed, which ends the search.
            break;
        }
        // Example: with URLs A and B, if A times out and B answers 200, B's labels are returned;
        // if both fail, the generic failure is thrown.
        if (isReachable) {
            return labelData;
        } else
                throw new Exception(CLOUD_FAILURE_MESSAGE);
    }

    /**
     * An unsuccessful HTTP response is reported as a one-item list whose label name is the failure
     * text; a non-zero retCode throws, and a response without labels gives an empty list.
     */
    private List<ImageLabel> parseResponse(Response<String> response) {
        ArrayList<ImageLabel> imageLabels = new ArrayList<>();
        if (!response.isSuccessful()) {
            return errorResult(describeResponse(response));
        }
        String result = response.body();
        // The body is parsed twice: once as a JSON tree just to read retCode, then again bound to
        // ImageLabelResponse.
        JsonObject jsonObject = new JsonParser().parse(result).getAsJsonObject();
        JsonElement retCode = jsonObject.get("retCode");
        int code = retCode.getAsInt();
        if (code != 0) {
            throw new IllegalStateException(CLOUD_FAILURE_MESSAGE + describeResponse(response));
        }
        Gson gson = new Gson();
        ImageLabelResponse resp = gson.fromJson(result, ImageLabelResponse.class);
        List<LabelItem> labels = resp.getLabels();
        if (labels == null || labels.isEmpty()) {
            return imageLabels;
        } else {
            for (LabelItem item : labels) {
                String name = item.getName();
                // The double score becomes a float by way of its string form, so 0.8734 turns into
                // 0.8734f.
                float score = Float.parseFloat(String.valueOf(item.getScore()));
                if (threshold <= score) {
                    ImageLabel label = new ImageLabel(name, score, "");
                    imageLabels.add(label);
                }
            }
        }
        return imageLabels;
    }

    /**
     * Returns true for the first of appId, Authorization or X-Package-Name that is empty, after
     * logging which one it was.
     */
    private boolean isHeaderInvalid(Map<String, String> header) {
        String appId = header.get("appId");
        if (appId == null || appId.isEmpty()) {
            SmartLog.e(TAG, "header app_id is empty");
            return true;
        }
        String apiKey = header.get("Authorization");
        // Only the "Bearer " prefix is removed, so a header holding exactly "Bearer " counts as an
        // empty key.
        apiKey = apiKey.replace("Bearer ", "");
        if (apiKey.isEmpty()) {
            SmartLog.e(TAG, "header file api_key is empty");
            return true;
        }
        String packageName = header.get("X-Package-Name");
        if (packageName == null || packageName.isEmpty()) {
            SmartLog.e(TAG, "header file package_name is empty");
            return true;
        }
        return false;
    }

    private List<ImageLabel> errorResult(String name) {
        List<ImageLabel> list = new ArrayList<>();
        // The failure text rides in the label name with a score of 1.0, and it is not filtered by
        // the threshold.
        ImageLabel entity = new ImageLabel(name, 1.0f, "");
        list.add(entity);
        return list;
    }

    private String buildRequestBody(String base64) {
        // The maximum result count from the settings is serialized next to the image.
        int maxResults = settings.getMaxResults();
        Gson gson = new Gson();
        ImageLabelRequest request = new ImageLabelRequest(base64, maxResults);
        return gson.toJson(request);
    }

    private String describeResponse(Response<String> response) {
        // Joins the status code, body and reason phrase with commas, in the form
        // "code,body,message".
        return response.code() + "," + response.body() + "," + response.message();
    }

    private Bitmap scaleBitmap(Bitmap bitmap) {
        // true asks for filtering while scaling, which gives smoother output than
        // nearest-neighbour sampling.
        return Bitmap.createScaledBitmap(bitmap, IMAGE_SIZE, IMAGE_SIZE, true);
    }

    public void release() {
    }

    /**
     * Every failure is logged and yields an empty array instead of an exception; result i is
     * stored under key i.
     */
    public SparseArray<ImageLabel> detectLabels(Bitmap bitmap) {
        SparseArray<ImageLabel> labelData = new SparseArray<>();
        List<ImageLabel> results = new ArrayList<>();
        try {
            results = requestLabels(bitmap);
        } catch (IOException e) {
            Log.e(TAG, CLOUD_FAILURE_MESSAGE + e.getMessage());
        } catch (Exception e) {
            Log.e(TAG, CLOUD_FAILURE_MESSAGE + e.getMessage());
        }
        for (int i = 0; i < results.size(); i++) {
            labelData.put(i, results.get(i));
        }
        return labelData;
    }

    /**
     * When the settings are enabled, a missing or empty API key in the application's cloud config
     * fails the task before any network call. IOExceptions are replaced by the generic failure
     * message, and other exceptions reach the task unchanged.
     */
    public TaskHandle<List<ImageLabel>> analyzeImage(final Bitmap bitmap) {
        Log.i(TAG, "analyzePic");
        return TaskRunner.callInBackground(new Callable<List<ImageLabel>>() {
            @Override
            public List<ImageLabel> call() throws Exception {
                try {
                    if (settings.isEnabled()) {
                        String apiKey2 = application.getCloudConfig().getApiKey();
                        if (apiKey2 == null || apiKey2.isEmpty()) {
                            throw new Exception(CLOUD_FAILURE_MESSAGE);
                        }
                    }
                    return requestLabels(bitmap);
                } catch (IOException e) {
                    throw new Exception(CLOUD_FAILURE_MESSAGE);
                }
            }
        });
    }

}
