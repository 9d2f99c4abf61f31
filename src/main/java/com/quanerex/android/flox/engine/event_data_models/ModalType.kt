package com.quanerex.android.flox.engine.event_data_models

/** A kind of modal; see [ModalTypeOption]. */
interface ModalType
