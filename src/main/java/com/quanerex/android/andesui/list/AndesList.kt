package com.quanerex.android.andesui.list

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quanerex.android.andesui.list.size.AndesListViewItemSize
import com.quanerex.android.andesui.list.type.AndesListType
import com.quanerex.android.andesui.list.utils.f
import com.tortadex.driver.R

/**
 * The design system's list: a vertical list whose rows its delegate counts, describes and handles
 * taps for. The type adds a chevron, radio button or checkbox to each row.
 */
class AndesList @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    size: AndesListViewItemSize = AndesListViewItemSize.MEDIUM,
    type: AndesListType = AndesListType.SIMPLE
) : RecyclerView(context, attrs) {

    constructor(context: Context, size: AndesListViewItemSize, type: AndesListType) : this(context, null, size, type)

    var size: AndesListViewItemSize = size
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    var type: AndesListType = type
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    var delegate: f? = null
        set(value) {
            field = value
            adapter?.notifyDataSetChanged()
        }

    /** The row last tapped, shown checked in RADIO_BUTTON and CHECK_BOX lists. */
    var selectedPosition: Int = NO_POSITION
        private set

    init {
        layoutManager = LinearLayoutManager(context)
        adapter = RowAdapter()
        isNestedScrollingEnabled = false
    }

    fun setDelegate(delegate: f) {
        this.delegate = delegate
    }

    /** Asks the delegate again for every row. */
    fun refreshListAdapter() {
        adapter?.notifyDataSetChanged()
    }

    private inner class RowAdapter : Adapter<RowHolder>() {
        override fun getItemCount(): Int = delegate?.k0(this@AndesList) ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RowHolder = RowHolder(context)

        override fun onBindViewHolder(holder: RowHolder, position: Int) {
            val owner = delegate ?: return
            val item = owner.t1(this@AndesList, holder.itemView, position)
            holder.bind(item, position)
            holder.itemView.setOnClickListener {
                val at = holder.bindingAdapterPosition
                if (at == NO_POSITION) return@setOnClickListener
                val previous = selectedPosition
                selectedPosition = at
                if (previous != NO_POSITION) notifyItemChanged(previous)
                notifyItemChanged(at)
                owner.r0(this@AndesList, at)
            }
        }
    }

    private inner class RowHolder(context: Context) : ViewHolder(LinearLayout(context)) {
        val row = itemView as LinearLayout
        val icon: ImageView = AppCompatImageView(context).apply { id = R.id.image_view_list_item_icon }
        val title: TextView = AppCompatTextView(context)
        val description: TextView = AppCompatTextView(context)
        val accessory = LinearLayout(context)

        init {
            row.layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            row.orientation = LinearLayout.HORIZONTAL
            row.gravity = Gravity.CENTER_VERTICAL
            val padding = dp(16)
            row.setPadding(padding, dp(8), padding, dp(8))
            val texts = LinearLayout(context)
            texts.orientation = LinearLayout.VERTICAL
            texts.addView(title)
            texts.addView(description)
            title.setTextColor(ContextCompat.getColor(context, R.color.andes_text_color_primary))
            description.setTextColor(ContextCompat.getColor(context, R.color.andes_text_color_secondary))
            row.addView(icon, LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT).apply { marginEnd = dp(12) })
            row.addView(texts, LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1f))
            row.addView(accessory)
        }

        fun bind(item: AndesListViewItem, position: Int) {
            row.minimumHeight = dp(item.size.minHeightDp)
            title.text = item.titleText
            title.setTextSize(TypedValue.COMPLEX_UNIT_SP, item.size.titleSizeSp)
            description.text = item.descriptionText
            description.visibility = if (item.descriptionText.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (item.icon != null) icon.setImageDrawable(item.icon)
            icon.visibility = if (item.icon != null || icon.drawable != null) View.VISIBLE else View.GONE
            row.setBackgroundColor(
                if (item.isFocused) ContextCompat.getColor(context, R.color.andes_accent_color_100) else 0
            )
            accessory.removeAllViews()
            val checked = position == selectedPosition
            when (type) {
                AndesListType.CHEVRON -> accessory.addView(AppCompatImageView(context).apply { setImageResource(R.drawable.andes_ui_chevron_right_20) })
                AndesListType.RADIO_BUTTON -> accessory.addView(AppCompatRadioButton(context).apply { isChecked = checked; isClickable = false })
                AndesListType.CHECK_BOX -> accessory.addView(AppCompatCheckBox(context).apply { isChecked = checked; isClickable = false })
                AndesListType.SIMPLE -> {}
            }
            itemView.contentDescription = item.titleText
        }
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density).toInt()
}
