/*
 * Binds AbstractInitializer to the object detection module by naming its module and creator class.
 * It converts the creator binder into a decoder delegate through IRemoteObjectCreator. The shared
 * instance is created lazily, its b() is synchronized, and its h() is empty, so the cached context
 * and delegate survive h().
 */
package dynamic.loader.object;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.common.object.IRemoteObjectCreator;
import dynamic.loader.AbstractInitializer;

public class ObjectInitializer extends AbstractInitializer {

    private static final String TAG = "a";

    /**
     * The holder class loads on the first getInstance() call, which is when the instance is
     * constructed.
     */
    public static final class InstanceHolder {
        public static ObjectInitializer INSTANCE = new ObjectInitializer();
    }

    // 返回全局唯一实例
    public static ObjectInitializer getInstance() {
        return InstanceHolder.INSTANCE;
    }


    // 主要是 delegate 的创建 createDelegate
    @Override
    public synchronized IInterface b() {
        // Synchronized on the singleton, so only one thread at a time runs the base load and
        // creation path.
        return super.b();
    }

    @Override
    public void h() {
    }

    @Override
    public IInterface createDelegate(IBinder iBinder) throws Exception {
        // Exceptions from this conversion or the delegate call are caught in
        // AbstractInitializer.b(), which then switches to the local context if a local module
        // exists.
        IRemoteObjectCreator iRemoteObjectCreator = IRemoteObjectCreator.Stub.asInterface(iBinder);
        return iRemoteObjectCreator.newRemoteObjectDecoderDelegate();
    }

    @Override
    public String getCreatorClassName() {
        return "com.huawei.hms.mlkit.object.Creator";
    }

    @Override
    public String getModuleName() {
        return "huawei_module_mlkit_object";
    }

    // 不允许的其他创建方式
    private ObjectInitializer() {
    }

}
