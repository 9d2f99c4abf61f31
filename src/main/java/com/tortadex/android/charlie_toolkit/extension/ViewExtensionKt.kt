/*
 * Collects small UI extension functions that views, text views, fragments and activities call
 * directly, most of them independent one-step helpers. Image loading is the one chain: loadImage
 * and loadImageWithCallback try a bundled drawable by name and otherwise start a remote load. In
 * that remote load, ImageLoadListener hides the view on failure. The lazy helpers use
 * LazyThreadSafetyMode.NONE, so each must be first read from a single thread. lazyViewModel hands
 * its creator to ViewModelCreatorFactory.
 */
@file:JvmName("ViewExtensionKt")

package com.tortadex.android.charlie_toolkit.extension

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.IdRes
import androidx.core.text.HtmlCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.on.demand.resources.core.RemoteResources
import okio.Source

/**
 * Gives -1 for a null or empty name, otherwise the id from getIdentifier, which is 0 when no
 * drawable has that name.
 */
@SuppressLint("DiscouragedApi")
fun Context.getDrawableId(name: String?) =
    if (TextUtils.isEmpty(name)) -1 else this.resources.getIdentifier(
        name,
        "drawable", this.packageName
    )

fun View.show() {
    visibility = View.VISIBLE
}

fun View.hide() {
    visibility = View.GONE
}

/**
 * Null, empty or whitespace-only text hides the view; anything else makes it visible again and is
 * rendered as HTML.
 */
fun TextView.setTextOrHide(text: String?) {
    if (text.isNullOrBlank()) hide() else {
        show()
        setStyledText(text)
    }
}

/**
 * Markup such as <b> becomes styled spans and entities like &amp; are decoded, so plain text
 * containing < or & may not show literally.
 */
fun TextView.setStyledText(text: String) {
    this.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
}

fun Context.hideKeyboard(view: View) {
    val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    inputMethodManager.hideSoftInputFromWindow(view.windowToken, 0)
}

/**
 * Does nothing while the fragment has no view, and requireActivity throws if the fragment is not
 * attached.
 */
fun Fragment.hideKeyboard() {
    view?.let { requireActivity().hideKeyboard(it) }
}

/**
 * attachToRoot is false, so the parent's layout params are applied but the caller still has to add
 * the view.
 */
fun ViewGroup.inflateView(id: Int): View =
    LayoutInflater.from(this.context)
        .inflate(id, this, false)

/**
 * The lookup runs on first access and its result is cached, so read it first only after the layout
 * is inflated or set.
 */
fun <T : View> View.lazyFindViewById(@IdRes res: Int): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) {
        findViewById<T>(res)
    }

fun <T : View> FragmentActivity.lazyFindViewById(@IdRes res: Int): Lazy<T> =
    lazy(LazyThreadSafetyMode.NONE) {
        findViewById<T>(res)
    }

// A negative value keeps the current margin on that side
fun View.setMargins(start: Int = -1, top: Int = -1, end: Int = -1, bottom: Int = -1): Boolean {
    // Returns false and changes nothing when layoutParams is null or carries no margins. Values
    // are pixels, and 0 clears a side. For example, setMargins(top = 8) on a view with start 4
    // keeps start at 4 and sets top to 8.
    if (this.layoutParams is ViewGroup.MarginLayoutParams) {
        val p = this.layoutParams as ViewGroup.MarginLayoutParams
        val startMargin = if (start < 0) p.marginStart else start
        val endMargin = if (end < 0) p.marginEnd else end
        val topMargin = if (top < 0) p.topMargin else top
        val bottomMargin = if (bottom < 0) p.bottomMargin else bottom

        p.marginStart = startMargin
        p.topMargin = topMargin
        p.marginEnd = endMargin
        p.bottomMargin = bottomMargin

        return true
    }
    return false
}

/**
 * Opens this app's page in system settings through a package:<packageName> URI, and NEW_TASK
 * starts it in its own task.
 */
fun FragmentActivity.openAppSettings() {
    val intent = Intent(
        Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
        Uri.fromParts("package", packageName, null)
    )
    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    startActivity(intent)
}

// Uses a local drawable with that name if there is one, otherwise loads it as a remote resource
fun ImageView.loadImageWithCallback(url: String, successFetch: (String, Source) -> Unit) {
    // An empty string or the literal text "null" is ignored and leaves the current image
    // unchanged.
    if (url.isNotEmpty() && url != "null") {
        val idDraw = this.context.resources.getIdentifier(
            url,
            "drawable",
            this.context.packageName
        )
        // getIdentifier returns 0 when nothing matches, so only a positive id means a bundled
        // image; successFetch is not called on this path.
        if (idDraw > 0) this.setImageResource(idDraw) else {
            val loader = RemoteResources.newImageLoader()
            loader.addResourceName(url)
            // The url doubles as the resource name, and on failure the listener hides this view
            // and reports the url.
            loader.withListener(ImageLoadListener(this, url, successFetch))
            loader.bind(this)
        }
    }
}

fun ImageView.loadImage(url: String?) {
    // Null becomes an empty string, which is skipped, and successful remote loads go to a callback
    // that does nothing.
    loadImageWithCallback(url.orEmpty()) { _, _ ->  }
}

inline fun <reified VM : ViewModel> FragmentActivity.lazyViewModel(noinline creator: () -> VM): Lazy<VM> =
    lazy(LazyThreadSafetyMode.NONE) {
        // The reified VM supplies the class key. The provider calls creator only when the
        // activity's ViewModelStore holds no instance of that class, so the instance survives
        // configuration changes.
        ViewModelProvider(this, ViewModelCreatorFactory(creator))[VM::class.java]
    }
