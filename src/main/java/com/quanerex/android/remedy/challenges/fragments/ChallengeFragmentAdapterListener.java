/*
 * Immutable holder that pairs a ChallengeBaseFragment with an integer type tag and implements
 * ItemAdapterMarker without declaring any methods of its own.
 */
package com.quanerex.android.remedy.challenges.fragments;

import com.quanerex.android.remedy.adapters.ItemAdapterMarker;

public final class ChallengeFragmentAdapterListener implements ItemAdapterMarker {
    public final int type;
    public final ChallengeBaseFragment fragment;

    public ChallengeFragmentAdapterListener(ChallengeBaseFragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }
}
