/*
 * Shows a full-screen loading layout whose spinner and text fade in one after the other. When the
 * view is attached, it collects a message flow over three chip states with a kind 0
 * ContentFlowCollector. That collector fades in the spinner when firstLoading is emitted and the
 * text when secondLoading is emitted.
 */
package com.quanerex.android.scanner.base.internal.ui

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.tortadex.driver.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import com.quanerex.android.scanner.base.internal.flow.MessageFlow
import java.util.Collections
import kotlin.coroutines.CoroutineContext

internal class ScannerLoadingView : ConstraintLayout,
    CoroutineScope {
    var spinnerView: View? = null
    var textView: TextView? = null
    /**
     * Set when the flow is launched; while it holds a job, later attachments start no new flow.
     */
    var job: Job? = null

    val firstLoading = ChipState(3000)
    val secondLoading = ChipState(3000)
    /**
     * Must stay below firstLoading and secondLoading, since property initializers run in
     * declaration order and would otherwise put nulls in the list.
     */
    private var loadings: List<ChipState> = createLoadings()


    override val coroutineContext: CoroutineContext
        get() = Dispatchers.Main

    /**
     * The leading chip is matched by neither branch of the collector, so its emission changes
     * nothing; only the next two chips trigger the fades.
     */
    private fun createLoadings(): List<ChipState> {
        val listBuilder =  mutableListOf(
            ChipState(1000),
            firstLoading
        ).apply {
            add(secondLoading)
        }
        // Wrapped so the list cannot be modified after construction.
        return Collections.unmodifiableList(listBuilder)
    }

    constructor(context: Context) : super(context) {
        setupViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        setupViews(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        setupViews(context)
    }

    private fun setupViews(context: Context) {
        // Inflating with this as root attaches the layout directly to this view, so the
        // findViewById lookups below search it.
        LayoutInflater.from(context).inflate(R.layout.ml_scanner_loading_layout, this)
        val color = ContextCompat.getColor(this.context, R.color.ml_scanner_loading_background_migrate_to_andes)
        setBackgroundColor(color)
        spinnerView = findViewById(R.id.spinnerLoading)
        textView = findViewById(R.id.textLoading)
    }

    /**
     * Once shown, the loading chips come one after the other: after the first wait the spinner
     * fades in, after the next one the text. The scanner view cancels the job when it hides the
     * loading.
     */
    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // The check keeps a view that is detached and attached again from running a second flow
        // while the first job is held.
        if (job == null) {
            job = launch {
                // Collecting here suspends this coroutine until the message flow completes or the
                // job is cancelled.
                MessageFlow.createMessageFlow(loadings).collect(ContentFlowCollector(this@ScannerLoadingView, 0))
            }
        }
    }

    fun setText(text: String) {
        textView?.text = text
    }

}
