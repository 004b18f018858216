package vision.icr;

import app.service.AppStore;
import vision.common.AnalyzerConfig;
import vision.icr.local.IcrOptions;
import vision.icr.local.LocalIcrAnalyzer;
import vision.icr.remote.RemoteIcrAnalyzer;
import vision.icr.remote.RemoteIcrOptions;

/**
 * A factory to create and retrieve ML card recognition model analyzers.
 */
public class IcrAnalyzerFactory {

    /**
     * Built once and reused, so every default call hands the analyzer caches the same key (FRONT,
     * "CN").
     */
    private static final RemoteIcrOptions REMOTE_OPTIONS = new RemoteIcrOptions.Builder().build();

    private static final IcrOptions LOCAL_OPTIONS = new IcrOptions.Builder().build();

    private final AnalyzerConfig app;

    private final AppStore appStore;

    public IcrAnalyzerFactory(final AnalyzerConfig app) {
        this.app = app;
        appStore = AppStore.getAppStore(app);
    }

    /**
     * Get an IcrAnalyzerFactory instance.
     *
     * @return an IcrAnalyzerFactory instance.
     */
    public static IcrAnalyzerFactory getInstance() {
        // Each call returns a new factory. Sharing happens in the analyzer caches, not here.
        return getInstance(AnalyzerConfig.getInstance());
    }

    /**
     * create ICR local analyzer with the default options
     */
    public LocalIcrAnalyzer createDefaultLocalAnalyzer() {
        return LocalIcrAnalyzer.create(app, LOCAL_OPTIONS);
    }

    /**
     * get local analyzer for the given options
     */
    public LocalIcrAnalyzer createLocalAnalyzer(final IcrOptions options) {
        return LocalIcrAnalyzer.create(app, options);
    }

    /**
     * create ICR remote analyzer with the default options
     */
    public RemoteIcrAnalyzer createDefaultRemoteAnalyzer() {
        return RemoteIcrAnalyzer.create(app, REMOTE_OPTIONS);
    }

    /**
     * get remote analyzer for the given options
     */
    public RemoteIcrAnalyzer createRemoteAnalyzer(final RemoteIcrOptions options) {
        return RemoteIcrAnalyzer.create(app, options);
    }

    /**
     * get ICR analyzer factory instance for the given config
     */
    public static IcrAnalyzerFactory getInstance(final AnalyzerConfig config) {
        // Nothing is cached here. Two factories whose configs give the same unique key still get
        // the same analyzers for equal options.
        return new IcrAnalyzerFactory(config);
    }
}
