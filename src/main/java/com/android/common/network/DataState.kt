/*
 * A plain enum naming the five outcomes a request can reach.
 */
package com.android.common.network

/**
 * 请求结果的数据状态
 */
enum class DataState {
    STATE_LOADING, //加载中
    STATE_EMPTY, //数据为空
    STATE_SUCCESS, //成功
    STATE_FAILED, //接口返回失败
    STATE_ERROR //请求异常
}
