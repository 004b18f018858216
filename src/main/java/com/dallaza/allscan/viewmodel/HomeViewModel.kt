/*
 * Exposes document actions (rename, delete, scan, paged listing) and four image-conversion jobs to
 * the UI, each as a coroutine started through BaseViewModel's launch. That coroutine hands its
 * arguments and a target StateLiveData to HomeRepo, and the outcome arrives in that field, not as
 * a return value, so the view must observe the fields. Conversions take two steps: an upload
 * method fills a Task field, then the matching fetch method, given a task_id, fills the result
 * field. Every launch here passes empty lambdas as its second and third arguments.
 */
package com.dallaza.allscan.viewmodel

import com.android.common.base.BaseViewModel
import com.android.common.network.net.StateLiveData
import com.dallaza.allscan.bean.DocumentData
import com.dallaza.allscan.bean.GeneralData
import com.dallaza.allscan.bean.Img2tableData
import com.dallaza.allscan.bean.Img2txtData
import com.dallaza.allscan.bean.Task
import com.dallaza.allscan.bean.TranData
import com.dallaza.allscan.repo.HomeRepo
import kotlinx.coroutines.flow.MutableStateFlow
import okhttp3.MultipartBody

class HomeViewModel(private val repo: HomeRepo) : BaseViewModel() {

    /**
     * The repo posts into these fields, so one field per call type lets several requests run at
     * once without overwriting each other's state.
     */
    val renameResult = StateLiveData<String>()
    val deleteResult = StateLiveData<String>()
    val scanResult = StateLiveData<String>()   // 文件扫描结果
    val documentResult = StateLiveData<DocumentData>() // 文档列表结果

    val img2txtTask = StateLiveData<Task>()    // img2txt Task
    val img2txtResult = StateLiveData<Img2txtData>()   // img2txt result

    val img2tableTask = StateLiveData<Task>()  // img2table Task
    val img2tableResult = StateLiveData<Img2tableData>()// img2table result

    val generalTask = StateLiveData<Task>()    // general Task
    val generalResult = StateLiveData<GeneralData>()

    val tranTask = StateLiveData<Task>()       // 图片翻译 Task
    val tranResult = StateLiveData<TranData>()

    /**
     * Starts at page 0; nothing in this class reads or changes it, so its value moves only when
     * other code sets it.
     */
    val pageFlow = MutableStateFlow<Int>(0)

    // 文档重命名
    fun renameDoc(
        token: String,
        user_id: Int,
        file_id: Int,
        file_type: Int,
        new_name: String
    ) = launch({
        // Every argument goes to the repo unchanged; no input is checked here.
        repo.getRename(token, user_id, file_id, file_type, new_name, renameResult)
    }, { }, { })

    // 文档删除
    fun deleteDoc(
        token: String,
        user_id: Int,
        file_id: Int,
        file_type: Int
    ) = launch({
        repo.getDeleteDoc(token, user_id, file_id, file_type, deleteResult)
    }, { }, { })

    // 文档扫描
    fun getDocScanning(
        token: String,
        user_id: Int,
        id: Int,
        api_id: Int,
        image: MultipartBody.Part
    ) = launch({
        // The id and api_id are only forwarded with the image part, and the outcome lands in
        // scanResult as a String.
        repo.getDocScanning(token, user_id, id, api_id, image, scanResult)
    }, { }, { })

    // 文档列表
    fun loadDocuments(
        token: String,
        user_id: Int,
        page_index: Int,
        page_size: Int
    ) = launch({
        // Paging is left to the caller: page_index and page_size pass through untouched, and each
        // call posts into the same documentResult.
        repo.getDocuments(token, user_id, page_index, page_size, documentResult)
    }, { }, { })

    // 图转通用 -
    fun getGeneral(
        token: String, user_id: Int, image: MultipartBody.Part
    ) = launch({
        // The upload reports into generalTask, not generalResult. Getting the converted data needs
        // a separate fetchGeneralResult call.
        repo.getGeneral(token, user_id, image, generalTask)
    }, { }, { })

    // 图转表 -
    fun getImg2table(
        token: String,
        user_id: Int,
        image: MultipartBody.Part
    ) = launch({
        // Only the task lands here; the table itself needs a later fetchImg2tableResult call.
        repo.getImg2table(token, user_id, image, img2tableTask)
    }, { }, { })

    // 图转文( TXT ) -
    fun getImg2txt(
        token: String,
        user_id: Int,
        language: String,
        image: MultipartBody.Part
    ) = launch({
        // language is sent as given, with no default or check.
        repo.getImg2txt(token, user_id, language, image, img2txtTask)
    }, { }, { })

    // 图片翻译  -
    fun getTran(
        token: String,
        user_id: Int,
        from: String,
        to: String,
        image: MultipartBody.Part
    ) = launch({
        // Only the task goes to tranTask here. The translated output arrives in tranResult through
        // fetchTranResult.
        repo.getTran(token, user_id, from, to, image, tranTask)
    }, { }, { })

    // Img2table result -
    fun fetchImg2tableResult(
        token: String,
        user_id: Int,
        task_id: String
    ) = launch({
        // Second step for getImg2table: uses a task_id rather than an image and fills
        // img2tableResult.
        repo.getResImg2table(token, user_id, task_id, img2tableResult)
    }, { }, { })

    // General result -
    fun fetchGeneralResult(
        token: String,
        user_id: Int,
        task_id: String
    ) = launch({
        // Second step for getGeneral, reporting into generalResult.
        repo.getResultGeneral(token, user_id, task_id, generalResult)
    }, { }, { })

    // 图转文( TXT ) result -
    fun fetchImg2txtResult(
        token: String,
        user_id: Int,
        task_id: String
    ) = launch({
        // Second step for getImg2txt, filling img2txtResult.
        repo.getResultImg2txt(token, user_id, task_id, img2txtResult)
    }, { }, { })

    // 图片翻译 result -
    fun fetchTranResult(
        token: String,
        user_id: Int,
        task_id: String
    ) = launch({
        // Completes getTran; the from and to languages were given at upload, so only the task_id
        // is needed here.
        repo.getResultTran(token, user_id, task_id, tranResult)
    }, { }, { })
}
