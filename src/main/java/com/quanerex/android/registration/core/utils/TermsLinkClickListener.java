/*
 * Clickable span that turns a URLSpan in text into a click opening TyCWebViewActivity, with the
 * span's URL passed as the "url" extra.
 */
package com.quanerex.android.registration.core.utils;

import android.content.Context;
import android.content.Intent;
import android.text.style.URLSpan;
import android.view.View;

import com.quanerex.android.registration.core.view.custom.NoUnderlineClickableSpan;
import com.quanerex.android.registration.core.view.webview.TyCWebViewActivity;

public final class TermsLinkClickListener extends NoUnderlineClickableSpan {

    public final Context context;
    public final URLSpan span;

    public TermsLinkClickListener(URLSpan span, Context context) {
        this.span = span;
        this.context = context;
    }

    @Override
    public final void onClick(View widget) {
        final String url = span.getURL();

        // A span without a URL is ignored on click.
        if (url != null) {
            Intent intent = new Intent(context, TyCWebViewActivity.class);
            intent.putExtra("url", url);
            // NEW_TASK lets the stored context start the activity even when it is not an Activity,
            // which Android otherwise rejects.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
