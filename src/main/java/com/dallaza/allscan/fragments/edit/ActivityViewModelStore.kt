/*
 * Lazily gives a fragment its host activity's ViewModelStore, so view models kept there are shared
 * with the activity.
 */
package com.dallaza.allscan.fragments.edit

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelStore

class ActivityViewModelStore(private val fragment: Fragment) : Function0<ViewModelStore> {
	override fun invoke(): ViewModelStore {
		return fragment.requireActivity().viewModelStore
	}
}
