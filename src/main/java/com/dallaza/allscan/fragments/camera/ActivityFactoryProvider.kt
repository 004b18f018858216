/*
 * Lazily gives a fragment its host activity's default factory, so view models can be created at
 * activity scope.
 */
package com.dallaza.allscan.fragments.camera

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

/**
     * 提供宿主Activity默认的ViewModelProvider.Factory
     */
    class ActivityFactoryProvider(private val fragment: Fragment) :
        Function0<ViewModelProvider.Factory> {
        /**
         * Throws IllegalStateException if called before the fragment is attached.
         */
        override fun invoke(): ViewModelProvider.Factory =
            fragment.requireActivity().defaultViewModelProviderFactory
    }
