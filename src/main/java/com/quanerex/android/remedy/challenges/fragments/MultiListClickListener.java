/*
 * Click handler for a MultiListFragment, chosen by type: 0 triggers the activity's back handling,
 * 1 moves to the previous step, and any other value submits the ItemManualInputFragment on the
 * pager's current page.
 */
package com.quanerex.android.remedy.challenges.fragments;

import android.view.View;

public final class MultiListClickListener implements View.OnClickListener {
    public final int type;
    public final MultiListFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                fragment.getActivity().onBackPressed();
                break;
            case 1:
                fragment.goToPreviousStep();
                break;
            // The current page must be an ItemManualInputFragment, or the cast fails.
            default:
                ((ItemManualInputFragment) fragment.adapter.getFragmentAt(fragment.pager.getCurrentItem())).submit();
        }

    }

    public MultiListClickListener(MultiListFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
