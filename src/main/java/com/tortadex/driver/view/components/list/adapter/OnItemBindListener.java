/*
 * Callback that runs after ListAdapter binds an item with its view type.
 */
package com.tortadex.driver.view.components.list.adapter;

import com.tortadex.driver.model.step.ComponentDTO;

public interface OnItemBindListener {

    void onItemBound(ComponentDTO itemBaseDTO, RecyclerViewType viewType);

}
