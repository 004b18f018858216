/*
 * Runs on-device text detection synchronously and returns the detected areas as a SparseArray. It
 * shares the process-wide TextRecognizerClient with LocalTextAnalyzer: the constructor loads the
 * module, detect passes the frame and model options to it, and release tears down the shared
 * delegate for every user.
 */
package cloud.calnodor.analyzer;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseArray;

import com.huawei.hms.ml.common.ocr.TextDetectorOptionsParcel;
import com.huawei.hms.ml.common.ocr.TextParcel;
import com.huawei.hms.mlsdk.text.MLText;

import lib.mobile.ml.kit.base.AnalyzerConfig;
import lib.mobile.ml.kit.base.ImageFrame;
import ocr.recognition.ModelOptions;

public class FrameTextDetector {
    private final ModelOptions options;
    private final AnalyzerConfig settings;
    private final Context context;

    /**
     * Initializes the global AnalyzerConfig from the context and falls back to default model
     * options when none are given.
     */
    public FrameTextDetector(Context context, ModelOptions options) {
        this.context = context;
        settings = AnalyzerConfig.initialize(context);
        if (options == null) {
            this.options = new ModelOptions.Builder().build();
        } else {
            this.options = options;
        }
        initDelegate(context);
    }

    /**
     * Availability is checked before the frame, so a null frame throws only when the module is
     * available. Any exception from detection or conversion gives an empty array.
     */
    public SparseArray<MLText.c_2> detect(ImageFrame imageFrame) {
        if (!isAvailable()) {
            return new SparseArray<>();
        }

        if (imageFrame == null) {
            throw new IllegalArgumentException("No frame supplied.");
        }
        Bundle bundle = settings.getBundle();
        TextDetectorOptionsParcel imageParcel = new TextDetectorOptionsParcel(options.getModelName(), options.getMode());
        try {
            TextParcel result = TextRecognizerClient.getInstance().detectText(
                    context,
                    bundle,
                    ParcelConverter.convert(imageFrame),
                    imageParcel
            );

            return ParcelConverter.toBlocks(result);

        } catch (Exception e) {
            return new SparseArray<>();
        }
    }

    public boolean isAvailable() {
        Context context = settings.getContext();
        return TextRecognizerClient.getInstance().checkModuleAvailable(context);
    }

    public void initDelegate(Context context) {
        TextRecognizerClient.getInstance().loadModule(context);
    }

    public void release() {
        TextRecognizerClient.getInstance().release(settings.getContext());
    }
}
