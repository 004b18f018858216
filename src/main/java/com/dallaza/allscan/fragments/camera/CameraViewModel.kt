/*
 * Extends BaseViewModel with a HomeApi that callers can reach through the public api property.
 */
package com.dallaza.allscan.fragments.camera

import android.app.Application
import com.dallaza.allscan.repo.HomeApi
import com.dallaza.allscan.viewmodel.BaseViewModel

class CameraViewModel(application: Application, val api: HomeApi) : BaseViewModel(application) {

    /**
     * The body is empty, so a call changes no state.
     */
    fun doNothing() {

    }

}
