/*
 * Shows a list of action links in a bottom sheet dialog. The links are read from the fragment
 * arguments and rendered by a DynamicListAdapter in a vertical RecyclerView. The arguments must
 * carry an item list under EXTRA_ITEM_LIST. actionListener is handed to the adapter only when the
 * view is created, so reassigning the field later does not reach an adapter that already exists.
 */
package com.quanerex.android.remedy.challenges.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.tortadex.driver.R;
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.DynamicListAdapter;
import com.quanerex.android.remedy.holders.FormActionHandler;

import java.util.ArrayList;

public class ActionLinkBottomSheetFragment extends BottomSheetDialogFragment {
    /**
     * Passed to the adapter in onCreateView; it must be set before the view is created to take
     * effect.
     */
    public FormActionHandler actionListener;

    @Override
    public final int getTheme() {
        return R.style.Remedy_BottomSheetDialogTheme;
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Fails fast when the fragment was built without arguments or without the item list, so
        // the adapter is never given a null list.
        if (getArguments() == null || getArguments().getParcelableArrayList("EXTRA_ITEM_LIST") == null) {
            throw new AssertionError("You must use factory method !");
        }
        View inflate = layoutInflater.inflate(R.layout.remedy_action_link_bottom_sheet, viewGroup, false);
        ArrayList parcelableArrayList = getArguments().getParcelableArrayList("EXTRA_ITEM_LIST");
        RecyclerView recyclerView = (RecyclerView) inflate.findViewById(R.id.actions_link_recycler);
        DynamicListAdapter dynamicListAdapter = new DynamicListAdapter(parcelableArrayList, this.actionListener, 2);
        // The RecyclerView's own size does not depend on its content, so it can skip re-measuring
        // itself when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(dynamicListAdapter);
        return inflate;
    }
}
