package androidx.core.text

import android.view.View
import com.google.firebase.perf.logging.b
import com.quanerex.android.melidata.MelidataCore
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.on.demand.resources.core.listener.FileLoadListener
import com.quanerex.android.on.demand.resources.core.listener.ViewLoadListener
import com.quanerex.android.on.demand.resources.core.model.Resource
import com.quanerex.android.on.demand.resources.core.pipeline.Pipeline
import com.quanerex.android.on.demand.resources.core.pipeline.action.PipelineAction
import com.quanerex.android.on.demand.resources.core.render.ResourceRenderer
import com.quanerex.android.on.demand.resources.internal.listener.DualCallback
import com.quanerex.android.on.demand.resources.internal.listener.RenderingFileCallback
import com.quanerex.android.on.demand.resources.internal.listener.ViewListenerCallback
import com.quanerex.android.on.demand.resources.internal.listener.notifier.CallbackNotifier
import com.quanerex.android.on.demand.resources.internal.renderer.Renderer
import com.quanerex.android.on.demand.resources.internal.renderer.RendererFactory
import com.quanerex.android.on.demand.resources.internal.streamer.OnDemandStreamer
import com.quanerex.android.security_two_fa.totpinapp.tracking.PathTrack

/**
 * A merged base class. Its resource-builder form is the fluent builder of the on-demand resources
 * (ImageResourceBuilder, JsonResourceBuilder): it collects resource names and listeners, and
 * fetch() downloads the resources into the cache while into(view) also renders each one into the
 * view, through the renderer registered for the view's class or the renderer given.
 *
 * Its tracking form (the TOTP trackers: TrackSender, ConformityTrack2, CodeTrack2, SeedTrack ...)
 * holds one pending track model in [a_2], set through t(model); the subclass reads it, builds a
 * melidata track with y(path, id, groupId), sends it and clears [a_2]. The networking providers
 * keep their lazily built service in [a_2] too.
 */
abstract class d {
    @JvmField
    var renderers: Map<*, *>? = null

    @JvmField
    var pipeline: Pipeline? = null

    /** Names in the order they were added; each one becomes one resource of the builder's kind. */
    @JvmField
    val resourceNames = ArrayList<String>()

    /** Told of each resource's download result (success or failure) by its name. */
    @JvmField
    val listeners = ArrayList<FileLoadListener>()

    @JvmField
    var viewListener: ViewLoadListener? = null

    @JvmField
    var logger: b? = null

    /** The pending track model (tracking form), or the service built once (networking providers). */
    @JvmField
    var a_2: Any? = null

    constructor()

    constructor(renderers: Map<*, *>, pipeline: Pipeline) {
        this.renderers = renderers
        this.pipeline = pipeline
    }

    /**
     * The networking providers' HTTP client: the rest client's configured one when it is an
     * OkHttp client, else one client shared by all providers.
     */
    fun j(): okhttp3.OkHttpClient =
        com.quanerex.android.restclient.RestClient.configuration?.callFactory() as? okhttp3.OkHttpClient
            ?: sharedClient

    companion object {
        private val sharedClient: okhttp3.OkHttpClient by lazy { okhttp3.OkHttpClient() }
    }

    /** Holds the model until it is sent; the subclasses narrow it to their own track type. */
    open fun t(model: Any?): Any? {
        a_2 = model
        return this
    }

    /** A melidata track of the path's type (view or event) at its path, carrying the id. */
    fun b(path: PathTrack, id: String): TrackBuilder {
        val builder = if (path.trackType == com.quanerex.android.melidata.TrackType.EVENT) {
            MelidataCore.newEventTrack(path.path)
        } else {
            MelidataCore.newViewTrack(path.path)
        }
        return builder.withData("id", id)
    }

    /** Like b(path, id), with the group id of this install added. */
    fun y(path: PathTrack, id: String, groupId: String?): TrackBuilder =
        b(path, id).withData("group_id", groupId)

    /** The pending track model under the name the TOTP screens set it by; t(model) checks its type. */
    var pathTrack: Any?
        get() = a_2
        set(value) {
            t(value)
        }

    /** Holds the model until it is sent, and returns this tracker so that send() can follow. */
    fun track(model: Any?): d {
        t(model)
        return this
    }

    /** Sends the pending track model; each tracking form builds its own track. */
    open fun send(): Unit = throw IllegalStateException("${javaClass.name} sends no tracks")

    /** The builder itself; the subclasses return themselves typed as this class. */
    open fun x(): d = this

    /** A fresh resource of the builder's kind (image, json) for the name. */
    open fun m(key: String): Resource =
        throw IllegalStateException("${javaClass.name} builds no resources")

    fun withName(name: String): d {
        resourceNames.add(name)
        return x()
    }

    fun withNames(names: List<String>): d {
        resourceNames.addAll(names)
        return x()
    }

    fun withResources(names: List<String>): d = withNames(names)

    fun withResourceNames(names: List<String>): d = withNames(names)

    fun withListener(listener: FileLoadListener): d {
        listeners.add(listener)
        return x()
    }

    /** The handler hears of each resource that fails to load, like any other file listener. */
    fun withErrorHandler(handler: FileLoadListener): d = withListener(handler)

    fun withViewListener(listener: ViewLoadListener): d {
        viewListener = listener
        return x()
    }

    fun withLogger(logger: b): d {
        this.logger = logger
        return x()
    }

    /** Downloads every named resource into the cache; a cached one is only reported. */
    fun fetch() {
        for (name in resourceNames) {
            submit(name, CallbackNotifier())
        }
    }

    fun start() = fetch()

    /**
     * Downloads every named resource and renders it into the view with the renderer registered
     * for the view's class (or its nearest registered superclass). Without one, the resources are
     * only fetched.
     */
    fun into(view: View) {
        val renderer = rendererFor(view.javaClass)
        for (name in resourceNames) {
            val notifier = viewNotifier(view, name)
            if (renderer != null) {
                notifier.addCallback(RenderingFileCallback(renderer, view, name))
            }
            submit(name, notifier)
        }
    }

    /** Like into(view), with the given renderer showing each downloaded file in the view. */
    fun into(view: View, resourceRenderer: ResourceRenderer) {
        val renderer = Renderer { key, target, file, callback ->
            resourceRenderer.renderFile(key, target, file, callback)
        }
        for (name in resourceNames) {
            val notifier = viewNotifier(view, name)
            notifier.addCallback(RenderingFileCallback(renderer, view, name))
            submit(name, notifier)
        }
    }

    fun bind(view: View) = into(view)

    fun render(view: View, resourceRenderer: ResourceRenderer) = into(view, resourceRenderer)

    /**
     * A newer request for the same view replaces an older one still pending, so a reused view
     * shows only its latest resource.
     */
    private fun viewNotifier(view: View, name: String): CallbackNotifier {
        val notifier = CallbackNotifier()
        notifier.requestIndex = System.identityHashCode(view)
        val listener = viewListener
        if (listener != null) {
            notifier.addCallback(ViewListenerCallback(listener, name, view))
        }
        return notifier
    }

    private fun rendererFor(viewClass: Class<*>): Renderer? {
        var type: Class<*>? = viewClass
        while (type != null) {
            val factory = renderers?.get(type) as RendererFactory?
            if (factory != null) {
                return factory.create()
            }
            type = type.superclass
        }
        return null
    }

    /** The download is queued on the pipeline, behind the work submitted before it. */
    private fun submit(name: String, notifier: CallbackNotifier) {
        val resource = m(name)
        for (listener in listeners) {
            notifier.addCallback(DualCallback(listener, name))
        }
        pipeline!!.submit(PipelineAction { target ->
            OnDemandStreamer(target.cache, target.repository, resource).subscribe(notifier)
        })
    }
}
