/*
 * Lays out a vertical, centred column in code holding an image, a title, a subtitle and a button.
 * All four are created once in the constructor and start hidden. Each setter fills one child and
 * shows it only when given content, so passing empty text, a null drawable or a zero resource
 * hides that part again.
 */
package com.quanerex.android.ui.widgets;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.widget.TextViewCompat;

import com.quanerex.android.andesui.button.AndesButton;
import com.tortadex.driver.R;

/**
 * A full-screen error: an image, a title, a subtitle and an optional retry button, centred.
 * Parts not set stay hidden.
 */
public class ErrorView extends LinearLayout {

    public final ImageView imageView;
    public final TextView titleView;
    public final TextView subtitleView;
    public final AndesButton button;

    public ErrorView(final Context context) {
        this(context, null);
    }

    /**
     * The addView calls fix the order from top to bottom: image, title, subtitle, button.
     */
    public ErrorView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        // This single dimension pads all four sides and also serves as the button's top margin.
        final int padding = getResources().getDimensionPixelSize(R.dimen.andes_button_padding);
        setPadding(padding, padding, padding, padding);
        imageView = new AppCompatImageView(context);
        titleView = new AppCompatTextView(context);
        subtitleView = new AppCompatTextView(context);
        button = new AndesButton(context);
        TextViewCompat.setTextAppearance(titleView, android.R.style.TextAppearance_Medium);
        titleView.setGravity(Gravity.CENTER);
        subtitleView.setGravity(Gravity.CENTER);
        // The image wraps its content and is centred by the column's gravity. The text views span
        // the full width and centre their own text.
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        addView(titleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        addView(subtitleView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        final LayoutParams buttonParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = padding;
        addView(button, buttonParams);
        imageView.setVisibility(View.GONE);
        titleView.setVisibility(View.GONE);
        subtitleView.setVisibility(View.GONE);
        button.setVisibility(View.GONE);
    }

    /**
     * Unlike setImage, a resId of 0 is not read as empty here, because getString throws
     * Resources.NotFoundException for an unknown id.
     */
    public void setTitle(final int resId) {
        setTitle(getContext().getString(resId));
    }

    public void setTitle(final CharSequence title) {
        show(titleView, title);
    }

    public void setSubtitle(final int resId) {
        setSubtitle(getContext().getString(resId));
    }

    public void setSubtitle(final CharSequence subtitle) {
        show(subtitleView, subtitle);
    }

    public void setImage(final int resId) {
        setImage(resId, null);
    }

    public void setImage(final int resId, final CharSequence contentDescription) {
        // Returning early hides the image but leaves the earlier image and description on the
        // view. A later setImage call replaces them.
        if (resId == 0) {
            imageView.setVisibility(View.GONE);
            return;
        }
        imageView.setImageResource(resId);
        imageView.setContentDescription(contentDescription);
        imageView.setVisibility(View.VISIBLE);
    }

    public void setImage(final Drawable drawable) {
        imageView.setImageDrawable(drawable);
        // A null drawable both clears the image and hides the view.
        imageView.setVisibility(drawable == null ? View.GONE : View.VISIBLE);
    }

    public void setButton(final int resId, final View.OnClickListener listener) {
        setButton(getContext().getString(resId), listener);
    }

    public void setButton(final String text, final View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        // The listener is set even when the text is empty, and in that case the button is only
        // hidden.
        button.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    /**
     * TextUtils.isEmpty is true for both null and "", so either hides the view. The text is still
     * set first, so a hidden view holds the empty value.
     */
    private static void show(final TextView view, final CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }
}
