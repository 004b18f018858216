/*
 * Sends a card image to a cloud recognition service over HTTP and turns the JSON reply into an
 * IcrResult. create caches one analyzer per app key and options pair. detect2 runs in the
 * background: it reads the service URLs and request headers, checks the headers, and encodes the
 * frame as a Base64 JPEG. It then posts the image to each URL in turn until one answers HTTP 200,
 * and parseResponse maps that body to a result. If no URL answers 200, the task fails with an
 * exception.
 */
package vision.icr.remote;

import android.graphics.Bitmap;
import android.util.Base64;

import com.google.gson.Gson;
import com.huawei.hms.mlsdk.cloud.RemoteRequestService;
import com.huawei.hms.mlsdk.common.internal.client.SmartLog;

import task.Task2;
import task.Tasks;
import ml.rest.RestClientCache;
import ml.rest.RestRequestParams;
import vision.common.AnalyzerConfig;
import vision.common.ImageFrame;
import vision.common.internal.utils.BitmapUtils;
import vision.common.internal.utils.CacheKey;
import vision.icr.local.IcrResult;
import vision.card.model.CardRecord;
import vision.card.model.CardResult;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit2.Response;

public class RemoteIcrAnalyzer {
    /*
     * Tag of the log.
     */
    private static final String TAG = "MLRemoteIcrAnalyzer";

    /**
     * Keyed by the app's unique key plus the options, so RemoteIcrOptions.equals and hashCode
     * decide sharing; guarded by the synchronized create.
     */
    private static final Map<CacheKey<RemoteIcrOptions>, RemoteIcrAnalyzer> ANALYZERS = new HashMap<CacheKey<RemoteIcrOptions>, RemoteIcrAnalyzer>();

    /**
     * Reassigned for each URL tried in detect2.
     */
    private RemoteRequestService remoteService;

    private AnalyzerConfig app;

    private RemoteIcrOptions options;

    private RemoteIcrAnalyzer(final AnalyzerConfig app, final RemoteIcrOptions options) {
        this.app = app;
        this.options = options;
    }

    public synchronized static RemoteIcrAnalyzer create(final AnalyzerConfig app, final RemoteIcrOptions options) {
        final CacheKey<RemoteIcrOptions> key = CacheKey.create(app.getUniqueKey(), options);
        RemoteIcrAnalyzer analyzer = ANALYZERS.get(key);
        if (analyzer == null) {
            analyzer = new RemoteIcrAnalyzer(app, options);
            ANALYZERS.put(key, analyzer);
        }
        return analyzer;
    }

    private String encodeBase64(Bitmap imgBitmap) {
        // Quality 100 keeps the JPEG at full quality. NO_WRAP keeps the Base64 text on one line,
        // which matters because it is placed inside a JSON string literal, where a raw line break
        // is not allowed.
        byte[] bytes = BitmapUtils.bitmap2Jpeg(imgBitmap, 100);
        return Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private double computeScale(Bitmap frame) {
        float REQUEST_SERVICE_VISION_SIZE = 640.0f;
        return Math.max(1.0f, Math.min(frame.getWidth(), frame.getHeight()) * 1.0f / REQUEST_SERVICE_VISION_SIZE);
    }

    private IcrResult parseResponse(Response<String> response) {
        // Only a 2xx reply is read; any other yields an error result carrying the HTTP status
        // code, for example 404.
        if (response.isSuccessful()) {
            String responseBody = response.body();
            CardResult cardResult = new Gson().fromJson(responseBody, CardResult.class);
            // Gson returns null for an empty body, which becomes code -1.
            if (cardResult == null) {
                return errorResult(-1);
            }
            int retCode = -1;
            // The service status arrives as a string. "0" means success, any other number is
            // returned as the code, and a non-numeric status leaves -1; for example, status "1001"
            // gives an error result with code 1001.
            try {
                retCode = Integer.parseInt(cardResult.getStatus());
            } catch (NumberFormatException e) {
                SmartLog.e(TAG, "Error===>" + e.getMessage());
            }
            SmartLog.i(TAG, "handleResult retCode: " + retCode);
            if (retCode != 0) {
                return errorResult(retCode);
            }
            CardRecord cardRecord = cardResult.getRecord();
            return new IcrResult(cardRecord.getNumber(), cardRecord.getExpiry(), cardRecord.getIssuer(), cardRecord.getCode(),
                    cardRecord.getAddress(), cardRecord.getName(), cardRecord.getBirthDate(), cardRecord.getType(), retCode);
        }
        return errorResult(response.code());
    }

    private boolean isInvalidHeaders(Map<String, String> headers) {
        // appId, Authorization and X-Package-Name must each be present and non-empty; the first
        // one that fails is logged and makes the headers invalid.
        String appId = headers.get("appId");
        if (appId == null || appId.isEmpty()) {
            SmartLog.e(TAG, "header app_id is empty");
            return true;
        }
        String authorization = headers.get("Authorization");
        // Every "Bearer " occurrence is removed, so a header holding only "Bearer " leaves an
        // empty key and fails the check.
        String apiKey = authorization == null ? null : authorization.replace("Bearer ", "");
        if (apiKey == null || apiKey.isEmpty()) {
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

    private IcrResult errorResult(int retCode) {
        // A fresh blank instance on each call, with only the code set.
        IcrResult NOTHING_RESULT = new IcrResult();
        NOTHING_RESULT.setCode(retCode);
        return NOTHING_RESULT;
    }

    private String buildRequestBody(String imageBase64, String side) {
        // Values are inserted without JSON escaping. Base64 text contains no quotes or
        // backslashes, while the side value is whatever the options hold.
        return String.format("{\"imgBase64\":\"%s\",\"side\":\"%s\"}", imageBase64, side);
    }

    private Bitmap scaleBitmap(Bitmap frame, double scale) {
        int dstWidth = (int) (frame.getWidth() / scale);
        int dstHeight = (int) (frame.getHeight() / scale);
        return Bitmap.createScaledBitmap(frame, dstWidth, dstHeight, true);
    }

    /**
     * Process a frame to return the card information detected in this frame.
     *
     * @param frame The frame data to be detected.
     * @return a Task that yields the detected {@link IcrResult}; the service URLs are tried in order
     *         until one answers with HTTP 200.
     */
    public Task2<IcrResult> detect2(final ImageFrame frame) {
        final ImageFrame processed = frame;
        return Tasks.callInBackground(new Callable<IcrResult>() {
            @Override
            public IcrResult call() throws Exception {
                // Read from the global AnalyzerConfig instance rather than this analyzer's app; a
                // missing or empty list fails the task before any encoding.
                List<String> urlList = AnalyzerConfig.getInstance().getSetting().getServiceUrls();
                if (urlList == null || urlList.isEmpty()) {
                    throw new Exception("urlList is empty, fail to detect cloud landmark");
                }
                // Headers come from a fresh RestRequestParams and are checked before the image is
                // encoded, so a bad configuration fails early.
                Map<String, String> headers = new RestRequestParams.Builder().build().getParams();
                if (isInvalidHeaders(headers)) {
                    throw new IllegalArgumentException("header param error, fail to detect cloud landmark");
                }

                long packageStartTime = System.currentTimeMillis();
                String imageBase64 = encodeBase64(processed.readBitmap());
                SmartLog.i(TAG, "frame.readBitmap()  Width: " + processed.readBitmap().getWidth() + " Height:" + processed.readBitmap().getHeight());
                String imagePath = "/v1/image/recognition/ocr/idcard";

                // The options' position is sent as the "side" field.
                String requestBody = buildRequestBody(imageBase64, options.getPosition());
                long packageEndTime = System.currentTimeMillis();

                // Request time is measured from the end of packaging for every URL, so the time
                // logged for a later URL includes earlier attempts.
                long requestStartTime = packageEndTime;
                boolean detectResult = false;
                IcrResult landmarkResult = null;
                for (String url : urlList) {
                    try {
                        remoteService = RestClientCache.getInstance().getClient(url).create(RemoteRequestService.class);
                        Response<String> response = remoteService.detect(imagePath, headers, requestBody).execute();
                        long requestEndTime = System.currentTimeMillis();

                        if (response != null) {
                            SmartLog.i(TAG, "asyncAnalyseFrame response code: " + response.code());
                            // Only exactly 200 counts; other codes, including other 2xx, move on
                            // to the next URL, as does a null response.
                            if (response.code() == 200) {
                                detectResult = true;
                            } else {
                                detectResult = false;
                            }
                        }
                        SmartLog.i(TAG, "asyncAnalyseFrame detect: " + detectResult + " packageTime:"
                                + (packageEndTime - packageStartTime) + " requestTime:" + (requestEndTime - requestStartTime));

                        if (detectResult) {
                            landmarkResult = parseResponse(response);
                            break;
                        }
                    } catch (IOException e) {
                        SmartLog.e(TAG, "Error===>" + e.getMessage());
                    }
                }

                if (detectResult) {
                    return landmarkResult;
                }
                // Reached when every URL failed with an IO error, a null response or a non-200
                // reply.
                throw new Exception("Failed to detect cloud landmark.");
            }
        });
    }

    public void release(){

    }
}
