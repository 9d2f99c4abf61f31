package androidx.work.impl.utils

import android.content.Context
import android.graphics.Bitmap
import android.os.Environment
import android.view.View
import com.quanerex.android.registration.core.model.Component
import com.quanerex.android.registration.core.view.default_step.StepDelegate
import com.quanerex.android.registration.core.view.default_step.setup.action.ActionStrategy
import com.quanerex.android.registration.core.view.events.ActionTriggeredEvent
import de.greenrobot.event.EventBus
import java.io.Closeable
import java.io.File
import java.io.IOException

/**
 * Small holder picked by its constructor: built on a value, it hands that value ([a_2]) to whoever
 * reads it (a networking or API provider); built on kind 20, it saves pictures, with [a_2] the
 * output stream of the picture being written; built on an event bus, it is the registration
 * "render" (and "endOfFlow") action.
 */
class KindActionStrategy : ActionStrategy {
    @JvmField
    var a_2: Any? = null

    @JvmField
    val kind: Int

    constructor(value: Any?) {
        a_2 = value
        kind = 0
    }

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * The folder pictures are saved in: the app's pictures folder on external storage, created
     * when missing.
     */
    @Throws(IOException::class)
    fun p(context: Context): File {
        val directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: throw IOException("External storage is not available")
        if (!directory.exists() && !directory.mkdirs()) {
            throw IOException("Cannot create $directory")
        }
        return directory
    }

    /**
     * Ends the writing of [bitmap]: the output stream in [a_2], when one was opened, is flushed
     * and closed; a failure to close is ignored, as the picture is already compressed.
     */
    fun l(bitmap: Bitmap?) {
        val stream = a_2 as? Closeable ?: return
        try {
            (stream as? java.io.Flushable)?.flush()
            stream.close()
        } catch (ignored: IOException) {
        }
        a_2 = null
    }

    /**
     * The "render" action: posts it on the event bus in [a_2] with the behaviour's target, with no
     * form validation; the presenter navigates to that target or closes a congrats step.
     */
    override fun handleAction(view: View, component: Component, stepListener: StepDelegate) {
        (a_2 as EventBus).post(ActionTriggeredEvent("render", component.data.behaviour?.target, view, component))
    }
}
