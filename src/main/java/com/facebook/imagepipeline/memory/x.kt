package com.facebook.imagepipeline.memory

import com.quanerex.android.hub.commons.platform.Platform
import java.util.Locale

/**
 * Merged class built with no arguments: MetricsFactory keeps one as its pool, and the hub keeps one
 * as its platform type provider (y). Other parts add the members their files call.
 */
class x {

    /**
     * The platform this app runs as. The app is built as "ml"; an unknown name falls back to ML.
     */
    fun y(): Platform.Type =
        try {
            Platform.Type.valueOf("ml".uppercase(Locale.getDefault()))
        } catch (e: IllegalArgumentException) {
            Platform.Type.ML
        }
}
