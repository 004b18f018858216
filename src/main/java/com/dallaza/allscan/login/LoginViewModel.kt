/*
 * Handles phone login for the app: it requests an auth code, logs in by token or by code, logs
 * out, and refreshes the stored user's status. A successful login replaces the stored user in the
 * Room database inside a transaction, and observers see it through loginResultFlow. Server
 * failures and exceptions are posted to loginState instead. loadLoginResults reads the stored
 * user, fetches fresh VIP and avatar values and writes the row back, and that change also reaches
 * observers through the flow.
 */
package com.dallaza.allscan.login

import androidx.lifecycle.viewModelScope
import androidx.room.withTransaction
import app.network.retrofit.BaseResp
import com.android.common.base.BaseViewModel
import com.android.common.network.net.StateLiveData
import com.blankj.utilcode.util.LogUtils
import com.dallaza.allscan.bean.AuthCodeData
import com.dallaza.allscan.bean.LoginData
import com.dallaza.allscan.bean.LoginResult
import com.dallaza.allscan.bean.LoginStatus
import com.dallaza.allscan.bean.MobileLoginData
import com.dallaza.allscan.db.AppDataBase
import com.dallaza.allscan.repo.HomeApi
import com.dallaza.allscan.repo.HomeRepo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class LoginViewModel(private val repo: HomeRepo, private val dataBase: AppDataBase, private val api: HomeApi) : BaseViewModel() {

    /**
     * Passed to repo.getAuthCode, which fills it in. sendCodeResult returns this same instance.
     */
    val authCodeState = StateLiveData<String>()
    fun sendCodeResult() = authCodeState

    /**
     * Receives only failures: the server's response when it is not a success, or an empty BaseResp
     * with errorCode -1 when the call throws.
     */
    val loginState = StateLiveData<LoginResult>()
    fun loginResult() = loginState

    /**
     * Deletes every stored user, so loginResultFlow then emits an empty list.
     */
    private suspend fun loginOut() {
        // The delete runs on the IO dispatcher, wrapped in a Room transaction.
        withContext(Dispatchers.IO) {
            dataBase.withTransaction {
                dataBase.userDao.deleteAll()
            }
        }
    }

    fun sendCode(phone: String) {
        launch({
            repo.getAuthCode(AuthCodeData(phone), authCodeState)
        }, {
            // Errors are only logged here, and nothing is posted to authCodeState.
            LogUtils.e("jh", "err  :  :  ${it.localizedMessage}")
        }, {})
    }

    fun loginByToken(phone: String, token: String) {
        viewModelScope.launch {
            try {
                val resp = api.getLogin(LoginData(phone, token))
                // Only failed responses are posted to loginState; a successful login reaches
                // observers through loginResultFlow once the row is stored.
                if (!resp.isSuccess()) {
                    loginState.postValue(resp)
                    return@launch
                }
                // If the response succeeds but data is null, nothing is stored, so observers get
                // no update at all.
                resp.data?.let { result ->
                    dataBase.withTransaction {
                        // Deleting before inserting in one transaction keeps at most one user row.
                        // loadLoginResults depends on this when it reads list[0].
                        dataBase.userDao.deleteAll()
                        dataBase.userDao.insertOrReplace(result)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val resp = BaseResp<LoginResult>()
                // The -1 marks a local failure, such as a network exception, as opposed to an
                // error code sent by the server.
                resp.errorCode = -1
                loginState.postValue(resp)
            }
        }
    }

    fun logout(loginResult: LoginResult?) {
        viewModelScope.launch {
            // A null user means nothing happens at all, not even the local delete.
            loginResult ?: return@launch
            try {
                api.getLogout(loginResult.token, loginResult.session.user_id)
            } catch (e: Exception) {
                e.printStackTrace()
            } finally {
                // Runs in finally, so the local user is removed even when the server logout call
                // throws.
                loginOut()
            }
        }
    }

    fun loginResultFlow(): Flow<List<LoginResult>> {
        // orEmpty turns a null query result into an empty list, and filterNotNull drops null rows.
        // After loginOut the flow emits an empty list.
        return dataBase.userDao.queryALlFlow().map { it.orEmpty().filterNotNull() }
    }

    fun loginWithCode(phone: String, code: String) {
        viewModelScope.launch {
            try {
                val resp = api.getMobileLogin(MobileLoginData(phone, code))
                // Same flow as loginByToken: failures are posted, success shows up only through loginResultFlow.
                if (!resp.isSuccess()) {
                    loginState.postValue(resp)
                    return@launch
                }
                resp.data?.let { result ->
                    dataBase.withTransaction {
                        dataBase.userDao.deleteAll()
                        dataBase.userDao.insertOrReplace(result)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
                val resp = BaseResp<LoginResult>()
                resp.errorCode = -1
                loginState.postValue(resp)
            }
        }
    }

    fun loadLoginResults() {
        // Runs on Dispatchers.IO, so the direct queryAll read stays off the main thread.
        viewModelScope.launch(Dispatchers.IO) {
            val list = dataBase.userDao.queryAll()
            if (list.isNullOrEmpty()) {
                return@launch
            }
            try {
                // Uses only the first row, since the login paths keep just one.
                val result = list[0]
                val resp = api.getUserStatus(result.token, LoginStatus(result.session.user_id))
                if (resp.isSuccess()) {
                    resp.data?.let {
                        // Updates the loaded object in place. The row is re-inserted even when
                        // data is null, and observers get the new values through loginResultFlow.
                        result.is_vip = it.is_vip
                        result.session.avatar = it.avatar
                    }
                    dataBase.withTransaction {
                        dataBase.userDao.insertOrReplace(result)
                    }
                }
            } catch (e: Exception) {
                // Exceptions are only printed, so the stored row stays as it was.
                e.printStackTrace()
            }
        }
    }


}
