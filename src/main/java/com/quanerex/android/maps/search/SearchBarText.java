/*
 * Pairs a search text with a mode, and applyStyle writes both into the view's search_box TextView.
 */
package com.quanerex.android.maps.search;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.tortadex.driver.R;

public class SearchBarText {
    public final String mode;
    public final String text;

    public SearchBarText(String text, String mode) {
        this.text = text;
        this.mode = mode;
    }

    public final SearchBarText applyStyle(View view) {
        TextView textView = (TextView) view.findViewById(R.id.search_box);
        // Null or empty text shows the search hint instead.
        textView.setText(TextUtils.isEmpty(this.text) ? view.getContext().getString(R.string.maps_search_hint) : this.text);
        // The dark colour is used only when the mode is "text" and some text is present.
        // defaultText uses mode "hint", so it always shows in light gray.
        textView.setTextColor(ContextCompat.getColor(view.getContext(), "text".equals(this.mode) && !TextUtils.isEmpty(this.text) ? R.color.ui_meli_black : R.color.maps_gray_light));
        // Returns itself, so the call can be chained after the constructor.
        return this;
    }

    public static SearchBarText defaultText(Context context) {
        return new SearchBarText(context.getString(R.string.maps_search_hint), "hint");
    }
}
