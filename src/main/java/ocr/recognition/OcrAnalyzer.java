/*
 * Wraps text recognition engines behind one analyzer that runs either on the device or through a
 * cloud service. create() returns a shared instance per engine key from one of two static maps,
 * while AnalyzerBuilder makes an uncached instance backed by a frame detector. Frames are prepared
 * and converted to an analysis frame before they reach an engine. Synchronous detection goes to
 * the frame detector, and asynchronous recognition goes to the local engine first, then to the
 * remote one. release() frees the local and frame engines and nulls them.
 */
package ocr.recognition;

import android.content.Context;
import android.util.SparseArray;

import com.huawei.hms.mlsdk.common.MLAnalyzer;
import com.huawei.hms.mlsdk.text.MLText;

import app.image.AnalyzerConfig;
import app.image.ImageFrame;

import app.task.Task2;
import app.task.Tasks;

import cloud.calnodor.analyzer.CloudTextAnalyzer;
import cloud.calnodor.analyzer.FrameTextDetector;
import cloud.calnodor.analyzer.LocalTextAnalyzer;

import java.io.Closeable;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class OcrAnalyzer extends MLAnalyzer<MLText.c_2> implements Closeable {
    public static final int OCR_LOCAL_TYPE = 0;
    public static final int OCR_REMOTE_TYPE = 1;

    /**
     * Shared caches keyed by engine, read and written only inside the synchronized create().
     */
    private static final Map<LocalTextAnalyzer, OcrAnalyzer> localAnalyzers = new HashMap<>();
    private static final Map<CloudTextAnalyzer, OcrAnalyzer> remoteAnalyzers = new HashMap<>();
    private final int type;

    private LocalTextAnalyzer localEngine;
    private final CloudTextAnalyzer remoteEngine;
    private FrameTextDetector textEngine;

    public static synchronized OcrAnalyzer create(AnalyzerConfig config, ModelOptions modelOptions, DetectionSettings settings, boolean isOffline) {
        OcrAnalyzer result;

        // Only the path actually taken gets its default: settings are used for the cloud engine
        // and model options for the local one.
        if (!isOffline && (settings == null)) {
            settings = (new DetectionSettings.SettingsBuilder()).build();
        }

        if (isOffline && (modelOptions == null)) {
            modelOptions =  new ModelOptions.Builder().build();
        }

        if (isOffline) {
            LocalTextAnalyzer key = LocalTextAnalyzer.getInstance(config, modelOptions);
            result = localAnalyzers.get(key);
            if (result == null) {
                result = new OcrAnalyzer(key, null, OCR_LOCAL_TYPE);
                localAnalyzers.put(key, result);
            }
            // A cached analyzer whose local engine was freed by release() gets the engine key
            // back, so it can be used again after release.
            if (result.localEngine == null) {
                result.localEngine = key;
            }
        } else {
            CloudTextAnalyzer key = CloudTextAnalyzer.create(config, settings);
            result = remoteAnalyzers.get(key);
            if (result == null) {
                result = new OcrAnalyzer(null, key, OCR_REMOTE_TYPE);
                remoteAnalyzers.put(key, result);
            }
        }

        return result;
    }

    @Override
    public SparseArray<MLText.c_2> a(ImageFrame frame) {
        if (frame == null) {
            throw new IllegalArgumentException("No frame supplied.");
        }

        frame.prepare();

        // The flags passed here are the same as in analyzeAsync, so both paths give the engines
        // the same kind of frame.
        ImageFrame image = frame.createAnalysisFrame(false, true);

        return textEngine.detect(image);
    }

    @Override
    public void close() throws IOException {
        release();
    }

    /**
     * Reports the readiness of the frame detector if present, otherwise of the local engine; a
     * remote-only analyzer reports false.
     */
    @Override
    public boolean e() {
        if (textEngine != null) {
            return textEngine.isAvailable();
        }

        if (localEngine != null) {
            return localEngine.isAvailable();
        }

        return false;
    }

    public Task2<MLText> analyzeAsync(ImageFrame frame) {
        // With neither engine, as for an analyzer built by AnalyzerBuilder, the task completes
        // with an empty MLText instead of failing.
        if (localEngine == null && remoteEngine == null) {
            return Tasks.call(new EmptyResultCallable());
        }

        frame.prepare();

        ImageFrame image = frame.createAnalysisFrame(false, true);

        if (localEngine != null) {
            return localEngine.recognizeAsync(image);
        }

        return remoteEngine.recognizeAsync(image);
    }

    public static class EmptyResultCallable implements Callable<MLText> {
        @Override
        public MLText call() throws Exception {
            return new MLText();
        }
    }

    public int getType() {
        return this.type;
    }

    public void release() {
        // Base class cleanup runs first, and each engine is nulled after release, so a second call
        // does not release it again. The remote engine is final and is left as is.
        super.b();
        if (textEngine != null) {
            textEngine.release();
            textEngine = null;
        }

        if (localEngine != null) {
            localEngine.release();
            localEngine = null;
        }
    }

    private OcrAnalyzer(LocalTextAnalyzer localEngine, CloudTextAnalyzer remoteEngine, int type) {
        this.type = type;
        this.localEngine = localEngine;
        this.remoteEngine = remoteEngine;
        this.textEngine = null;
    }

    private OcrAnalyzer(FrameTextDetector textEngine) {
        this.textEngine = textEngine;
        this.localEngine = null;
        this.remoteEngine = null;
        this.type = OCR_LOCAL_TYPE;
    }

    public static class AnalyzerBuilder {
        private Context context;
        private ModelOptions.Builder optionsBuilder = new ModelOptions.Builder();

        public AnalyzerBuilder(Context context) {
            this.context = context;
        }

        public OcrAnalyzer build() {
            FrameTextDetector textDetector = new FrameTextDetector(this.context, optionsBuilder.build());
            return new OcrAnalyzer(textDetector);
        }

        public AnalyzerBuilder setModelName(String name) {
            optionsBuilder.setModelName(name);
            return this;
        }

        public AnalyzerBuilder setMode(int mode) {
            optionsBuilder.setMode(mode);
            return this;
        }

    }
}
