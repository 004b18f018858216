/*
 * Resolves a HomeViewModel from the Koin container reached through the given callbacks, passing on
 * the optional qualifier and parameters. Each invoke asks Koin again, and its definition decides
 * whether the instance is shared.
 */
package com.dallaza.allscan.fragments.edit

import android.content.ComponentCallbacks

import com.dallaza.allscan.viewmodel.HomeViewModel

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class HomeViewModelInjector(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : Function0<HomeViewModel> {
	override fun invoke(): HomeViewModel {
		return callbacks.getKoin()
			.get(HomeViewModel::class, qualifier, parameters)
	}
}
