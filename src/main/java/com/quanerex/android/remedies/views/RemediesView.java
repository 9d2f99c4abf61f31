/*
 * Declares what any remedies screen must offer its presenter: loading and content display, title,
 * back navigation, primary button setup, button visibility, default errors and error modals, image
 * prefetching and navigation. The camera, challenge, error, permission, result and upload views
 * extend it, adding nothing.
 */
package com.quanerex.android.remedies.views;

import com.quanerex.android.remedies.models.dto.AbstractModel;
import com.quanerex.android.remedies.models.dto.ErrorModal;
import com.quanerex.android.uicomponents.mvp.ViewContract;

import java.util.List;

/**
 * Base contract for the remedies MVP views.
 */
public interface RemediesView extends ViewContract {
    void setLoading(boolean isLoading);

    void showContent();

    CharSequence getTitle();

    void goBack();

    void setPrimaryButton(String text, String action, boolean showLoading, String redirectDeeplink);

    void setPrimaryButtonVisibility(int visibility);

    void setSecondaryButtonVisibility(int visibility);

    void showDefaultError(String message);

    void prefetchImages(List<String> urls);

    void handleNavigation(AbstractModel action, String deeplink, String event);

    void showErrorModal(ErrorModal errorModal);
}
