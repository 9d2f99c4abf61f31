/*
 * Shows a chip that steps through a list of dynamic messages and carries a torch button.
 * startEmitter runs the message flow on the main dispatcher, and a kind 1 ContentFlowCollector
 * shows each message and dismisses the one before it. The torch state and the message list survive
 * saved state through OverlaySavedState, but restoring does not restart the emitter.
 */
package com.quanerex.android.scanner.base.internal.ui

import android.content.Context
import android.os.Parcelable
import android.util.AttributeSet
import android.view.LayoutInflater
import com.quanerex.android.scanner.base.internal.flow.MessageFlow
import com.quanerex.android.scanner.base.ui.DynamicMessage
import com.tortadex.driver.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.coroutines.CoroutineContext

internal class StyleableFrameView : FrameView<DynamicMessage>, CoroutineScope {
    @JvmField
    var chipView: ActionableChipView? = null

    /**
     * Created once in initView with this view.
     */
    @JvmField
    var frameHelper: FrameActionListener? = null

    /**
     * The running emitter coroutine; cancelEmitter cancels it.
     */
    private var job: Job? = null

    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    constructor(context: Context) : super(context) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initView(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        initView(context)
    }

    /**
     * Last torch state: -1 when unknown, 1 when visible or selected, 0 when hidden.
     */
    @JvmField
    var lastTorchState = -1
    /**
     * The torch state is restored as given, but it is applied to the chip only when it is known,
     * so -1 leaves the chip unchanged.
     */
    override fun onRestoreInstanceState(parcelable: Parcelable) {
        val state = parcelable as OverlaySavedState
        super.onRestoreInstanceState(state.superState)
        val selectedIndex = state.selectedIndex
        lastTorchState = selectedIndex
        if (selectedIndex != -1) {
            chipView?.setTorchVisibility(selectedIndex == 1)
        }
        // The restored list is kept but not emitted until startEmitter or setDynamicList runs.
        contentList = state.items
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        val state = OverlaySavedState(superState)
        state.selectedIndex = this.lastTorchState
        state.items = contentList
        return state
    }

    /**
     * Cancelling before replacing the list keeps the old flow from showing stale messages
     * alongside the new ones.
     */
    fun setDynamicList(list: List<DynamicMessage>?) {
        cancelEmitter()
        contentList = list
        startEmitter()
    }

    fun setTorchSelected(isSelected: Boolean) {
        // A selected torch is visible; deselecting leaves the saved visibility as it was.
        if (isSelected) lastTorchState = 1
        chipView?.setTorchSelected(isSelected)
    }

    /**
     * Shows or hides the torch button.
     *
     * @param visible if button should be visible
     */
    fun setTorchVisibility(visible: Boolean) {
        // Saved so onSaveInstanceState can carry the visibility across recreation.
        lastTorchState = if (visible) 1 else 0
        chipView?.setTorchVisibility(visible)
    }

    fun cancelEmitter() {
        job?.cancel()
    }

    internal fun setPreviousMessageToDisplayed(item: DynamicMessage) {
        // If the item sits at index 2, the message at index 1 is dismissed; index 0 or a missing
        // item (-1) dismisses nothing.
        val index = contentList.indexOf(item)
        if (index > 0) {
            contentList[index - 1]?.let {
                it.dismiss()
            }
        }
    }


    /**
     * Runs from each constructor, setting chipView and frameHelper.
     */
    override fun initView(context: Context) {
        val containerFrameLayout = LayoutInflater.from(context)
            .inflate(R.layout.ml_scanner_actionable_frame_layout, this)
        chipView = containerFrameLayout.findViewById(R.id.actionable)
        frameHelper = FrameActionListener(this)
    }

    fun startEmitter() {
        // A null list launches nothing.
        contentList?.run {
            // The job is replaced without cancelling the earlier one, so callers that restart the
            // emitter go through setDynamicList or call cancelEmitter first.
            job = launch {
                // The list is read again when the coroutine starts on the main dispatcher, so a
                // later assignment made before that point is the one emitted.
                val dynamicList = contentList

                MessageFlow
                    .createMessageFlow(dynamicList)
                    .collect(ContentFlowCollector(this@StyleableFrameView, 1))
            }
        }
    }
}
