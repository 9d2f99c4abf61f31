/*
 * Caches the code label and the delete icon of one scanned-label row so that binding a recycled
 * row reuses them without looking the views up again.
 */
package com.tortadex.driver.step.scanner.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;

public final class ScannedLabelViewHolder extends RecyclerView.ViewHolder {
    public final TextView codeText;
    public final ImageView deleteButton;

    /**
     * Both fields come from the inflated row layout, and findViewById gives null if the row lacks
     * either id.
     */
    public ScannedLabelViewHolder(View v) {
        super(v);
        codeText = v.findViewById(R.id.melidriver_label_scanned_item_code);
        deleteButton = v.findViewById(R.id.melidriver_label_scanned_item_delete);
    }
}
