/*
 * Holds a shared in-memory list of blocked track paths, which DatabaseManager.addTrack checks
 * before storing a track, along with a parser for dotted three-part identifiers.
 */
package com.quanerex.android.melidata;

import android.content.Context;

import com.quanerex.android.melidata.storage.MelidataStorageManager;

import java.util.ArrayList;
import java.util.List;

public final class MelidataBlocklist {

    public static final Integer firstPartIndex = 0;
    public static final Integer secondPartIndex = 1;
    public static final Integer thirdPartIndex = 2;
    public static final Integer invalidPartValue = 100;
    public static final MelidataBlocklist instance = new MelidataBlocklist();
    // Global context
    public Context context;
    public com.google.maps.android.clustering.algo.d clusterAlgorithm;
    public List<String> blockedList = new ArrayList<>();

    public final List<Integer> parseIdentifier(String identifier) {
        List<Integer> result = new ArrayList<>();

        try {
            String[] parts = identifier.split("\\.");
            result.add(Integer.valueOf(parts[firstPartIndex]));
            result.add(Integer.valueOf(parts[secondPartIndex]));
            result.add(Integer.valueOf(parts[thirdPartIndex]));
        } catch (Exception ex) {
            result.clear();
            result.add(invalidPartValue);
            result.add(invalidPartValue);
            result.add(invalidPartValue);
        }

        return result;
    }

    /**
     * Clears the in-memory list, so addTrack stops filtering at once, and writes an empty list
     * through setLocalBlockList.
     */
    public void cleanLocalBLocklist(Context context) {
        blockedList.clear();
        MelidataStorageManager.setLocalBlockList(context, new ArrayList<String>());
    }
}
