/*
 * Shows a title row by putting the item string into an HTML format resource and setting the parsed
 * result on the row's TextView; the item must be a String.
 */
package com.quanerex.android.maps.filter.screen.list;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.tortadex.driver.R;

public final class FilterTitleViewHolder extends FilterScreenViewHolder {
    @Override
    public final void bind(Object obj) {
        ((TextView) this.itemView).setText(Html.fromHtml(this.itemView.getContext().getString(R.string.maps_title_style, (String) obj)));
    }

    public FilterTitleViewHolder(View view) {
        super(view);
    }
}
