/*
 * Finds and caches the context a feature module runs in and, from it, the delegate that subclasses
 * build. c() asks the loader from getLoader() for a context, and updateDynamicContext may swap it
 * for the app context saved by a(). b() loads the creator class through that context's class
 * loader, instantiates it as an IBinder and hands it to createDelegate. Both results stay in
 * volatile fields until h() clears them, and a() must run first because c(), e() and f() reach
 * getAppContext(), which throws without it.
 */
package dynamic.loader;

import android.content.Context;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;

import com.huawei.hms.feature.dynamic.DynamicModule;
import com.huawei.hms.ml.common.base.SmartLog;

import dynamic.loader.module.LocalLoader;
import dynamic.loader.module.PreferLocalLoader;
import dynamic.loader.module.PreferRemoteLoader;
import dynamic.loader.module.RemoteOnlyLoader;

public abstract class AbstractInitializer implements com.huawei.hms.mlsdk.a.b {
    //加载小程序context 并存储 ==================================================================================================
    public static final com.huawei.hms.mlsdk.a.f.b LOCAL_LOADER = new LocalLoader();
    public static final com.huawei.hms.mlsdk.a.f.b REMOTE_ONLY_LOADER = new RemoteOnlyLoader();
    public static final com.huawei.hms.mlsdk.a.f.b PREFER_LOCAL_LOADER= new PreferLocalLoader();
    public static final com.huawei.hms.mlsdk.a.f.b PREFER_REMOTE_LOADER = new PreferRemoteLoader();

    /**
     * Set only by a(); getAppContext() throws while it is still null.
     */
    private Context appContext;//全量sdk context   一般为applicaton context

    /**
     * Null until c() stores a result. A null from the loader leaves it null, so the next c() call
     * loads again.
     */
    private volatile Context dynamicContext;//小程序context

    /**
     * Built once by b() and then reused; it stays null after a failed creation.
     */
    private volatile IInterface delegate;

    // 是否加载的为 小程序  -- 判断classloader的名字是否存在com.huawei.hms
    private boolean isCreatorRemote(Context context) {
        // Inspects the class loader that actually defined the creator class. Returns false when
        // the class is not found, and also when the defining loader is null (the bootstrap
        // loader).
        try {
            ClassLoader creatorClassLoader = context.getClassLoader().loadClass(getCreatorClassName()).getClassLoader();
            if (creatorClassLoader != null) {
                String classLoaderName = creatorClassLoader.getClass().getName();
                return classLoaderName.contains("com.huawei.hms");
            }
        } catch (ClassNotFoundException e) {
            SmartLog.e("AbstractInitializer", "isCreatorClassRemote ClassNotFoundException e: " +e);
        }
        return false;
    }

    //全量sdk的context ================================================================================================================

    /**
     * Get the context of full sdk.
     */
    public Context getAppContext() {
        if (appContext != null) {
            return appContext;
        }
        throw new IllegalStateException("initial must be called first");
    }

    /**
     * Get remote delegate dynamically.
     */
    @Override
    public IInterface b() {
        // Returning the cached delegate first means the load below repeats only until one creation
        // succeeds.
        if (delegate != null) {
            return delegate;
        }
        // delegate == null 时，逻辑从这里开始执行
        Context context = c(); //加载小程序  并获取小程序的 context
        if (context == null) {
            return null;
        }
        //创建 小程序相关实例
        try {
            // The creator class must have a no-arg constructor and be an IBinder; any failure
            // here, or in createDelegate, lands in the catch below.
            IBinder iBinder = (IBinder) context.getClassLoader().loadClass(getCreatorClassName()).newInstance();
            delegate = createDelegate(iBinder);
        } catch (Exception e) {
            SmartLog.e("AbstractInitializer", "getDynamicDelegate Exception e: " +e);
            // Forcing the switch makes dynamicContext the app context when a local module exists,
            // so the next b() call loads the creator through the local class loader; this call
            // still returns null.
            updateDynamicContext(context, true);
        }
        return delegate;
    }

    //小程序context ================================================================================================================
    @Override
    public Context c() {
        // On a cache miss, getAppContext() throws IllegalStateException if a() was never called.
        if (dynamicContext != null) {
            return dynamicContext;
        }
        Context context = getLoader().a(getAppContext(), getModuleName());//加载小程序   并获取到小程序context

        // The loader's context may be replaced here by the app context; c() returns whatever was
        // stored.
        updateDynamicContext(context, false);//将小程序context 保存到本地
        return dynamicContext;
    }

    /**
     * Check whether local dynamic module exists
     */
    @Override
    public boolean e() {
        return getLocalVersion() > 0;
    }

    /**
     * Get loadExceptionBundle
     * @return the bundle of the loading exception, otherwise null
     */
    @Override
    public synchronized Bundle f() {
        // Nothing to report when a context is already cached, or when the local loader is in use,
        // since that loader just returns the app context.
        if (dynamicContext != null || getLoader() == LOCAL_LOADER) {
            return null;
        }
        // c() is tried first; a direct load is made only when c() yields null, just to capture the
        // failure details.
        if (c() != null) {
            return null;
        }
        Bundle loadExceptionBundle = null;
        try {
            //尝试加载小程序，失败时取出异常中的 bundle
            DynamicModule.load(getAppContext(), DynamicModule.PREFER_REMOTE, getModuleName()).k();

        } catch (DynamicModule.LoadingException e) {
            SmartLog.e("AbstractInitializer", "getLoadExceptionBundle DynamicModule.LoadingException e: "+e);
            // Only LoadingException is caught, and the bundle stays null when this load succeeds.
            loadExceptionBundle = e.getBundle();
        }
        return loadExceptionBundle;
    }

    @Override
    public boolean g() {
        // Runs the full load path through b(), so the check itself may load the module and create
        // the delegate.
        return b() != null;
    }

    @Override
    public void h() {
        // Both caches are emptied, so the next b() call loads a new context and delegate.
        clearDynamicContext();
        clearDelegate();
    }

    public abstract String getModuleName();

    public abstract String getCreatorClassName();

    public abstract IInterface createDelegate(IBinder iBinder) throws Exception;

    /**
     * e() reads a value above zero as a local copy of the module being present.
     */
    public int getLocalVersion() {
        return DynamicModule.getLocalVersion(getAppContext(), getModuleName());
    }

    public void clearDynamicContext() {
        dynamicContext = null;
    }

    public void clearDelegate() {
        delegate = null;
    }

    /**
     * Subclasses can override this to choose another strategy; the default prefers the remote
     * module.
     */
    public com.huawei.hms.mlsdk.a.f.b getLoader(){
        return PREFER_REMOTE_LOADER;
    }

    @Override
    public void a(Context applicationContext) {
        if (applicationContext == null) {
            throw new IllegalArgumentException("applicationContext can't be null");
        }
        // Keeps the application context. When getApplicationContext() returns null, the passed
        // context itself is stored.
        Context context = applicationContext.getApplicationContext();
        appContext = (context != null) ? context : applicationContext;//保存 application context
    }

    private Context updateDynamicContext(Context context, boolean isForce) {
        // Only a non-null context other than the app context is a candidate for switching.
        if (context != null && context != getAppContext()) {
            boolean isRemote = isCreatorRemote(context);
            boolean localExisted = e();
            SmartLog.e("AbstractInitializer", String.format("%s -> isForce = %b, isCreatorClassRemote = %b, isLocalExisted = %b", getModuleName(), isForce, isRemote, localExisted));
            // Switches when forced, or when the creator was not defined by a loader whose class
            // name contains com.huawei.hms, but only if a local module exists. Example: isForce
            // false, isRemote false, local version 3 gives the app context; isRemote true with
            // isForce false keeps the loaded context.
            if ((isForce || !isRemote) && localExisted) {
                context = getAppContext();
                SmartLog.e("AbstractInitializer", String.format("%s -> Force to switch the context of the dynamic module to the context of full sdk", getModuleName()));
            }
        } else
        {
            SmartLog.e("AbstractInitializer", String.format("%s -> No need to switch because the context of the dynamic module is null or the context of full sdk", getModuleName()));
        }
        SmartLog.e("AbstractInitializer", String.format("%s -> The context of the dynamic module belongs to %s", getModuleName(), (context == null) ? "NULL" : (context == getAppContext()) ? "LOCAL" : "REMOTE"));
        // Stored even when null, which lets c() retry on its next call.
        dynamicContext = context;
        return context;
    }
}
