package com.quanerex.android.melidata.behaviour

/**
 * Event posted when a modal that saved outputs closes with an event to post; it carries the modal.
 */
class ModalOutputsSavedEvent(@JvmField val source: Any)
