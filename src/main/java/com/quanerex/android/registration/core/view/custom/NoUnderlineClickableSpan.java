/*
 * Clickable span that keeps ClickableSpan's link styling but drops the underline; subclasses still
 * supply onClick.
 */
package com.quanerex.android.registration.core.view.custom;

import android.text.TextPaint;
import android.text.style.ClickableSpan;

public abstract class NoUnderlineClickableSpan extends ClickableSpan {

    @Override
    public final void updateDrawState(final TextPaint ds) {
        super.updateDrawState(ds);
        ds.setUnderlineText(false); // set to false to remove underline
    }
}
