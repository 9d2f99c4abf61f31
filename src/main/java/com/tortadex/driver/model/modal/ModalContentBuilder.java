/*
 * Builds ModalContentData instances from Android string resources, resolving every text right away
 * through the given Context. The permission factories share createModalData, which pairs a
 * caller-chosen title with the common permissions-warning primary action.
 * createNoErasableModalData instead fills a fixed title, subtitle and action for the
 * package-deletion modal.
 */
package com.tortadex.driver.model.modal;

import android.content.Context;

import com.tortadex.driver.R;

public final class ModalContentBuilder {
    /**
     * resId must name a string resource; subtitle and secondary action text stay null, so only the
     * title and the primary action text are set.
     */
    public static ModalContentData createModalData(Context context, int resId) {
        String title =
                context.getResources().
                        getString(resId);

        ModalContentData modalContentData = new ModalContentData();
        modalContentData.setTitle(title);

        modalContentData.setPrimaryActionText(context.getResources()
                .getString(R.string.melidriver_permissions_warning_primary_action));

        return modalContentData;
    }

    /**
     * All three texts here are fixed resources, not caller-chosen, and the secondary action text
     * stays null.
     */
    public static ModalContentData createNoErasableModalData(Context context) {
        ModalContentData modalContentData = new ModalContentData();

        modalContentData.setTitle(context.getResources()
                .getString(R.string.melidriver_qr_modal_delete_package_title));

        modalContentData.setSubtitle(context.getResources()
                .getString(R.string.melidriver_qr_modal_delete_package_subtitle));

        modalContentData.setPrimaryActionText(context.getResources()
                .getString(R.string.melidriver_qr_modal_delete_package_cancel));

        return modalContentData;

    }

    public static ModalContentData createCameraPermissionModalData(Context context) {
        return createModalData(context, R.string.melidriver_permissions_warning_camera_title);
    }

    public static ModalContentData createLocationPermissionModalData(Context context) {
        return createModalData(context,
                R.string.melidriver_permissions_warning_location_title);
    }
}
