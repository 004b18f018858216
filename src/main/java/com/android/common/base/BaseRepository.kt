/*
 * Runs a suspending request and maps its result to one DataState, which is posted to the given
 * StateLiveData. The LOADING state is set on a placeholder that block() replaces, so observers
 * only receive the final state.
 */
package com.android.common.base

import com.alibaba.android.arouter.launcher.ARouter
import app.network.retrofit.BaseResp
import com.android.common.network.DataState
import com.android.common.network.net.StateLiveData

/**
 * 协程网络请求状态统一处理
 */
open class BaseRepository {

    suspend fun <T> executeResp(
        block: suspend () -> BaseResp<T>,
        stateLiveData: StateLiveData<T>
    ) {
        var response = BaseResp<T>()  //带到try{}区域外，以保证finally执行时还能继续访问到它
        try {
            response.setDataState(DataState.STATE_LOADING)
            response = block()  // 网络请求接口结束，获得结果
            // Error code 0 is success unless the data is null or an empty list; codes 4 and 7 open
            // a page and then fail; every other code fails.
            when(response.errorCode){
                0 ->{
                    when (response.data) {
                        null -> {
                            response.setDataState(DataState.STATE_EMPTY)
                        }
                        is List<*> -> {
                            // An empty list counts as no data, e.g. errorCode 0 with an empty list
                            // gives STATE_EMPTY, not STATE_SUCCESS.
                            if ((response.data as List<*>).isEmpty()) {
                                response.setDataState(DataState.STATE_EMPTY)
                            } else {
                                response.setDataState(DataState.STATE_SUCCESS)
                            }
                        }
                        else -> response.setDataState(DataState.STATE_SUCCESS)
                    }
                }
                // Code 4 routes to "/page/vip" and code 7 to "/page/login" before the state is
                // marked failed.
                4->{
                    ARouter.getInstance().build("/page/vip").navigation()
                    response.setDataState(DataState.STATE_FAILED)
                }
                7-> {
                    ARouter.getInstance().build("/page/login").navigation()
                    response.setDataState(DataState.STATE_FAILED)
                }
                else -> response.setDataState(DataState.STATE_FAILED)
            }
        } catch (e: Exception) {  // 异常情况
            // If block throws, response is still the placeholder, so the posted object carries
            // only the ERROR state and the exception.
            response.setDataState(DataState.STATE_ERROR)
            response.error = e
        } finally {
            // Posting in finally means the LiveData gets exactly one value per call, whether the
            // request succeeded, failed or threw.
            stateLiveData.postValue(response)
        }
    }

}
