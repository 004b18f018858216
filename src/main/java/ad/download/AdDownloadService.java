/*
 * Sets up the download subsystems once and then serves as the single entry point for the b_2
 * interface. The constructor runs init, which stores the context in ServiceLocator and wires the
 * download manager, model provider, config parsing and fetching, a shared config sink, the event
 * bridge, a process callback and the initializer. Query methods read DownloadInfo lists from
 * DownloadService or DownloadManager and turn matching entries into DownloadModel objects through
 * DownloadModelProvider. Start, continue, release and mobile-network actions are each wrapped in a
 * Runnable handed to c_2.a and forwarded to the shared DownloadTaskManager. Listener registration
 * skips that wrapper and calls the controller directly.
 */
package ad.download;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.MainThread;

import com.ss.android.download.api.a_2;
import com.ss.android.download.api.b_2;
import com.ss.android.download.api.config.IDownloadButtonClickListener;
import com.ss.android.download.api.config.w;
import com.ss.android.download.api.download.DownloadController;
import com.ss.android.download.api.download.DownloadEventConfig;
import com.ss.android.download.api.download.DownloadModel;
import com.ss.android.download.api.download.DownloadStatusChangeListener;
import com.ss.android.downloadad.api.b;
import com.ss.android.downloadlib.f.c_2;
import com.ss.android.socialbase.downloader.model.DownloadInfo;

import ad.download.config.ProcessDownloadCallback;
import ad.download.core.DownloadEngine;
import ad.download.core.DownloadEventBridge;
import ad.download.core.DownloadModelProvider;
import ad.download.core.ServiceLocator;
import ad.downloader.api.DownloadService;
import ad.downloader.impl.constants.DownloadStatus;
import ad.downloader.impl.constants.DownloadStatusFilter;
import ad.downloader.impl.manager.DownloadManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class AdDownloadService implements b_2{
    /**
     * Volatile so that the unsynchronized first check in getInstance reads an instance that
     * another thread has fully published.
     */
    private static volatile AdDownloadService instance;

    /**
     * Filled lazily by getLegacyDownloader.
     */
    private com.ss.android.download.api.c_2 downloadListener;
    /**
     * Filled lazily by c() on its first call.
     */
    private b adEventListener;
    private final DownloadTaskManager downloadController;
    private final com.ss.android.downloadad.api.a_2 adSettings;
    private final a_2 eventListener;
    /**
     * Construction time in milliseconds, overwritten by resetReportTime and read through
     * getReportTime.
     */
    private long reportTime;

    /**
     * Double-checked creation in which the constructor runs inside a Runnable passed to c_2.a and
     * is published through setInstance. The method returns whatever the instance field holds once
     * that call has returned.
     */
    public static AdDownloadService getInstance(final Context context) {
        if (instance == null) {
            synchronized (AdDownloadService.class) {
                if (instance == null) {
                    c_2.a(new Runnable() {
                        @Override
                        public void run() {
                            setInstance(new AdDownloadService(context));
                        }
                    });
                }
            }
        }
        return instance;
    }

    /**
     * Replaces the singleton without any check and returns the same object, so the Runnable in
     * getInstance can assign it in one expression.
     */
    public static AdDownloadService setInstance(AdDownloadService service) {
        instance = service;
        return service;
    }

    /**
     * Lets the anonymous Runnables below reach the controller through the outer instance.
     */
    public static DownloadTaskManager controllerOf(AdDownloadService service) {
        return service.getController();
    }

    /**
     * init runs before AdApiFactory.getInstance, so the context stored in ServiceLocator is
     * already set when the settings object is built.
     */
    private AdDownloadService(Context context) {
        downloadController = DownloadTaskManager.getInstance();
        eventListener = new DownloadSettingsImpl();
        reportTime = System.currentTimeMillis();
        init(context);
        adSettings = AdApiFactory.getInstance();
    }

    // download services
    private void init(Context context) {
        // Must come first, because every later step in init reads the context back through
        // ServiceLocator.getContext().
        ServiceLocator.setContext(context);
        DownloadManager.getInstance(ServiceLocator.getContext());
        DownloadModelProvider.getInstance().init();
        // Registers config handling under the "misc_config" key, with the parser, the fetcher
        // built from the context and a callback that receives the result.
        DownloadService.getInstance().initConfig(ServiceLocator.getContext(), "misc_config", new ad.download.config.ConfigParser(),
                new ad.download.config.ConfigFetcher(context), new ConfigCallback());
        // One sink instance is given to both DownloadService and DownloadManager, so config from
        // either side lands in the same object.
        ad.download.config.ConfigSink configSink = new ad.download.config.ConfigSink();
        DownloadService.getInstance().setConfigSink(configSink);
        DownloadManager.getInstance(context).addConfigSink(configSink);
        DownloadService.getInstance().setEventBridge(new DownloadEventBridge());
        com.ss.android.socialbase.downloader.downloader.c_2.a(new ProcessDownloadCallback());
        DownloadService.getInstance().setInitializer(DownloadInitializer.getInstance());
    }

    private DownloadTaskManager getController() {
        return downloadController;
    }

    public long getReportTime() {
        return reportTime;
    }

    public void resetReportTime() {
        this.reportTime = System.currentTimeMillis();
    }

    public void enqueueDownload(DownloadModel model, DownloadEventConfig config, Runnable runnable) {
        DownloadEngine.getInstance().enqueue(model, config, runnable);
    }

    /**
     * Wraps the task list and the listener l in a single task and runs it through AsyncTaskRunner
     * with an empty argument array.
     */
    public void addDownloadTasks(List<ad.download.core.DownloadTaskItem> taskList, com.ss.android.downloadlib.addownload.b.a.a_2 l) {
        com.ss.android.downloadlib.addownload.b.a task = new com.ss.android.downloadlib.addownload.b.a(taskList, l);
        AsyncTaskRunner.execute(task, new Void[] {});
    }

    /**
     * Returns an empty list when there is no context or no active infos. Otherwise it keeps infos
     * whose X0() value passes DownloadStatus.isDownloading and that DownloadModelProvider can map
     * to a model, and it silently skips infos with no mapping.
     */
    public List<DownloadModel> getDownloadingModels() {
        List<DownloadModel> modelList = new ArrayList<>();
        Context context = ServiceLocator.getContext();
        if (context == null) return modelList;
        List<DownloadInfo> infoList = DownloadService.getInstance().getActiveDownloadInfos(context);
        if (infoList == null || infoList.size() == 0) return modelList;
        for (DownloadInfo info: infoList) {
            if (DownloadStatus.isDownloading(info.X0())) {
                com.ss.android.downloadad.api.a.b adModel = DownloadModelProvider.getInstance().getModel(info);
                if (adModel != null) modelList.add(adModel.am());
            }
        }
        return modelList;
    }

    /**
     * Same mapping as getDownloadingModels, but it scans DownloadManager's list under
     * DEFAULT_FILTER and keeps only infos whose X0() equals -2.
     */
    public List<DownloadModel> getFailedModels() {
        List<DownloadModel> mds = new ArrayList<>();
        if (ServiceLocator.getContext() == null) return mds;
        List<DownloadInfo> downloadInfos = DownloadManager.getInstance(ServiceLocator.getContext()).getDownloadInfoList(DownloadStatusFilter.DEFAULT_FILTER);
        if (downloadInfos == null || downloadInfos.size() == 0) return mds;
        for (DownloadInfo info : downloadInfos) {
            if (-2 == info.X0()) {
                com.ss.android.downloadad.api.a.b adModel = DownloadModelProvider.getInstance().getModel(info);
                if (adModel != null)
                    mds.add(adModel.am());
            }
        }
        return mds;
    }

    public SchemeListConfig getDownloadRecordManager() {
        return SchemeListConfig.getInstance();
    }

    @Override
    public a_2 a() {
        return eventListener;
    }

    public DownloadConfig getDownloadConfig() {
        return DownloadConfig.getInstance();
    }

    public String getAppId() {
        return ServiceLocator.getAppId();
    }

    /**
     * space_unoccupied is getAvailableSpace(0) divided by 1024, and the threshold is compared
     * after a second division by 1024. For example, 3221225472 gives 3145728, and 3145728 / 1024 =
     * 3072, so a threshold of 500 returns an empty object. A threshold of 0 or a missing one
     * always fills the object. An exception while filling is printed and the partly filled object
     * is returned.
     */
    public JSONObject buildSpaceInfo() {
        JSONObject spaceInfo = new JSONObject();
        long availableKb = SchemeUtils.getAvailableSpace(0) / 1024;
        int spaceLowSize = ServiceLocator.getSettings().optInt("report_download_info_min_available_size", 0);
        if (spaceLowSize > 0 && availableKb / 1024 >= spaceLowSize) return spaceInfo;
        try {
            spaceInfo.putOpt("space_unoccupied", availableKb);
            if (ServiceLocator.getCleanableSpaceProvider() != null)
                spaceInfo.putOpt("space_cleanable", ServiceLocator.getCleanableSpaceProvider().a() / 1024);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return spaceInfo;
    }

    /**
     * Fetched lazily from DownloadAdapter on first use and cached in adEventListener after that.
     */
    @Override
    public b c() {
        if (adEventListener == null) {
            adEventListener = DownloadAdapter.getInstance();
        }
        return adEventListener;
    }

    @Override
    public com.ss.android.downloadad.api.a_2 b() {
        return adSettings;
    }

    public OrderDownloader getOrderDownloader() {
        return OrderDownloader.getInstance();
    }

    public com.ss.android.downloadlib.addownload.a.a getAddDownloadManager() {
        return com.ss.android.downloadlib.addownload.a.a.a();
    }

    public void setReportDelay(long ms) {
        DownloadEngine.getInstance().setReportDelay(ms);
    }

    public void startReportTimer() {
        TaskExecutor.getInstance().startTimer();
    }

    public void stopReportTimer() {
        TaskExecutor.getInstance().stopTimer();
    }

    /**
     * Falls back to EmptyDownloadListener, whose methods ignore every call.
     */
    @Deprecated
    public com.ss.android.download.api.c_2 getLegacyDownloader() {
        if (downloadListener == null) {
            downloadListener = EmptyDownloadListener.getInstance();
        }
        return downloadListener;
    }

    /**
     * OrderDownloader.getOrderStatus calls this to decide whether an order's URL already has an
     * active task.
     */
    @Override
    public boolean b(String url) {
        return getController().isTaskActive(url);
    }

    /**
     * Removal, like registration in the last method, calls the controller on the caller's thread
     * and does not go through c_2.a.
     */
    @Override
    public void b(com.ss.android.download.api.download.a.a statusListener) {
        getController().removeListener(statusListener);
    }

    /**
     * Returns null for a null or empty URL without asking DownloadService.
     */
    @Override
    public DownloadInfo c(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        return DownloadService.getInstance().getDownloadInfo(ServiceLocator.getContext(), url);
    }

    /**
     * With no name the lookup is by URL alone through c(url); with a name it asks DownloadManager
     * for the entry matching both.
     */
    @Override
    public DownloadInfo a(String url, String name) {
        if (TextUtils.isEmpty(name)) {
            return c(url);
        } else {
            return DownloadManager.getInstance(ServiceLocator.getContext()).getDownloadInfo(url, name);
        }
    }

    @Override
    @MainThread
    public void a(final Context context, final int status, final DownloadStatusChangeListener statusListener, final DownloadModel model) {
        c_2.a(new Runnable() {
            @Override
            public void run() {
                controllerOf(AdDownloadService.this).startDownload(context, status, statusListener, model);
            }
        });
    }

    /**
     * Same start path with a null context. OrderDownloader uses it with status 1 and no listener
     * to register a model before continuing its download.
     */
    @Override
    @MainThread
    public void a(final int status, final DownloadStatusChangeListener statusListener, final DownloadModel model) {
        c_2.a(new Runnable() {
            @Override
            public void run() {
                controllerOf(AdDownloadService.this).startDownload(null, status, statusListener, model);
            }
        });
    }

    @Override
    @MainThread
    public void a(final String url, final long downloadId, final int scene, final DownloadEventConfig eventConfig,
                     final DownloadController downloadController,
                     final w downloadModelConfig,
                     final IDownloadButtonClickListener downloadButtonClickListener) {
        c_2.a(new Runnable() {
            @Override
            public void run() {
                controllerOf(AdDownloadService.this).continueDownloadFull(url, downloadId, scene, eventConfig, downloadController, downloadModelConfig, downloadButtonClickListener);
            }
        });    }

    @Override
    @MainThread
    public void a(final String url, final long downloadId, final int scene, final DownloadEventConfig eventConfig, final DownloadController downloadController) {
        c_2.a(new Runnable() {
            @Override
            public void run() {
                controllerOf(AdDownloadService.this).continueDownloadWithConfig(url, downloadId, scene, eventConfig, downloadController);
            }
        });
    }

    @Override
    @MainThread
    public void a(final String url, final long downloadId, final int scene) {
        c_2.a(new Runnable() {
            @Override
            public void run() {
                controllerOf(AdDownloadService.this).continueDownload(url, downloadId, scene);
            }
        });
    }

    /**
     * Forwards to the five-argument overload with downloadId 0 and no controller, which wraps its
     * own call in another Runnable.
     */
    @Override
    @Deprecated
    @MainThread
    public void a(final String url, final int mode, final DownloadEventConfig eventConfig) {
        c_2.a(new Runnable() {
            @Override
            public void run() {
                a(url, 0, mode, eventConfig, null);
            }
        });
    }

    @Override
    @MainThread
    public void a(final String url, final long downloadId, final int scene, final DownloadEventConfig eventConfig, final DownloadController downloadController, final DownloadModel model) {
        c_2.a(new Runnable() {
            @Override
            public void run() {
                controllerOf(AdDownloadService.this).continueDownloadWithModel(url, downloadId, scene, eventConfig, downloadController, model);
            }
        });
    }

    @Override
    @MainThread
    public void a(final String url, final int status) {
        c_2.a(new Runnable() {
            @Override
            public void run() {
                controllerOf(AdDownloadService.this).releaseTask(url, status);
            }
        });
    }

    @Override
    @MainThread
    public void a(final String url, final boolean toAllow) {
        c_2.a(new Runnable() {
            @Override
            public void run() {
                controllerOf(AdDownloadService.this).setMobileAllowed(url, toAllow);
            }
        });
    }

    @Override
    @MainThread
    public void a(final String url) {
        c_2.a(new Runnable() {
            @Override
            public void run() {
                controllerOf(AdDownloadService.this).disallowMobile(url);
            }
        });
    }

    /**
     * Registration goes straight to the controller; pair it with b(statusListener) to remove it.
     */
    @Override
    public void a(com.ss.android.download.api.download.a.a statusListener) {
        getController().addListener(statusListener);
    }

}
