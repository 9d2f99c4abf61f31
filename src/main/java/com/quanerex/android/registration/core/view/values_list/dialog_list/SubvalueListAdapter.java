/*
 * Feeds a RecyclerView in the values dialog with the subvalues of one value. Each row is inflated
 * from the platform single-choice list item and shows the subvalue's name. The check mark follows
 * selectedPosition, which starts at the given selected subvalue's index. Each row's click listener
 * gets this adapter, the holder and the subvalue, and dialog and selectedPosition are public
 * fields.
 */
package com.quanerex.android.registration.core.view.values_list.dialog_list;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.quanerex.android.flox.engine.view_builders.error.MultiActionClickListener;
import com.quanerex.android.registration.core.model.Subvalue;

import java.util.List;

/**
 * The subvalues of the dialog's selected value, one single-choice row each. selectedPosition is the
 * checked row (-1 for none); a tap (MultiActionClickListener kind 2) moves it and hands the subvalue to the dialog.
 */
public final class SubvalueListAdapter extends RecyclerView.Adapter<SubvalueViewHolder> {

    public final ValuesListMeliDialog dialog;
    public int selectedPosition;
    private final LayoutInflater inflater;
    private final List<Subvalue> subvalues;

    public SubvalueListAdapter(final Context context, final List<Subvalue> subvalues, final Subvalue selectedSubvalue,
        final ValuesListMeliDialog dialog) {
        this.inflater = LayoutInflater.from(context);
        this.subvalues = subvalues;
        // indexOf compares with equals, so a selected subvalue that is not found in the list gives
        // -1 and no row starts checked.
        this.selectedPosition = subvalues.indexOf(selectedSubvalue);
        this.dialog = dialog;
    }

    @NonNull
    @Override
    public SubvalueViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        // The single-choice layout's text view has the id text1, which SubvalueViewHolder looks up
        // as a CheckedTextView.
        return new SubvalueViewHolder(inflater.inflate(android.R.layout.simple_list_item_single_choice, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull final SubvalueViewHolder holder, final int position) {
        final Subvalue subvalue = subvalues.get(position);
        holder.name.setText(subvalue.getName());
        // Each bind sets the check mark either way, so a recycled row never keeps another
        // position's check.
        holder.name.setChecked(position == selectedPosition);
        // A new listener is made on every bind, so a tap always refers to this position's subvalue
        // and not to one the recycled view showed before.
        holder.itemView.setOnClickListener(new MultiActionClickListener(this, holder, subvalue, 2));
    }

    @Override
    public int getItemCount() {
        return subvalues.size();
    }
}
