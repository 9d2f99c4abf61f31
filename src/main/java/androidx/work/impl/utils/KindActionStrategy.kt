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
 * Small holder picked by its constructor: built on a value, it hands that [value] to whoever
 * reads it (a networking or API provider); built on kind 20, it saves pictures, with [value] the
 * output stream of the picture being written; built on an event bus, it is the registration
 * "render" (and "endOfFlow") action.
 */
class KindActionStrategy : ActionStrategy {
    @JvmField
    var value: Any? = null

    @JvmField
    val kind: Int

    constructor(value: Any?) {
        this.value = value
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
    fun picturesDirectory(context: Context): File {
        val directory = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES)
            ?: throw IOException("External storage is not available")
        if (!directory.exists() && !directory.mkdirs()) {
            throw IOException("Cannot create $directory")
        }
        return directory
    }

    /**
     * Ends the writing of [bitmap]: the output stream in [value], when one was opened, is flushed
     * and closed; a failure to close is ignored, as the picture is already compressed.
     */
    fun finishPicture(bitmap: Bitmap?) {
        val stream = value as? Closeable ?: return
        try {
            (stream as? java.io.Flushable)?.flush()
            stream.close()
        } catch (ignored: IOException) {
        }
        value = null
    }

    /**
     * The "render" action: posts it on the event bus in [value] with the behaviour's target, with no
     * form validation; the presenter navigates to that target or closes a congrats step.
     */
    override fun handleAction(view: View, component: Component, stepListener: StepDelegate) {
        (value as EventBus).post(ActionTriggeredEvent("render", component.data.behaviour?.target, view, component))
    }
}
