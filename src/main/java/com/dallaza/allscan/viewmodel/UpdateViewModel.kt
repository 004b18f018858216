/*
 * Fetches upgrade information from the home API and logs the outcome. loadData starts a coroutine
 * in viewModelScope and passes launchDsl a request plus start, response and error callbacks.
 */
package com.dallaza.allscan.viewmodel

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.dallaza.allscan.repo.HomeApi
import kotlinx.coroutines.launch

class UpdateViewModel(application: Application, val api:HomeApi) : BaseViewModel(application) {
    fun reset() {}
    fun loadData() {
        viewModelScope.launch {
            launchDsl {
                setRequest2 {
                    api.upgrade(1)
                }
                setOnStart2 {
                    // Logs which thread runs the start callback, and the true it returns goes back
                    // to launchDsl.
                    LogUtils.e(Thread.currentThread().name)
                    true
                }
                setOnResponse2 {
                    // Logs the thread name joined directly to the response, with no separator.
                    LogUtils.e(Thread.currentThread().name + it)
                }
                setOnError2 {
                    LogUtils.e(it.message.toString())
                    true
                }
            }
        }
    }
}
