/*
 * Supplies RegistrationValveViewModel instances to a ViewModelProvider and rejects any other
 * requested class with an IllegalArgumentException.
 */
package com.quanerex.android.hub.ui.viewmodel

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

class RegistrationValveViewModelFactory: ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // The classes must be exactly equal, so a subclass or a supertype of
        // RegistrationValveViewModel also throws.
        if(modelClass == RegistrationValveViewModel::class.java) {
            // The cast is unchecked, but the equality check above guarantees the type.
            return RegistrationValveViewModel() as T
        } else {
            throw IllegalArgumentException(
                "ViewModel not supported  ${modelClass.simpleName}"
            )
        }
    }
}
