/*
 * Binds AbstractInitializer to the image labeling module, supplying its module name and creator
 * class. It turns the creator binder into a labeler delegate through IRemoteLabelCreator. Access
 * goes through one lazily created instance whose b() is synchronized and whose h() does nothing,
 * so the cached context and delegate are kept.
 */
package dynamic.loader.label;

import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.ml.common.label.IRemoteLabelCreator;
import dynamic.loader.AbstractInitializer;

public class LabelInitializer extends AbstractInitializer {

    private static final String TAG = "a";

    /**
     * Class initialization of this holder on the first getInstance() call creates the single
     * instance.
     */
    public static final class InstanceHolder {
        public static final dynamic.loader.label.LabelInitializer INSTANCE = new dynamic.loader.label.LabelInitializer();
    }

    // 返回全局唯一实例
    public static dynamic.loader.label.LabelInitializer getInstance() {
        return dynamic.loader.label.LabelInitializer.InstanceHolder.INSTANCE;
    }


    // 主要是 delegate 的创建 createDelegate
    @Override
    public synchronized IInterface b() {
        // Locking the singleton keeps two threads from building the labeler delegate at the same
        // time.
        return super.b();
    }

    @Override
    public void h() {
    }

    @Override
    public IInterface createDelegate(IBinder iBinder) throws Exception {
        // An exception here is caught by the base b(), which returns null and switches to the
        // local context when one exists.
        IRemoteLabelCreator iRemoteLabelCreator = IRemoteLabelCreator.Stub.asInterface(iBinder);
        return iRemoteLabelCreator.newRemoteImageLabelerDelegate();
    }

    @Override
    public String getCreatorClassName() {
        return "com.huawei.hms.mlkit.label.LabelCreator";
    }

    @Override
    public String getModuleName() {
        return "huawei_module_mlkit_label";
    }

    // 不允许的其他创建方式
    private LabelInitializer() {
    }
}
