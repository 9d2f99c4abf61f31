/*
 * Adapts a live data into a callback that posts each screen item, including null, as its value.
 */
package com.tortadex.android.fluxclient.mvvm.flow

import com.tortadex.android.charlie_toolkit.model.ScreenItem
import com.tortadex.android.charlie_toolkit.model.SingleEventLiveData

internal class GoToStepPostValue(
    private val liveData: SingleEventLiveData<Any>
) : (ScreenItem?) -> Unit {

    override fun invoke(p0: ScreenItem?) = liveData.postValue(p0)

}
