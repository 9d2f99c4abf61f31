package com.google.mlkit.common.internal.model

import com.quanerex.android.action.bar.behavior.internal.BehaviorDelegate
import com.quanerex.android.authentication.logout.infrastructure.networking.LogoutNetworkingProvider
import com.quanerex.android.melidata.behaviour.BehaviourAdapter
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar
import com.quanerex.android.scanner.base.behaviour.ScannerBehaviourDelegate

/**
 * Merged class: a holder of one or two values ([b], [c]) whose role is picked by [kind].
 * - no arguments: the ML Kit scanner's factories ([b] the barcode scanner factory, [c] the input
 *   image delegate);
 * - one value: a login input (the typed text, the password, the SMS code or the deep link) in [b];
 * - two values: a value in [b] and what goes with it in [c] (the recaptcha session of a login input,
 *   the attestation token and body of a code check);
 * - 2 and 3: the logout use cases' networking, [b] the snackbar that wraps the logout provider
 *   ([c], for 3, the adapter that holds the legacy path's provider);
 * - 27: the Custom Tabs connection of a web landing ([b] a weak reference to the client callback,
 *   [c] the bound ServiceConnection), filled in by its owner;
 * - 28: an empty holder that its owner fills in.
 */
class KindHolder {

    @JvmField
    val kind: Int

    @JvmField
    var b: Any? = null

    @JvmField
    var c: Any? = null

    constructor() {
        kind = 0
        b = BehaviorDelegate()
        c = ScannerBehaviourDelegate()
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    constructor(value: String?) {
        kind = 1
        b = value
    }

    constructor(value: Any?) {
        kind = 1
        b = value?.toString()
    }

    constructor(value: Any?, extra: Any?) {
        kind = 4
        b = value
        c = extra
    }

    constructor(value: Any?, kind: Int) {
        this.kind = kind
        // The manual logout builds its own provider when it is given none.
        b = if (kind == 3 && value == null) ErrorSnackbar(LogoutNetworkingProvider()) else value
        // and its legacy path reads the provider from [c]
        if (kind == 3 && value == null) c = BehaviourAdapter(null, 1, null)
    }

    constructor(value: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        b = value
        c = extra
    }
}
