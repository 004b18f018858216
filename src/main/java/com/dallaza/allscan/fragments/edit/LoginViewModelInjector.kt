/*
 * Resolves a LoginViewModel from the Koin container reached through the given callbacks, passing
 * on the optional qualifier and parameters. Each invoke asks Koin again, and its definition
 * decides whether the instance is shared.
 */
package com.dallaza.allscan.fragments.edit

import android.content.ComponentCallbacks

import com.dallaza.allscan.login.LoginViewModel

import org.koin.android.ext.android.getKoin
import org.koin.core.parameter.ParametersDefinition
import org.koin.core.qualifier.Qualifier

class LoginViewModelInjector(
	private val callbacks: ComponentCallbacks,
	private val qualifier: Qualifier?,
	private val parameters: ParametersDefinition?
) : Function0<LoginViewModel> {
	override fun invoke(): LoginViewModel {
		return callbacks.getKoin()
			.get(LoginViewModel::class, qualifier, parameters)
	}
}
