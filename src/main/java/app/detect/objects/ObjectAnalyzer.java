/*
 * Turns DetectorOptions into an ObjectDetectorOptionsParcel, runs detection through the shared
 * ObjectDetectorClient singleton and converts the returned parcels into DetectedObject values.
 * create caches one analyzer for each pair of the config's unique key and the options, and it asks
 * the client to load on every call. a runs detection on the calling thread and returns a
 * SparseArray. analyseAsync prepares the frame at once but defers detection into a Task that
 * yields a list. Every analyzer shares the one client, so release here affects detection for all
 * cached analyzers.
 */
package app.detect.objects;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.SparseArray;

import com.huawei.hms.ml.common.object.ObjectDetectorOptionsParcel;
import com.huawei.hms.ml.common.object.ObjectDetectorParcel;
import com.huawei.hms.mlsdk.common.MLAnalyzer;

import app.detect.client.ObjectDetectorClient;
import app.service.analyzer.AnalyzerConfig;
import app.service.analyzer.ImageFrame;
import app.service.analyzer.cache.CacheKey;
import app.task.Task;
import app.task.Tasks;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

/**
 * Object detection analyzer for static images and video streams.
 * The analyzer is created by {@link ObjectAnalyzer#create(AnalyzerConfig, DetectorOptions)}
 * from an object detection configurator object.
 * <p>
 * {@link MLAnalyzer#a(ImageFrame) } starts object detection and
 * returns the object detection result.
 * <p>
 * If the object detector analyzer is no longer needed,
 * call {@link ObjectAnalyzer#release()} to release resources.
 */
public class ObjectAnalyzer extends MLAnalyzer<DetectedObject> {
    /**
     * Read and written only inside the synchronized create. release does not remove entries, so a
     * later create with the same key returns the released analyzer.
     */
    private static final Map<CacheKey<DetectorOptions>, ObjectAnalyzer> INSTANCES = new HashMap<>();

    private static final String LOG_TAG = "MLObjectAnalyzer";

    private DetectorOptions options;

    private AnalyzerConfig settings;

    private ObjectAnalyzer(AnalyzerConfig settings, DetectorOptions options) {
        this.settings = settings;
        this.options = options;
    }

    public static synchronized ObjectAnalyzer create(AnalyzerConfig settings, DetectorOptions options) {
        CacheKey<DetectorOptions> key = CacheKey.create(settings.getUniqueKey(), options);
        ObjectAnalyzer objectDetectAnalyzer = INSTANCES.get(key);
        if (objectDetectAnalyzer == null) {
            objectDetectAnalyzer = new ObjectAnalyzer(settings, options);
            INSTANCES.put(key, objectDetectAnalyzer);
        }
        // Runs on cache hits too, so each create call repeats the loader step and the availability
        // recheck.
        ObjectDetectorClient.getInstance().load(settings.getContext());
        return objectDetectAnalyzer;
    }


    @Override
    public SparseArray<DetectedObject> a(ImageFrame frame) {
        // Only this synchronous path rejects a null frame; analyseAsync calls frame.prepare
        // directly.
        if (frame == null) {
            throw new IllegalArgumentException("No frame found.");
        }
        frame.prepare();
        ImageFrame frameProxy = frame.createProxy(false, true);
        // Picture analysis uses parcel mode 2, video analysis mode 1.
        ObjectDetectorOptionsParcel parcel = new ObjectDetectorOptionsParcel(options.getAnalysisType() == DetectorOptions.TYPE_PICTURE
                ? 2
                : 1, options.isMultipleObjects(), options.getClassification());
        // The client returns an empty list when the module is unavailable, when initialization
        // fails or when detection throws. Those cases give an empty SparseArray here rather than
        // an error.
        List<ObjectDetectorParcel> objList = ObjectDetectorClient.getInstance().detect(this.settings.getContext(), frameProxy, parcel);
        List<DetectedObject> objects = convertResults(objList, parcel);
        SparseArray<DetectedObject> sparseArray = new SparseArray<>();
        // Keys are positions in the converted list, in the client's result order; for example,
        // three detected objects become keys 0, 1 and 2.
        int index = 0;
        for (DetectedObject object : objects) {
            sparseArray.put(index++, object);
        }
        return sparseArray;
    }

    public Task<List<DetectedObject>> analyseAsync(final ImageFrame frame) {
        frame.prepare();
        ImageFrame frameProps = frame.createProxy(false, true);
        final ObjectDetectorOptionsParcel parcel = new ObjectDetectorOptionsParcel(options.getAnalysisType() == DetectorOptions.TYPE_PICTURE
                ? 2
                : 1, options.isMultipleObjects(), options.getClassification());

        // Only detection and conversion run inside the callable. Preparing the frame, creating the
        // proxy and building the parcel happen on the caller's thread before the Task is made.
        return Tasks.call(new Callable<List<DetectedObject>>() {
            @Override
            public List<DetectedObject> call() throws Exception {
                // a() goes through detect, which sends an empty Bundle, whereas this path forwards
                // the config's bundle to the delegate.
                Bundle params = settings.getBundle();
                return wrapResults(ObjectDetectorClient.getInstance().
                        detectWithBundle(settings.getContext(), params, frameProps, parcel), parcel);
            }
        });
    }

    public static AnalyzerConfig getSettings(ObjectAnalyzer objectAnalyzer) {
        return objectAnalyzer.settings;
    }

    public static List wrapResults(List<ObjectDetectorParcel> results,
                                   ObjectDetectorOptionsParcel parcel) {
        return convertResults(results, parcel);
    }

    /**
     * Destroys the shared delegate if it was initialized and clears its flag; the next detection
     * through any analyzer initializes it again.
     */
    public void release() throws IOException {
        ObjectDetectorClient.getInstance().release(settings.getContext());
    }

    // Maps the detector's raw category codes to the DetectedObject types.
    private static final int mapCategory(int category) {
        // For example, raw code 1 maps to TYPE_FURNITURE (3) and raw code 2 to TYPE_GOODS (1),
        // while 0, negative codes and anything above 6 fall to TYPE_OTHER (0).
        switch (category) {
            case 1:
                category = DetectedObject.TYPE_FURNITURE;
                break;
            case 2:
                category = DetectedObject.TYPE_GOODS;
                break;
            case 3:
                category = DetectedObject.TYPE_FOOD;
                break;
            case 4:
                category = DetectedObject.TYPE_PLACE;
                break;
            case 5:
                category = DetectedObject.TYPE_PLANT;
                break;
            case 6:
                category = DetectedObject.TYPE_FACE;
                break;
            default:
                category = DetectedObject.TYPE_OTHER;
        }
        return category;
    }

    private static final List<DetectedObject> convertResults(List<ObjectDetectorParcel> results,
                                                             ObjectDetectorOptionsParcel parcel) {
        List<DetectedObject> detectedObjectList = new ArrayList<>();
        for (ObjectDetectorParcel result : results) {
            // The DetectedObject constructor copies this Rect, so later changes to the parcel's
            // rectangle do not reach the result.
            Rect rect = result.a;
            // Tracking IDs are only taken in mode 1 (video analysis).
            Integer trackingId = parcel.a == 1
                    ? result.b : null;
            // Confidence is kept only when the raw code passed to mapCategory is nonzero. Raw code
            // 0 gives a null confidence and TYPE_OTHER, while raw code 7 keeps its confidence but
            // still maps to TYPE_OTHER.
            Float confidence = result.d != 0
                    ? result.c : null;
            int category = mapCategory(result.d);
            final DetectedObject detectedObject = new DetectedObject(rect, trackingId, confidence, category);
            detectedObjectList.add(detectedObject);
        }
        return detectedObjectList;
    }
}
