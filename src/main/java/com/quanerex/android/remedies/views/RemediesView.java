package com.quanerex.android.remedies.views;

import com.quanerex.android.uicomponents.mvp.ViewContract;

/**
 * Base contract for the remedies MVP views.
 */
public interface RemediesView extends ViewContract {
    /**
     * Every remedies view interface extends this contract without adding methods.
     */
    void setLoading(boolean isLoading);

    void showContent();

    CharSequence getTitle();

    void goBack();
}
