/*
 * Shows one selectable list step of a challenge and turns the picked item into an answer body.
 * onViewCreated loads the StepAction list from the arguments into a DynamicListAdapter and hands
 * this fragment to the adapter as its extra. onStepAction stores the action in selectedAction
 * before forwarding it. getChallengeBody then builds the answer from that action, the
 * EXTRA_BODY_ID argument and the type "list".
 */
package com.quanerex.android.remedy.challenges.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tortadex.driver.R;
import com.quanerex.android.addresses.core.framework.flox.bricks.builders.DynamicListAdapter;
import com.quanerex.android.remedy.decorators.DividerItemDecorator;
import com.quanerex.android.remedy.dtos.StepAction;
import com.quanerex.android.remedy.dtos.bodies.ChallengeBody;
import com.quanerex.android.remedy.interfaces.ChallengeBodyProvider;
import com.quanerex.android.remedy.listeners.StepActionListener;

import java.util.ArrayList;
import java.util.List;

public class ItemsListFragment extends Fragment implements StepActionListener, ChallengeBodyProvider {
    /**
     * Receives each selected action after it has been stored; must be set before the first
     * selection arrives.
     */
    public StepActionListener listener;
    /**
     * Last picked action; it stays null until the first selection, and getChallengeBody needs it
     * to be set.
     */
    public StepAction selectedAction;

    @Override // com.quanerex.android.remedy.interfaces.ChallengeBodyProvider
    public final ChallengeBody getChallengeBody() {
        // Reads the body id from the arguments at call time; the selected action's value becomes
        // the answer.
        return new ChallengeBody(getArguments().getString("EXTRA_BODY_ID"), this.selectedAction.getValue(), "list");
    }

    @Override // com.quanerex.android.remedy.listeners.StepActionListener
    public final void onStepAction(StepAction stepAction) {
        this.selectedAction = stepAction;
        // Storing happens before forwarding, so a listener that asks for the challenge body at
        // once sees the new selection.
        this.listener.onStepAction(stepAction);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        return layoutInflater.inflate(R.layout.remedy_item_list, viewGroup, false);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Arguments and the item list are both required before any view setup happens.
        if (getArguments() == null || getArguments().getParcelableArrayList("EXTRA_ITEM_LIST") == null) {
            throw new AssertionError("You must use factory method !");
        }
        ArrayList parcelableArrayList = getArguments().getParcelableArrayList("EXTRA_ITEM_LIST");
        RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.remedy_item_list_recycler);
        DynamicListAdapter dynamicListAdapter = new DynamicListAdapter();
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        // Dividers are drawn between rows. After this, the adapter's own data list is emptied and
        // refilled in place with the argument items before the adapter is attached.
        recyclerView.addItemDecoration(new DividerItemDecorator(getContext()));
        ((List) dynamicListAdapter.getData()).clear();
        ((List) dynamicListAdapter.getData()).addAll(parcelableArrayList);
        dynamicListAdapter.notifyDataSetChanged();
        // The adapter receives this fragment, which is a StepActionListener; onStepAction is where
        // a selection gets recorded.
        dynamicListAdapter.setExtra(this);
        recyclerView.setAdapter(dynamicListAdapter);
    }
}
