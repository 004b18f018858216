/*
 * Creates analyzers bound to one analyzer config, each factory method either using a shared
 * default options object or taking caller-given options. The defaults are static, built once from
 * empty builders and shared by every facade. Each call returns a new analyzer from that analyzer
 * type's create method, and the facade keeps no reference to it. Statistics consent is passed to
 * the AppStore cached for the config's app id, so facades with the same id share one flag.
 */
package app.service;

import app.detect.objects.DetectorOptions;
import app.document.ContourOptions;
import app.document.DocumentAnalyzer;
import face.FaceAnalyzer;
import face.FaceDetectorOptions;
import ocr.recognition.DetectionSettings;
import ocr.recognition.ModelOptions;
import ocr.recognition.OcrAnalyzer;
import vision.label.ImageLabeler;
import vision.label.LocalLabelerOptions;
import vision.label.RemoteLabelerOptions;
import vision.landmark.LandmarkSettings;
import vision.landmark.RemoteLandmarkAnalyzer;
import vision.product.search.CloudProductSearch;
import vision.product.search.SearchConfig;
import vision.segment.ImageSegmentationAnalyzer;
import vision.segment.SegmentSettings;
import app.detect.objects.ObjectAnalyzer;
import app.kit.ml.service.config.AnalyzerConfig;

public class ServiceFacade {
    /**
     * Default for newLanguageTask, which builds a remote landmark analyzer.
     */
    private static final LandmarkSettings reportOptions = new LandmarkSettings.Builder().build();

    /**
     * Default for newCloudTask, which builds a face analyzer.
     */
    private static final FaceDetectorOptions cloudOptions = new FaceDetectorOptions.Builder().build();

    private static final ModelOptions ocrOptions = new ModelOptions.Builder().build();

    private static final DetectionSettings ocrTextOptions = new DetectionSettings.SettingsBuilder().build();

    /**
     * Default for newFaceTask, which builds a document analyzer.
     */
    private static final ContourOptions faceOptions = new ContourOptions.Builder().build();

    /**
     * Default for newBarcodeTask, which builds an image labeler from local labeler options.
     */
    private static final LocalLabelerOptions barcodeOptions = new LocalLabelerOptions.LocalLabelerOptionsBuilder().build();

    /**
     * Default for newLabelTask, which builds an image labeler from remote labeler options instead.
     */
    private static final RemoteLabelerOptions labelOptions = new RemoteLabelerOptions.RemoteLabelerOptionsBuilder().build();

    private static final DetectorOptions objectOptions = new DetectorOptions.Builder().build();

    private static final SegmentSettings segmentOptions = new SegmentSettings.Builder().build();

    /**
     * Default for newReportTask, which builds a cloud product search.
     */
    private static final SearchConfig languageOptions = new SearchConfig.SearchConfigBuilder().build();

    private final AnalyzerConfig app;

    /**
     * Looked up by app id in the constructor, so it is the same store object for every facade
     * whose config has that id.
     */
    private final AppStore appStore;

    public ServiceFacade(AnalyzerConfig app) {
        this.app = app;
        appStore = AppStore.getAppStore(app);
    }

    /**
     * Uses the shared config instance and, like the overload below, returns a fresh facade on
     * every call.
     */
    public static ServiceFacade getInstance() {
        return getInstance(AnalyzerConfig.getInstance());
    }

    public FaceAnalyzer newCloudTask() {
        return FaceAnalyzer.create(app, cloudOptions);
    }

    public FaceAnalyzer newCloudTask(FaceDetectorOptions options) {
        return FaceAnalyzer.create(app, options);
    }

    public ImageSegmentationAnalyzer newSegmentTask() {
        return ImageSegmentationAnalyzer.create(app, segmentOptions);
    }

    public ImageSegmentationAnalyzer newSegmentTask(SegmentSettings options) {
        return ImageSegmentationAnalyzer.create(app, options);
    }

    public ImageLabeler newBarcodeTask() {
        return ImageLabeler.create(app, barcodeOptions);
    }

    public ImageLabeler newBarcodeTask(LocalLabelerOptions options) {
        return ImageLabeler.create(app, options);
    }

    public ObjectAnalyzer newObjectTask() {
        return ObjectAnalyzer.create(app, objectOptions);
    }

    public ObjectAnalyzer newObjectTask(DetectorOptions options) {
        return ObjectAnalyzer.create(app, options);
    }

    /**
     * Fills the model-options slot, leaves detection settings null and passes true; newOcrTextTask
     * does the reverse.
     */
    public OcrAnalyzer newOcrTask() {
        return OcrAnalyzer.create(app, ocrOptions, null, true);
    }

    public OcrAnalyzer newOcrTask(ModelOptions modelOptions) {
        return OcrAnalyzer.create(app, modelOptions, null, true);
    }

    public DocumentAnalyzer newFaceTask() {
        return DocumentAnalyzer.create(app, faceOptions);
    }

    public DocumentAnalyzer newFaceTask(ContourOptions options) {
        return DocumentAnalyzer.create(app, options);
    }

    public ImageLabeler newLabelTask() {
        return ImageLabeler.create(app, labelOptions);
    }

    public ImageLabeler newLabelTask(RemoteLabelerOptions options) {
        return ImageLabeler.create(app, options);
    }

    public RemoteLandmarkAnalyzer newLanguageTask() {
        return RemoteLandmarkAnalyzer.create(app, reportOptions);
    }

    public RemoteLandmarkAnalyzer newLanguageTask(LandmarkSettings options) {
        return RemoteLandmarkAnalyzer.create(app, options);
    }

    public CloudProductSearch newReportTask() {
        return CloudProductSearch.create(app, languageOptions);
    }

    public CloudProductSearch newReportTask(SearchConfig searchConfig) {
        return CloudProductSearch.create(app, searchConfig);
    }

    /**
     * Leaves model options null, fills the detection-settings slot and passes false, the mirror of
     * newOcrTask.
     */
    public OcrAnalyzer newOcrTextTask() {
        return OcrAnalyzer.create(app, null, ocrTextOptions, false);
    }

    public OcrAnalyzer newOcrTextTask(DetectionSettings detectionSettings) {
        return OcrAnalyzer.create(app, null, detectionSettings, false);
    }

    public boolean isStatisticsAllowed() {
        return appStore.isStatisticsAllowed();
    }

    /**
     * The change is seen by every facade for this app id, because they share one AppStore.
     */
    public void setStatisticsAllowed(boolean allowed) {
        appStore.setStatisticsAllowed(allowed);
    }

    /**
     * No caching: two calls with the same config give distinct facades that still share one
     * AppStore.
     */
    public static ServiceFacade getInstance(AnalyzerConfig app) {
        return new ServiceFacade(app);
    }
}
