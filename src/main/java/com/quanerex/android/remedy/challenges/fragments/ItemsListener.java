package com.quanerex.android.remedy.challenges.fragments;

import android.net.Uri;

import java.util.List;

public interface ItemsListener {

    /**
     * Receives the files the user picked.
     */
    void onItemsLoaded(List<Uri> itemsResponse);
}
