/*
 * Image labeling analyzer that wraps one backend, either an on-device NativeImageLabeler or a
 * CloudImageLabeler, chosen by which options type is passed to create. The two create factories
 * cache instances in static maps keyed by the config's unique key plus the options, so repeated
 * calls with equal options return the same object. Analysis reads the frame's bitmap and converts
 * the frame. It then gives the bitmap to the cloud backend or the converted frame to the on-device
 * backend, either synchronously as a SparseArray or asynchronously as a TaskHandle.
 */
package vision.label;

import android.util.SparseArray;

import com.huawei.hms.mlsdk.common.MLAnalyzer;

import task.TaskHandle;
import ml.base.Preconditions;
import app.service.common.AnalyzerConfig;
import vision.common.ImageFrame;
import vision.common.cache.CacheKey;
import vision.label.impl.CloudImageLabeler;
import vision.label.impl.NativeImageLabeler;
import vision.label.impl.RemoteLabelerManager;

import java.io.IOException;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageLabeler extends MLAnalyzer<ImageLabel> {

    @Retention(RetentionPolicy.CLASS)
    public @interface AnalyzerType {
    }

    /**
     * Plain HashMaps, guarded because both create methods are static synchronized; the keys rely
     * on the options classes' value equality.
     */
    private static Map<CacheKey<LocalLabelerOptions>, ImageLabeler> localLabelers =
            new HashMap<>();

    private static Map<CacheKey<RemoteLabelerOptions>, ImageLabeler> remoteLabelers =
            new HashMap<>();

    private final NativeImageLabeler onDeviceLabeler;

    private final CloudImageLabeler cloudLabeler;

    public static final int TYPE_LOCAL = 0;

    public static final int TYPE_REMOTE = 1;

    @AnalyzerType
    private final int type;

    /**
     * The factories always pass exactly one non-null backend, while this check only rejects the
     * case where both are null.
     */
    private ImageLabeler(NativeImageLabeler onDeviceLabeler, CloudImageLabeler cloudLabeler) {
        Preconditions.checkArgument(onDeviceLabeler != null || cloudLabeler != null,
                "One of on-device, cloud or on-device AutoML image labeler should be set.");
        this.onDeviceLabeler = onDeviceLabeler;
        this.cloudLabeler = cloudLabeler;
        // A labeler holding a cloud backend reports TYPE_REMOTE, otherwise TYPE_LOCAL.
        this.type = cloudLabeler != null ? TYPE_REMOTE : TYPE_LOCAL;
    }

    /**
     * create
     *
     * @param config Config.
     * @param rtImgOptions options.
     * @return imagelabeler
     */
    public static synchronized ImageLabeler create(AnalyzerConfig config,
                                                   LocalLabelerOptions rtImgOptions) {
        CacheKey<LocalLabelerOptions> key = CacheKey.create(config.getUniqueKey(), rtImgOptions);
        ImageLabeler labeler = localLabelers.get(key);
        if (labeler == null) {
            labeler = new ImageLabeler(
                    new NativeImageLabeler(config.getAppContext(), rtImgOptions), null);
            localLabelers.put(key, labeler);
        }
        // Runs on every call, including cache hits; the remote create path does not make this
        // call.
        RemoteLabelerManager.getInstance().initialize(config.getAppContext());
        return labeler;
    }

    public static synchronized ImageLabeler create(AnalyzerConfig config,
                                                   RemoteLabelerOptions remoteOptions) {
        CacheKey<RemoteLabelerOptions> key = CacheKey.create(config.getUniqueKey(), remoteOptions);
        ImageLabeler labeler = remoteLabelers.get(key);
        if (labeler == null) {
            labeler = new ImageLabeler(null, new CloudImageLabeler(config, remoteOptions));
            remoteLabelers.put(key, labeler);
        }
        return labeler;
    }

    /**
     * Analyses a frame synchronously.
     *
     * @param imageFrame Image frame.
     * @return SparseArray
     */
    @Override
    public SparseArray<ImageLabel> a(ImageFrame imageFrame) {
        if (imageFrame == null) {
            throw new IllegalArgumentException("Missing frame.");
        }
        // The bitmap is read before the conversion, and the converted frame is built even on the
        // cloud path, which uses only the original bitmap.
        imageFrame.readBitmap();
        ImageFrame nv21Image = imageFrame.convert(false,true);
        // The cloud backend is checked first, so it would win if both were set; the final branch
        // is reached only with no backend, which the constructor already rules out.
        if (cloudLabeler != null) {
            return cloudLabeler.detectLabels(imageFrame.getBitmap());
        } else if (onDeviceLabeler != null) {
            return onDeviceLabeler.detectToSparseArray(nv21Image);
        } else {
            throw new IllegalArgumentException("Missing analyzer");
        }
    }

    /**
     * asyncAnalyseFrame
     *
     * @param imageFrame Image frame.
     * @return TaskHandle
     */
    public TaskHandle<List<ImageLabel>> asyncAnalyseFrame(ImageFrame imageFrame) {
        if (imageFrame == null) {
            throw new IllegalArgumentException("Missing frame.");
        }
        imageFrame.readBitmap();
        // Uses the same dispatch as the synchronous method, but returns a TaskHandle.
        ImageFrame nv21Image = imageFrame.convert(false,true);
        if (cloudLabeler != null) {
            return cloudLabeler.analyzeImage(imageFrame.getBitmap());
        } else if (onDeviceLabeler != null) {
            return onDeviceLabeler.analyzeFrame(nv21Image);
        } else {
            throw new IllegalArgumentException("Missing analyzer");
        }
    }

    /**
     * getType
     *
     * @return type.
     */
    @AnalyzerType
    public int getType() {
        return type;
    }

    /**
     * release
     */
    public void release() throws IOException {
        // Each backend that is set is released in turn; for labelers built by the factories only
        // one is non-null.
        if (onDeviceLabeler != null) {
            onDeviceLabeler.release();
        }
        if (cloudLabeler != null) {
            this.cloudLabeler.release();
        }
    }
}
