/*
 * Sends an image to a remote OCR service and turns the JSON reply into an MLText tree of areas,
 * blocks and lines. recognizeAsync shrinks the bitmap, encodes it as a Base64 JPEG inside a JSON
 * body, and posts it to each configured server URL in turn. The first HTTP 200 reply goes to
 * parseResponse, which picks the legacy or the grouped converter by the scene option. The server
 * sees the shrunk image, so every coordinate it returns is multiplied back by the same factor to
 * fit the caller's original bitmap. Instances are cached per app id and detection options through
 * create.
 */
package cloud.calnodor.analyzer;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.hms.mlsdk.cloud.RemoteRequestService;
import com.huawei.hms.mlsdk.common.internal.client.SmartLog;
import com.huawei.hms.mlsdk.text.MLText;

import lib.mobile.ml.kit.text.engine.analyzer.remote.RemoteResponse;
import lib.mobile.ml.kit.text.engine.analyzer.remote.RemoteTextBlock;

import lib.mobile.tasks.api.Task;
import lib.mobile.tasks.api.Tasks;
import ml.rest.RestClientCache;
import ml.rest.RestRequestParams;
import lib.mobile.ml.kit.geometry.Point2D;
import lib.mobile.ml.kit.base.AnalyzerConfig;
import lib.mobile.ml.kit.base.ImageFrame;
import lib.mobile.ml.kit.base.internal.util.BitmapUtils;
import lib.mobile.ml.kit.base.internal.util.CacheKey;
import contour.model.ContourGroup;
import contour.model.ContourGroupRegion;
import contour.model.ContourInfo;
import contour.model.ContourLabel;
import contour.model.ContourMeta;
import contour.model.ContourRegion;
import contour.model.ContourSegment;
import contour.model.ContourShape;
import ocr.recognition.DetectionSettings;
import ocr.recognition.TextKey;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit2.Call;
import retrofit2.Response;

public class CloudTextAnalyzer implements Closeable {
    private static final String TAG = "CloudTextAnalyzer";

    /**
     * Cache of analyzers keyed by app id plus options; only create touches it, under the class
     * lock.
     */
    private static final Map<CacheKey<DetectionSettings>, CloudTextAnalyzer> INSTANCES = new HashMap<>();

    private final DetectionSettings options;
    /**
     * Read only by recognizeAsync, for the server token that full scans need; the URL list comes
     * from the global AnalyzerConfig instead.
     */
    private AnalyzerConfig settings;
    /**
     * Rebuilt for each URL tried in recognizeAsync, so it holds the client of the last URL
     * attempted; concurrent tasks on one instance share this field.
     */
    private RemoteRequestService remoteService;

    private CloudTextAnalyzer(AnalyzerConfig settings, DetectionSettings options) {
        this.settings = settings;
        this.options = options;
    }

    /**
     * Returns the cached instance for the app id and options, creating it on first use. A later
     * call with an equal key gets the existing object with its original settings, not the ones
     * passed now. A null settings is rejected before the key is built, because the key needs its
     * app id.
     */
    public static synchronized CloudTextAnalyzer create(AnalyzerConfig settings, DetectionSettings options) {
        if (settings == null) {
            throw new NullPointerException();
        }

        final CacheKey<DetectionSettings> cacheKey = CacheKey.create(settings.getAppId(), options);
        CloudTextAnalyzer instance = INSTANCES.get(cacheKey);

        if (instance == null) {
            instance = new CloudTextAnalyzer(settings, options);
            INSTANCES.put(cacheKey, instance);
        }

        return instance;
    }

    /**
     * Tracks min and max x and y to get the axis-aligned box, then scales each edge and rounds it
     * to the nearest pixel; with no points it returns null rather than an empty Rect. Example:
     * points (10,20) and (30,5) with factor 2 give Rect(20,10,60,40).
     */
    public static Rect createBoundingBox(List<Point2D> pointList, float scaleFactor) {
        if (pointList == null || pointList.isEmpty()) {
            return null;
        }
        // Bounds start at the int extremes so that the first point sets every one of them.
        int minY = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE;
        int maxY = Integer.MIN_VALUE;

        int minX = Integer.MAX_VALUE;
        for (int i = 0; i < pointList.size(); i++) {
            Point2D point = pointList.get(i);
            minX = Math.min(point.getX(), minX);
            minY = Math.min(point.getY(), minY);

            maxX = Math.max(point.getX(), maxX);
            maxY = Math.max(point.getY(), maxY);
        }
        return new Rect(Math.round(minX * scaleFactor), Math.round(minY * scaleFactor), Math.round(maxX * scaleFactor), Math.round(maxY * scaleFactor));
    }

    /**
     * Gives the same box as createBoundingBox for the same input, including null for a null or
     * empty list; the legacy converter uses this one.
     */
    public static Rect createBoundingBoxFromCoords(List<Point2D> pointList, float scaleFactor) {
        if (pointList == null || pointList.size() <= 0) {
            return null;
        } else {
            int minY = Integer.MAX_VALUE;
            int maxX = Integer.MIN_VALUE;
            int maxY = Integer.MIN_VALUE;

            int minX = Integer.MAX_VALUE;

            for (int i = 0; i < pointList.size(); ++i) {
                Point2D point = pointList.get(i);
                minX = Math.min(point.getX(), minX);
                minY = Math.min(point.getY(), minY);
                maxX = Math.max(point.getX(), maxX);
                maxY = Math.max(point.getY(), maxY);
            }

            return new Rect(Math.round((float) minX * scaleFactor),
                    Math.round((float) minY * scaleFactor),
                    Math.round((float) maxX * scaleFactor),
                    Math.round((float) maxY * scaleFactor));
        }
    }

    // Factor that shrinks the shorter side to 1080 px; images are never enlarged.
    private float computeScaleFactor(Bitmap bitmap) {
        // Example: a 2160 x 3240 bitmap gives 2160 / 1080 = 2.0, so the server sees 1080 x 1620
        // and its coordinates are doubled on return. An 800 x 600 bitmap gives about 0.56, which
        // is raised to 1.0.
        float scaleFactor = Math.min(bitmap.getWidth(), bitmap.getHeight()) * 1.0f / 1080;
        if (scaleFactor < 1.0f) {
            scaleFactor = 1.0f;
        }
        return scaleFactor;
    }

    /**
     * Builds one area from a segment: each region of each group becomes a block through
     * convertBlock, block texts are joined with newlines, and the blocks' language lists are
     * merged. The box and corners come from the segment's own points, not from its blocks.
     */
    private MLText.c_2 convertArea(ContourSegment segment, float scaleFactor) {
        List<MLText.d_2> blocks = new ArrayList<>();
        final StringBuilder sb = new StringBuilder();

        List<TextKey> areaLanguages = new ArrayList<>();
        List<ContourGroupRegion> groupRegions = segment.getGroups();

        if (groupRegions != null) {
            for (ContourGroupRegion groupRegion : groupRegions) {
                List<ContourRegion> blockList = groupRegion.getRegions();

                if (blockList != null) {
                    for (ContourRegion block : blockList) {
                        MLText.d_2 parsedBlock = convertBlock(block, scaleFactor);

                        if (sb.length() != 0) {
                            sb.append("\n");
                        }
                        sb.append(parsedBlock.getStringValue());

                        blocks.add(parsedBlock);

                        if (parsedBlock.getLanguageList() != null) {
                            // Removing and then re-adding keeps each language once, moved to the
                            // place of its latest occurrence; for example [en, fr] merged with
                            // [fr, de] becomes [en, fr, de].
                            areaLanguages.removeAll(parsedBlock.getLanguageList());
                            areaLanguages.addAll(parsedBlock.getLanguageList());
                        }
                    }
                }
            }
        }

        Point[] areaCorners = scalePoints(segment.getPoints(), scaleFactor);

        // The score is turned into a float through its string form; a score whose text is not a
        // number throws, and convertResult turns that into an IllegalStateException.
        return (new MLText.c_2(sb.toString(),
                createBoundingBox(segment.getPoints(), scaleFactor),
                areaLanguages,
                blocks,
                areaCorners,
                Float.parseFloat(String.valueOf(segment.getScore()))));
    }

    /**
     * Builds one block from a region: each shape becomes a line via convertLine, and line texts
     * are concatenated with no separator, unlike blocks within an area, which get newlines.
     * Languages are merged as in convertArea.
     */
    private MLText.d_2 convertBlock(ContourRegion block, float scaleFactor) {
        List<MLText.e_2> lines = new ArrayList<>();
        StringBuilder sb = new StringBuilder();

        List<TextKey> blockLanguages = new ArrayList<>();
        List<ContourShape> shapes = block.getShapes();

        if (shapes != null) {
            for (ContourShape line : shapes) {
                MLText.e_2 parsedLine = convertLine(line, scaleFactor);
                sb.append(parsedLine.getStringValue());
                lines.add(parsedLine);

                if (parsedLine.getLanguageList() != null) {
                    blockLanguages.removeAll(parsedLine.getLanguageList());
                    blockLanguages.addAll(parsedLine.getLanguageList());
                }
            }
        }

        Point[] blockCorners = scalePoints(block.getPoints(), scaleFactor);

        return (new MLText.d_2(sb.toString(),
                createBoundingBox(block.getPoints(), scaleFactor),
                blockLanguages,
                lines,
                blockCorners,
                Float.parseFloat(String.valueOf(block.getScore()))
        ));
    }

    /**
     * The line text is the names of its infos concatenated in order with no separator. Its
     * languages come straight from its labels, so a line can hold null entries and duplicates.
     */
    private MLText.e_2 convertLine(ContourShape line, float scaleFactor) {
        StringBuilder sb = new StringBuilder();

        List<TextKey> lineLanguages = propertyToLanguages(line.getLabels());
        List<ContourInfo> elements = line.getInfos();

        if (elements != null) {
            Iterator<ContourInfo> iter = elements.iterator();

            while (iter.hasNext()) {
                ContourInfo element = iter.next();
                sb.append(element.getName());
            }
        }

        Point[] lineCorners = scalePoints(line.getPoints(), scaleFactor);

        return (new MLText.e_2(sb.toString(),
                createBoundingBox(line.getPoints(), scaleFactor),
                lineLanguages,
                lineCorners,
                Float.parseFloat(String.valueOf(line.getScore()))
        ));
    }

    /**
     * Areas come from the segments of all groups, but the overall text is taken from the first
     * group only. Any exception during conversion is rethrown, so the task fails.
     */
    private MLText convertResult(ContourMeta resultGroup, float scaleFactor) {
        try {
            List<MLText.c_2> areas = new ArrayList<>();
            List<ContourGroup> resultGroups = resultGroup.getGroups();

            if (resultGroups != null && resultGroups.size() != 0) {
                List<ContourSegment> segments = new ArrayList<>();

                // Combine segments of different recognition results
                for (ContourGroup group : resultGroups) {
                    segments.addAll(group.getSegments());
                }

                // Segments were flattened in group order, so areas appear group by group, each
                // group keeping its own segment order.
                for (int i = 0; i < segments.size(); i++) {
                    MLText.c_2 area = convertArea(segments.get(i), scaleFactor);
                    areas.add(area);
                }
                String text = resultGroups.get(0).getText();

                return new MLText(text, areas);
            }
            // Reached only when the group list is null or empty, which yields an empty MLText
            // instead of a failure.
            return new MLText();
        } catch (Exception e) {
            throw new IllegalStateException("Failed to analyse.", e);
        }
    }

    /**
     * Maps each label to a TextKey built from its text, one entry per label in the same order. An
     * empty text gives a null entry rather than being skipped, and a null or empty label list
     * gives an empty list.
     */
    public static List<TextKey> propertyToLanguages(List<ContourLabel> properties) {
        List<TextKey> textLanguages = new ArrayList<>();
        if (properties != null && !properties.isEmpty()) {
            for (ContourLabel property : properties) {
                String lang = property.getText();
                TextKey locale;
                if (!lang.isEmpty()) {
                    locale = new TextKey(lang);
                } else {
                    locale = null;
                }
                textLanguages.add(locale);
            }
        }
        return textLanguages;
    }

    // Every remote entry after the first becomes an area holding a single block and line.
    private MLText convertLegacyResult(List<RemoteTextBlock> parsedResult, double scaleFactor) {
        List<MLText.c_2> areas = new ArrayList<>();
        StringBuilder sb = new StringBuilder();
        for (int i = 1; i < parsedResult.size(); i++) {
            RemoteTextBlock parsedLine = parsedResult.get(i);

            String lineString = parsedLine.getText();
            float lineConfidence = (float) parsedLine.getConfidence();
            TextKey lineLanguage = new TextKey(parsedLine.getLanguage());
            List<TextKey> lineLanguages = new ArrayList<>();
            lineLanguages.add(lineLanguage);
            Rect lineRect = createBoundingBoxFromCoords(parsedLine.getPoints(), (float) scaleFactor);
            Point[] lineBorder = scalePointsNonEmpty(parsedLine.getPoints(), (float) scaleFactor);

            MLText.e_2 line = new MLText.e_2(lineString, lineRect, lineLanguages, lineBorder, lineConfidence);
            List<MLText.e_2> lineElements = new ArrayList<>();
            lineElements.add(line);

            // The block and the area reuse the line's text, box, corner array, language list and
            // confidence, so all three levels of each area describe the same region.
            MLText.d_2 block = new MLText.d_2(lineString, lineRect, lineLanguages, lineElements, lineBorder, lineConfidence);
            List<MLText.d_2> blocks = new ArrayList<>();
            blocks.add(block);

            MLText.c_2 area = new MLText.c_2(lineString, lineRect, lineLanguages, blocks, lineBorder, lineConfidence);
            areas.add(area);
            // Line texts are joined with no separator, and entry 0 adds nothing to the overall
            // text.
            sb.append(lineString);

        }
        return new MLText(sb.toString(), areas);
    }

    /**
     * Scene 1 parses a RemoteResponse for the legacy converter, and scene 2 parses a ContourMeta
     * for the grouped converter. Any other scene returns an empty MLText even though the request
     * was sent. recognizeAsync calls this only after HTTP 200.
     */
    private MLText parseResponse(Response<String> response, float scaleFactor) {
        MLText result = new MLText();

        if (!response.isSuccessful()) {
            return result;
        }

        String data = response.body();
        if (options.getScene() == 1) {
            Gson gson = new Gson();
            RemoteResponse remoteResponse = gson.fromJson(data, RemoteResponse.class);

            List<RemoteTextBlock> parsedResult = remoteResponse.getBlocks();

            // A list holding only its first entry still reaches convertLegacyResult and produces
            // no areas.
            if (parsedResult == null || parsedResult.size() == 0) {
                return result;
            }

            result = convertLegacyResult(parsedResult, scaleFactor);
        } else if (options.getScene() == 2) {
            Gson gson = new Gson();
            ContourMeta resultGroup = gson.fromJson(data, ContourMeta.class);
            if (resultGroup == null) {
                return result;
            }
            result = convertResult(resultGroup, scaleFactor);
        }
        return result;
    }

    /**
     * Returns true when a required header is missing. appId, the Authorization value with its
     * Bearer prefix removed, and X-Package-Name must all be non-empty for it to return false.
     */
    private boolean checkHeaders(Map<String, String> params) {
        String appId = params.get("appId");
        if (appId == null || appId.isEmpty()) {
            SmartLog.e(TAG, "header app_id is empty");
            return true;
        }

        String apiKey = params.get("Authorization");
        // Only the text left after stripping "Bearer " is checked, so a header that holds just the
        // prefix counts as empty.
        apiKey = apiKey.replace("Bearer ", "");
        if (apiKey.isEmpty()) {
            SmartLog.e(TAG, "header file api_key is empty");
            return true;
        }

        String packageName = params.get("X-Package-Name");
        if (packageName == null || packageName.isEmpty()) {
            SmartLog.e(TAG, "header file package_name is empty");
            return true;
        }
        return false;
    }

    /**
     * Base64 contains no quote characters, so the image is inserted as is. The shape is placed
     * inside a JSON string, and Gson serializes the labels into a JSON value.
     */
    private String buildRequestJson(String imageBase64, DetectionSettings options) {
        return String.format("{\"imgBase64\":\"%s\",\"coordsType\":\"%s\",\"languages\":%s}",
                imageBase64,
                options.getShape(),
                new Gson().toJson(options.getLabels())
        );
    }


    /**
     * Divides both sides by the factor and truncates to int, with filtering on; a factor of 1.0
     * keeps the size.
     */
    private Bitmap scaleBitmap(Bitmap bitmap, float scaleFactor) {
        return Bitmap.createScaledBitmap(
                bitmap,
                (int) (bitmap.getWidth() / scaleFactor),
                (int) (bitmap.getHeight() / scaleFactor),
                true
        );
    }

    /**
     * Truncates each scaled coordinate with an int cast, while the bounding boxes round. For
     * example, x = 3 with factor 1.9 gives 5.7, so the corner is 5 but the box edge is 6. Null or
     * empty input gives an empty array.
     */
    public Point[] scalePoints(List<Point2D> rawPoints, float scaleFactor) {
        if (rawPoints == null || rawPoints.isEmpty()) {
            return new Point[]{};
        }
        Point[] result = new Point[rawPoints.size()];
        for (int i = 0; i < rawPoints.size(); i++) {
            Point2D point = rawPoints.get(i);
            result[i] = new Point((int) (point.getX() * scaleFactor), (int) (point.getY() * scaleFactor));
        }
        return result;
    }

    /**
     * Computes the same result as scalePoints; the legacy converter uses this one.
     */
    public Point[] scalePointsNonEmpty(List<Point2D> rawPoints, float scaleFactor) {
        if (rawPoints == null || rawPoints.size() <= 0) {
            return new Point[]{};
        }
        Point[] result = new Point[rawPoints.size()];
        for (int i = 0; i < rawPoints.size(); i++) {
            Point2D point = rawPoints.get(i);
            result[i] = new Point((int) (point.getX() * scaleFactor), (int) (point.getY() * scaleFactor));
        }
        return result;
    }

    /**
     * Any failure is thrown and fails the task. A scene other than 1 or 2, or a reply without
     * blocks, comes back as an empty MLText.
     */
    public Task<MLText> recognizeAsync(final ImageFrame frame) {
        return Tasks.callInBackground(new Callable<MLText>() {
            @Override
            public MLText call() throws Exception {
                // Full scans need a server token from this instance's settings; other scans skip
                // this check.
                if (options.isFullScan()) {
                    String token = settings.getServerConfig().getToken();
                    if (token == null || token.isEmpty()) {
                        throw new Exception("Failed to analyse.");
                    }
                }
                // URLs come from the global AnalyzerConfig instance, not from the settings this
                // analyzer was created with.
                AnalyzerConfig config = AnalyzerConfig.getInstance();
                List<String> urlList = config.getServerConfig().getUrlList();

                if (urlList == null || urlList.isEmpty()) {
                    throw new Exception("urlList is empty, failed to detect cloud text.");
                }
                // Headers come from a default-built RestRequestParams and are checked before any
                // image work, so a missing header fails at once.
                RestRequestParams param = new RestRequestParams.Builder().build();
                Map<String, String> headerParams = param.getParams();
                if (checkHeaders(headerParams)) {
                    throw new IllegalArgumentException("header param error, fail to detect cloud text");
                }
                MLText result = null;
                boolean success = false;

                // The same factor shrinks the image here and scales every returned coordinate back
                // up in the converters; changing one without the other misplaces all boxes.
                float scaleFactor = computeScaleFactor(frame.getBitmap());

                Bitmap scaledBitmap = scaleBitmap(frame.getBitmap(), scaleFactor);

                // JPEG at quality 90, encoded as Base64 without line breaks, since a raw newline
                // inside the JSON string would make the body invalid JSON.
                byte[] imageBytes = BitmapUtils.bitmap2Jpeg(scaledBitmap, 90);
                String imageBase64 = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
                String requestBody = buildRequestJson(imageBase64, options);

                // Try the server URLs in turn until one answers with HTTP 200.
                for (String restUrl : urlList) {
                    try {
                        remoteService = RestClientCache.getInstance().getClient(restUrl).create(RemoteRequestService.class);

                        Call<String> request;
                        // Scene 1 goes to the text endpoint, and every other scene goes to the
                        // document endpoint.
                        if (options.getScene() == 1) {
                            request = remoteService.detect(
                                    "v1/image/recognition/ocr/text",
                                    headerParams, requestBody);
                        } else {
                            request = remoteService.detect(
                                    "v1/image/recognition/ocr/document",
                                    headerParams, requestBody);
                        }

                        Response<String> response = request.execute();
                        // A null reply or any code other than 200, including other 2xx codes,
                        // moves on to the next URL.
                        success = response != null && response.code() == 200;
                        if (success) {
                            result = parseResponse(response, scaleFactor);
                            break;
                        }
                    } catch (IOException e) {
                        // An I/O error ends the whole attempt instead of trying the remaining
                        // URLs.
                        Log.e(TAG, "Error===>" + e.getMessage());
                        throw new Exception("Failed to analyse.");
                    }
                }
                // Reached with success false when every URL answered with something other than
                // 200.
                if (success) {
                    return result;
                }
                throw new Exception("Failed to analyse.");
            }
        });
    }

    @Override
    public void close() throws IOException {

    }
}
