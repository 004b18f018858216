/*
 * Binds AbstractInitializer to the image segmentation module by supplying its module name and
 * creator class. It builds the segmentation delegate from the creator binder through
 * IRemoteImageSegmentationCreator. A single lazily initialized instance is shared, its b() is
 * synchronized, and its h() is empty, so cached state survives h().
 */
package dynamic.loader.imgseg;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.common.imgseg.IRemoteImageSegmentationCreator;
import dynamic.loader.AbstractInitializer;

public class ImageSegInitializer extends AbstractInitializer {

    private static final String TAG = "a";

    /**
     * The holder is initialized only on the first getInstance() call, which creates the instance
     * then.
     */
    public static final class InstanceHolder {
        public static dynamic.loader.imgseg.ImageSegInitializer INSTANCE = new dynamic.loader.imgseg.ImageSegInitializer();
    }

    // 返回全局唯一实例
    public static dynamic.loader.imgseg.ImageSegInitializer getInstance() {
        return dynamic.loader.imgseg.ImageSegInitializer.InstanceHolder.INSTANCE;
    }


    // 主要是 delegate 的创建 createDelegate
    @Override
    public synchronized IInterface b() {
        // Serializes calls on the singleton, so the base class's load and delegate creation do not
        // interleave across threads.
        return super.b();
    }

    @Override
    public void h() {
    }

    @Override
    public IInterface createDelegate(IBinder iBinder) throws Exception {
        // Failures in the conversion or the delegate call propagate to AbstractInitializer.b(),
        // which logs them and forces a switch to the app context.
        IRemoteImageSegmentationCreator iRemoteObjectCreator = IRemoteImageSegmentationCreator.Stub.asInterface(iBinder);
        return iRemoteObjectCreator.newRemoteImageSegmentationDecoderDelegate();
    }

    @Override
    public String getCreatorClassName() {
        return "com.huawei.hms.mlkit.imgseg.Creator";
    }

    @Override
    public String getModuleName() {
        return "huawei_module_mlkit_imgseg";
    }

    // 不允许的其他创建方式
    private ImageSegInitializer() {
    }

}
