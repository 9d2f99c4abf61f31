/*
 * Holds static helpers for views and coroutine code: attribute id arrays for styled views,
 * builders for an OkHttp client and a Fresco image pipeline configuration, bridges from Play
 * services tasks, channels, jobs and fusible flows into coroutine calls, debug names and hex
 * identity strings, and code that turns spacing values into padding or margins. No method reads
 * the object's fields; each works only from its arguments, default library configurations and
 * resources. Spacing flows through l, which picks a dimension resource; c and b then resolve it to
 * pixels. n builds its text with k, and the mask-taking entry points fill in defaults before
 * delegating.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.InternalCoroutinesApi::class)

package com.google.firebase.ml.modeldownloader.internal

import android.content.Context
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout

import com.facebook.imagepipeline.core.ImagePipelineConfig
import com.facebook.imagepipeline.memory.PoolConfig
import com.tortadex.driver.R
import com.google.android.gms.tasks.Task
import com.tortadex.delta_components.model.component.ComponentSpacing
import com.tortadex.delta_components.model.component.SpacingValues
import com.quanerex.android.commons.utils.fresco.utils.SizedMemoryChunk
import com.quanerex.android.restclient.interceptor.auth.AccessTokenInterceptor

import java.util.concurrent.CancellationException

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.Job
import kotlinx.coroutines.DisposableHandle

import okhttp3.Dispatcher
import okhttp3.OkHttpClient

object n {
    /**
     * Attribute id arrays are indexed by position when passed to obtainStyledAttributes, so
     * reordering entries shifts every index read from the resulting TypedArray; Android also
     * expects such arrays in ascending id order.
     */
    @JvmField val h: IntArray = intArrayOf(com.tortadex.driver.R.attr.ui_components_shimmer_angle, com.tortadex.driver.R.attr.ui_components_shimmer_autoStart, com.tortadex.driver.R.attr.ui_components_shimmer_baseAlpha, com.tortadex.driver.R.attr.ui_components_shimmer_dropoff, com.tortadex.driver.R.attr.ui_components_shimmer_duration, com.tortadex.driver.R.attr.ui_components_shimmer_fixedHeight, com.tortadex.driver.R.attr.ui_components_shimmer_fixedWidth, com.tortadex.driver.R.attr.ui_components_shimmer_intensity, com.tortadex.driver.R.attr.ui_components_shimmer_relativeHeight, com.tortadex.driver.R.attr.ui_components_shimmer_relativeWidth, com.tortadex.driver.R.attr.ui_components_shimmer_repeatCount, com.tortadex.driver.R.attr.ui_components_shimmer_repeatDelay, com.tortadex.driver.R.attr.ui_components_shimmer_repeatMode, com.tortadex.driver.R.attr.ui_components_shimmer_shape, com.tortadex.driver.R.attr.ui_components_shimmer_tilt)
    @JvmField val b: IntArray = intArrayOf(android.R.attr.layout_gravity, R.attr.layout_anchor, R.attr.layout_anchorGravity, R.attr.layout_behavior, R.attr.layout_dodgeInsetEdges, R.attr.layout_insetEdge, R.attr.layout_keyline)
    /**
     * Same image attributes as c plus actualImageResource and actualImageUri, so indices differ:
     * fadeDuration is index 4 here but index 2 in c.
     */
    @JvmField val d_2: IntArray = intArrayOf(com.tortadex.driver.R.attr.actualImageResource, com.tortadex.driver.R.attr.actualImageScaleType, com.tortadex.driver.R.attr.actualImageUri, com.tortadex.driver.R.attr.backgroundImage, com.tortadex.driver.R.attr.fadeDuration, com.tortadex.driver.R.attr.failureImage, com.tortadex.driver.R.attr.failureImageScaleType, com.tortadex.driver.R.attr.overlayImage, com.tortadex.driver.R.attr.placeholderImage, com.tortadex.driver.R.attr.placeholderImageScaleType, com.tortadex.driver.R.attr.pressedStateOverlayImage, com.tortadex.driver.R.attr.progressBarAutoRotateInterval, com.tortadex.driver.R.attr.progressBarImage, com.tortadex.driver.R.attr.progressBarImageScaleType, com.tortadex.driver.R.attr.retryImage, com.tortadex.driver.R.attr.retryImageScaleType, com.tortadex.driver.R.attr.roundAsCircle, com.tortadex.driver.R.attr.roundBottomEnd, com.tortadex.driver.R.attr.roundBottomLeft, com.tortadex.driver.R.attr.roundBottomRight, com.tortadex.driver.R.attr.roundBottomStart, com.tortadex.driver.R.attr.roundTopEnd, com.tortadex.driver.R.attr.roundTopLeft, com.tortadex.driver.R.attr.roundTopRight, com.tortadex.driver.R.attr.roundTopStart, com.tortadex.driver.R.attr.roundWithOverlayColor, com.tortadex.driver.R.attr.roundedCornerRadius, com.tortadex.driver.R.attr.roundingBorderColor, com.tortadex.driver.R.attr.roundingBorderPadding, com.tortadex.driver.R.attr.roundingBorderWidth, com.tortadex.driver.R.attr.viewAspectRatio)
    @JvmField val a: IntArray = intArrayOf(R.attr.keylines, R.attr.statusBarBackground)
    @JvmField val c: IntArray = intArrayOf(com.tortadex.driver.R.attr.actualImageScaleType, com.tortadex.driver.R.attr.backgroundImage, com.tortadex.driver.R.attr.fadeDuration, com.tortadex.driver.R.attr.failureImage, com.tortadex.driver.R.attr.failureImageScaleType, com.tortadex.driver.R.attr.overlayImage, com.tortadex.driver.R.attr.placeholderImage, com.tortadex.driver.R.attr.placeholderImageScaleType, com.tortadex.driver.R.attr.pressedStateOverlayImage, com.tortadex.driver.R.attr.progressBarAutoRotateInterval, com.tortadex.driver.R.attr.progressBarImage, com.tortadex.driver.R.attr.progressBarImageScaleType, com.tortadex.driver.R.attr.retryImage, com.tortadex.driver.R.attr.retryImageScaleType, com.tortadex.driver.R.attr.roundAsCircle, com.tortadex.driver.R.attr.roundBottomEnd, com.tortadex.driver.R.attr.roundBottomLeft, com.tortadex.driver.R.attr.roundBottomRight, com.tortadex.driver.R.attr.roundBottomStart, com.tortadex.driver.R.attr.roundTopEnd, com.tortadex.driver.R.attr.roundTopLeft, com.tortadex.driver.R.attr.roundTopRight, com.tortadex.driver.R.attr.roundTopStart, com.tortadex.driver.R.attr.roundWithOverlayColor, com.tortadex.driver.R.attr.roundedCornerRadius, com.tortadex.driver.R.attr.roundingBorderColor, com.tortadex.driver.R.attr.roundingBorderPadding, com.tortadex.driver.R.attr.roundingBorderWidth, com.tortadex.driver.R.attr.viewAspectRatio)
    const val e_2: Int = 0
    @JvmField var g: String = ""
    @JvmField val f: Array<String> = arrayOf("facetec", "FaceTecSessionActivity", "dalvik.system.InMemoryDexClassLoader")

    @JvmStatic
    fun h(): OkHttpClient {
        val clientConfig = PoolConfig.newBuilder().build()
        val dispatcher = Dispatcher()
        // The dispatcher's request limit is taken from the default pool configuration's flexible
        // byte array thread count; OkHttp rejects a value below 1 with IllegalArgumentException.
        dispatcher.maxRequests = clientConfig.flexByteArrayPoolParams.maxNumThreads
        // The token interceptor is added as an application interceptor, so it runs once per call
        // before any retries or redirects inside the client.
        return OkHttpClient.Builder().dispatcher(dispatcher)
            .addInterceptor(AccessTokenInterceptor())
            .build()
    }

    /**
     * Returns the runtime class's simple name, which is empty for anonymous classes.
     */
    @JvmStatic
    fun j(any: Any): String = any::class.java.simpleName

    /**
     * Suspends until the Play services task finishes and returns its result. An exception takes
     * precedence over the cancelled flag, and cancellation surfaces as CancellationException in
     * both paths.
     */
    @JvmStatic
    suspend fun <T> d(task: Task<T>): T {
        // Already finished tasks are answered without suspending, so no listener is registered for
        // them.
        if (task.isComplete) {
            val e = task.exception
            if (e == null) {
                return if (task.isCanceled) {
                    throw CancellationException("Task $task was cancelled normally.")
                } else {
                    task.result
                }
            }
            throw e
        }
        // No cancellation handler is registered, so cancelling the calling coroutine does not
        // cancel the task; its later completion reaches a continuation that is already cancelled.
        return suspendCancellableCoroutine { continuation ->
            task.addOnCompleteListener {
                val e = task.exception
                if (e == null) {
                    if (task.isCanceled) {
                        // Cancelling the continuation makes the suspended caller throw
                        // CancellationException instead of getting a result.
                        continuation.cancel()
                    } else {
                        continuation.resume(task.result)
                    }
                } else {
                    continuation.resumeWithException(e)
                }
            }
        }
    }

    /**
     * Cancels the channel after its consumer ends. A null cause passes null, so the channel uses
     * its default cancellation; a CancellationException is passed through unchanged; any other
     * failure is wrapped, keeping it as the cause.
     */
    @JvmStatic
    fun f(channel: ReceiveChannel<*>, cause: Throwable?) {
        var exception : CancellationException? = null
        cause?.let {
            exception = if (cause is CancellationException) cause else CancellationException("Channel was consumed, consumer had failed").also { created -> created.initCause(it) }
        }
        channel.cancel(exception)
    }

    @JvmStatic
    fun g(context: Context?, myOkHttpNetworkFetcher: com.facebook.imagepipeline.backends.okhttp3.OkHttpNetworkFetcher?): ImagePipelineConfig {
        // A null context throws NullPointerException here; a null fetcher keeps the builder's
        // default network fetcher.
        val builder = ImagePipelineConfig.newBuilder(context!!)
        myOkHttpNetworkFetcher?.let { builder.setNetworkFetcher(it) }
        builder.setDownsampleEnabled(true)
        // Native code is disabled below, so 1 selects the buffer memory chunks and the Java
        // transcoder, which need none.
        val javaOnlyType = 1
        builder.setMemoryChunkType(javaOnlyType)
        builder.setImageTranscoderType(javaOnlyType)
        builder.setResizeAndRotateEnabledForNetwork(true)
        // The pool factory is built from a default pool configuration, the same defaults used by
        // h.
        val memoryChunkSize = PoolConfig.newBuilder().build()
        builder.setPoolFactory(SizedMemoryChunk(memoryChunkSize, 0))
        // This experiment flag is set on the builder before build, which reads it when creating
        // the configuration.
        builder.experiment().setNativeCodeDisabled(true)
        return builder.build()
    }

    // Entry point taking a mask of the arguments left at their defaults.
    @JvmStatic
    fun e(job: Job, cause: CancellationException?, mask: Int, marker: Any?) {
        // Cancels the job with no specific cause; the remaining arguments are not read.
        job.cancel(null)
    }

    // Entry point taking a mask of the arguments left at their defaults.
    @JvmStatic
    fun m(
        job: Job,
        onCancelling: Boolean,
        invokeImmediately: Boolean,
        handler: (cause: Throwable?) -> Unit,
        mask: Int,
        marker: Any?
    ): DisposableHandle {
        // Bit 1 of mask means onCancelling falls back to false. Bit 2 means
        // invokeImmediately falls back to true. For example, mask 3 gives false and
        // true.
        val onCancellingValue = if ((mask and 1) != 0) false else onCancelling
        val invokeImmediatelyValue = if ((mask and 2) != 0) true else invokeImmediately
        // The handle returned by the job removes the handler when disposed; marker is not read.
        return job.invokeOnCompletion(onCancellingValue, invokeImmediatelyValue, handler)
    }

    // Entry point taking a mask of the arguments left at their defaults.
    @JvmStatic
    fun <T> i(
        flow: kotlinx.coroutines.flow.internal.FusibleFlow<T>,
        context: CoroutineContext?,
        channel: Int,
        safe: BufferOverflow?,
        mask: Int,
        marker: Any?
    ): kotlinx.coroutines.flow.Flow<T> {
        // Each mask bit replaces one argument with a fixed value: bit 1 gives
        // EmptyCoroutineContext, bit 2 gives capacity -3, bit 4 gives BufferOverflow.SUSPEND. For
        // mask 5 the result uses EmptyCoroutineContext, the given channel value and SUSPEND. An
        // unset bit with a null context or overflow argument throws NullPointerException.
        return flow.fuse(
            if ((mask and 1) != 0) EmptyCoroutineContext else context!!,
            if ((mask and 2) != 0) -3 else channel,
            if ((mask and 4) != 0) BufferOverflow.SUSPEND else safe!!
        )
    }

    /**
     * Builds a debug label for a continuation, for example "MyContinuation@1a2b3c".
     */
    @JvmStatic
    fun n(continuation: Continuation<*>): String {
        // Dispatched continuations already print their own dispatcher and delegate, so their text
        // is used as is.
        if (continuation is kotlinx.coroutines.internal.DispatchedContinuation<*>) return continuation.toString()
        // If the continuation's toString throws, the label falls back to its class name plus the
        // same identity hash.
        return runCatching { "$continuation@${k(continuation)}" }
            .getOrElse { "${continuation::class.java.name}@${k(continuation)}" }
    }

    /**
     * Returns the identity hash in lowercase hex without leading zeros, e.g. 255 becomes "ff"; it
     * ignores any overridden hashCode.
     */
    @JvmStatic
    fun k(any: Any): String {
        return Integer.toHexString(System.identityHashCode(any))
    }

    // Maps a spacing value to its dimension resource.
    @JvmStatic
    fun l(values: SpacingValues?): Int {
        // none maps to the border dimension, while null or any value not listed falls to the
        // default dimension.
        return when(values) {
            SpacingValues.xxxsmall -> com.tortadex.driver.R.dimen.components_layout_spacing_xxxsmall
            SpacingValues.xxsmall -> com.tortadex.driver.R.dimen.components_layout_spacing_xxsmall
            SpacingValues.xsmall -> com.tortadex.driver.R.dimen.components_layout_spacing_xsmall
            SpacingValues.small -> com.tortadex.driver.R.dimen.components_layout_spacing_small
            SpacingValues.small_m -> com.tortadex.driver.R.dimen.components_layout_spacing_small_m
            SpacingValues.medium -> com.tortadex.driver.R.dimen.components_layout_spacing_medium
            SpacingValues.large -> com.tortadex.driver.R.dimen.components_layout_spacing_large
            SpacingValues.xlarge -> com.tortadex.driver.R.dimen.components_layout_spacing_xlarge
            SpacingValues.xxlarge -> com.tortadex.driver.R.dimen.components_layout_spacing_xxlarge
            SpacingValues.xxxlarge -> com.tortadex.driver.R.dimen.components_layout_spacing_xxxlarge
            SpacingValues.xxxxlarge -> com.tortadex.driver.R.dimen.components_layout_spacing_xxxxlarge
            SpacingValues.xxxxxlarge -> com.tortadex.driver.R.dimen.components_layout_spacing_xxxxxlarge
            SpacingValues.xxxxxxlarge -> com.tortadex.driver.R.dimen.components_layout_spacing_xxxxxxlarge
            SpacingValues.xxxxxxxlarge -> com.tortadex.driver.R.dimen.components_layout_spacing_xxxxxxxlarge
            SpacingValues.xxxxxxxxlarge -> com.tortadex.driver.R.dimen.components_layout_spacing_xxxxxxxxlarge
            SpacingValues.none -> com.tortadex.driver.R.dimen.components_layout_spacing_border
            else -> com.tortadex.driver.R.dimen.components_layout_spacing_default
        }
    }

    /**
     * Applies the spacing as padding; a null spacing leaves the current padding untouched.
     */
    @JvmStatic
    fun c(view: View, componentSpacing: ComponentSpacing?) {
        componentSpacing?.let {
            // getDimension returns pixels as a float and toInt truncates, so 7.9 px becomes 7.
            val bottomSpacing = view.resources.getDimension(l(it.bottom)).toInt()
            val topSpacing = view.resources.getDimension(l(it.top)).toInt()
            val startSpacing = view.resources.getDimension(l(it.left)).toInt()
            val endSpacing = view.resources.getDimension(l(it.right)).toInt()
            // Left and right become start and end padding, so in right-to-left layouts left
            // spacing lands on the right side.
            view.setPadding(startSpacing, topSpacing, endSpacing, bottomSpacing)
        }
    }

    /**
     * Applies the spacing as margins, but only when the view's layout params support margins;
     * otherwise nothing changes.
     */
    @JvmStatic
    fun b(view: View, componentSpacing: ComponentSpacing?) {
        componentSpacing?.let { it ->
            var bottomSpacing = view.resources.getDimension(l(it.bottom)).toInt()
            var topSpacing = view.resources.getDimension(l(it.top)).toInt()
            var startSpacing = view.resources.getDimension(l(it.left)).toInt()
            var endSpacing = view.resources.getDimension(l(it.right)).toInt()
            view.layoutParams?.let {
                if (it is ViewGroup.MarginLayoutParams) {
                    // A negative resolved dimension keeps the current margin on that side; if top
                    // resolves to -1 and topMargin is 16, the top stays 16.
                    if (startSpacing < 0) startSpacing =  it.marginStart
                    if (endSpacing < 0) endSpacing =  it.marginEnd
                    if (topSpacing < 0) topSpacing =  it.topMargin
                    if (bottomSpacing < 0 ) bottomSpacing =  it.bottomMargin

                    // Inside a ConstraintLayout a MATCH_PARENT width becomes 0, which
                    // lets the constraints size the view.
                    if (ViewGroup.LayoutParams.MATCH_PARENT == it.width && view.parent is ConstraintLayout)
                        it.width = 0
                    // The margins are written into the existing params object in place.
                    it.setMargins(startSpacing, topSpacing, endSpacing, bottomSpacing)
                }
            }
        }
    }

    /**
     * Appends numberOfArgs question marks separated by commas; 3 appends "?,?,?", while 0 or a
     * negative count appends nothing.
     */
    @JvmStatic
    fun a(stringBuilder: StringBuilder, numberOfArgs: Int) {
        repeat(numberOfArgs) { i ->
            stringBuilder.append("?")
            // The comma is skipped after the last mark, so no trailing separator is produced.
            if (i < numberOfArgs - 1) stringBuilder.append(",")
        }
    }
}
