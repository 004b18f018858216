/*
 * Tracks download orders kept as strings in the "sp_order_download" shared preferences, asks
 * remote endpoints about them, and starts downloads for the ones reported ready. scheduleLoad
 * loads every stored record into orderCache, batches due ad orders into one POST and gives each
 * due game order its own GET, and it records the number of requests in pendingCount.
 * handleOrdersResponse merges each answer by collecting ready items in orders, refreshing poll
 * intervals or deleting records. When the last callback brings pendingCount to zero,
 * processPendingOrders drops duplicate packages, deletes each collected order from storage and
 * starts those whose local status is 1. Reports go out through EventSender at each stage.
 */
package ad.download;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.ss.android.download.api.config.r;
import com.ss.android.downloadad.api.download.AdDownloadController;
import com.ss.android.downloadad.api.download.AdDownloadEventConfig;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OrderDownloader {

    /**
     * Source-only annotation used as a holder for the two type strings. findOrder builds storage
     * keys by putting the type string in front of the order id.
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface OrderType {
        String AD_TYPE = "ad";
        String GAME_TYPE = "game";
    }

    /**
     * Holder idiom: the instance is built when this class is first initialized, which happens on
     * the first getInstance call, and the JVM's class initialization runs that only once.
     */
    public static class InstanceHolder {
        private static OrderDownloader instance = new OrderDownloader();

        private InstanceHolder() {
        }

        public static OrderDownloader getInstance() {
            return instance;
        }
    }

    public static OrderDownloader getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * Requests still outstanding in the current load pass. scheduleLoad resets it and every
     * request callback decrements it once.
     */
    private final AtomicInteger pendingCount = new AtomicInteger(0);
    /**
     * Items answered with status 1, gathered across responses and emptied by processPendingOrders.
     */
    private final List<ad.download.core.OrderItem> orders = new ArrayList<>();
    /**
     * Copy of the stored records keyed by record key, rebuilt on each load and trimmed as orders
     * are dropped or consumed.
     */
    private final Map<String, ad.download.core.OrderRecord> orderCache = new ConcurrentHashMap<>();
    /**
     * Holds only the ad endpoint; game requests use the apiUrl stored in each record.
     */
    private final Map<String, String> apiUrls = new HashMap<>();

    private OrderDownloader() {
        // Reads the "ad_order_api" setting with a built-in default, so ServiceLocator settings
        // must be available by the first getInstance call.
        apiUrls.put(OrderType.AD_TYPE, ad.download.core.ServiceLocator.getSettings().optString("ad_order_api", "https://apps.oceanengine.com/booking/detail"));
    }

    // ==================== 公共 API ====================

    /**
     * 读取本地订单，延迟指定时间后发起查询请求
     */
    public void scheduleLoad(long delayMs) {
        // optInt yields 0 when the key is missing, so loading is switched off only by an explicit
        // value of 1.
        if (ad.download.core.ServiceLocator.getSettings().optInt("disable_order") == 1) {
            return;
        }
        TaskExecutor.getInstance().schedule(new Runnable() {
            @Override
            public void run() {
                // Values come back untyped from getAll and are turned into strings before
                // OrderRecord.parse.
                Map orderMap = ad.download.core.ServiceLocator.getContext()
                        .getSharedPreferences("sp_order_download", Context.MODE_PRIVATE).getAll();
                if (orderMap == null) {
                    return;
                }

                // 构建订单缓存
                orderCache.clear();
                // The cache is cleared first so each pass reflects storage as it is now, without
                // records removed since the last pass.
                for (Map.Entry e : (Set<Map.Entry>) orderMap.entrySet()) {
                    String str = String.valueOf(e.getValue());
                    ad.download.core.OrderRecord order = ad.download.core.OrderRecord.parse(str);
                    orderCache.put(order.getKey(), order);
                }

                // 构建请求列表
                List<OrderRequest> requests = buildAdRequests(orderCache);
                List<OrderRequest> gameRequests = buildGameRequests(orderCache);
                // Set before any request is sent, so the counter can reach zero only after every
                // request has answered. When nothing is due it is set to 0 and no callback runs,
                // so processPendingOrders does not run in that pass.
                pendingCount.set(requests.size() + gameRequests.size());

                // 发送请求
                for (OrderRequest r : requests) {
                    requestAdApi(r);
                }
                for (OrderRequest r : gameRequests) {
                    requestGameApi(r);
                }
            }
        }, delayMs);
    }

    /**
     * 立即加载订单
     */
    public void loadOrdersNow() {
        scheduleLoad(0);
    }

    // ==================== 核心业务逻辑 ====================

    /**
     * 请求广告 API
     */
    private void requestAdApi(final OrderDownloader.OrderRequest r) {
        // Passes no record to handleOrdersResponse, so a bad ad response is not reported.
        // onRequestComplete runs after a success, a JSON parse failure or an error, so each
        // request lowers the count exactly once.
        ad.download.core.ServiceLocator.getNetwork().a("POST", r.url, r.params, new r() {
            @Override
            public void a(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    handleOrdersResponse(r.type, jsonObject, null);
                } catch (JSONException e) {
                    ad.download.core.ServiceLocator.getMonitor().a(e, "OrderDownloader requestAdApi handleResponse");
                }
                onRequestComplete();
            }

            @Override
            public void a(Throwable e) {
                ad.download.core.ServiceLocator.getMonitor().a(e, "OrderDownloader requestAdApi onError");
                onRequestComplete();
            }
        });
    }

    /**
     * 请求游戏 API
     */
    private void requestGameApi(final OrderRequest r) {
        // A game request carries a single id, so type plus orderIds matches the key form findOrder
        // uses. The query event is sent before the network call.
        final ad.download.core.OrderRecord record = orderCache.get(r.type + r.orderIds);
        sendEvent(record, "order_download_query", null);
        ad.download.core.ServiceLocator.getNetwork().a("GET", r.url, r.params, new r() {
            @Override
            public void a(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    handleOrdersResponse(r.type, jsonObject, record);
                } catch (JSONException e) {
                    ad.download.core.ServiceLocator.getMonitor().a(e, "OrderDownloader requestGameApi handleResponse");
                }
                onRequestComplete();
            }

            @Override
            public void a(Throwable e) {
                // A network failure is reported as code -1, with the throwable's message when
                // there is one and an empty string otherwise.
                if (e != null) {
                    reportQueryError(record, -1, e.getMessage());
                } else {
                    reportQueryError(record, -1, "");
                }
                onRequestComplete();
            }
        });
    }

    /**
     * 统一处理 API 响应
     */
    private void handleOrdersResponse(String type, JSONObject response, ad.download.core.OrderRecord record) {
        // optInt returns 0 when "code" is missing, so a response with data but no code counts as
        // success. A non-zero code or null data is reported as -2 and ends processing.
        int code = response.optInt("code");
        if (code != 0 || response.isNull("data")) {
            reportQueryError(record, -2, "");
            return;
        }

        List<ad.download.core.OrderItem> orderItems = parseOrders(type, response.optJSONArray("data"));
        SharedPreferences.Editor editor = ad.download.core.ServiceLocator.getContext()
                .getSharedPreferences("sp_order_download", Context.MODE_PRIVATE).edit();

        for (ad.download.core.OrderItem orderItem : orderItems) {
            if (orderItem == null) {
                continue;
            }

            // Only game items produce a per-item query-result event.
            if (OrderType.GAME_TYPE.equals(orderItem.type)) {
                sendQueryResult(orderItem, orderItem.status);
            }

            // Status 1 queues the item for download and 0 means ask again later. Any other status
            // deletes the record from storage and cache. The position of default among the cases
            // does not affect which branch runs.
            switch (orderItem.status) {
                case 1:
                    orders.add(orderItem);
                    break;
                default:
                    editor.remove(orderItem.getKey());
                    orderCache.remove(orderItem.getKey());
                    break;
                case 0:
                    // 更新间隔
                    ad.download.core.OrderRecord orderRecord = orderCache.get(orderItem.getKey());
                    if (orderRecord != null) {
                        orderRecord.interval = orderItem.interval;
                        orderRecord.lastQueryTime = System.currentTimeMillis();
                        editor.putString(orderItem.getKey(), orderRecord.toString());
                    }
                    break;
            }
        }
        // A single apply after the loop commits every edit made for this response together.
        editor.apply();
    }

    /**
     * 检查请求完成度
     */
    private void onRequestComplete() {
        // decrementAndGet is atomic, so exactly one callback sees zero and starts processing. Any
        // throwable from processing goes to the monitor instead of the network callback.
        if (pendingCount.decrementAndGet() == 0) {
            try {
                processPendingOrders();
            } catch (Throwable e) {
                ad.download.core.ServiceLocator.getMonitor().a(e, "OrderDownloader checkRequestCount");
            }
        }
    }

    // ==================== 订单处理逻辑 ====================

    /**
     * 启动下载流程
     */
    private void processPendingOrders() {
        // Removals are only recorded in the editor and applied after the loop, so findOrder,
        // called by getOrderTimestamp during the scan, still reads every record's createTime.
        SharedPreferences.Editor editor = ad.download.core.ServiceLocator.getContext().getSharedPreferences("sp_order_download", Context.MODE_PRIVATE).edit();
        // index tracks the entry that survives the duplicate check. Each duplicate removed also
        // lowers i, because the list is then one entry shorter.
        for (int i = orders.size() - 1; i >= 0; i--) {
            int index = i;
            String packageName = orders.get(i).downloadModel.getPackageName();
            if (!TextUtils.isEmpty(packageName)) {
                // Among earlier entries with the same non-empty package name where both stored
                // createTime values are non-zero, the one with the larger time is dropped; on
                // equal times the earlier position j is dropped. For example, with positions 0 and
                // 1 at times 100 and 200, i = 1 and j = 0 give removeIndex 0. The entry at 1 is
                // removed and reported with status 5, i becomes 0, and index 0 goes on to
                // processing.
                for (int j = i - 1; j >= 0; j--) {
                    String comparePackageName = orders.get(j).downloadModel.getPackageName();
                    if (!TextUtils.isEmpty(comparePackageName) &&
                            comparePackageName.equals(packageName) &&
                            getOrderTimestamp(orders.get(j)) != 0 &&
                            getOrderTimestamp(orders.get(index)) != 0) {
                        int removeIndex;
                        // 1. 包名相同，都不为 0
                        if (getOrderTimestamp(orders.get(j)) < getOrderTimestamp(orders.get(index))) {
                            // 2. j 更早，移除 index 处的订单
                            removeIndex = j;
                        } else {
                            // 3. 否则移除 j 处的订单
                            index--;
                            removeIndex = index;
                            index = j;
                        }
                        final ad.download.core.OrderItem item = orders.get(index);
                        sendCheckStatus(item, 5);
                        editor.remove(item.getKey());
                        orderCache.remove(item.getKey());
                        orders.remove(index);
                        i--;
                        index = removeIndex;
                    }
                }
            }
            // The surviving entry leaves the list, the cache and storage whatever its status, so
            // it is never queried again.
            final ad.download.core.OrderItem item = orders.get(index);
            editor.remove(item.getKey());
            orderCache.remove(item.getKey());
            orders.remove(index);
            int status = getOrderStatus(item);
            // Only status 1 starts a download, posted to the main handler. The model is first
            // registered with status 1 and no listener, then continued with scene 2 and a default
            // controller.
            if (status == 1) {
                DownloadTaskManager.getInstance().getMainHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        AdDownloadService.getInstance(ad.download.core.ServiceLocator.getContext())
                                .a(1, null, item.downloadModel);
                        AdDownloadService.getInstance(ad.download.core.ServiceLocator.getContext())
                                .a(item.downloadModel.getDownloadUrl(), item.downloadModel.getId(), 2,
                                        item.eventConfig, new AdDownloadController.Builder().build());
                    }
                });
            }
            // Every processed entry is reported with its status, including those that did not
            // start.
            sendCheckStatus(item, status);
        }
        editor.apply();
    }

    // ==================== 辅助方法 ====================

    @NonNull
    private List<ad.download.core.OrderItem> parseOrders(String type, JSONArray data) {
        // Parsing stops at the first element that throws and keeps the items read before it. If
        // data is not an array, optJSONArray gives null, the length call throws, and the result is
        // an empty list.
        List<ad.download.core.OrderItem> result = new ArrayList<>();
        try {
            for (int i = 0; i < data.length(); i++) {
                result.add(ad.download.core.OrderItem.fromJson(type, data.getJSONObject(i)));
            }
        } catch (Exception e) {
            ad.download.core.ServiceLocator.getMonitor().a(e, "OrderDownloader getOrdersFromJson");
        }
        return result;
    }

    /**
     * Reads createTime from storage rather than the cache. It returns 0 when no record exists, and
     * a 0 keeps the order out of duplicate matching.
     */
    private long getOrderTimestamp(ad.download.core.OrderItem orderItem) {
        ad.download.core.OrderRecord record = findOrder(orderItem.type, orderItem.orderId);
        return record != null ? record.createTime : 0;
    }

    /**
     * Due means lastQueryTime + interval <= now; for example 1000 + 500 <= 1600. Each due id is
     * put in front of the builder with a leading comma, so ids 7 then 9 give ",9,7", which becomes
     * "9,7" after substring(1).
     */
    private List<OrderRequest> buildAdRequests(Map<String, ad.download.core.OrderRecord> orderMap) {
        long currentTime = System.currentTimeMillis();
        StringBuilder builder = new StringBuilder();
        for (ad.download.core.OrderRecord order : orderMap.values()) {
            if (OrderType.AD_TYPE.equals(order.type) && order.lastQueryTime + order.interval <= currentTime) {
                builder.insert(0, order.orderId).insert(0, ',');
            }
        }
        List<OrderRequest> list = new ArrayList<>();
        // A length above 1 means at least one non-empty id was added, so a single request carries
        // them all.
        if (builder.length() > 1) {
            Map<String, Object> params = new HashMap<>();
            // Sends the value of getDeviceIdProvider().b() under "did" next to the joined ids.
            params.put("did", ad.download.core.ServiceLocator.getDeviceIdProvider().b());
            String orderStr = builder.toString().substring(1);
            params.put("order_ids", orderStr);
            OrderRequest request = new OrderRequest(orderStr, OrderType.AD_TYPE, apiUrls.get(OrderType.AD_TYPE), params);
            list.add(request);
        }
        return list;
    }

    /**
     * Unlike ad orders, each due game record gets its own request to its own apiUrl. "extra" is
     * the model's extra as a string, or empty when the model or its extra is null.
     */
    private List<OrderRequest> buildGameRequests(Map<String, ad.download.core.OrderRecord> orderMap) {
        long currentTime = System.currentTimeMillis();
        List<OrderRequest> list = new ArrayList<>();
        for (ad.download.core.OrderRecord order : orderMap.values()) {
            if (OrderType.GAME_TYPE.equals(order.type) && order.lastQueryTime + order.interval <= currentTime) {
                Map<String, Object> params = new HashMap<>();
                params.put("order_ids", order.orderId);
                params.put("extra", order.downloadModel != null && order
                        .downloadModel.getExtra() != null ? order.downloadModel.getExtra().toString() : "");
                OrderRequest request = new OrderRequest(order.orderId, OrderType.GAME_TYPE, order.apiUrl, params);
                list.add(request);
            }
        }
        return list;
    }

    /**
     * The checks run in order, so an invalid item gives 4 before the active-task check (3) and the
     * installed check (2). Only an item that passes all three gives 1 and is downloaded.
     */
    private int getOrderStatus(ad.download.core.OrderItem item) {
        if (!item.valid) {
            return 4;
        }
        if (AdDownloadService.getInstance(ad.download.core.ServiceLocator.getContext()).b(item.downloadModel.getDownloadUrl())) {
            return 3;
        }
        if (SchemeUtils.isAppInstalled(item.downloadModel)) {
            return 2;
        }
        return 1;
    }

    /**
     * Reads the whole preferences map on each call and parses the stored string for the key type +
     * orderId. It returns null when that key is absent.
     */
    public static ad.download.core.OrderRecord findOrder(String type, String orderId) {
        Map orderMap = ad.download.core.ServiceLocator.getContext().getSharedPreferences("sp_order_download", Context.MODE_PRIVATE).getAll();
        String key = type + orderId;
        if (orderMap != null && orderMap.containsKey(key)) {
            String str = String.valueOf(orderMap.get(key));
            return ad.download.core.OrderRecord.parse(str);
        }
        return null;
    }

    /**
     * Returns false and changes nothing if the key already exists. Otherwise it stamps createTime
     * on the caller's record, stores it and sends an add_order_download event.
     */
    public boolean addOrder(final ad.download.core.OrderRecord order) {
        SharedPreferences sp = ad.download.core.ServiceLocator.getContext().getSharedPreferences("sp_order_download", Context.MODE_PRIVATE);
        Map orderMap = sp.getAll();
        if (orderMap != null && orderMap.containsKey(order.getKey())) {
            return false;
        }
        order.createTime = System.currentTimeMillis();
        sp.edit().putString(order.getKey(), order.toString()).apply();
        sendEvent(order, "add_order_download", null);
        return true;
    }

    /**
     * Unlike addOrder, this honors disable_order, rejects empty type or id, stores a minimal
     * record with only id, type and createTime, and sends no event.
     */
    public boolean saveLocalOrder(String orderType, String orderId) {
        if (ad.download.core.ServiceLocator.getSettings().optInt("disable_order") == 1) {
            return false;
        }
        if (TextUtils.isEmpty(orderType) || TextUtils.isEmpty(orderId)) {
            return false;
        }
        final ad.download.core.OrderRecord order = new ad.download.core.OrderRecord();
        order.orderId = orderId;
        order.type = orderType;
        order.createTime = System.currentTimeMillis();
        SharedPreferences sp = ad.download.core.ServiceLocator.getContext().getSharedPreferences("sp_order_download", Context.MODE_PRIVATE);
        Map orderMap = sp.getAll();
        if (orderMap != null && orderMap.containsKey(order.getKey())) {
            return false;
        }
        sp.edit().putString(order.getKey(), order.toString()).apply();
        return true;
    }

    // ==================== 事件上报方法 ====================

    private void sendEvent(ad.download.core.OrderRecord orderRecord, String tag, JSONObject extraJson) {
        // Nothing is sent when the record or its model is null. The event config built here uses
        // the "order_download" tag for both button and item, turns off the click event and takes
        // the V3 flag from the record.
        if (orderRecord == null || orderRecord.downloadModel == null) return;
        AdDownloadEventConfig builder = new AdDownloadEventConfig.Builder()
                .setClickButtonTag("order_download")
                .setClickItemTag("order_download")
                .setIsEnableV3Event(orderRecord.enableV3Event)
                .setIsEnableClickEvent(false)
                .build();
        EventSender.getInstance().sendEvent("order_download", tag, extraJson, orderRecord.downloadModel, builder, new AdDownloadController.Builder().build());
    }

    /**
     * Uses the item's own event config instead of building one.
     */
    private void sendOrderEvent(ad.download.core.OrderItem orderItem, String tag, JSONObject extraJson) {
        if (orderItem == null || orderItem.downloadModel == null) return;
        EventSender.getInstance().sendEvent("order_download", tag, extraJson,
                orderItem.downloadModel, orderItem.eventConfig, new AdDownloadController.Builder().build());
    }

    /**
     * Failures while building or sending are printed and not rethrown, so a reporting error does
     * not stop the loop in handleOrdersResponse.
     */
    private void sendQueryResult(ad.download.core.OrderItem orderItem, int status) {
        try {
            JSONObject extraJson = new JSONObject();
            extraJson.putOpt("order_status", status);
            sendOrderEvent(orderItem, "order_download_query_result", extraJson);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * Used for per-entry results in processPendingOrders, including status 5 for dropped
     * duplicates. Errors are printed and not rethrown.
     */
    private void sendCheckStatus(ad.download.core.OrderItem orderItem, int status) {
        try {
            JSONObject extraJson = new JSONObject();
            extraJson.putOpt("download_status", status);
            sendOrderEvent(orderItem, "order_download_check", extraJson);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * 统一错误上报入口
     *
     * @param order     订单结构体（可为 null）
     * @param errorCode 错误码
     * @param errorMsg  错误信息
     */
    private void reportQueryError(ad.download.core.OrderRecord order, int errorCode, String errorMsg) {
        // Callers pass -1 for network failures and -2 for a non-zero code or missing data. With a
        // null order, sendEvent returns before sending anything.
        try {
            JSONObject extraJson = new JSONObject();
            extraJson.putOpt("order_status", errorCode);
            extraJson.putOpt("fail_msg", errorMsg);
            sendEvent(order, "order_download_query_result", extraJson);
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    /**
     * For ad requests orderIds is the comma-joined list of ids, and for game requests it is one id
     * that requestGameApi also uses to find the stored record.
     */
    public static class OrderRequest {
        public String orderIds;
        public String type;
        public String url;
        public Map<String, Object> params;

        public OrderRequest(String orderIds, String type, String url, Map<String, Object> params) {
            this.orderIds = orderIds;
            this.type = type;
            this.url = url;
            this.params = params;
        }
    }
}
