/*
 * Runs a suspending block on the IO dispatcher in viewModelScope and reports progress through two
 * LiveData. loading goes true before launch and false when the block ends. A thrown exception is
 * passed to the error callback and then posted to error.
 */
package com.android.common.base

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.android.common.support.SingleLiveData
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

open class BaseViewModel : ViewModel() {
    /**
     * 加载指示
     */
    val loading = SingleLiveData<Boolean?>()

    /**
     * 错误指示
     */
    val error = SingleLiveData<Throwable?>()


    /**
     * 启动协程
     *
     * @param block       Function
     * @param error       Function
     * @param complete    Function
     */
    fun launch(
        block: suspend () -> Unit,
        error: suspend (Throwable) -> Unit,
        complete: suspend () -> Unit
    ) {
        this.loading.postValue(true)
        // block, error and complete all run on the IO dispatcher, which is why LiveData is updated
        // with postValue.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                block()
            } catch (e: Exception) {
                Log.d("BaseViewModel", "launch: error ")
                // If this callback throws, the post to error is skipped, but finally still clears
                // loading and calls complete.
                error(e)
                this@BaseViewModel.error.postValue(e)
            } finally {
                this@BaseViewModel.loading.postValue(false)
                complete()
            }
        }
    }
}
