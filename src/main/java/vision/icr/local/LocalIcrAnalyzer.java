/*
 * Runs card recognition on the device through the shared IcrDetector. create hands out one cached
 * analyzer per app key and options pair, and opens the detector connection. detectAsync prepares
 * the frame on the caller's thread, then runs the detector in the background and converts its
 * parcel into an IcrResult. release closes the connection.
 */
package vision.icr.local;

import android.os.Bundle;
import android.util.SparseArray;

import com.huawei.hms.ml.common.card.icr.IcrDetectorOptionsParcel;
import com.huawei.hms.ml.common.card.icr.IcrDetectorParcel;
import com.huawei.hms.mlsdk.common.MLAnalyzer;

import task.Task2;
import task.Tasks;
import vision.common.AnalyzerConfig;
import vision.common.ImageFrame;
import vision.common.internal.utils.CacheKey;
import vision.icr.detector.IcrDetector;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public class LocalIcrAnalyzer extends MLAnalyzer<IcrResult> {

    /*
     * Tag of the log.
     */
    private static final String TAG = "MLIcrAnalyzer";

    /**
     * Shared by every caller and guarded only by the synchronized create method.
     */
    private static final Map<CacheKey<IcrOptions>, LocalIcrAnalyzer> analyzers = new HashMap<CacheKey<IcrOptions>, LocalIcrAnalyzer>();

    private AnalyzerConfig app;

    private IcrOptions options;

    private LocalIcrAnalyzer(final AnalyzerConfig app, final IcrOptions options) {
        this.app = app;
        this.options = options;
    }

    /**
     * Synchronized because the static HashMap is not thread-safe. The detector connection is
     * requested on every call, including when a cached analyzer is returned.
     */
    public synchronized static LocalIcrAnalyzer create(final AnalyzerConfig app, final IcrOptions options) {
        final CacheKey<IcrOptions> key = CacheKey.create(app.getUniqueKey(), options);
        LocalIcrAnalyzer analyzer = analyzers.get(key);
        if (analyzer == null) {
            analyzer = new LocalIcrAnalyzer(app, options);
            analyzers.put(key, analyzer);
        }
        IcrDetector.getInstance().connect(app.getAppContext());
        return analyzer;
    }

    /**
     * parse parcel result to api result data
     */
    public static IcrResult toResult(IcrDetectorParcel result){
        return parcelToResult(result);
    }

    /**
     * parse parcel result to simple result
     */
    private final static IcrResult parcelToResult(final IcrDetectorParcel card) {
        // A null parcel yields a blank result whose code keeps its -1 default.
        if (card == null) {
            return new IcrResult();
        } else {
            final String name, gender, ethnicity, birthDate, address, idNumber, issueAuth, validPeriod;
            // Copies the parcel's fields positionally into the order IcrResult's constructor
            // expects.
            name = card.a;
            gender = card.b;
            ethnicity = card.c;
            birthDate = card.d;
            address = card.e;
            idNumber = card.f;
            issueAuth = card.g;
            validPeriod = card.h;
            int code = card.i;
            return new IcrResult(name, gender, ethnicity, birthDate, address, idNumber, issueAuth, validPeriod, code);
        }
    }

    @Override
    public SparseArray<IcrResult> a(ImageFrame frame) {
        throw new UnsupportedOperationException("implement stub");
    }

    public Task2<IcrResult> detectAsync(final ImageFrame frame) {
        // Frame preparation and the options parcel are done on the calling thread before the task
        // starts, so the background call only reads values already fixed.
        frame.initialize();
        final ImageFrame processed = frame.transform(false,true);
        final IcrDetectorOptionsParcel optionsParcel = new IcrDetectorOptionsParcel(
                options.getPosition(),
                options.getLanguage());
        return Tasks.callInBackground(new Callable<IcrResult>() {
            @Override
            public IcrResult call() throws Exception {
                // The bundle is built inside the task, at the moment detection runs.
                final Bundle params = app.toBundle();
                IcrDetectorParcel result = IcrDetector.getInstance().detect3(app.getAppContext(), params, processed	, optionsParcel);
                return toResult(result);
            }
        });
    }

    public void release() throws IOException {
        // Closes the connection opened in create; cached analyzers for the same app stay in the
        // map.
        IcrDetector.getInstance().disconnect(app.getAppContext());
    }
}
