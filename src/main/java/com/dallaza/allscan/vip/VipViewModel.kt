/*
 * Loads the VIP goods list by running the repository call through the base launch. The call is
 * given goodsLiveData, which it fills for observers.
 */
package com.dallaza.allscan.vip

import com.android.common.base.BaseViewModel
import com.android.common.network.net.StateLiveData
import com.dallaza.allscan.bean.VipGood
import com.dallaza.allscan.repo.HomeRepo

class VipViewModel(private val repo: HomeRepo) : BaseViewModel() {
    val goodsLiveData = StateLiveData<VipGood>()

    fun getGoodsList(token: String,userid:Int) {
        // The two empty lambdas add no extra handling.
        launch({
                repo.getGoodsList(token,userid,goodsLiveData)
        }, {}, {})
    }
}
