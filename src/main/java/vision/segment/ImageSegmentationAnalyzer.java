/*
 * Runs image segmentation on a frame through the SegmentationEngine singleton and wraps the output
 * in a SegmentResult. create() caches one analyzer per config key and settings pair and registers
 * the engine module on each call. Frames are prepared and converted before detection; the
 * synchronous path sends an empty Bundle, while analyseFrameAsync sends the config's Bundle.
 * release() shuts down the single engine that every analyzer shares.
 */
package vision.segment;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.util.SparseArray;

import com.huawei.hms.ml.common.imgseg.ImageSegmentationDetectorParcel;
import com.huawei.hms.ml.common.imgseg.ImageSegmentationOptionsParcel;
import com.huawei.hms.mlsdk.common.MLAnalyzer;

import lib.ml.task.core.Task;
import lib.ml.task.core.Tasks;
import lib.ml.sdk.vision.common.AnalyzerConfig;
import lib.ml.sdk.vision.common.ImageFrame;
import lib.ml.sdk.vision.common.internal.util.CacheKey;

import vision.segment.engine.SegmentationEngine;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class ImageSegmentationAnalyzer extends MLAnalyzer<SegmentResult> {
    private static final String TAG = "b";

    /**
     * Changed only inside the synchronized create(); entries are never removed, not even by
     * release().
     */
    private static final Map<CacheKey<SegmentSettings>, ImageSegmentationAnalyzer> ANALYZERS = new HashMap<>();

    private AnalyzerConfig context;
    private SegmentSettings settings;

    private ImageSegmentationAnalyzer(AnalyzerConfig context, SegmentSettings settings) {
        this.context = context;
        this.settings = settings;
    }

    public static synchronized ImageSegmentationAnalyzer create(AnalyzerConfig context,
        SegmentSettings settings) {
        CacheKey<SegmentSettings> key = CacheKey.create(context.getUniqueKey(), settings);
        ImageSegmentationAnalyzer analyzer = ANALYZERS.get(key);

        if (analyzer == null) {
            analyzer = new ImageSegmentationAnalyzer(context, settings);
            ANALYZERS.put(key, analyzer);
        }

        // Runs on cache hits too, so every create() call registers the module again.
        SegmentationEngine.getInstance().registerModule(context.getAppContext());
        return analyzer;
    }

    public static AnalyzerConfig contextOf(ImageSegmentationAnalyzer analyzer) {
        return analyzer.context;
    }

    /**
     * Gives the async callable access to buildResult; the options argument is not read.
     */
    public static SegmentResult toResult(ImageSegmentationDetectorParcel bet, ImageSegmentationOptionsParcel option) {
        return buildResult(bet, option);
    }

    private static SegmentResult buildResult(ImageSegmentationDetectorParcel bet, ImageSegmentationOptionsParcel option) {
        // Passes the parcel's three fields straight through to SegmentResult in mask, foreground,
        // grayscale order.
        byte[] mask = bet.a;
        Bitmap foreground = bet.b;
        Bitmap grayscale = bet.c;
        return new SegmentResult(mask, foreground, grayscale);
    }

    /**
     * Returns a one-entry array keyed 0; a null frame is rejected before prepare is called.
     */
    @Override
    public SparseArray<SegmentResult> a(ImageFrame frame) {
        if (frame == null) {
            throw new IllegalArgumentException("No frame found.");
        }
        frame.prepare();
        ImageFrame destFrame = frame.convert(false, true);

        ImageSegmentationOptionsParcel option = new ImageSegmentationOptionsParcel(settings.getType(), settings.isAccurate(), settings.getMode());
        ImageSegmentationDetectorParcel bet = SegmentationEngine.getInstance().detect(context.getAppContext(),
                destFrame, option);
        SegmentResult result = buildResult(bet, option);
        SparseArray<SegmentResult> results = new SparseArray<>();
        results.put(0, result);
        return results;
    }

    /**
     * Prepares and converts the frame before the task is created, then detects inside Tasks.call;
     * the engine's detection method is synchronized, so concurrent tasks detect one at a time.
     */
    public Task<SegmentResult> analyseFrameAsync(ImageFrame frame) {
        frame.prepare();
        ImageFrame destFrame = frame.convert(false, true);
        ImageSegmentationOptionsParcel option = new ImageSegmentationOptionsParcel(settings.getType(), settings.isAccurate(), settings.getMode());
        return Tasks.call(new Callable<SegmentResult>() {
            @Override
            public SegmentResult call() throws Exception {
                Bundle bundle = contextOf(ImageSegmentationAnalyzer.this).getBundle();
                SegmentationEngine impl = SegmentationEngine.getInstance();
                Context mContext = contextOf(ImageSegmentationAnalyzer.this).getAppContext();
                ImageSegmentationDetectorParcel over = impl.detectWithBundle(mContext, bundle, destFrame, option);
                return toResult(over, option);
            }
        });
    }

    /**
     * Shuts down the shared engine for every cached analyzer; the next detection initializes the
     * delegate again.
     */
    public void release() throws IOException {
        SegmentationEngine.getInstance().shutdown(context.getAppContext());
    }
}
