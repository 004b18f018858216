/*
 * Binds AbstractInitializer to the card recognition module by naming its module and creator class.
 * It converts the creator binder into a decoder delegate through IRemoteIcrCreator. The instance
 * is a lazy singleton, b() is serialized on it, and its empty h() keeps the cached context and
 * delegate.
 */
package dynamic.loader.icr;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.common.card.icr.IRemoteIcrCreator;
import dynamic.loader.AbstractInitializer;

public class IcrInitializer extends AbstractInitializer {

    private static final String TAG = "a";

    public static final class InstanceHolder {
        public static final dynamic.loader.icr.IcrInitializer INSTANCE = new dynamic.loader.icr.IcrInitializer();
    }

    // 返回全局唯一实例
    public static dynamic.loader.icr.IcrInitializer getInstance() {
        return dynamic.loader.icr.IcrInitializer.InstanceHolder.INSTANCE;
    }


    // 主要是 delegate 的创建 createDelegate
    @Override
    public synchronized IInterface b() {
        // Holding the singleton's lock makes concurrent first calls create at most one delegate at
        // a time.
        return super.b();
    }

    @Override
    public void h() {
    }

    @Override
    public IInterface createDelegate(IBinder iBinder) throws Exception {
        // Stub.asInterface adapts the binder to the creator interface; a thrown exception makes
        // the base class fall back to the local context.
        IRemoteIcrCreator iRemoteIcrCreator = IRemoteIcrCreator.Stub.asInterface(iBinder);
        return iRemoteIcrCreator.newRemoteIcrDecoderDelegate();
    }
    @Override
    public String getCreatorClassName() {
        return "com.huawei.hms.mlkit.icr.Creator";
    }
    @Override
    public String getModuleName() {
        return "huawei_module_mlkit_icr";
    }
    // 不允许的其他创建方式
    private IcrInitializer() {
    }
}
