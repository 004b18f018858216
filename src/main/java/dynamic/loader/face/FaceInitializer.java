/*
 * Binds AbstractInitializer to the face module by naming the module and its creator class. It
 * turns the creator's IBinder into a face detector delegate through IRemoteFaceCreator. One lazily
 * created instance is shared, and its h() does nothing, so the cached context and delegate outlive
 * h().
 */
package dynamic.loader.face;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.common.face.IRemoteFaceCreator;
import dynamic.loader.AbstractInitializer;

public class FaceInitializer extends AbstractInitializer {

    private static final String TAG = "a";

    /**
     * The holder class is initialized on the first getInstance() call, so JVM class initialization
     * creates the instance lazily and exactly once.
     */
    public static final class InstanceHolder {
        public static final dynamic.loader.face.FaceInitializer INSTANCE = new dynamic.loader.face.FaceInitializer();
    }

    // 返回全局唯一实例
    public static dynamic.loader.face.FaceInitializer getInstance() {
        return dynamic.loader.face.FaceInitializer.InstanceHolder.INSTANCE;
    }


    // 主要是 delegate 的创建 createDelegate
    @Override
    public synchronized IInterface b() {
        // Synchronized on the singleton, so concurrent first calls do not both run the
        // load-and-create path.
        return super.b();
    }

    @Override
    public void h() {
    }

    @Override
    public IInterface createDelegate(IBinder iBinder) throws Exception {
        // Any exception thrown here is caught in AbstractInitializer.b(), which then forces a
        // switch to the local context.
        IRemoteFaceCreator iRemoteFaceCreator = IRemoteFaceCreator.Stub.asInterface(iBinder);
        return iRemoteFaceCreator.newRemoteFaceDetectorDelegate();
    }
    @Override
    public String getCreatorClassName() {
        return "com.huawei.hms.mlkit.face.FaceCreator";
    }
    @Override
    public String getModuleName() {
        return "huawei_module_mlkit_face";
    }
    // 不允许的其他创建方式
    private FaceInitializer() {
    }
}
