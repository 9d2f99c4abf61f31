package com.quanerex.android.remedy.widgets

import com.quanerex.android.remedy.dtos.Action

/** The form screen an action link of the form runs its actions on (InputFormFragment). */
interface ActionLinkListener {

    /** An action of the form's footer list was tapped. */
    fun handleActionClick(action: Action)
}
