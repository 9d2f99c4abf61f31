/*
 * View contract that a presenter drives to show progress, an address, an empty state or an error
 * message.
 */
package com.quanerex.android.remedy.challenges.fragments;

public interface ManualInputView {
    void hideProgress();

    void showAddress(String address);

    void showEmptyState();

    void showErrorMessage(String message);

    void showProgress();
}
