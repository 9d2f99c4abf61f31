/*
 * Displays a Header model in an app bar that inflates its own toolbar layout. bindHeader makes
 * that toolbar the activity's support action bar. It then applies the background colour, an
 * optional elevation-removing animator, the overflow tint, the navigation icon, and the title and
 * subtitle through bindTitle, and last shows or hides the bar. Colour strings go through
 * Color.parseColor, which throws IllegalArgumentException on input it cannot parse.
 */
package com.tortadex.android.components.ui.header

import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.ml.modeldownloader.internal.n
import com.google.firebase.ml.modeldownloader.internal.setTextSizeStyle
import com.google.firebase.ml.modeldownloader.internal.setFontFamily
import com.tortadex.android.charlie_toolkit.extension.hide
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.charlie_toolkit.extension.setTextOrHide
import com.tortadex.android.charlie_toolkit.extension.show
import com.tortadex.android.components.util.toGravityFlag
import com.tortadex.delta_components.model.header.Header
import com.tortadex.delta_components.model.header.NavigationActionHeader
import com.tortadex.delta_components.model.header.TitleHeader
import com.tortadex.driver.R

class HeaderView : AppBarLayout {

  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
  ) : super(context, attrs, defStyleAttr) {
    // Attaches the inflated children to this view, so the lazy id lookups below can find them.
    LayoutInflater.from(context).inflate(R.layout.components_default_header, this)
    layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
  }

  private val toolbar by lazyFindViewById<View>(R.id.flux_components_toolbar)
  private val toolbarTitle by lazyFindViewById<View>(R.id.flux_components_toolbar_title)
  private val toolbarSubtitle by lazyFindViewById<View>(R.id.flux_components_toolbar_subtitle)

  /**
   * The cast runs on every access and throws ClassCastException if the layout id refers to a
   * different view type.
   */
  private val toolbarView: Toolbar
    get() = toolbar as Toolbar
  private val toolbarTitleView: TextView
    get() = toolbarTitle as TextView
  private val toolbarSubtitleView: TextView
    get() = toolbarSubtitle as TextView

  /**
   * A null header skips all binding and only hides the bar.
   */
  fun bindHeader(activity: AppCompatActivity, header: Header?) {
    header?.let {
      activity.setSupportActionBar(toolbarView)

      header.style?.let { style ->
        style.backgroundColor?.let {
          toolbarView.setBackgroundColor(Color.parseColor(it))
        }

        // Only an explicit false starts the animator; null or true leaves elevation as it is.
        if (style.hasShadow == false) {
          val stateAnim = AnimatorInflater.loadAnimator(activity, R.animator.components_appbar_disable_elevation) as AnimatorSet
          stateAnim.setTarget(this)
          stateAnim.start()
        }
      }

      // The default dark tint is applied first, so a navigation action colour set further down can
      // override it.
      toolbarView.overflowIcon?.setColorFilter(context.resources.getColor(R.color.components_opaque_dark_background), PorterDuff.Mode.SRC_ATOP)

      val headerNavigationAction = header.navigationAction
      // A missing action or type NONE leaves the home-as-up indicator as the activity already has
      // it.
      if (headerNavigationAction != null && headerNavigationAction.type != NavigationActionHeader.NavigationIconType.NONE) {
        // Every type other than CROSS and MENU falls back to the back arrow.
        val drawable = when (headerNavigationAction.type) {
          NavigationActionHeader.NavigationIconType.CROSS -> R.drawable.components_appbar_cross
          NavigationActionHeader.NavigationIconType.MENU -> R.drawable.components_appbar_menu
          else -> R.drawable.components_appbar_back_arrow
        }.let { activity.resources.getDrawable(it) }

        headerNavigationAction.color?.let {
          toolbarView.overflowIcon?.setColorFilter(Color.parseColor(it), PorterDuff.Mode.SRC_ATOP)
          // SRC_IN keeps the drawable's alpha shape and replaces its colours with the tint.
          drawable.setColorFilter(Color.parseColor(it), PorterDuff.Mode.SRC_IN)
        }

        activity.supportActionBar?.apply {
          setHomeAsUpIndicator(drawable)
          setDisplayHomeAsUpEnabled(true)
        }
      }

      bindTitle(toolbarTitleView, header.title)
      bindTitle(toolbarSubtitleView, header.subtitle)
    }

    // A null hideMenuBar counts as visible; only an explicit true hides a non-null header.
    if (header != null && header.hideMenuBar != true) {
      show()
    } else {
      hide()
    }
  }

  fun bindTitle(view: TextView, header: TitleHeader?) {
    // Without a style the view keeps its current formatting, and the text is still set below.
    header?.style?.let { style ->

      view.gravity = style.gravity.toGravityFlag()
      view.setTextColor(Color.parseColor(style.color))

      setTextSizeStyle(view, style.size)
      setFontFamily(view, style.fontFamily)
      // A null maxLines limits the title to a single line.
      view.maxLines = style.maxLines ?: 1
      n.c(view, style.spacing)
    }

    view.setTextOrHide(header?.text)
  }
}
