/*
 * Creates payment orders and confirms their outcome for a user. createOrder passes the order
 * fields to HomeRepo along with createOrderResult, so the repository can publish the response
 * there. checkOrder queries HomeApi directly; on success it copies the returned is_vip flag onto
 * the locally stored user inside a Room transaction. The outcome goes out as a "pay_result" event:
 * true after the user is saved, false on a failed response or any exception. No event is sent when
 * the user is not cached or the response has no data.
 */
package com.dallaza.allscan.pay

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.room.withTransaction
import com.android.common.channel.sendEvent
import com.android.common.network.net.StateLiveData
import com.dallaza.allscan.bean.CreateOrderData
import com.dallaza.allscan.bean.CreateOrderRes
import com.dallaza.allscan.bean.OrderResData
import com.dallaza.allscan.db.AppDataBase
import com.dallaza.allscan.repo.HomeApi
import com.dallaza.allscan.repo.HomeRepo
import kotlinx.coroutines.launch

class PayViewModel(
    private val repo: HomeRepo,
    val dataBase: AppDataBase,
    private val api: HomeApi,
) : ViewModel() {

    /**
     * The same instance is passed to every createOrder call, so observers see each order's
     * response on this one LiveData.
     */
    val createOrderResult = StateLiveData<CreateOrderRes>()

    fun createOrder(
        token: String,
        user_id: Int,
        pay_type: Int,
        amount: Int,
        subject: String,
        desc: String,
        goods_id: Int,
    ) {
        viewModelScope.launch {
            repo.createOrder(
                token,
                CreateOrderData(
                    user_id,
                    pay_type,
                    amount,
                    subject,
                    desc,
                    goods_id
                ),
                createOrderResult
            )
        }
    }

    /**
     * 检测支付结果。
     */
    fun checkOrder(
        token: String,
        user_id: Int,
        order_id: String,
    ) {
        viewModelScope.launch {
            // Exceptions from the network call, the DAO or the transaction all end up here, so the
            // caller still gets a false pay_result.
            try {
                val res = api.getOrderResult(
                    token,
                    OrderResData(user_id, order_id)
                )
                if (res.isSuccess()) {
                    /**
                     * 查询本地缓存的用户，没有则不处理。
                     */
                    val queryByUserId = dataBase.userDao.queryByUserId(user_id)
                    // Returning here skips sendEvent, so no pay_result event is sent for an
                    // uncached user.
                    queryByUserId ?: return@launch

                    /**
                     * 检测订单支付结果
                     */
                    val data = res.data ?: return@launch
                    // Only is_vip changes, and insertOrReplace writes the rest of the cached user
                    // back unchanged.
                    queryByUserId.is_vip = data.is_vip
                    dataBase.withTransaction {
                        dataBase.userDao.insertOrReplace(queryByUserId)
                    }
                    sendEvent(true, "pay_result")
                } else {
                    sendEvent(false, "pay_result")
                }
            } catch (e: Exception) {
                e.printStackTrace()
                sendEvent(false, "pay_result")
            }
        }
    }

}
