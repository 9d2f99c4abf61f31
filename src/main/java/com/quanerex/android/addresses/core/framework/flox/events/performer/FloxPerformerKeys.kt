package com.quanerex.android.addresses.core.framework.flox.events.performer

import com.quanerex.android.addresses.core.framework.flox.core.FloxPerformer
import kotlin.reflect.KClass

/**
 * The [FloxPerformer] annotation of a performer class, which names the event type it handles.
 * A class without it throws IllegalArgumentException.
 */
internal fun KClass<*>.floxPerformer(): FloxPerformer =
    java.getAnnotation(FloxPerformer::class.java)
        ?: throw IllegalArgumentException("$this has no FloxPerformer annotation")
