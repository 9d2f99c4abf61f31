/*
 * Gets the ConformityViewModel scoped to a QrWebConformityActivity's viewModelStore and builds it
 * through an initializer-based factory the first time.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvvm.viewmodel

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.initializer
import androidx.lifecycle.viewmodel.viewModelFactory
import com.quanerex.android.security_two_fa.totpinapp.GroupIdProvider
import com.quanerex.android.security_two_fa.totpinapp.mvvm.view.QrWebConformityActivity
import com.quanerex.android.security_two_fa.totpinapp.process.ValidationProcess

/**
 * Creates a new `ConformityViewModel` instance.
 */
internal object ViewModelFactoryNewInstance : (QrWebConformityActivity) -> ConformityViewModel {
    /**
     * ViewModelProvider returns the instance already held in the store if there is one, so
     * repeated calls for the same activity get the same view model across configuration changes.
     */
    override fun invoke(context: QrWebConformityActivity): ConformityViewModel =
        ViewModelProvider(
            context.viewModelStore,
            viewModelFactory {
                // Runs only when the store holds no ConformityViewModel yet; ValidationProcess and
                // GroupIdProvider are both created from the activity.
                initializer { ConformityViewModel(ValidationProcess.newInstance(context), GroupIdProvider.newInstance(context)) }
            }
        ).get(ConformityViewModel::class.java)
}
