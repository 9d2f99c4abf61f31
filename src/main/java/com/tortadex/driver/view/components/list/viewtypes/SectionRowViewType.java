/*
 * Binds a simple row component to a table row that shows the component's title. The chevron is
 * always shown and the selector is always hidden. A click listener built from the data's
 * connection and submit data is wrapped, together with the component, in a CommandClickListener
 * set on the whole row.
 */
package com.tortadex.driver.view.components.list.viewtypes;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.android.components.event.command.CommandClickListener;
import com.tortadex.driver.R;
import com.tortadex.driver.model.components.sectionrow.SimpleRowDTO;
import com.tortadex.driver.model.components.sectionrow.SimpleRowDataDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.util.ClickActionListener;
import com.tortadex.driver.util.ClickableViewUtils;
import com.tortadex.driver.util.ViewUtils;
import com.tortadex.driver.view.components.list.adapter.RecyclerViewType;

public class SectionRowViewType extends RecyclerViewType<SimpleRowDTO, SectionRowViewHolder> {

    public SectionRowViewType(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v) {
        return new SectionRowViewHolder(v);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.melidriver_component_table_simple_row;
    }

    @Override
    public void bindViewHolder(ComponentDTO object, RecyclerView.ViewHolder viewHolder) {
        SimpleRowDTO component = (SimpleRowDTO) object;
        SectionRowViewHolder holder = (SectionRowViewHolder) viewHolder;
        SimpleRowDataDTO data = component.data;
        ViewUtils.setText(holder.text, data.getTitle());
        // Both visibilities are set on every bind, so a recycled holder never keeps a state left
        // by another item.
        holder.chevron.setVisibility(View.VISIBLE);
        holder.selector.setVisibility(View.GONE);

        ClickActionListener listener = ClickableViewUtils.getClickListener(data.getConnection(), data.getSubmitData());
        // The listener goes on itemView, so any tap on the row runs it, not only a tap on the
        // text.
        holder.itemView.setOnClickListener(new CommandClickListener(component, listener, 5));
    }

}
