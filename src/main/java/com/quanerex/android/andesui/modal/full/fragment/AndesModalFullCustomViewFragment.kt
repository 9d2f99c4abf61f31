package com.quanerex.android.andesui.modal.full.fragment

import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.quanerex.android.andesui.modal.common.ModalInterface
import com.quanerex.android.andesui.modal.full.factory.AndesModalFullConfig
import com.tortadex.driver.R

/**
 * A full-screen modal around a custom view: a close button when dismissible, the title, the view,
 * and the buttons its setup makes (fixed at the bottom or after the view).
 */
class AndesModalFullCustomViewFragment : Fragment(), ModalInterface {

    /** The setup; set before show. */
    var setup: AndesModalFullConfig? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val density = resources.displayMetrics.density
        val padding = (16 * density).toInt()
        val root = LinearLayout(context)
        root.orientation = LinearLayout.VERTICAL
        root.setBackgroundColor(ContextCompat.getColor(context, R.color.andes_white))
        val setup = this.setup ?: return root
        if (setup.isDismissible) {
            root.addView(AppCompatImageView(context).apply {
                setImageResource(R.drawable.andes_ui_close_20)
                contentDescription = getString(R.string.andes_feedbackscreen_close)
                setOnClickListener { dismiss() }
            }, LinearLayout.LayoutParams((48 * density).toInt(), (48 * density).toInt()).apply { gravity = Gravity.END })
        }
        val scroll = ScrollView(context)
        val column = LinearLayout(context)
        column.orientation = LinearLayout.VERTICAL
        column.setPadding(padding, 0, padding, padding)
        scroll.addView(column)
        root.addView(scroll, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1f))
        if (!setup.title.isNullOrEmpty()) {
            column.addView(AppCompatTextView(context).apply {
                text = setup.title
                setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
                setTextColor(ContextCompat.getColor(context, R.color.andes_text_color_primary))
            })
        }
        setup.customView?.let {
            (it.parent as? ViewGroup)?.removeView(it)
            column.addView(it, LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT))
        }
        setup.buttonGroupCreator?.a(this)?.buttonGroup?.let { group ->
            (group.parent as? ViewGroup)?.removeView(group)
            val params = LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT)
            if (setup.isButtonGroupFixed) {
                group.setPadding(padding, padding, padding, padding)
                root.addView(group, params)
            } else {
                params.topMargin = padding
                column.addView(group, params)
            }
        }
        return root
    }

    override fun onStart() {
        super.onStart()
        setup?.onModalShowCallback?.invoke()
    }

    /** Shows the modal in the activity's container. */
    fun show(activity: FragmentActivity, containerId: Int) {
        activity.supportFragmentManager.beginTransaction()
            .replace(containerId, this, javaClass.simpleName)
            .commitAllowingStateLoss()
    }

    override fun dismiss() {
        setup?.onDismissCallback?.invoke()
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
    }
}
