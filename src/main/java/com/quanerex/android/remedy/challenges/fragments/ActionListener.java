/*
 * Callback contract through which one Action is passed to a listener.
 */
package com.quanerex.android.remedy.challenges.fragments;

import com.quanerex.android.remedy.dtos.Action;

public interface ActionListener {

    void onAction(Action action);
}
