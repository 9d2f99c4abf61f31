/*
 * Fallback view type for components with no registered ui type: it supplies the unknown layout and
 * wraps the inflated view in an UnknownViewHolder.
 */
package com.tortadex.driver.view.components.list.viewholders;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;
import com.tortadex.driver.model.components.UnknownComponentDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.view.components.list.adapter.RecyclerViewType;

public class UnknownViewType extends RecyclerViewType<UnknownComponentDTO, UnknownViewHolder> {

    public UnknownViewType(Context context) {
        super(context);
    }

    @Override
    public RecyclerView.ViewHolder createViewHolder(View v) {
        return new UnknownViewHolder(v);
    }

    @Override
    public Integer getLayoutResId() {
        return R.layout.melidriver_unknown_view_type;
    }

    /**
     * Binding only casts the item and the holder, so the row shows what its layout declares; an
     * item that is not an UnknownComponentDTO throws ClassCastException.
     */
    @Override
    public void bindViewHolder(ComponentDTO item, RecyclerView.ViewHolder viewHolder) {
        UnknownComponentDTO component = (UnknownComponentDTO) item;
        UnknownViewHolder holder = (UnknownViewHolder) viewHolder;
    }

}
