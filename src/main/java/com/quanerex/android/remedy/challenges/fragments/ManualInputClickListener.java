/*
 * Click handler for a ManualInputFragment: type 0 submits the ItemManualInputFragment on the
 * pager's current page, and any other type triggers the activity's back handling.
 */
package com.quanerex.android.remedy.challenges.fragments;

import android.view.View;

public final class ManualInputClickListener implements View.OnClickListener {
    public final int type;
    public final ManualInputFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            // The current page's fragment is cast to ItemManualInputFragment, so that page must be
            // one, or the cast fails.
            case 0:
                ((ItemManualInputFragment) fragment.adapter.getFragmentAt(fragment.pager.getCurrentItem())).submit();
                break;
            default:
                fragment.getActivity().onBackPressed();
        }

    }

    public ManualInputClickListener(ManualInputFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
