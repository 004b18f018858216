/*
 * Uploads an image for text recognition, then polls the task's result once a second until progress
 * reaches 100. The finished result is published through img2txtResult. Errors, including the
 * 30-second polling timeout, go to postError.
 */
package com.dallaza.allscan.fragments.edit

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.dallaza.allscan.bean.Img2txtData
import com.dallaza.allscan.repo.HomeApi
import com.dallaza.allscan.viewmodel.BaseViewModel

import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

import okhttp3.MultipartBody

import java.util.concurrent.TimeoutException

class EditViewModel(application: Application, val api: HomeApi) : BaseViewModel(application) {
	/**
	 * Set only when polling sees progress reach 100; failed polls never post here.
	 */
	val img2txtResult = MutableLiveData<Img2txtData>()

	/**
	 * 图片 转 文本
	 *
	 * @param token token
	 * @param user_id user_id
	 * @param language 语言
	 * @param image 图片
	 */
	suspend fun getImg2txt(token: String, user_id: Int, language: String, image: MultipartBody.Part) {
		viewModelScope.launch {
			try {
				val rs = api.getImg2txt(token, user_id, language, image)
				if (rs.isSuccess()) {
					// A successful upload without task data ends quietly, with neither result nor
					// error.
					val task = rs.data ?: return@launch
					var process = 0 // 进度
					withTimeout(30000) {
						// isActive stops the loop once the ViewModel scope is cancelled.
						while (process < 100 && isActive) {
							val ptResult = api.getResultImg2txt(token, user_id, task.task_id)
							if (ptResult.isSuccess()) {
								val data = ptResult.data
								if (data != null) {
									val newProcess = data.process
									// Progress 100 posts the result once and also ends the loop;
									// for example, reports of 40 then 100 give one post.
									if (process != newProcess && newProcess == 100) {
										ptResult.data?.let { img2txtResult.postValue(it) }
									}
									process = newProcess
								}
							} else {
								// A failed poll ends polling without posting anything.
								process = 100
							}

							// The pause follows every poll, so at most about 30 polls fit inside
							// the 30 000 ms timeout.
							delay(1000)
						}
					}
				}
			} catch (e: TimeoutException) {
				postError(e)
			} catch (e: Exception) {
				// withTimeout's TimeoutCancellationException lands here too.
				postError(e)
			}
		}
	}
}
