/*
 * Drives document format conversion: it lists local files of the chosen source format, uploads a
 * file as a multipart part, asks the repository to start a PDF-to-doc or doc-to-PDF task, and
 * fetches task results and a paged conversion list. Each network method passes the repository one
 * of the StateLiveData fields, which the repository fills and the UI observes. Callers supply the
 * token, user id, fileId and task_id strings.
 */
package com.dallaza.allscan.fileconvert

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.util.MimeTypes as FileTypes
import com.android.common.base.BaseViewModel
import com.android.common.network.net.StateLiveData
import com.dallaza.allscan.bean.ConvertListData
import com.dallaza.allscan.bean.FileConvertData
import com.dallaza.allscan.bean.FileConvertResult
import com.dallaza.allscan.bean.Task
import com.dallaza.allscan.bean.UploadTask
import com.dallaza.allscan.enums.ActionType
import com.dallaza.allscan.repo.HomeRepo
import com.dallaza.allscan.utils.scanByMIMEType
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody

class FileConvertViewModel(private val repo: HomeRepo) : BaseViewModel() {

    /**
     * Set only by scanLocalDocs.
     */
    val convertListLiveData = MutableLiveData<List<FileConvertData>>()
    val progress = MutableStateFlow(0f)
    val uploadState = StateLiveData<UploadTask>()
    val pdf2docTask = StateLiveData<Task>()
    val doc2pdfTask = StateLiveData<Task>()
    val resPdf2docResult = StateLiveData<FileConvertResult>()
    val resDoc2pdfResult = StateLiveData<FileConvertResult>()
    val convertListState = StateLiveData<ConvertListData>()

    /**
     * Only the first lambda does work; the other two are empty, so the outcome reaches observers
     * only through what the repository writes into resDoc2pdfResult.
     */
    fun fetchDoc2pdfResult(token : String, user_id: Int, task_id: String){
        launch(
            {
                repo.getResDoc2pdf(token, user_id, task_id, resDoc2pdfResult)
            },
            {
            },
            {

            }
        )
    }


    fun fetchPdf2docResult(token : String, user_id: Int, task_id: String){
        launch(
            {
                repo.getResPdf2doc(token, user_id, task_id, resPdf2docResult)
            },
            {
            },
            {

            }
        )
    }
    fun fetchConvertList(token : String, uid: Int, page: Int, pageSize: Int){
        launch(
            {
                repo.getConvertList(token, uid, page, pageSize, convertListState)
            },
            {
            },
            {

            }
        )

    }
    /**
     * type is passed through unchanged, so the repository call decides the target format; the task
     * lands in pdf2docTask.
     */
    fun convertPdfToDoc(token: String, userId: Int, fileId: String, type: String){
        launch(
            {
                repo.getPdf2doc(token, userId, fileId, type, pdf2docTask)
            },
            {
            },
            {

            }
        )
    }


    fun convertDocToPdf(token: String, userId: Int, fileId: String){
        launch(
            {
                repo.getDoc2pdf(token, userId, fileId, doc2pdfTask)
            },
            {
            },
            {

            }
        )
    }
    fun scanLocalDocs(context: Context, actionType: ActionType?) {
        viewModelScope.launch {
            // Pick the MIME types of the conversion's source format
            val filters = when (actionType) {
                // All three PDF-source actions share one filter; PDF_PPT, for example, lists PDFs,
                // not presentations.
                ActionType.PDF_XLS, ActionType.PDF_DOC, ActionType.PDF_PPT -> {
                    FileTypes.pdfMimeTypes()
                }
                ActionType.XLS_PDF -> {
                    FileTypes.excelMimeTypes()
                }
                ActionType.DOC_PDF -> {
                    FileTypes.wordMimeTypes()
                }
                ActionType.PPT_PDF -> {
                    FileTypes.pptMimeTypes()
                }
                else -> {
                    FileTypes.documentMimeTypes()
                }
            }
            val data = scanByMIMEType(context, filters)
            // postValue works from any thread, and if several scans finish before the main thread
            // runs, only the last list is delivered.
            convertListLiveData.postValue(data)
        }
    }


    fun uploadFile(token: String, userId: Int, displayName: String,filePath: String){
        // The MIME type comes from the path; toMediaType throws on an invalid type string before
        // launch runs, so that error reaches the caller. The file is read only when the request is
        // written, so it must still exist then.
        val requestBody = File(filePath).asRequestBody(FileTypes.getMimeType(filePath).toMediaType())
        // Sent under the form field "file", with displayName as the file name rather than the
        // path's name.
        val body = MultipartBody.Part.createFormData("file", displayName, requestBody)
        launch(
            {
                repo.getUpload(token, userId, body, uploadState)
            },
            {
            },
            {

            }
        )
    }


}
