package com.quanerex.android.andesui.dropdown

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.ListPopupWindow
import android.widget.ArrayAdapter
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.quanerex.android.andesui.dropdown.accessibility.AndesDropDownAccessibilityDelegate
import com.quanerex.android.andesui.dropdown.state.AndesDropdownState
import com.quanerex.android.andesui.dropdown.type.AndesDropdownMenuType
import com.quanerex.android.andesui.dropdown.utils.AndesDropdownDelegate
import com.quanerex.android.andesui.list.AndesList
import com.quanerex.android.andesui.list.AndesListViewItem
import com.quanerex.android.andesui.list.AndesListViewItemSimple
import com.quanerex.android.andesui.list.utils.AndesListCallbacks
import com.quanerex.android.andesui.searchbox.AndesSearchbox
import com.tortadex.driver.R

/**
 * The design system's dropdown in a form: a label, a field showing the chosen option (or the
 * placeholder) with a chevron, and a helper text. A tap opens the options in a bottom sheet or a
 * floating menu; choosing one shows it in the field and tells the delegate its position.
 */
open class AndesDropDownForm @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : LinearLayout(context, attrs) {

    private val labelComponent: TextView = AppCompatTextView(context)
    private val field = LinearLayout(context)
    private val valueComponent: TextView = AppCompatTextView(context)
    private val helperComponent: TextView = AppCompatTextView(context)

    /** Spinner shown in the field while the options are being loaded. */
    private val progress = ProgressBar(context)
    private var sheet: BottomSheetDialog? = null
    private var popup: ListPopupWindow? = null

    /** The options, in order. */
    var items: List<AndesDropdownItem> = emptyList()
        private set

    var selectedPosition: Int = -1
        private set

    var delegate: AndesDropdownDelegate? = null
        @JvmName("setDelegateValue") set

    var menuType: AndesDropdownMenuType = AndesDropdownMenuType.BOTTOMSHEET

    var label: String?
        get() = labelComponent.text?.toString()
        @JvmName("setLabelValue") set(value) {
            labelComponent.text = value
            labelComponent.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    var helper: String?
        get() = helperComponent.text?.toString()
        @JvmName("setHelperValue") set(value) {
            helperComponent.text = value
            helperComponent.visibility = if (value.isNullOrEmpty()) View.GONE else View.VISIBLE
        }

    var placeholder: String? = null
        @JvmName("setPlaceholderValue") set(value) {
            field = value
            showSelection()
        }

    var state: AndesDropdownState = AndesDropdownState.ENABLED
        @JvmName("setStateValue") set(value) {
            field = value
            applyState()
        }

    private var searchbox: AndesSearchbox? = null

    /** The positions of the options the search box lets through, in order. */
    private var shown: List<Int> = emptyList()

    /** The title of the chosen option, or null. */
    val selectedItemTitle: String?
        get() = items.getOrNull(selectedPosition)?.title

    /** The option list handed to the delegate and shown in the bottom sheet. */
    private val optionList = object : AndesListCallbacks {
        override fun getItemCount(andesList: AndesList?): Int = shown.size

        override fun onItemClick(andesList: AndesList?, position: Int) {
            choose(shown[position])
            sheet?.dismiss()
        }

        override fun createListItem(andesList: AndesList?, view: View?, position: Int): AndesListViewItem {
            val item = items[shown[position]]
            return AndesListViewItemSimple(context, item.title ?: "", icon = item.icon, isFocused = shown[position] == selectedPosition)
        }
    }

    init {
        orientation = VERTICAL
        field.orientation = HORIZONTAL
        field.gravity = Gravity.CENTER_VERTICAL
        val padding = dp(12)
        field.setPadding(padding, 0, padding, 0)
        field.minimumHeight = dp(48)
        field.addView(valueComponent, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        field.addView(AppCompatImageView(context).apply { setImageResource(R.drawable.maps_chevron_down) })
        progress.isIndeterminate = true
        progress.visibility = View.GONE
        field.addView(progress, LayoutParams(dp(24), dp(24)))
        field.setOnClickListener { open() }
        addView(labelComponent)
        addView(field, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
        addView(helperComponent)
        label = null
        helper = null
        accessibilityDelegate = AndesDropDownAccessibilityDelegate(this)
        applyState()
        showSelection()
    }

    /** Adds a search box above the options in the bottom sheet; typing filters them by title. */
    fun setSearchbox(searchbox: AndesSearchbox) {
        this.searchbox = searchbox
    }

    /** Sets the options; a position in range is chosen at once (without telling the delegate). */
    fun setOptions(items: List<AndesDropdownItem>, defaultPosition: Int) {
        this.items = items
        selectedPosition = if (defaultPosition in items.indices) defaultPosition else -1
        showSelection()
        setIndeterminate(false)
    }

    fun setDelegate(delegate: AndesDropdownDelegate?) {
        this.delegate = delegate
    }

    fun setLabel(label: String?) {
        this.label = label
    }

    fun setHelper(helper: String?) {
        this.helper = helper
    }

    fun setPlaceholder(placeholder: String?) {
        this.placeholder = placeholder
    }

    fun setState(state: AndesDropdownState) {
        this.state = state
    }

    /**
     * Shows the field as loading (a spinner, no taps) while its options are fetched, or back as
     * its state says once they are in.
     */
    fun setIndeterminate(indeterminate: Boolean) {
        progress.visibility = if (indeterminate) View.VISIBLE else View.GONE
        field.isEnabled = !indeterminate && (state == AndesDropdownState.ENABLED || state == AndesDropdownState.ERROR)
    }

    /** The helper is hidden when it has no text. */
    fun isHelperHidden(): Boolean = helperComponent.visibility != View.VISIBLE

    private fun open() {
        if (state == AndesDropdownState.DISABLED || state == AndesDropdownState.READONLY || items.isEmpty()) return
        if (menuType == AndesDropdownMenuType.FLOATINGMENU) {
            val window = ListPopupWindow(context)
            window.anchorView = field
            window.setAdapter(ArrayAdapter(context, android.R.layout.simple_list_item_1, items.map { it.title ?: "" }))
            window.setOnItemClickListener { _, _, position, _ ->
                choose(position)
                window.dismiss()
            }
            popup = window
            window.show()
        } else {
            val list = AndesList(context)
            shown = items.indices.toList()
            list.delegate = optionList
            val dialog = BottomSheetDialog(context)
            val box = searchbox
            if (box == null) {
                dialog.setContentView(list)
            } else {
                (box.parent as? android.view.ViewGroup)?.removeView(box)
                box.setOnQueryChangeListener { query ->
                    shown = items.indices.filter { (items[it].title ?: "").contains(query, ignoreCase = true) }
                    list.refreshListAdapter()
                }
                val column = LinearLayout(context)
                column.orientation = VERTICAL
                column.addView(box, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                column.addView(list, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
                dialog.setContentView(column)
            }
            sheet = dialog
            dialog.show()
        }
    }

    private fun choose(position: Int) {
        selectedPosition = position
        showSelection()
        delegate?.onItemSelected(optionList, position)
    }

    private fun showSelection() {
        val title = selectedItemTitle
        valueComponent.text = title ?: placeholder
        valueComponent.setTextColor(
            ContextCompat.getColor(context, if (title != null) R.color.andes_text_color_primary else R.color.andes_text_color_secondary)
        )
    }

    private fun applyState() {
        val border = GradientDrawable()
        border.cornerRadius = dp(6).toFloat()
        val color = when (state) {
            AndesDropdownState.ERROR -> R.color.andes_red_500
            AndesDropdownState.DISABLED, AndesDropdownState.READONLY -> R.color.andes_gray_250
            AndesDropdownState.ENABLED -> R.color.andes_gray_450
        }
        border.setStroke(dp(1), ContextCompat.getColor(context, color))
        field.background = border
        field.isEnabled = state == AndesDropdownState.ENABLED || state == AndesDropdownState.ERROR
        helperComponent.setTextColor(
            ContextCompat.getColor(context, if (state == AndesDropdownState.ERROR) R.color.andes_text_color_negative else R.color.andes_text_color_secondary)
        )
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
