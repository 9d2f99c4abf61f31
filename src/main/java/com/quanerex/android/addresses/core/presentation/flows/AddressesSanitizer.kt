/*
 * Holds a context and fetches the address sanitization use case from AddressesServiceLocator on
 * first access, then reuses it.
 */
package com.quanerex.android.addresses.core.presentation.flows

import android.content.Context
import com.quanerex.android.addresses.core.core.AddressesServiceLocator

class AddressesSanitizer(val context: Context) {
    val addressSanitizationUseCase by lazy {
        AddressesServiceLocator.getGetAddressSanitizationUseCase(context)
    }
}
