/*
 * Wraps HomeApi's file conversion calls as suspend functions. Each one passes the token and its
 * arguments through unchanged and maps the BaseResp answer to an ApiResponse. Starting a doc2pdf
 * or pdf2doc conversion returns a Task, the matching query returns a FileConvertResult, and an
 * upload returns an UploadTask. Only the paged task list is routed through BaseRepository's
 * executeHttp.
 */
package com.dallaza.allscan.fileconvert

import app.network.retrofit.BaseResp
import com.android.common.network.ApiResponse
import com.dallaza.allscan.bean.ConvertJson
import com.dallaza.allscan.bean.ConvertListData
import com.dallaza.allscan.bean.FileConvertResult
import com.dallaza.allscan.bean.Task
import com.dallaza.allscan.bean.UploadTask
import com.dallaza.allscan.net.BaseRepository
import com.dallaza.allscan.repo.HomeApi
import okhttp3.MultipartBody

class ConvertRepo(service: HomeApi) : BaseRepository() {

    /**
     * Holds the service given at construction; every call below goes through it.
     */
    private val api: HomeApi = service

    /**
     * docx转pdf
     */

    suspend fun getDoc2pdf(token: String, convertJson: ConvertJson): ApiResponse<Task> {
        return api.getDoc2pdf(token, convertJson).toApiResponse()
    }

    /**
     * pdf转docx
     */
    suspend fun getPdf2doc(token: String, convertJson: ConvertJson): ApiResponse<Task> {
        return api.getPdf2doc(token, convertJson).toApiResponse()
    }

    /**
     * 查询docx转pdf
     */

    suspend fun getResDoc2pdf(token: String, user_id: Int, task_id: String): ApiResponse<FileConvertResult> {
        return api.getResDoc2pdf(token, user_id, task_id).toApiResponse()
    }

    /**
     * 查询pdf转docx
     */

    suspend fun getResPdf2doc(token: String, user_id: Int, task_id: String): ApiResponse<FileConvertResult> {
        return api.getResPdf2doc(token, user_id, task_id).toApiResponse()
    }
    /**
     * 上传
     */
    suspend fun getUpload(token: String, user_id: Int,  file:MultipartBody.Part): ApiResponse<UploadTask> {
        // The file arrives as a finished multipart part, so the caller sets its form field name
        // and media type.
        return api.getUpload(token, user_id, file).toApiResponse()
    }

    /**
     * 查询转换任务
     */
    suspend fun getConvertList(token: String, user_id:Int,page_index:Int,page_size:Int): ApiResponse<ConvertListData> {
        // Unlike the other calls, this one goes through executeHttp. page_index and page_size are
        // passed unchanged, so their base and limits are whatever HomeApi accepts.
        return executeHttp { api.getConvertList(token, user_id ,page_index,page_size).toApiResponse() }
    }

    // HomeApi answers in BaseResp; the same code/msg/data body as ApiResponse.
    private fun <T> BaseResp<T>.toApiResponse() = ApiResponse(data, errorCode, errorMsg, error)

}
