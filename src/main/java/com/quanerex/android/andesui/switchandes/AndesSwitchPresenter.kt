package com.quanerex.android.andesui.switchandes

/** Ties a switch's toggle to the switch view that holds its status and listener. */
class AndesSwitchPresenter(val switchView: AndesSwitchView)
