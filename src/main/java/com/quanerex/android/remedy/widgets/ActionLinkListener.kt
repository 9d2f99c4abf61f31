package com.quanerex.android.remedy.widgets

/** The form screen an action link of the form runs its actions on (InputFormFragment). */
interface ActionLinkListener
