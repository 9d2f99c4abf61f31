package com.quanerex.android.remedy.challenges.fragments;

import java.util.List;

public interface ItemsListener {

    /**
     * Receives the loaded items as a raw list, so receivers cast its elements.
     */
    void onItemsLoaded(List itemsResponse);
}
