/*
 * Labels image frames on the device by passing them to the shared RemoteLabelerManager singleton.
 * Each frame's metadata and pixel bytes are copied into a frame parcel. That parcel is sent
 * together with the global config bundle and the confidence options built at construction, and
 * each parcel that comes back becomes an ImageLabel. Results are returned either at once as a
 * position-keyed SparseArray or through a task. release disconnects the shared manager itself.
 */
package vision.label.impl;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.huawei.hms.ml.common.label.ImageLabelParcel;
import com.huawei.hms.ml.common.label.ImageLabelerFrameParcel;
import com.huawei.hms.ml.common.label.ImageLabelerOptionsParcel;

import app.service.common.AnalyzerConfig;
import app.service.common.ImageFrame;
import task.TaskHandle;
import task.TaskRunner;
import vision.label.ImageLabel;
import vision.label.LocalLabelerOptions;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class NativeImageLabeler {
    private final Context context;
    /**
     * Built from the local options and carries only their minimum confidence.
     */
    private ImageLabelerOptionsParcel options;

    public NativeImageLabeler(Context context, LocalLabelerOptions options) {
        this.context = context;
        this.options = new ImageLabelerOptionsParcel(options.getMinConfidence());
    }

    /**
     * Copies width, height, format and both rotation values into the parcel; pixel bytes are
     * attached only when the frame has a buffer.
     */
    private static ImageLabelerFrameParcel buildFrameParcel(ImageFrame imageFrame) {
        ImageLabelerFrameParcel frameParcel = new ImageLabelerFrameParcel();
        ImageFrame.FrameMetadata metadata = imageFrame.getMetadata();
        frameParcel.a = metadata.getWidth();
        frameParcel.b = metadata.getHeight();
        frameParcel.d = metadata.getFormat();
        frameParcel.e = metadata.getRotation();
        ByteBuffer byteBuffer = imageFrame.getBuffer();
        if (byteBuffer != null) {
            // array() hands over the buffer's whole backing array, so the buffer must be
            // heap-backed; a direct buffer makes array() throw UnsupportedOperationException.
            frameParcel.f = byteBuffer.array();
        }
        frameParcel.c = imageFrame.getRotation();
        return frameParcel;
    }

    private List<ImageLabel> runDetection(ImageFrame imageFrame) {
        final Bundle bundle = AnalyzerConfig.getInstance().getBundle();
        // The manager's detect is synchronized, so concurrent frames from any labeler are handled
        // one at a time.
        List<ImageLabelParcel> output = RemoteLabelerManager.getInstance().detect(context, bundle, buildFrameParcel(imageFrame), options);

        // A null from the manager is treated as no labels.
        if (output == null) {
            return new ArrayList<>();
        }
        List<ImageLabel> result = new ArrayList<>();
        for (int i = 0; i < output.size(); i++) {
            ImageLabelParcel parcel = output.get(i);
            result.add(new ImageLabel(parcel.b, parcel.c, ""));
        }
        return result;
    }

    /**
     * Keys run from 0 to n-1 in the order the detector returned the labels.
     */
    public SparseArray<ImageLabel> detectToSparseArray(final ImageFrame imageFrame) {
        SparseArray<ImageLabel> labelData = new SparseArray<>();
        List<ImageLabel> result = runDetection(imageFrame);
        for (int i = 0; i < result.size(); i++) {
            labelData.put(i, result.get(i));
        }
        return labelData;
    }

    public TaskHandle<List<ImageLabel>> analyzeFrame(final ImageFrame imageFrame) {
        return TaskRunner.call(new Callable<List<ImageLabel>>() {
            @Override
            public List<ImageLabel> call() throws Exception {
                return runDetection(imageFrame);
            }
        });
    }

    /**
     * Because the manager is process-wide, this clears its initialized state for every user, and
     * the next detect call from anyone initializes again.
     */
    public void release() {
        RemoteLabelerManager.getInstance().disconnect(this.context);
    }
}
