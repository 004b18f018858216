/*
 * Wraps each HomeApi request in a suspend function that hands the call, as a lambda, to the
 * inherited executeResp along with a caller-supplied StateLiveData, so outcomes reach observers
 * through that live data rather than a return value. Almost every method forwards a token string
 * unchanged, and several assemble request bodies (DeleteDoc, RenameDoc, ConvertJson, Feedback)
 * from loose parameters first. The class holds no state beyond its api reference. Methods that
 * upload a MultipartBody.Part deliver a Task, while the methods taking a task_id String deliver
 * typed result data.
 */
package com.dallaza.allscan.repo

import com.android.common.base.BaseRepository
import com.android.common.network.net.StateLiveData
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
import com.dallaza.allscan.bean.OrderResData
import com.dallaza.allscan.bean.OrderResResponseData
import com.dallaza.allscan.bean.RenameDoc
import com.dallaza.allscan.bean.SaveBean
import com.dallaza.allscan.bean.Task
import com.dallaza.allscan.bean.TranData
import com.dallaza.allscan.bean.UploadTask
import com.dallaza.allscan.bean.VipGood
import okhttp3.MultipartBody

/**
 * The constructor parameter is not a property; it is copied once into the private api field that
 * every method uses.
 */
class HomeRepo(service: HomeApi) : BaseRepository() {
    private val api: HomeApi = service

    //登录
    suspend fun getAuthCode(authCodeData: AuthCodeData, stateLiveData: StateLiveData<String>) {
        // The request is wrapped in a lambda rather than invoked here, and the live data passed
        // alongside it is what receives its outcome; this method itself returns Unit.
        executeResp({ api.getAuthCode(authCodeData) }, stateLiveData)
    }

    //orderFind
    suspend fun getGoodsList(token: String, user_id: Int, stateLiveData: StateLiveData<VipGood>) {
        executeResp({ api.getGoodsList(token, user_id) }, stateLiveData)
    }

    //创建订单
    suspend fun createOrder(
        token: String, createOrderData: CreateOrderData,
        stateLiveData: StateLiveData<CreateOrderRes>
    ) {
        executeResp({ api.crateOrder(token, createOrderData) }, stateLiveData)
    }

    //等待支付的订单
    suspend fun getOrderResult(
        token: String, orderRes: OrderResData,
        stateLiveData: StateLiveData<OrderResResponseData>
    ) {
        executeResp({ api.getOrderResult(token, orderRes) }, stateLiveData)
    }

    //文件上传
    suspend fun getUpload(
        token: String, user_id: Int, image: MultipartBody.Part,
        stateLiveData: StateLiveData<UploadTask>
    ) {
        executeResp({ api.getUpload(token, user_id, image) }, stateLiveData)
    }

    //文档列表
    suspend fun getDocuments(
        token: String, user_id: Int, page_index: Int, page_size: Int,
        stateLiveData: StateLiveData<DocumentData>
    ) {
        // page_index and page_size are forwarded as given, with no check here for zero, negative
        // or oversized values.
        executeResp({ api.getDocuments(token, user_id, page_index, page_size) }, stateLiveData)
    }

    //文档扫描
    suspend fun getDocScanning(
        token: String, user_id: Int, id: Int, api_id: Int, image: MultipartBody.Part,
        stateLiveData: StateLiveData<String>
    ) {
        // user_id, id and api_id are all Int and passed positionally, so a swapped argument still
        // compiles; the order must match HomeApi's getDocScanning parameters.
        executeResp({ api.getDocScanning(token, user_id, id, api_id, image) }, stateLiveData)
    }

    //文档结果
    suspend fun getDocRes(
        token: String, user_id: Int, id: Int, doc_type: Int,
        stateLiveData: StateLiveData<DocResult>
    ) {
        executeResp({ api.getDocRes(token, user_id, id, doc_type) }, stateLiveData)
    }

    //删除文档
    suspend fun getDeleteDoc(
        token: String, user_id: Int, file_id: Int, file_type: Int,
        stateLiveData: StateLiveData<String>
    ) {
        // DeleteDoc is built positionally from three Int values, so mixing up user_id, file_id and
        // file_type would compile but send the wrong fields.
        executeResp(
            { api.getDeleteDoc(token, DeleteDoc(user_id, file_id, file_type)) }, stateLiveData
        )
    }

    //文档重命名
    suspend fun getRename(
        token: String, user_id: Int, file_id: Int, file_type: Int, new_name: String,
        stateLiveData: StateLiveData<String>
    ) {
        // Same positional construction as the delete body, with new_name added as the fourth
        // argument.
        executeResp(
            { api.getRename(token, RenameDoc(user_id, file_id, file_type, new_name)) },
            stateLiveData
        )
    }

    /**
     * 文件转文档
     */
    suspend fun getPdf2doc(
        token: String, user_id: Int, url: String, type: String,
        stateLiveData: StateLiveData<Task>
    ) {
        // The target type is whatever string the caller passes, unlike getDoc2pdf below, which
        // fixes it.
        executeResp({ api.getPdf2doc(token, ConvertJson(user_id, url, type)) }, stateLiveData)
    }

    suspend fun getDoc2pdf(
        token: String, user_id: Int, url: String,
        stateLiveData: StateLiveData<Task>
    ) {
        // Always sends "pdf" as the ConvertJson type, so only user_id and url vary between calls.
        executeResp({ api.getDoc2pdf(token, ConvertJson(user_id, url, "pdf")) }, stateLiveData)
    }

    /**
     * 文件转文档获取数据
     */
    suspend fun getResPdf2doc(
        token: String, user_id: Int, task_id: String,
        stateLiveData: StateLiveData<FileConvertResult>
    ) {
        // Looks up a job by its task_id string and delivers a FileConvertResult; getResDoc2pdf
        // below has the same shape against a different endpoint.
        executeResp({ api.getResPdf2doc(token, user_id, task_id) }, stateLiveData)
    }

    suspend fun getResDoc2pdf(
        token: String, user_id: Int, task_id: String,
        stateLiveData: StateLiveData<FileConvertResult>
    ) {
        executeResp({ api.getResDoc2pdf(token, user_id, task_id) }, stateLiveData)
    }

    /**
     * 获取文档文本数据
     */
    suspend fun getGeneral(
        token: String, user_id: Int, image: MultipartBody.Part,
        stateLiveData: StateLiveData<Task>
    ) {
        executeResp({ api.getGeneral(token, user_id, image) }, stateLiveData)
    }

    suspend fun getImg2table(
        token: String, user_id: Int, image: MultipartBody.Part,
        stateLiveData: StateLiveData<Task>
    ) {
        executeResp({ api.getImg2table(token, user_id, image) }, stateLiveData)
    }

    suspend fun getImg2txt(
        token: String, user_id: Int, language: String, image: MultipartBody.Part,
        stateLiveData: StateLiveData<Task>
    ) {
        // language is forwarded untouched; any format rules are left to the api.
        executeResp({ api.getImg2txt(token, user_id, language, image) }, stateLiveData)
    }

    suspend fun getTran(
        token: String, user_id: Int, from: String, to: String, image: MultipartBody.Part,
        stateLiveData: StateLiveData<Task>
    ) {
        // from and to are both String, so swapping them compiles silently; they go to getTran in
        // that order.
        executeResp({ api.getTran(token, user_id, from, to, image) }, stateLiveData)
    }

    //文件结果返回
    suspend fun getResultGeneral(
        token: String, user_id: Int, task_id: String,
        stateLiveData: StateLiveData<GeneralData>
    ) {
        // This repository method is named getResultGeneral but calls api.getResGeneral, so a
        // search by one name will not find the other.
        executeResp({ api.getResGeneral(token, user_id, task_id) }, stateLiveData)
    }

    suspend fun getResultImg2txt(
        token: String, user_id: Int, task_id: String,
        stateLiveData: StateLiveData<Img2txtData>
    ) {
        executeResp({ api.getResultImg2txt(token, user_id, task_id) }, stateLiveData)
    }

    suspend fun getResultTran(
        token: String, user_id: Int, task_id: String,
        stateLiveData: StateLiveData<TranData>
    ) {
        executeResp({ api.getResTran(token, user_id, task_id) }, stateLiveData)
    }

    suspend fun getResImg2table(
        token: String, user_id: Int, task_id: String,
        stateLiveData: StateLiveData<Img2tableData>
    ) {
        executeResp({ api.getResImg2table(token, user_id, task_id) }, stateLiveData)
    }

    /**
     * 转换记录
     */
    suspend fun getConvertList(
        token: String, user_id: Int, page_index: Int, page_size: Int,
        stateLiveData: StateLiveData<ConvertListData>
    ) {
        // Paged like getDocuments, with page_index and page_size passed straight through.
        executeResp({ api.getConvertList(token, user_id, page_index, page_size) }, stateLiveData)
    }

    /**
     * 存档
     */
    suspend fun saveRecode(token: String, saveBean: SaveBean, stateLiveData: StateLiveData<String>) {
        // saveBean is sent as the body exactly as received; no fields are filled in here.
        executeResp({ api.saveRecode(token, saveBean) }, stateLiveData)
    }

    /**
     * 反馈
     */
    suspend fun submitMsg(
        token: String,
        user_id: Int,
        desc: String,
        stateLiveData: StateLiveData<String>
    ) {
        // Feedback is built from user_id and desc, and the api method it calls is feedBack, not
        // submitMsg.
        executeResp(
            { api.feedBack(token, Feedback(user_id, desc)) }, stateLiveData
        )
    }

}
