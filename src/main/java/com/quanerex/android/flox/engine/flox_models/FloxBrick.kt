package com.quanerex.android.flox.engine.flox_models

import android.os.Looper
import androidx.lifecycle.MutableLiveData
import com.quanerex.android.flox.engine.view_builders.AppendListener
import com.quanerex.android.flox.engine.view_builders.DefaultAppendListener
import com.quanerex.android.flox.engine.view_builders.DefaultReloadListener
import com.quanerex.android.flox.engine.view_builders.ReloadListener
import java.io.Serializable

/**
 * A node of the server-driven UI tree: an id, a ui type, its data and its child bricks.
 * The data is kept in a field (so the tree stays Serializable) and mirrored to [liveData] for
 * views that observe it; [overlayLiveData] carries the brick shown as this brick's overlay.
 */
class FloxBrick<T> : Serializable {

    var id: String? = null
    var type: String? = null
    var data: T? = null
        private set
    var bricks: MutableList<FloxBrick<*>> = ArrayList()
    var parent: FloxBrick<*>? = null
        private set

    private var reloadListener: ReloadListener = DefaultReloadListener.getInstance()
    private var childrenReloadListener: ReloadListener = DefaultReloadListener.getInstance()
    private var appendListener: AppendListener = DefaultAppendListener.getInstance()

    @Transient
    private var dataLiveData: MutableLiveData<T>? = null

    @Transient
    private var overlayData: MutableLiveData<FloxBrick<*>?>? = null

    constructor()

    constructor(builder: FloxBrickBuilder) {
        id = builder.id
        type = builder.type
        @Suppress("UNCHECKED_CAST")
        data = builder.data as T?
        reloadListener = builder.reloadListener
        childrenReloadListener = builder.retryReloadListener
        appendListener = builder.appendListener
        (builder.bricks as List<FloxBrick<*>>?)?.let { addChildren(it) }
    }

    /** Observed by the views bound to this brick; created again after deserialization. */
    val liveData: MutableLiveData<T>?
        get() = dataLiveData ?: MutableLiveData<T>().also { dataLiveData = it }

    val overlayLiveData: MutableLiveData<FloxBrick<*>?>?
        get() = overlayData ?: MutableLiveData<FloxBrick<*>?>().also { overlayData = it }

    /** Sets the data from any thread; observers are told on the main thread. */
    fun postData(newData: T?) {
        data = newData
        liveData?.postValue(newData)
    }

    @Suppress("UNCHECKED_CAST")
    fun updateData(newData: Any?) {
        data = newData as T?
        if (Looper.myLooper() == Looper.getMainLooper()) liveData?.setValue(newData) else liveData?.postValue(newData)
    }

    fun setOverlay(overlay: FloxBrick<*>?) {
        if (Looper.myLooper() == Looper.getMainLooper()) overlayLiveData?.setValue(overlay) else overlayLiveData?.postValue(overlay)
    }

    fun setReloadListener(listener: ReloadListener) {
        reloadListener = listener
    }

    fun setChildrenReloadListener(listener: ReloadListener) {
        childrenReloadListener = listener
    }

    fun setAppendListener(listener: AppendListener) {
        appendListener = listener
    }

    /** Drops the listeners the views set, so a finished screen is no longer told of changes. */
    fun cleanListeners() {
        reloadListener = DefaultReloadListener.getInstance()
        childrenReloadListener = DefaultReloadListener.getInstance()
        appendListener = DefaultAppendListener.getInstance()
    }

    /** Adds the bricks as children of this one, then tells the append listener. */
    fun addChildren(children: List<FloxBrick<*>>?) {
        if (children == null) return
        children.forEach { it.parent = this }
        bricks.addAll(children)
        appendListener.onAppend(children)
    }

    /**
     * Puts [newBrick] in the place of [oldBrick]. The new brick keeps the listeners the views set on
     * the old one; the old brick's reload listener and this brick's children listener are told.
     */
    fun replaceChildBrick(oldBrick: FloxBrick<*>, newBrick: FloxBrick<*>) {
        val index = bricks.indexOf(oldBrick)
        if (index < 0) return
        newBrick.parent = this
        newBrick.reloadListener = oldBrick.reloadListener
        newBrick.childrenReloadListener = oldBrick.childrenReloadListener
        newBrick.appendListener = oldBrick.appendListener
        newBrick.overlayData = oldBrick.overlayData
        oldBrick.parent = null
        bricks[index] = newBrick
        oldBrick.reloadListener.onReload(newBrick)
        childrenReloadListener.onReload(newBrick)
    }

    /** Depth-first search of this brick's subtree (itself excluded) for the id. */
    fun getDescendant(brickId: String?): FloxBrick<*>? {
        for (child in bricks) {
            if (child.id == brickId) return child
            child.getDescendant(brickId)?.let { return it }
        }
        return null
    }

    override fun toString(): String = "FloxBrick(id=$id, type=$type)"
}
