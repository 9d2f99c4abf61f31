/*
 * Supplies a new WebKitFeatureCheckerImpl, built on an AccountRecoveryMapper created with 19, each
 * time the lambda is invoked.
 */
package com.quanerex.android.mlwebkit.pagenativeactions.actions.tracking

import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.AccountRecoveryMapper
import com.quanerex.android.mlwebkit.pagenativeactions.security.WebKitFeatureCheckerImpl

internal val TrackBugFeatureChecker: () -> WebKitFeatureCheckerImpl = {
    WebKitFeatureCheckerImpl(AccountRecoveryMapper(19))
}
