/*
 * Sends a bitmap to a remote document text endpoint and turns the JSON reply into a
 * DocumentResult. create hands out one cached instance per configuration key and options pair.
 * detect runs in the background: it checks the API key, URL list and request headers, shrinks the
 * image so its shorter side is at most 1080 pixels, encodes it as base64 JPEG and posts it to each
 * URL in turn until one returns HTTP 200. The scale used for shrinking is passed on to result
 * building along with the reply.
 */
package app.document;

import android.graphics.Bitmap;
import android.util.Base64;
import android.util.Log;

import com.google.gson.Gson;
import com.huawei.hms.mlsdk.cloud.RemoteRequestService;
import com.huawei.hms.mlsdk.common.internal.client.SmartLog;

import contour.model.ContourGroup;
import contour.model.ContourMeta;

import app.task.Task;
import app.task.Tasks;
import app.analyzer.AnalyzerConfig;
import app.analyzer.ImageFrame;
import app.analyzer.support.BitmapUtils;
import app.analyzer.support.CacheKey;
import ml.rest.RestClientCache;
import ml.rest.RestRequestParams;

import java.io.Closeable;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import retrofit2.Response;

public class DocumentAnalyzer implements Closeable {

    private ContourOptions options;

    private static final String TAG = "MLCloudDocumentAnalyzer";

    private AnalyzerConfig config;

    /**
     * Replaced by each URL attempt in detect, so it holds the client of the most recent attempt.
     */
    private RemoteRequestService remoteService;

    private DocumentAnalyzer(AnalyzerConfig config,ContourOptions options) {
        this.config = config;
        this.options = options;
    }

    /**
     * Keyed by the configuration's unique key plus options; entries are never removed. Access goes
     * through the synchronized create, which uses the class lock.
     */
    private static final Map<CacheKey<ContourOptions>,DocumentAnalyzer> cache = new HashMap<>();

    public static synchronized DocumentAnalyzer create(AnalyzerConfig config,ContourOptions options) {
        // A null options argument becomes the default options, so null and explicit defaults can
        // share one cached analyzer.
        if (options == null) {
            options = new ContourOptions.Builder().build();
        }
        CacheKey<ContourOptions> key = CacheKey.create(config.getUniqueKey(), options);
        DocumentAnalyzer analyzer = cache.get(key);
        if (analyzer == null) {
            analyzer = new DocumentAnalyzer(config,options);
            cache.put(key,analyzer);
        }
        return analyzer;
    }

    @Override
    public void close() throws IOException {

    }

    public Task<DocumentResult> detect(ImageFrame image){
        return Tasks.callInBackground(new Callable<DocumentResult>(){
            @Override
            public DocumentResult call() throws Exception {
                // The API key is only required when the options are enabled.
                if(options.isEnabled()){
                    String apiKey = config.getSettings().getApiKey();
                    if(apiKey == null || apiKey.isEmpty()){
                        throw new Exception("Failed to detect document.");
                    }
                }
                // The URL list comes from the shared AnalyzerConfig instance, not from the config
                // this analyzer was created with.
                List<String> urlList = AnalyzerConfig.getInstance().getSettings().getUrlList();
                if(urlList == null || urlList.isEmpty()){
                    throw new Exception("urlList is empty, failed to detect document.");
                }
                RestRequestParams requestParams = new RestRequestParams.Builder().build();
                Map<String,String> headers = requestParams.getParams();
                // validateHeaders returns true on failure, so a true result aborts here.
                if(validateHeaders(headers)){
                    throw new IllegalArgumentException("header param error, fail to detect document");
                }
                boolean detectSuccess = false;
                DocumentResult documentResult = null;
                float scale = getScale(image.getBitmap());
                Bitmap bitmap = scaleBitmap(image.getBitmap(),scale);
                String imageString = Base64.encodeToString(BitmapUtils.bitmap2Jpeg(bitmap,90), 2);
                //init http body
                String imgBody = buildRequestJson(imageString,options);
                // URLs are tried in list order; the first HTTP 200 ends the loop, any other status
                // moves on to the next URL.
                for(String url: urlList){
                    try {
                        RestClientCache restClientCache = RestClientCache.getInstance();
                        remoteService = restClientCache.getClient(url).create(RemoteRequestService.class);
                        Response<String> response = remoteService.detect("v1/image/recognition/ocr/document",
                                headers, imgBody).execute();
                        detectSuccess = (response!=null && response.code()==200);
                        if(detectSuccess){
                            documentResult = toDocument(response,scale);
                            break;
                        }
                    } catch (IOException e) {
                        Log.e("Tag","Error===>"+e.getMessage());
                    }
                }
                // Reached when every URL failed, including an empty loop after all exceptions.
                if(!detectSuccess){
                    throw new Exception("Failed to detect document.");
                }
                return documentResult;
            }
        });
    }

    /**
     * Divides the shorter side by 1080 and never returns less than 1, so images are only shrunk:
     * 4000x3000 gives 3000/1080 ≈ 2.78, while 800x600 gives 1.0.
     */
    private float getScale(Bitmap bitmap) {
        float scaleRatio = Math.min(bitmap.getWidth(),bitmap.getHeight())*1.0f/1080.0f;
        scaleRatio = (scaleRatio<1.0f)?1.0f:scaleRatio;
        return scaleRatio;
    }

    private Bitmap scaleBitmap(Bitmap bitmap,float scale) {
        // With scale 2.78, 4000x3000 becomes 1440x1080; truncation to int can drop a pixel.
        int width = (int)(bitmap.getWidth()/scale);
        int height = (int)(bitmap.getHeight()/scale);
        Bitmap result = Bitmap.createScaledBitmap(bitmap,width,height,true);
        return result;
    }

    /**
     * Parses the reply body with Gson. When the reply is not successful, parses to null or has no
     * groups, the result has empty text and no blocks, not null.
     */
    private DocumentResult toDocument(Response<String> response,float scale){
        DocumentResult result = new DocumentResult("",new ArrayList<>());
        if(!response.isSuccessful()){
            return result;
        }
        String content = response.body();
        //response body deserialization for establishing result
        Gson gson = new Gson();
        ContourMeta type = gson.fromJson(content,ContourMeta.class);
        List<ContourGroup> groups;
        if(type == null){
            return result;
        }else{
            groups = type.getGroups();
        }
        if(groups == null || groups.size() == 0){
            return result;
        }
        result = DocumentResult.fromRecognition(groups,scale);
        return result;
    }

    // returns true when a required header is missing
    private boolean validateHeaders(Map<String, String> headers) {
        // Checks appId, then the Authorization value with its "Bearer " prefix removed, then
        // X-Package-Name; the first one that is empty logs and stops the check.
        String appId = headers.get("appId");
        if (appId == null || appId.isEmpty()) {
            SmartLog.e(TAG, "header app_id is empty");
            return true;
        }
        String apiKey = headers.get("Authorization").replace("Bearer ", "");
        if (apiKey.isEmpty()) {
            SmartLog.e(TAG, "header file api_key is empty");
            return true;
        }
        String package_name = headers.get("X-Package-Name");
        if (package_name == null || package_name.isEmpty()) {
            SmartLog.e(TAG, "header file package_name is empty");
            return true;
        }
        return false;
    }

    /**
     * Fills a JSON template by hand: the base64 string and mode are inserted inside quotes, while
     * the tags are serialized by Gson and inserted without quotes because Gson output is already
     * JSON.
     */
    private String buildRequestJson(String imageString,ContourOptions options){
        String body = "{\"imgBase64\":\"%s\",\"coordsType\":\"%s\",\"languages\":%s}";
        String coordType = options.getMode();
        Gson gson = new Gson();
        String languages = gson.toJson(options.getTags());
        return String.format(body,imageString,coordType,languages);
    }

}
