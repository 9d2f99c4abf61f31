/*
 * Acts, depending on which constructor built it, as a single-use disk cache editor, a crash report
 * builder, a login error snackbar controller, a one-shot tooltip popup or a serial task runner,
 * and keeps each mode's state in the same four untyped fields. In editor mode the DiskCache is
 * both the owner and the lock: commit(), abort() and newSink() check and set the done flag under
 * it, while detach() discards dirty files and unlinks the entry. In report mode withResource() and
 * withResponse() fill a string map, and report() sends it. In runner mode execute() and
 * scheduleNext() share a queue and a running flag, so queued tasks are handed to their executors
 * one at a time.
 */
package com.google.mlkit.common.sdkinternal

import android.content.Context
import android.graphics.Point
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import com.google.android.material.snackbar.Snackbar
import com.tortadex.driver.R
import com.tortadex.driver.model.tooltip.TooltipDTO
import com.tortadex.driver.util.ScreenHelper
import com.tortadex.driver.view.tooltip.TooltipLayout
import com.quanerex.android.commons.crashtracking.CrashTracker
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.login.LoginErrorHost
import com.quanerex.android.login.api.LoginRequestException
import com.quanerex.android.login.loading.SnackbarDismissCallback
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar
import com.quanerex.android.on.demand.resources.core.model.Resource
import com.quanerex.android.on.demand.resources.internal.cache.DiskCache
import com.quanerex.android.on.demand.resources.internal.cache.DiskCacheEditor
import com.quanerex.android.on.demand.resources.internal.cache.DiskCacheEntry
import com.quanerex.android.on.demand.resources.internal.cache.EditorSink
import java.io.FileNotFoundException
import java.io.IOException
import java.lang.ref.WeakReference
import java.util.ArrayDeque
import java.util.Locale
import java.util.Objects
import java.util.Queue
import java.util.concurrent.Executor
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.atomic.AtomicReference
import okhttp3.Request
import okio.Sink
import okio.sink
import retrofit2.Response

/**
 * Shared state holder used as a disk cache editor, a tooltip popup, a login error snackbar,
 * a crash report builder and a serial executor, depending on the constructor used.
 */
class MergedDiskCacheEditor : DiskCacheEditor {
    /**
     * Holds the DiskCacheEntry, the report data map, a weak reference to the login host, the
     * PopupWindow, or the lock object, depending on the constructor.
     */
    @JvmField
    var b: Any? = null

    /**
     * Holds the per-value written flags, the report message, the ErrorSnackbar holder, the
     * TooltipLayout, or the task queue.
     */
    @JvmField
    var c_2: Any? = null

    /**
     * Holds the DiskCache (also the edit lock), the login exception, a weak reference to the
     * tooltip anchor view, or an AtomicReference.
     */
    @JvmField
    var d: Any? = null

    /**
     * Means, by mode: the edit is already committed or aborted, report() should send, a login
     * snackbar is shown, the tooltip was shown, or a task is running.
     */
    @JvmField
    var a: Boolean = false

    /**
     * Kind 1 leaves every field null. Other kinds set up the lock, queue and reference used by execute()
     * and scheduleNext().
     */
    constructor(kind: Int) {
        // execute() and scheduleNext() lock on b with !!, so they are only usable after a kind
        // other than 1.
        if (kind != 1) {
            b = Any()
            c_2 = ArrayDeque<QueuedTask>()
            d = AtomicReference<Any?>()
        }
    }

    /**
     * The weak reference lets the host be collected while this object lives; false means no
     * snackbar is showing yet.
     */
    constructor(host: LoginErrorHost?) {
        b = WeakReference(host)
        a = false
    }

    /**
     * The flag starts true so report() sends unless withResponse() clears it, and the message
     * becomes the reported exception's message.
     */
    constructor(message: String?) {
        b = HashMap<String, String?>()
        a = true
        c_2 = message
    }

    /**
     * A readable entry gets no flags; otherwise there is one flag per value, e.g. valueCount 2
     * gives [false, false], and newSink() sets index 0.
     */
    constructor(cache: DiskCache, entry: DiskCacheEntry) {
        d = cache
        b = entry
        c_2 = if (entry.readable) null else BooleanArray(cache.valueCount)
    }

    /**
     * A second call, or a call after commit(), throws IllegalStateException; completeEdit(false)
     * runs only while the entry still names this editor, but the editor is marked done either way.
     */
    @Throws(IOException::class)
    fun abort() {
        synchronized(d as DiskCache) {
            if (a) {
                throw IllegalStateException()
            }
            if ((b as DiskCacheEntry).currentEditor === this) {
                (d as DiskCache).completeEdit(this, false)
            }
            a = true
        }
    }

    /**
     * These overrides expose the editor-mode fields to the cache and to EditorSink.
     */
    override fun owner(): DiskCache = d as DiskCache

    override fun editedEntry(): DiskCacheEntry = b as DiskCacheEntry

    override fun writtenValues(): BooleanArray? = c_2 as BooleanArray?

    override fun abortQuietly() {
        // Never throws: it does nothing once committed or aborted or after detach(), and
        // IOException from completeEdit is swallowed.
        synchronized(d as DiskCache) {
            if (!a && (b as DiskCacheEntry).currentEditor === this) {
                try {
                    (d as DiskCache).completeEdit(this, false)
                } catch (ignored: IOException) {
                    // aborting is best effort
                }
            }
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun withResource(resource: Resource): MergedDiskCacheEditor {
        val entries = b as MutableMap<String, String?>
        entries["resourceName"] = resource.name
        entries["resourceType"] = resource.type.name
        entries["resourceCompoundName"] = resource.key
        for (entry in (resource.queryParameters as Map<*, *>).entries) {
            val key = entry.key as String
            val prefixedKey = StringBuilder("resource")
                .append(key.substring(0, 1).uppercase(Locale.ENGLISH))
                .append(key.substring(1)).toString()
            entries[prefixedKey] = entry.value as String
        }
        return this
    }

    @Suppress("UNCHECKED_CAST")
    fun withResponse(response: Response<*>?): MergedDiskCacheEditor {
        // Used in place of a null response message.
        val fallback = "null"
        if (response != null) {
            // Only 4xx responses other than 423 are recorded. Other responses clear the flag, so
            // report() reports nothing. A null response leaves the flag unchanged.
            if (response.code() != 423 && isClientError(response)) {
                val entries = b as MutableMap<String, String?>
                try {
                    // A null error body makes !! throw, which the catch turns into "null";
                    // string() reads the whole body.
                    entries["responseBody"] = response.errorBody()!!.string()
                } catch (exception: Exception) {
                    entries["responseBody"] = "null"
                }
                entries["responseMessage"] = if (response.message() != null) response.message() else fallback
                entries["responseCode"] = response.code().toString()
                entries["responseHeaders"] = response.headers().toString()
                // The request comes from the raw OkHttp response, so these keys describe the
                // request that actually went out.
                val request: Request? = response.raw().request
                if (request != null) {
                    entries["requestMethod"] = request.method
                    entries["requestHeaders"] = request.headers.toString()
                    entries["requestUrl"] = request.url.toString()
                }
                // Returns with the flag untouched; e.g. 404 is recorded, while 423 or 500 clears
                // the flag.
                return this
            }
            // not worth reporting
            a = false
        }
        return this
    }

    /** Width of the tooltip, shrunk so that it stays inside the screen margins. */
    fun tooltipWidth(context: Context, layout: TooltipLayout, alignedLeft: Boolean, anchorX: Int, tooltip: TooltipDTO): Int {
        // Stays 0 when the tooltip has no margins, so the screen edge itself is the limit.
        var marginSize = 0
        // A spec of 0 is UNSPECIFIED, so measuredWidth is the layout's natural width.
        layout.measure(0, 0)
        var width = layout.measuredWidth
        if (alignedLeft) {
            val marginDto = tooltip.margins
            if (marginDto != null) {
                marginSize = context.resources.getDimension(marginDto.getDimenForSize(marginDto.right)).toInt()
            }
            // Example: anchorX 800, width 400, display 1080, margin 20 gives 800 + 400 - 1060 =
            // 140, so the width becomes 260.
            val overshootRight = anchorX + width - (ScreenHelper.getDisplayWidth(context) - marginSize)
            if (overshootRight > 0) {
                width -= overshootRight
            }
        } else {
            val marginDto = tooltip.margins
            if (marginDto != null) {
                marginSize = context.resources.getDimension(marginDto.getDimenForSize(marginDto.left)).toInt()
            }
            // Example: anchorX 300, width 400, margin 20 gives -100, which is below 20, so the
            // width becomes 400 - 120 = 280 and the left edge lands at x = 20.
            val overshootLeft = anchorX - width
            if (overshootLeft < marginSize) {
                width += overshootLeft - marginSize
            }
        }
        return width
    }

    /**
     * Same single-use rule and lock as abort(), but completeEdit receives true.
     */
    @Throws(IOException::class)
    fun commit() {
        // This commits the edit, with the same single-use rule as abort().
        synchronized(d as DiskCache) {
            if (a) {
                throw IllegalStateException()
            }
            if ((b as DiskCacheEntry).currentEditor === this) {
                (d as DiskCache).completeEdit(this, true)
            }
            a = true
        }
    }

    /**
     * Deletes every dirty file through the cache's file system, skipping failures, then unlinks
     * the editor, so a later commit() or abort() skips completeEdit and newSink() hands out a
     * blackhole sink.
     */
    override fun detach() {
        if ((b as DiskCacheEntry).currentEditor === this) {
            var index = 0
            while (index < (d as DiskCache).valueCount) {
                try {
                    val fileSystem = (d as DiskCache).fileSystem
                    val file = (b as DiskCacheEntry).dirtyFiles[index]
                    (fileSystem as com.google.firebase.remoteconfig.internal.KindMapper).delete(file)
                } catch (ignored: IOException) {
                    // a file that cannot be deleted is skipped
                }
                index++
            }
            (b as DiskCacheEntry).currentEditor = null
        }
    }

    /**
     * The flag is cleared even when no snackbar was created, since showErrorSnackbar() leaves the
     * holder unset for a null view.
     */
    fun dismissSnackbar() {
        a = false
        val holder = c_2 as ErrorSnackbar?
        if (holder != null) {
            (holder.delegate as Snackbar).dismiss()
        }
    }

    /**
     * Only "right", compared in lower case, gives BOTTOM|RIGHT; any other value, null included,
     * gives BOTTOM|LEFT.
     */
    fun tooltipGravity(tooltip: TooltipDTO): Int {
        val alignment = tooltip.alignmentHorizontal?.lowercase(Locale.getDefault())
        val right = "right".lowercase(Locale.getDefault())
        return Gravity.BOTTOM or if (alignment == right) Gravity.RIGHT else Gravity.LEFT
    }

    /**
     * Uses screen coordinates; e.g. a view at x 100 with width 50 gives 100 for left alignment and
     * 150 otherwise.
     */
    fun anchorX(view: View, alignedLeft: Boolean): Int {
        val location = IntArray(2)
        view.getLocationOnScreen(location)
        val x = Point(location[0], location[1]).x
        // This returns the left edge for left alignment and the right edge otherwise, which is
        // what tooltipWidth() expects.
        return if (!alignedLeft) x + view.width else x
    }

    /**
     * The flag and the exception are stored before the view check, so a null view marks a snackbar
     * as shown without creating one.
     */
    fun showErrorSnackbar(view: View?, exception: LoginRequestException?) {
        val retryListener = androidx.preference.KindClickListener(this, 10)
        a = true
        d = exception
        if (exception == null) {
            // A null exception is treated as a server error.
            d = LoginRequestException("server")
        }
        val exceptionType = (d as LoginRequestException).exceptionType
        var message = R.string.ui_components_errorhandler_snackbar_server_error
        // Only the "network" type picks the network title; every other type, including unknown
        // ones, shows the server error text.
        if (exceptionType != "server" && exceptionType == "network") {
            message = R.string.ui_components_errorhandler_network_title
        }
        if (view != null) {
            // -2 is Snackbar.LENGTH_INDEFINITE, so the snackbar stays until it is dismissed or the
            // retry action is used.
            val holder = ErrorSnackbar.create(view, view.resources.getText(message), -2, 0)
            val snackbar = holder.delegate as Snackbar
            snackbar.setAction(snackbar.context.getText(R.string.ui_components_errorhandler_retry_button), retryListener)
            val callback = SnackbarDismissCallback(this)
            val callbackSnackbar = holder.delegate as Snackbar
            // replaces the previously registered callback
            @Suppress("DEPRECATION")
            callbackSnackbar.setCallback(callback)
            // Kept so dismissSnackbar() can close it later.
            c_2 = holder
            holder.show()
        }
    }

    /**
     * Only value index 0 is ever written, under the cache lock and with the same single-use rule
     * as commit().
     */
    fun newSink(): Sink {
        synchronized(d as DiskCache) {
            if (a) {
                throw IllegalStateException()
            }
            val entry = b as DiskCacheEntry
            // A detached editor gets a blackhole sink rather than an exception.
            if (entry.currentEditor !== this) {
                return okio.blackholeSink()
            }
            // Marks the value as written for a new entry, since it has no readable data yet.
            if (!entry.readable) {
                (c_2 as BooleanArray)[0] = true
            }
            val dirtyFile = entry.dirtyFiles[0]
            val sink: Sink = try {
                // The file system is only null-checked here; the file itself is opened with okio's
                // File.sink().
                Objects.requireNonNull((d as DiskCache).fileSystem as com.google.firebase.remoteconfig.internal.KindMapper)
                try {
                    dirtyFile.sink()
                } catch (notFound: FileNotFoundException) {
                    // A missing parent directory is created and the open is retried once.
                    dirtyFile.parentFile.mkdirs()
                    dirtyFile.sink()
                }
            } catch (notFound: FileNotFoundException) {
                // If the file still cannot be opened, writes go to a blackhole sink and are
                // dropped without an error.
                return okio.blackholeSink()
            }
            return EditorSink(this, sink)
        }
    }

    /**
     * Shows at most one tooltip per instance: the flag is set before building and never cleared
     * here, even when building fails.
     */
    @Synchronized
    fun showTooltip(context: Context, view: View?, tooltip: TooltipDTO, showAnimation: Boolean) {
        try {
            if (a) {
                return
            }
            a = true
            val alignment = tooltip.alignmentHorizontal?.lowercase(Locale.getDefault())
            val left = "left".lowercase(Locale.getDefault())
            val alignedLeft = alignment == left
            val layout = TooltipLayout(context)
            c_2 = layout
            // The layout is filled before anchorX() and tooltipWidth(), since the width is
            // measured from its content.
            layout.show(tooltip, alignedLeft)
            val anchorX = this.anchorX(view!!, alignedLeft)
            val popupWidth = this.tooltipWidth(context, c_2 as TooltipLayout, alignedLeft, anchorX, tooltip)
            val window = PopupWindow(c_2 as TooltipLayout, popupWidth, ViewGroup.LayoutParams.WRAP_CONTENT, false)
            b = window
            if (!showAnimation) {
                // A style of 0 turns off the popup's show and hide animation.
                window.animationStyle = 0
            }
            val gravity = this.tooltipGravity(tooltip)
            (b as PopupWindow?)?.isFocusable = false
            (b as PopupWindow?)?.isOutsideTouchable = false
            (b as PopupWindow?)?.showAsDropDown(view, 0, 0, gravity)
            // Kept weakly so the popup does not hold the anchor view alive.
            d = WeakReference(view)
        } catch (exception: Exception) {
            // A null view fails at !! and ends up here as well.
            CrashTracker.trackException(TrackableException("Error showing tooltip ", exception))
        }
    }

    /** Runs the task on the executor, or queues it while another task is running. */
    @Suppress("UNCHECKED_CAST")
    fun execute(executor: Executor, runnable: Runnable) {
        // Checking and setting the flag under the lock means only one caller starts a task; the
        // rest are queued.
        synchronized(b!!) {
            if (a) {
                (c_2 as Queue<QueuedTask>).add(QueuedTask(executor, runnable))
                return
            }
            a = true
        }
        // The executor call runs outside the lock so a direct executor cannot block other callers.
        val task = android.support.v4.media.PairKindRunnable(runnable, this, 25)
        try {
            executor.execute(task)
        } catch (rejected: RejectedExecutionException) {
            // A rejected task is dropped, and the next queued one, if any, is tried so the runner
            // does not stall.
            scheduleNext()
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun report() {
        // Does nothing once withResponse() has cleared the flag.
        if (!a) {
            return
        }
        // d, when set, becomes the cause of the reported exception.
        val exception = if (d as Throwable? == null) {
            TrackableException(c_2 as String?)
        } else {
            TrackableException(c_2 as String?, d as Throwable)
        }
        CrashTracker.trackExceptionWithData(b as Map<String, String>, exception)
    }

    @Suppress("UNCHECKED_CAST")
    fun scheduleNext() {
        // The next task is taken under the lock. If the queue is empty the flag is cleared, so the
        // next execute() call runs its task directly.
        val next: QueuedTask = synchronized(b!!) {
            val queue = c_2 as Queue<QueuedTask>
            if (queue.isEmpty()) {
                a = false
                return
            }
            queue.remove()
        }
        // Runs outside the lock, with the flag left true because a task is still being handed out.
        executeNext(next.executor, next.runnable)
    }

    /**
     * Like the second half of execute(), but without the flag check, because scheduleNext() has
     * already claimed the next task.
     */
    fun executeNext(executor: Executor, runnable: Runnable) {
        val task = android.support.v4.media.PairKindRunnable(runnable, this, 25)
        try {
            executor.execute(task)
        } catch (rejected: RejectedExecutionException) {
            scheduleNext()
        }
    }

    companion object {
        @JvmStatic
        fun isClientError(response: Response<*>): Boolean {
            // Covers codes 400 to 499 inclusive.
            return response.code() >= 400 && response.code() < 500
        }
    }
}
