package com.quanerex.android.flox.engine.event_data_models

/** The modal kinds: 0 is full screen, 1 is a card. */
class ModalTypeOption(@JvmField val modalType: Int) : ModalType
