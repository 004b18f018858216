/*
 * Face detector that fits the MLAnalyzer base class by handing all detection, availability checks
 * and release to the RemoteFaceDetector singleton. Analyzers made through create are cached per
 * pair of detector name and options, so equal settings share one instance. Each call to create or
 * Builder.build first prepares the remote detector for the context. Frames are checked and
 * converted before detection, which runs either synchronously into a SparseArray or asynchronously
 * as a Task. A per-instance monitor serializes release and support queries.
 */
package face;

import android.content.Context;
import android.util.SparseArray;

import com.huawei.hms.mlsdk.common.MLAnalyzer;
import ml.util.SparseLookup;
import lib.ml.kit.vision.common.AnalyzerConfig;
import lib.ml.kit.vision.common.ImageFrame;
import lib.ml.kit.vision.common.cache.key.CacheKey;
import vision.face.remote.RemoteFaceDetector;
import lib.ml.task.api.Task;
import lib.ml.task.api.Tasks;

import java.io.IOException;
import java.nio.Buffer;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

@SuppressWarnings({"rawtypes"})
public final class FaceAnalyzer
        extends MLAnalyzer<Face> {
    private static final String TAG = "b";
    // Cache of analyzers keyed by detector name plus options. It is read and written only inside
    // the static synchronized create, which locks on the class.
    private static Map<CacheKey<FaceDetectorOptions>, FaceAnalyzer> analyzers = new HashMap();
    // Translates a caller's type code before isSupported passes it to the detector.
    private SparseLookup sparseLookup = null;
    // Per-instance lock object held around every remote release and support query.
    private Object monitor = null;
    private AnalyzerConfig frameDetector;
    private FaceDetectorOptions options;

    private FaceAnalyzer(AnalyzerConfig frameDetector, FaceDetectorOptions options) {
        this.frameDetector = frameDetector;
        this.options = options;
        this.sparseLookup = new SparseLookup();
        this.monitor = new Object();
    }

    // Used only by the deprecated Builder. Analyzers made this way are not put in the shared
    // cache.
    private FaceAnalyzer(Context context, FaceDetectorOptions options) {
        this.sparseLookup = new SparseLookup();
        this.monitor = new Object();
        this.frameDetector = AnalyzerConfig.initialize(context);
        this.options = options;
    }

    public static synchronized FaceAnalyzer create(AnalyzerConfig frameDetector, FaceDetectorOptions options) {
        // FaceDetectorOptions equality covers all seven settings, so option objects with equal
        // values under the same detector name reach the same cached analyzer.
        CacheKey cacheKey = CacheKey.create(frameDetector.getName(), options);

        FaceAnalyzer analyzer = analyzers.get(cacheKey);
        if (analyzer == null) {
            analyzer = new FaceAnalyzer(frameDetector, options);
            analyzers.put(cacheKey, analyzer);
        }
        Context context = frameDetector.getContext();
        // Runs on every call, cache hits included, so the remote detector is prepared for this
        // context before the analyzer is returned.
        RemoteFaceDetector.getInstance().prepare(context);

        return analyzer;
    }

    public static FaceDetectorOptions getOptions(FaceAnalyzer faceAnalyzer) {
        return faceAnalyzer.options;
    }

    public static AnalyzerConfig getFrameDetector(FaceAnalyzer faceAnalyzer) {
        return faceAnalyzer.frameDetector;
    }

    // Synchronous detection. Results are keyed 0, 1, 2 and so on, in the order the detector
    // returned them.
    @Override
    public SparseArray<Face> a(ImageFrame frame) {

        frame.checkReady();
        ImageFrame frame2 = frame.convert(false, true);
        List<Face> faces = RemoteFaceDetector.getInstance().detectFaces(frame2, this.options, this.frameDetector);
        SparseArray<Face> sparseArray = new SparseArray();
        for (int i = 0; i < faces.size(); i++) sparseArray.put(i, faces.get(i));
        return sparseArray;
    }

    @Override
    public void b() {
        // The base class shutdown runs first; the remote detector is released afterwards, under
        // the monitor.
        super.b();
        synchronized (this.monitor) {
            RemoteFaceDetector.getInstance().release(this.frameDetector.getContext());
        }
    }

    @Override
    public boolean e() {
        return RemoteFaceDetector.getInstance().isAvailable(this.frameDetector.getContext());
    }

    // Frame checking, conversion and the buffer rewind happen on the calling thread; only the
    // availability check and detection run inside the task.
    public Task<List<Face>> detectAsync(ImageFrame frame) {
        frame.checkReady();
        final ImageFrame frame2 = frame.convert(false, true);
        // Rewinding sets the buffer position back to zero so the detector reads the data from its
        // start. Frames without a buffer skip this step.
        if (frame2.getBuffer() != null) ((Buffer) frame2.getBuffer()).rewind();
        return Tasks.call(new Callable<List<Face>>() {
            @Override
            public List<Face> call() throws Exception {
                // When the detector is unavailable at run time, the task completes with an empty
                // list instead of failing.
                if (e()) {
                    return RemoteFaceDetector.getInstance().detectFaces(frame2, getOptions(FaceAnalyzer.this), getFrameDetector(FaceAnalyzer.this));
                }
                return new ArrayList();
            }
        });
    }

    // b() locks the same monitor again. Java monitors are reentrant, so this nested lock does not
    // deadlock.
    public void stopSafely() throws Throwable {
        synchronized (this.monitor) {
            b();
            return;
        }
    }

    public boolean isSupported(int type) {
        // The code is translated before the lock is taken; only the detector query is serialized.
        type = this.sparseLookup.lookup(type);

        synchronized (this.monitor) {
            return RemoteFaceDetector.getInstance().isSupportedType(type);
        }
    }

    // Releases the remote detector the same way b() does, but skips the base class shutdown.
    public void releaseResources() throws IOException {
        synchronized (this.monitor) {
            RemoteFaceDetector.getInstance().release(this.frameDetector.getContext());
            return;
        }
    }

    // Builds an analyzer from a Context. Each value is checked before it reaches
    // FaceDetectorOptions.Builder, whose defaults apply to anything left unset.
    @Deprecated
    public static class Builder {
        private final Context context;
        private FaceDetectorOptions.Builder optionsBuilder = new FaceDetectorOptions.Builder();

        public Builder(Context paramContext) {
            this.context = paramContext;
        }

        /**
         * Prepares the remote detector for the context, then returns a new analyzer that is not
         * added to the shared cache.
         */
        public FaceAnalyzer build() {
            FaceDetectorOptions options = this.optionsBuilder.build();
            RemoteFaceDetector.getInstance().prepare(context);
            return new FaceAnalyzer(context, options);
        }

        /**
         * Accepts only 1 or 2, the values FaceDetectorOptions names TYPE_FEATURES and
         * TYPE_UNSUPPORT_FEATURES.
         */
        public Builder setFeatureType(int type) {
            if ((type != 1) && (type != 2))
                throw new IllegalArgumentException("Invalid feature type: " + type);
            this.optionsBuilder.setFeatureType(type);
            return this;
        }

        public Builder setLandmarkType(int paramInt) {
            if ((paramInt != 0) && (paramInt != 1) && (paramInt != 2))
                throw new IllegalArgumentException("Invalid landmark type: " + paramInt);
            // Maps one landmark setting onto two option fields. 0 turns off both key points (0)
            // and shapes (3), 1 enables key points only, and 2 enables shapes only.
            if (paramInt == 0) {
                this.optionsBuilder.setKeyPointType(0);
                this.optionsBuilder.setShapeMode(3);
            } else if (paramInt == 1) {
                this.optionsBuilder.setKeyPointType(1);
                this.optionsBuilder.setShapeMode(3);
            } else {
                this.optionsBuilder.setKeyPointType(0);
                this.optionsBuilder.setShapeMode(2);
            }
            return this;
        }

        public Builder setMaxSizeFaceOnly(boolean paramBoolean) {
            this.optionsBuilder.setMaxSizeFaceOnly(paramBoolean);
            return this;
        }

        /**
         * Accepts 0 to 1 inclusive. The negated comparisons also reject NaN, because every
         * comparison with NaN is false.
         */
        public Builder setMinFaceProportion(float minFaceProportion) {
            if ((!(minFaceProportion >= 0.0F)) || (!(minFaceProportion <= 1.0F)))
                throw new IllegalArgumentException("Invalid minimum proportional: " + minFaceProportion);
            this.optionsBuilder.setMinFaceProportion(minFaceProportion);
            return this;
        }

        /**
         * 1 and 2 match TYPE_PRECISION and TYPE_SPEED in FaceDetectorOptions.
         */
        public Builder setPerformanceType(int type) {
            if (type != 1 && type != 2) throw new IllegalArgumentException("Invalid performance type: " + type);
            this.optionsBuilder.setPerformanceType(type);
            return this;
        }

        public Builder setTracingAllowed(boolean paramBoolean) {
            this.optionsBuilder.setTracingAllowed(paramBoolean);
            return this;
        }
    }
}
