/*
 * Singleton that supplies the OCR text recognizer delegate through AbstractInitializer: it names
 * the module and creator class to load, and turns an IBinder it is given into a remote text
 * recognizer delegate.
 */
package ml.ocr.loader;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.common.ocr.IRemoteTextCreator;

import dynamic.loader.AbstractInitializer;

public class OcrCreatorProvider extends AbstractInitializer {
    private static final String TAG = "a";

    public static OcrCreatorProvider getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * Synchronized so concurrent callers take turns on this singleton while the superclass returns
     * its delegate.
     */
    @Override
    public synchronized IInterface getDelegate() {
        return super.getDelegate();
    }

    @Override
    public IInterface createDelegate(IBinder iBinder) throws Exception {
        // Wraps the binder as an IRemoteTextCreator and asks it for a new recognizer delegate; any
        // exception propagates to the caller.
        return IRemoteTextCreator.Stub.asInterface(iBinder).newRemoteTextRecognizerDelegate();
    }

    @Override
    public String getCreatorClassName() {
        return "com.huawei.hms.mlkit.ocr.Creator";
    }

    @Override
    public String getModuleName() {
        return "huawei_module_mlkit_ocr";
    }

    @Override
    public void release() {

    }

    private OcrCreatorProvider() {

    }

    public static final class InstanceHolder {
        public static OcrCreatorProvider INSTANCE = new OcrCreatorProvider();
    }
}
