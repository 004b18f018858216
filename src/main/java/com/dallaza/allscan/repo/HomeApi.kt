/*
 * Declares the Retrofit service for the backend's document, OCR, translation, file conversion,
 * order and account calls. Each method is a suspend call whose JSON reply is wrapped in BaseResp.
 * Calls made for a user carry the token in the header named by HEADER_NAME; upgrade,
 * getMobileLogin, getAuthCode and getLogin send no token. Image and file jobs take two steps: a
 * POST starts the job and returns a Task, then a matching GET with user_id and a task_id reads the
 * result. Every path starts with a slash, so Retrofit resolves it against the host root and drops
 * any path in the base URL.
 */
package com.dallaza.allscan.repo

import app.network.retrofit.BaseResp
import com.dallaza.allscan.bean.AuthCodeData
import com.dallaza.allscan.bean.ConvertJson
import com.dallaza.allscan.bean.ConvertListData
import com.dallaza.allscan.bean.CreateOrderData
import com.dallaza.allscan.bean.CreateOrderRes
import com.dallaza.allscan.bean.DeleteDoc
import com.dallaza.allscan.bean.DocResult
import com.dallaza.allscan.bean.DocumentData
import com.dallaza.allscan.bean.Feedback
import com.dallaza.allscan.bean.FileConvertResult
import com.dallaza.allscan.bean.GeneralData
import com.dallaza.allscan.bean.Img2tableData
import com.dallaza.allscan.bean.Img2txtData
import com.dallaza.allscan.bean.LoginData
import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.bean.LoginStatus
import com.dallaza.allscan.bean.LoginStatusRes
import com.dallaza.allscan.bean.MobileLoginData
import com.dallaza.allscan.bean.OrderResData
import com.dallaza.allscan.bean.OrderResResponseData
import com.dallaza.allscan.bean.RenameDoc
import com.dallaza.allscan.bean.SaveBean
import com.dallaza.allscan.bean.Task
import com.dallaza.allscan.bean.TranData
import com.dallaza.allscan.bean.UpdateBean
import com.dallaza.allscan.bean.UploadTask
import com.dallaza.allscan.bean.VipGood
import okhttp3.MultipartBody
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.Query

interface HomeApi {
    /**
     * All three ints go into the query string, for example ?user_id=5&id=12&doc_type=1. doc_type
     * is sent as given.
     */
    @GET("/api/get/document")
     suspend fun getDocRes(
        @Header(HEADER_NAME) token: String,
        @Query("user_id") userId: Int,
        @Query("id") docId: Int,
        @Query("doc_type") doc_type: Int
    ):BaseResp<DocResult>

    /**
     * Sent without a token; platform is a plain int query value.
     */
    @GET("/api/check/upgrade")
     suspend fun upgrade( @Query("platform") platform: Int): BaseResp<UpdateBean>

    /**
     * page_index and page_size reach the server unchanged, and nothing here checks their bounds.
     */
    @GET("/api/all/documents")
        suspend fun getDocuments(
        @Header(HEADER_NAME) token: String,
        @Query("user_id") userId: Int,
        @Query("page_index") pageIndex: Int,
        @Query("page_size") pageSize: Int
    ):BaseResp<DocumentData>
    @POST("/api/doc/rename")
    suspend fun getRename(
        @Header(HEADER_NAME) token: String,
        @Body renameDoc: RenameDoc,
    ):BaseResp<String>
    @POST("/api/user/status")
    suspend fun getUserStatus(
        @Header(HEADER_NAME) token: String,
        @Body loginStatus: LoginStatus,
    ):BaseResp<LoginStatusRes>
    @POST("/api/recode/save")
    suspend fun saveRecode(
        @Header(HEADER_NAME) token: String,
        @Body saveBean: SaveBean,
    ):BaseResp<String>
    @POST("/api/mobile/login")
    suspend fun getMobileLogin(
        @Body mobileLoginData: MobileLoginData,
    ):BaseResp<LoginResult>

    /**
     * user_id goes as its own form part. The file's part name and content type come from the
     * MultipartBody.Part that the caller builds.
     */
    @Multipart
    @POST("/api/file/upload")
    suspend fun getUpload(
        @Header(HEADER_NAME) token: String,
        @Part("user_id") userId: Int,
        @Part file: MultipartBody.Part,
    ):BaseResp<UploadTask>
    /**
     * Starts text recognition on the image in the given language. The returned Task is only the
     * job handle; the text is read later through getResultImg2txt.
     */
    @Multipart
    @POST("/api/ocr/img2txt")
    suspend fun getImg2txt(
        @Header(HEADER_NAME) token: String,
        @Part("user_id") userId: Int,
        @Part("language") language: String,
        @Part file: MultipartBody.Part,
    ):BaseResp<Task>

    /**
     * Reads the job that getImg2txt started. task_id is a String, while user ids are Int.
     */
    @GET("/api/query/ocr/img2txt")
    suspend fun getResultImg2txt(
        @Header(HEADER_NAME) token: String,
        @Query("user_id") userId: Int,
        @Query("task_id") taskId: String
    ):BaseResp<Img2txtData>

    /**
     * from and to travel as separate multipart fields next to the image. The translation is read
     * later through getResTran.
     */
    @Multipart
    @POST("/api/pic/tran")
    suspend fun getTran(
        @Header(HEADER_NAME) token: String,@Part("user_id") userId: Int,
        @Part("from") from: String,
        @Part("to") to: String,
        @Part file: MultipartBody.Part,
    ):BaseResp<Task>

    @GET("/api/query/pic/tran")
    suspend fun getResTran(
        @Header(HEADER_NAME) token: String,
        @Query("user_id") userId: Int,
        @Query("task_id") taskId: String
    ):BaseResp<TranData>
    /**
     * Starts table extraction from an image; getResImg2table reads its result.
     */
    @Multipart
    @POST("/api/ocr/img2table")
    suspend fun getImg2table(
        @Header(HEADER_NAME) token: String,
        @Part("user_id") userId: Int,
        @Part file: MultipartBody.Part,
    ):BaseResp<Task>

    @GET("/api/query/ocr/img2table")
    suspend fun getResImg2table(
        @Header(HEADER_NAME) token: String,
        @Query("user_id") userId: Int,
        @Query("task_id") taskId: String
    ):BaseResp<Img2tableData>

    /**
     * Starts the general advanced recognition job; getResGeneral reads its result.
     */
    @Multipart
    @POST("/api/advanced/general")
    suspend fun getGeneral(
        @Header(HEADER_NAME) token: String,
        @Part("user_id") userId: Int,
        @Part file: MultipartBody.Part,
    ):BaseResp<Task>

    @GET("/api/query/advanced/general")
    suspend fun getResGeneral(
        @Header(HEADER_NAME) token: String,
        @Query("user_id") userId: Int,
        @Query("task_id") taskId: String
    ):BaseResp<GeneralData>
    /**
     * Returns a String, not a Task, so this call has no follow-up query.
     */
    @Multipart
    @POST("/api/doc/scanning")
    suspend fun getDocScanning(
        @Header(HEADER_NAME) token: String,
        @Part("user_id") userId: Int,
        @Part("id") id: Int,
        @Part("api_id") api_id: Int,
        @Part file: MultipartBody.Part,
    ):BaseResp<String>

    /**
     * Sends a JSON body rather than multipart parts. Its progress is read at the shared
     * /api/query/progress path.
     */
    @POST("/api/doc/convert/pdf2doc")
    suspend fun getPdf2doc(
        @Header(HEADER_NAME) token: String,
        @Body convertJson: ConvertJson,

    ):BaseResp<Task>
    @GET("/api/query/progress")
    suspend fun getResPdf2doc(
        @Header(HEADER_NAME) token: String,
        @Query("user_id") userId: Int,
        @Query("task_id") taskId: String

    ):BaseResp<FileConvertResult>

    /**
     * Its progress has its own path in getResDoc2pdf. Mixing the two progress queries would poll
     * the wrong endpoint.
     */
    @POST("/api/doc/convert/doc2pdf")
    suspend fun getDoc2pdf(
        @Header(HEADER_NAME) token: String,
        @Body convertJson: ConvertJson,

        ):BaseResp<Task>
    @GET("/api/query/doc2pdf/progress")
    suspend fun getResDoc2pdf(
        @Header(HEADER_NAME) token: String,
        @Query("user_id") userId: Int,
        @Query("task_id") taskId: String

        ):BaseResp<FileConvertResult>

    /**
     * Lists conversion records and pages them the same way as getDocuments.
     */
    @GET("/api/doc/list")
    suspend fun getConvertList(
        @Header(HEADER_NAME) token: String,
        @Query("user_id") userId: Int,
        @Query("page_index") pageIndex: Int,
        @Query("page_size") pageSize: Int,

    ):BaseResp<ConvertListData>
    /**
     * Reads an order's outcome. Order creation is the separate crateOrder call below.
     */
    @POST("/api/order/result")
    suspend fun getOrderResult(
        @Header(HEADER_NAME) token: String,
        @Body orderResData: OrderResData,

        ):BaseResp<OrderResResponseData>

    @POST("/api/create/order")
    suspend fun crateOrder(
        @Header(HEADER_NAME) token: String,
        @Body createOrderData: CreateOrderData,

        ):BaseResp<CreateOrderRes>

    @POST("/api/user/feedback")
    suspend fun feedBack(
        @Header(HEADER_NAME) token: String,
        @Body feedback: Feedback,

        ):BaseResp<String>

    /**
     * Sent without a token, like getLogin and getMobileLogin.
     */
    @POST("/api/auth/code")
    suspend fun getAuthCode(

        @Body code: AuthCodeData,

        ):BaseResp<String>
    @POST("/api/user/once/login")
    suspend fun getLogin(

        @Body loginData: LoginData

        ):BaseResp<LoginResult>
    @GET("/api/goods/list")
    suspend fun getGoodsList(
        @Header(HEADER_NAME) token: String,
        @Query("user_id") userId: Int,
    ):BaseResp<VipGood>
    @POST("/api/delete/doc")
    suspend fun getDeleteDoc(
        @Header(HEADER_NAME) token: String,
        @Body deleteDoc: DeleteDoc,
    ):BaseResp<String>
    @Multipart
    @POST("/api/user/logout")
    suspend fun getLogout(
        @Header(HEADER_NAME) token: String,
        @Part("user_id") userId: Int,
    ):BaseResp<String>

    companion object {
        // Every tokened method reads this one header name, so a change here applies to all of
        // them. It has to stay a const because annotation arguments must be compile-time
        // constants.
        private const val HEADER_NAME = "impacted"
    }



}
