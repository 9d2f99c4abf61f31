/*
 * Adapts data for a RecyclerView, with the behaviour chosen by the constructor and stored in
 * variant. The no-argument form is the scanned-label list: items is an ArrayList of QRLabelDataDTO
 * that ScannedLabelsView casts to List and edits directly, then reports each change through the
 * notify methods. Each row shows a label's formatted text and a delete icon dimmed by the label's
 * status. The boolean constructor selects filter-chip holders from a separate library instead.
 */
package com.tortadex.driver.step.scanner.widget;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.widget.TextViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.snackbar.KindClickListener;
import com.tortadex.driver.R;
import com.tortadex.driver.step.scanner.model.QRLabelDataDTO;
import com.quanerex.android.maps.filter.bar.holders.BaseChipHolder;
import com.quanerex.android.maps.filter.bar.holders.FilterChipHolder;
import com.quanerex.android.ui.font.Font;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public final class ScannedLabelsAdapter extends RecyclerView.Adapter {
    // 0: scanned labels list, 1: filter chips.
    public final int variant;
    /**
     * Shared, mutable list owned jointly with ScannedLabelsView. Anything that edits it must call
     * the matching notify method, or the RecyclerView drifts out of step with the count.
     */
    public final Object items;
    public boolean enableDelete;

    public ScannedLabelsAdapter() {
        this.variant = 0;
        this.items = new ArrayList();
    }

    /**
     * The delete flag set here is passed to the chip holder that onCreateViewHolder builds for
     * view type 0.
     */
    public ScannedLabelsAdapter(boolean enableDelete) {
        this.variant = 1;
        this.items = null;
        this.enableDelete = enableDelete;
    }

    @Override
    public final int getItemViewType(int position) {
        // The view type for a label row is the row's layout resource id, so onCreateViewHolder can
        // inflate viewType directly without a separate mapping.
        switch (variant) {
            case 0:
                return R.layout.melidriver_label_scanned_item;
            default:
                Objects.requireNonNull(this.items);
                throw null;
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (variant) {
            case 0:
                return new ScannedLabelViewHolder(LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false));
            default:
                FilterChipHolder filterChipHolder;
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                // Chip view type 0 builds a holder that receives enableDelete, type 1 builds one
                // without it, and any other value throws IllegalArgumentException.
                switch (viewType) {
                    case 0:
                        filterChipHolder = new FilterChipHolder(inflater, parent, enableDelete);
                        break;
                    case 1:
                        filterChipHolder = new FilterChipHolder(inflater, parent);
                        break;
                    default:
                        throw new IllegalArgumentException(("View type not supported: " + viewType));
                }
                return filterChipHolder;
        }
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        switch (variant) {
            case 0:
                ScannedLabelViewHolder viewHolder = (ScannedLabelViewHolder) holder;
                // The position indexes the shared list directly, so it relies on the list and the
                // last notify call agreeing.
                QRLabelDataDTO item = (QRLabelDataDTO) ((List) items).get(position);
                Objects.requireNonNull(viewHolder);
                // A labelStatus of 0 shows the delete icon fully opaque at 255. Any other status
                // dims it to 77 of 255, about 30 percent opacity.
                if (!(item.labelStatus == 0)) {
                    viewHolder.deleteButton.setAlpha(77);
                } else {
                    viewHolder.deleteButton.setAlpha(255);
                }
                // The text appearance is reapplied on every bind, so a recycled row never keeps a
                // style from its earlier use.
                TextViewCompat.setTextAppearance(viewHolder.codeText, R.style.ProximaNova_Light_XSmall);
                TextView textView = viewHolder.codeText;
                Font font = Font.LIGHT;
                textView.setText(item.getFormattedLabel(textView.getContext()));
                // A fresh click listener is attached on each bind and tied to this holder and this
                // item, so a recycled row never acts on the label it showed before.
                viewHolder.deleteButton.setOnClickListener(new KindClickListener(viewHolder, item, 1));
                return;
            default:
                BaseChipHolder baseChipHolder = (BaseChipHolder) holder;
                Objects.requireNonNull(this.items);
                throw null;
        }
    }

    @Override
    public final int getItemCount() {
        switch (variant) {
            case 0:
                // The count is read live from the shared list, so an add or remove made by
                // ScannedLabelsView shows up here at once.
                return ((List) items).size();
            default:
                Objects.requireNonNull(this.items);
                throw null;
        }
    }

    @Override
    public final void onAttachedToRecyclerView(RecyclerView recyclerView) {
        switch (variant) {
            case 1:
                super.onAttachedToRecyclerView(recyclerView);
                Objects.requireNonNull(this.items);
                throw null;
            default:
                // For the label list, attaching only runs the default RecyclerView handling.
                super.onAttachedToRecyclerView(recyclerView);
                return;
        }
    }

    @Override
    public final void onDetachedFromRecyclerView(RecyclerView recyclerView) {
        switch (variant) {
            case 1:
                Objects.requireNonNull(this.items);
                throw null;
            default:
                super.onDetachedFromRecyclerView(recyclerView);
                return;
        }
    }
}
