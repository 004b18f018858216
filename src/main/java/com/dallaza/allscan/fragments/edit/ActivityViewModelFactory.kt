/*
 * Lazily gives a fragment its host activity's default ViewModel factory, so view models resolve at
 * activity scope.
 */
package com.dallaza.allscan.fragments.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

class ActivityViewModelFactory(private val fragment: Fragment) : Function0<ViewModelProvider.Factory> {
	override fun invoke(): ViewModelProvider.Factory {
		// requireActivity throws when the fragment is not attached, so invoke only after
		// attachment.
		return fragment.requireActivity().defaultViewModelProviderFactory
	}
}
