/*
 * Returns the host activity's ViewModelStore on demand, so view models kept in it are shared with
 * the activity.
 */
package com.dallaza.allscan.fragments.camera

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

/**
     * 提供宿主Activity的ViewModelStore
     */
    class ActivityStoreProvider(private val fragment: Fragment) : Function0<ViewModelStore> {
        override fun invoke(): ViewModelStore {
            // Fails with an exception if the fragment is not attached.
            val store = fragment.requireActivity().viewModelStore
            return store
        }

    }
