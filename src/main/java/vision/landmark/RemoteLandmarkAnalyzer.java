/*
 * Sends an image to a cloud landmark-recognition service and turns the JSON reply into Landmark
 * objects. create() caches one analyzer per config key and settings pair. analyzeAsync works on a
 * background task: it checks URLs and headers, downscales the bitmap, Base64-encodes it, posts it
 * to each configured URL in turn until one answers HTTP 200, and hands the reply to parseResult,
 * which scales box corners back to the original image. Service-level errors come back as a
 * one-element list whose Landmark name carries the error text, not as an exception.
 */
package vision.landmark;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.hms.mlsdk.cloud.RemoteRequestService;
import com.huawei.hms.mlsdk.common.internal.client.SmartLog;

import lib.ml.task.core.Task;
import lib.ml.task.core.Tasks;
import ml.rest.RestClientCache;
import ml.rest.RestRequestParams;
import lib.ml.sdk.vision.common.AnalyzerConfig;
import lib.ml.sdk.vision.common.ImageFrame;
import lib.ml.sdk.vision.common.Point;
import lib.ml.sdk.vision.common.internal.util.BitmapUtils;
import lib.ml.sdk.vision.common.internal.util.CacheKey;

import lib.ml.sdk.vision.landmark.model.LandmarkItem;
import lib.ml.sdk.vision.landmark.model.LandmarkResponse;
import lib.ml.sdk.vision.landmark.model.Position;
import lib.ml.sdk.vision.landmark.model.Vertex;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit2.Response;

public class RemoteLandmarkAnalyzer implements Closeable {
    private static final String TAG = "MLRemoteLandmarkAnalyzer";

    /**
     * Read and written only inside the synchronized create(); entries are never removed, and
     * close() does nothing.
     */
    private static final Map<CacheKey<LandmarkSettings>, RemoteLandmarkAnalyzer> ANALYZERS =
            new HashMap<>();

    private AnalyzerConfig context;

    private LandmarkSettings settings;

    /**
     * Overwritten for every URL tried in analyzeAsync, so it holds the client of the latest
     * attempt.
     */
    private RemoteRequestService remoteService;

    private RemoteLandmarkAnalyzer(AnalyzerConfig config, LandmarkSettings options) {
        this.context = config;
        this.settings = options;
    }

    /**
     * A second call with equal settings and the same config key returns the first instance, which
     * keeps the config object it was created with.
     */
    public static synchronized RemoteLandmarkAnalyzer create(AnalyzerConfig config,
                                                             LandmarkSettings setting) {
        CacheKey<LandmarkSettings> key = CacheKey.create(config.getUniqueKey(), setting);
        RemoteLandmarkAnalyzer analyzer = (RemoteLandmarkAnalyzer) ANALYZERS.get(key);
        if (analyzer == null) {
            analyzer = new RemoteLandmarkAnalyzer(config, setting);
            ANALYZERS.put(key, analyzer);
        }
        return analyzer;
    }

    /**
     * A non-2xx response or a retCode other than "0" yields errorResult with formatError text, and
     * a null parse yields a fixed message. Each item becomes a Landmark with empty info and a name
     * that falls back to "Unknown".
     */
    private List<Landmark> parseResult(Response<String> response, double scale) {
        List<Landmark> landmarks = new ArrayList<>();
        if (!response.isSuccessful()) {
            return errorResult(formatError(response));
        }
        String body = response.body();
        Gson gson = new Gson();
        LandmarkResponse result = gson.fromJson(body, LandmarkResponse.class);
        if (result == null) {
            return errorResult("Cloud service return the empty result.");
        }
        if (!"0".equals(result.getRetCode())) {
            return errorResult(formatError(response));
        }
        List<LandmarkItem> items = result.getLandmarks();
        for (LandmarkItem item : items) {
            Landmark landmark = new Landmark();
            landmark.setInfo("");
            if (item.getName() == null) {
                landmark.setName("Unknown");
            } else {
                landmark.setName(item.getName());
            }
            // Converts the score through its string form into a float without clamping; text that
            // is not a number makes parseFloat throw and fails the task.
            String score = String.valueOf(item.getScore());
            landmark.setScore(Float.parseFloat(score));

            List<Vertex> vertexes = item.getVertexes();
            if (vertexes != null) {
                // The first two vertexes span the bounding box in the scaled image.
                int minX = (int) ((vertexes.get(0)).getX() * scale);
                int minY = (int) ((vertexes.get(0)).getY() * scale);
                int maxX = (int) ((vertexes.get(1)).getX() * scale);
                int maxY = (int) ((vertexes.get(1)).getY() * scale);
                // With scale 2.0, vertexes (10, 20) and (110, 70) give Rect(20, 40, 220, 140) in
                // original-image pixels; the int casts drop fractions.
                Rect rect = new Rect(minX, minY, maxX, maxY);
                landmark.setBounds(rect);
            } else {
                landmark.setBounds(new Rect(0, 0, 0, 0));
            }

            List<Position> positions = item.getPositions();
            List<Point> pointList = new ArrayList<>();
            if (positions != null) {
                for (Position position : positions) {
                    // Positions are copied as they are and, unlike the box corners, are not
                    // multiplied by scale.
                    Point point = new Point(position.getX(), position.getY());
                    pointList.add(point);
                }
                landmark.setPoints(pointList);
            } else {
                // Without positions the list holds one (0, 0) point, so parsed items never have
                // null or empty points.
                Point point2 = new Point(0.0D, 0.0D);
                pointList.add(point2);
                landmark.setPoints(pointList);
            }
            landmarks.add(landmark);
        }
        return landmarks;
    }

    // Returns true when a required header is missing.
    private boolean validateHeaders(Map<String, String> headers) {
        // Checks appId, then the Authorization value with "Bearer " removed, then X-Package-Name,
        // logging and stopping at the first empty one; a value of just "Bearer " counts as an
        // empty key.
        String appId = headers.get("appId");
        if (appId == null || appId.isEmpty()) {
            SmartLog.e("MLRemoteLandmarkAnalyzer", "header app_id is empty");
            return true;
        }
        String apiKey = headers.get("Authorization").replace("Bearer ", "");
        if (apiKey.isEmpty()) {
            SmartLog.e("MLRemoteLandmarkAnalyzer", "header file api_key is empty");
            return true;
        }
        String package_name = headers.get("X-Package-Name");
        if (package_name == null || package_name.isEmpty()) {
            SmartLog.e("MLRemoteLandmarkAnalyzer", "header file package_name is empty");
            return true;
        }
        return false;
    }

    /**
     * Packs the message into the name of a single Landmark with a zero rect, score 0 and null
     * points, so callers receive failures as an ordinary result list.
     */
    private List<Landmark> errorResult(String error) {
        List<Landmark> landmarks = new ArrayList<>();
        Landmark landmark = new Landmark();
        landmark.setName(error);
        landmark.setBounds(new Rect(0, 0, 0, 0));
        landmarks.add(landmark);
        return landmarks;
    }

    /**
     * topNum is written as a quoted string, so 10 is sent as "10".
     */
    private String buildRequestJson(String imgBase64, int topNum) {
        return String.format("{\"imgBase64\":\"%s\",\"topNum\":\"%s\"}", imgBase64, topNum + "");
    }

    /**
     * Joins the HTTP status code, body and message, each pair separated by a full-width semicolon
     * and a space.
     */
    private String formatError(Response<String> response) {
        StringBuilder sb = new StringBuilder();
        sb.append(response.code());
        sb.append("； ");
        sb.append(response.body());
        sb.append("； ");
        sb.append(response.message());
        return sb.toString();
    }

    /**
     * Divides both sides by scale and truncates; 1920x1080 with scale 1.6875 gives 1137x640.
     */
    private Bitmap resizeBitmap(Bitmap origin, double scale) {
        int newWidth = (int) (origin.getWidth() / scale);
        int newHeight = (int) (origin.getHeight() / scale);
        return Bitmap.createScaledBitmap(origin, newWidth, newHeight, true);
    }

    private String encodeBitmapToBase64(Bitmap scaledBitmap) {
        byte[] photo = BitmapUtils.bitmap2Jpeg(scaledBitmap, 100);
        return Base64.encodeToString(photo, 2);
    }

    // Downscale factor that brings the shorter side to 640 px; never upscales.
    private double computeScale(Bitmap source) {
        // For 1920x1080 the shorter side is 1080 and the scale is 1080 / 640 = 1.6875; a 480x320
        // image gives 0.5, which is raised to 1.0.
        float minSize = 640.0F;
        int sourceSize = Math.min(source.getWidth(), source.getHeight());
        float scale = sourceSize * 1.0F / minSize;

        return (scale < 1.0F) ? 1.0D : scale;
    }

    @Override
    public void close() throws IOException {

    }

    /**
     * Missing URLs, bad headers or no URL answering 200 all surface as a failed Task rather than
     * an error list.
     */
    public Task<List<Landmark>> analyzeAsync(ImageFrame frame) {
        return Tasks.callInBackground(new Callable<List<Landmark>>() {
            @Override
            public List<Landmark> call() throws Exception {
                // With classification enabled an empty request URL fails the task; that URL is
                // only checked, and the request itself goes to urlList.
                if (settings.isClassifyEnabled()) {

                    String urlOfRequest = context.getOptions().getRequestUrl();

                    if (urlOfRequest == null || urlOfRequest.isEmpty()) {
                        throw new Exception("Failed to detect cloud landmark.");
                    }
                }
                // urlList is read from the global AnalyzerConfig instance, not from this
                // analyzer's own config.
                List<String> urls = AnalyzerConfig.getInstance().getOptions().getUrlList();
                if (urls == null || urls.isEmpty())
                    throw new Exception("urlList is empty, fail to detect cloud landmark");

                // Headers come from a freshly built default RestRequestParams and must pass
                // validateHeaders before any image work starts.
                Map<String, String> headers = (new RestRequestParams.Builder())
                        .build()
                        .getParams();

                if (validateHeaders(headers))
                    throw new IllegalArgumentException("header param error, fail to detect cloud landmark");

                // The same scale is passed to parseResult to map box corners back up to the
                // original frame size.
                double scale = computeScale(frame.getBitmap());
                Bitmap scaledBitmap = resizeBitmap(frame.getBitmap(), scale);
                String imgBase64 = encodeBitmapToBase64(scaledBitmap);
                String json = buildRequestJson(imgBase64, settings.getMaxResults());

                List data = null;
                boolean connected = false;


                // Try each service url until one answers with HTTP 200.
                for (String url : urls) {

                    try {

                        remoteService = RestClientCache
                                .getInstance()
                                .getClient(url)
                                .create(RemoteRequestService.class);

                        Response<String> response = remoteService
                                .detect("v1/image/recognition/landmark", headers, json)
                                .execute();

                        // Any code other than 200, including other 2xx codes, counts as a failed
                        // attempt and moves on to the next URL.
                        if (response != null && response.code() == 200) {
                            connected = true;
                        } else {
                            connected = false;
                        }

                        if (!connected) {
                            continue;
                        }
                        data = parseResult(response, scale);
                        break;
                    } catch (IOException e) {
                        Log.e("Tag", "Error===>" + e.getMessage());
                    }
                }
                // Reached when every URL answered with a non-200 code or threw an IOException.
                if (!connected) {
                    throw new Exception("Failed to detect cloud landmark.");
                }

                return data;
            }
        });
    }



}
