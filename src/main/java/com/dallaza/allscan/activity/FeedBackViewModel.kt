/*
 * Holds the feedback request state. submitMsg runs the repository call in viewModelScope and hands
 * it submitResult, the live data the screen observes for the outcome.
 */
package com.dallaza.allscan.activity

import android.app.Application
import androidx.lifecycle.viewModelScope
import com.android.common.network.net.StateLiveData
import com.dallaza.allscan.repo.HomeRepo
import com.dallaza.allscan.viewmodel.BaseViewModel
import kotlinx.coroutines.launch

class FeedBackViewModel(application: Application, val repo: HomeRepo) :
    BaseViewModel(application) {

    val submitResult = StateLiveData<String>()

    fun submitMsg(token: String, user_id: Int, desc: String){

        // Tied to this ViewModel, so the call is cancelled when it is cleared.
        viewModelScope.launch {
            repo.submitMsg(
                token,user_id,desc, submitResult
            )
        }
    }
}
