/*
 * Gives a presenter string resources, a group ID provider and a conformity tracker, and adds no
 * behaviour beyond BasePresenter.
 */
package com.quanerex.android.security_two_fa.totpinapp.mvp.presenter

import androidx.core.text.d
import com.quanerex.android.security_two_fa.totpinapp.GroupIdProvider
import com.quanerex.android.security_two_fa.totpinapp.core.StringResourcesManager
import com.quanerex.android.security_two_fa.totpinapp.tracking.conformity.ConformityTrack2

internal class StringConformityPresenter(
    val stringResources: StringResourcesManager,
    val groupIdProvider: GroupIdProvider,
) : BasePresenter() {
    val tracker: d = ConformityTrack2()
}
