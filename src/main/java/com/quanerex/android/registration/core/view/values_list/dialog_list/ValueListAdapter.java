/*
 * Feeds a RecyclerView in the values dialog with its values. Each row is inflated from the
 * platform single-choice list item and bound to the value's name. The check mark follows
 * selectedPosition, which begins at the given selected value's index in the list. The row's click
 * listener receives this adapter, the holder and the value, and dialog and selectedPosition are
 * left public for outside reads and writes.
 */
package com.quanerex.android.registration.core.view.values_list.dialog_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.android.flox.engine.view_builders.error.MultiActionClickListener;
import com.quanerex.android.registration.core.model.Value;

import java.util.List;

/**
 * The values of the dialog, one single-choice row each. selectedPosition is the checked row (-1 for
 * none); a tap (MultiActionClickListener kind 3) moves it and hands the value to the dialog.
 */
public final class ValueListAdapter extends RecyclerView.Adapter<ValueViewHolder> {

    public final ValuesListMeliDialog dialog;
    public int selectedPosition;
    private final LayoutInflater inflater;
    private final List<Value> values;

    public ValueListAdapter(final Context context, final List<Value> values, final Value selectedValue,
        final ValuesListMeliDialog dialog) {
        this.inflater = LayoutInflater.from(context);
        this.values = values;
        // indexOf compares with equals. For example, a selected value absent from the list gives
        // -1, so every row is bound unchecked.
        this.selectedPosition = values.indexOf(selectedValue);
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public ValueViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        return new ValueViewHolder(inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final ValueViewHolder holder, final int position) {
        final Value value = values.get(position);
        holder.name.setText(value.getName());
        // The check is set to true or false on every bind, so a row reused from another position
        // shows the right state.
        holder.name.setChecked(position == selectedPosition);
        // A fresh listener on each bind keeps the tap bound to the value now shown in this
        // recycled row.
        holder.itemView.setOnClickListener(new MultiActionClickListener(this, holder, value, 3));
    }

    @Override
    public int getItemCount() {
        return values.size();
    }
}
