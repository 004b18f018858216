/*
 * A LiveData holder whose value is a BaseResp wrapping T.
 */
package com.android.common.network.net

import androidx.lifecycle.MutableLiveData
import app.network.retrofit.BaseResp

class StateLiveData<T> : MutableLiveData<BaseResp<T>>()
