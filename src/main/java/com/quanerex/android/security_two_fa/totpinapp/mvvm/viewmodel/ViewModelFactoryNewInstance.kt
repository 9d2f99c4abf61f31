package com.quanerex.android.security_two_fa.totpinapp.mvvm.viewmodel

import com.quanerex.android.remedy.unified_onboarding.challenges.addresses.AddressesViewModelFactory
import com.quanerex.android.security_two_fa.totpinapp.GroupIdProvider
import com.quanerex.android.security_two_fa.totpinapp.mvvm.view.QrWebConformityActivity
import com.quanerex.android.security_two_fa.totpinapp.process.ValidationProcess
import retrofit2.adapter.rxjava2.f

/**
 * Creates a new `ConformityViewModel` instance.
 */
internal object ViewModelFactoryNewInstance : (QrWebConformityActivity) -> ConformityViewModel {
    /**
     * Both dependencies are built from the given activity on every call, and the activity's
     * viewModelStore is passed along with them.
     */
    override fun invoke(context: QrWebConformityActivity): ConformityViewModel =
        f(
            context.viewModelStore,
            AddressesViewModelFactory(ValidationProcess.defaults().invoke(context), GroupIdProvider.factory(context)),
            null
        ).p(ConformityViewModel::class.java)
}
