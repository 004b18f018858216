/*
 * Delivers each value to at most one observer. setValue raises the pending flag, and each wrapping
 * observer must atomically clear it before forwarding. With several observers, the first to run
 * takes the value and the rest skip it. An observer added after the value was consumed gets no
 * replay.
 */
package com.android.common.support

import android.util.Log
import androidx.annotation.MainThread
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import java.util.concurrent.atomic.AtomicBoolean

/**
 * 不可重复观察的LiveData
 * 用于保证事件只发生一次
 * 针对多个观察者的时候 每个事件的通知 都只通知到一个观察者
 */
open class SingleLiveData<T> : MutableLiveData<T>() {
    companion object {
        private const val TAG = "SingleLiveData"
    }

    private val pending = AtomicBoolean(false)

    @MainThread
    override fun observe(owner: LifecycleOwner, observer: Observer<in T>) {
        // Only a warning; registration still goes ahead.
        if (hasActiveObservers()) {
            Log.w(TAG, "多个观察者存在的时候，只会有一个被通知到数据更新")
        }
        super.observe(owner) { t ->
            if (pending.compareAndSet(true, false)) {
                observer.onChanged(t)
            }
        }
    }

    /**
     * LiveData's postValue ends in setValue on the main thread, so posted values are flagged too.
     */
    override fun setValue(value: T?) {
        pending.set(true)
        super.setValue(value)
    }

    @MainThread
    fun clear() {
        // Also delivers null once to one observer.
        setValue(null)
    }

}
