/*
 * Runs on-device text recognition in a background task and wraps the result as MLText. Instances
 * are cached per app id. getInstance replaces the cached instance's options and loads the module
 * again on every call, so the options passed last apply to every holder of that instance.
 * Detection goes through the shared TextRecognizerClient, which initializes its delegate on first
 * use.
 */
package cloud.calnodor.analyzer;

import android.content.Context;
import android.os.Bundle;

import com.huawei.hms.ml.common.ocr.TextDetectorOptionsParcel;
import com.huawei.hms.ml.common.ocr.TextParcel;
import com.huawei.hms.mlsdk.text.MLText;

import lib.mobile.tasks.api.Task;
import lib.mobile.tasks.api.Tasks;
import lib.mobile.ml.kit.base.AnalyzerConfig;
import lib.mobile.ml.kit.base.ImageFrame;
import ocr.recognition.ModelOptions;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class LocalTextAnalyzer {
    private static final Map<String, LocalTextAnalyzer> INSTANCES = new HashMap<>();
    private AnalyzerConfig settings;
    private ModelOptions options;

    /**
     * Direct construction skips the cache and does not load the module; getInstance does both.
     */
    public LocalTextAnalyzer(AnalyzerConfig settings, ModelOptions options) {
        this.settings = settings;
        if (options == null) {
            this.options = new ModelOptions.Builder().build();
        } else {
            this.options = options;
        }
    }

    private void initDelegate(Context context) {
        TextRecognizerClient.getInstance().loadModule(context);
    }

    private void setOptions(ModelOptions options) {
        if (options == null) {
            this.options = new ModelOptions.Builder().build();
        } else {
            this.options = options;
        }
    }

    /**
     * A null settings or app id is rejected before the map is touched, since the app id is the
     * key.
     */
    public static synchronized LocalTextAnalyzer getInstance(AnalyzerConfig settings, ModelOptions options) {
        if (settings == null || settings.getAppId() == null) {
            throw new NullPointerException();
        }
        LocalTextAnalyzer instance = INSTANCES.get(settings.getAppId());

        if (instance == null) {
            instance = new LocalTextAnalyzer(settings, options);
            INSTANCES.put(settings.getAppId(), instance);
        }
        instance.setOptions(options);
        instance.initDelegate(settings.getContext());
        return instance;
    }

    public boolean isAvailable() {
        Context context = settings.getContext();
        return TextRecognizerClient.getInstance().checkModuleAvailable(context);
    }

    public Task<MLText> recognizeAsync(final ImageFrame frame) {
        return Tasks.callInBackground(new Callable<MLText>() {
            @Override
            public MLText call() throws Exception {
                // An unavailable module, a null parcel or a parcel whose a() list is empty all
                // give an empty MLText. Exceptions thrown while detecting fail the task, unlike in
                // FrameTextDetector.detect.
                if (!isAvailable()) {
                    return new MLText();
                }

                Bundle bundle = settings.getBundle();
                TextDetectorOptionsParcel imageParcel = new TextDetectorOptionsParcel(options.getModelName(), options.getMode());
                TextParcel result = TextRecognizerClient.getInstance().detectText(
                        settings.getContext(),
                        bundle,
                        ParcelConverter.convert(frame),
                        imageParcel
                );

                if (result == null || result.a() == null || result.a().size() == 0) {
                    return new MLText();
                }

                return new MLText(
                        result.e(),
                        ParcelConverter.toBlocks(result)
                );

            }
        });
    }

    /**
     * Releases the shared client, so FrameTextDetector and the other instances lose the
     * initialized delegate too; the next detection initializes it again.
     */
    public void release() {
        TextRecognizerClient.getInstance().release(settings.getContext());
    }
}
