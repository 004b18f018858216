/*
 * Asks HomeRepo for a document result or to save a record, passing along the StateLiveData that
 * observers read; errors are only logged.
 */
package com.dallaza.allscan.fragments.result

import com.android.common.base.BaseViewModel
import com.android.common.network.net.StateLiveData
import com.blankj.utilcode.util.LogUtils
import com.dallaza.allscan.bean.DocResult
import com.dallaza.allscan.bean.SaveBean
import com.dallaza.allscan.repo.HomeRepo

class ResultViewModel(private val repo: HomeRepo) : BaseViewModel() {

    /**
     * Given to getDocRes so the repo can publish the fetched result here.
     */
    val docResult: StateLiveData<DocResult> = StateLiveData()


    val saveState: StateLiveData<String> = StateLiveData()


    /**
     * The second lambda logs the error message; the third does nothing.
     */
    fun fetchResult(token: String, user_id: Int, id: Int, doc_type: Int) = launch({
        repo.getDocRes(token, user_id, id, doc_type, docResult)
    }, {
        LogUtils.e("jh", "err  :  :  " + it.localizedMessage)
    }, {})

    //保存记录
    fun saveResult(
        token: String,
        user_id: Int,
        id: Int,
        api_id: Int,
        task_id: String,
        src_content: String,
        dst_content: String
    ) = launch({
        // Every argument except token goes into SaveBean in order; token is passed to saveRecode
        // separately.
        val saveBean = SaveBean(user_id, id, api_id, task_id, src_content, dst_content)
        repo.saveRecode(token, saveBean, saveState)
    }, {
        LogUtils.e("jh", "err  :  :  " + it.localizedMessage)
    }, {})


}
