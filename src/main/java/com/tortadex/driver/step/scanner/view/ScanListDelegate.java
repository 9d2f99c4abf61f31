/*
 * Lays out step components inside the scanner container of the scanner layout and keeps track of
 * which component is the scanner. setupViewTagAndId tags each view with its component id and
 * remembers the tag and id of a ScannerListener view. getScannerView and setScannerEnabled find
 * the scanner through that tag. getComponentOutput replaces the scanner component's output with
 * the JSON package list from QRSharedPreferencesHandler. Action components are added hidden with
 * bottom padding, and the support action bar is hidden when the view is created.
 */
package com.tortadex.driver.step.scanner.view;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.tortadex.driver.R;
import com.tortadex.driver.model.components.action.ActionComponentDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.presenterview.flow.FlowViewController;
import com.tortadex.driver.step.scanner.presenter.ScannerCachePresenter;
import com.tortadex.driver.step.scanner.presenter.ScannerPresenter;
import com.tortadex.driver.step.scanner.util.QRSharedPreferencesHandler;
import com.tortadex.driver.view.components.action.ActionComponentLayout;
import com.tortadex.driver.view.components.scanner.ScannerListener;

/**
 * View controller for the {@link ScanListActivity} scanner layout.
 */
public final class ScanListDelegate extends FlowViewController {

    /**
     * Holds the scanner view's tag, which equals its component id. It stays null until a
     * ScannerListener view is set up, and until then getScannerView finds no scanner.
     */
    public Object scannerTag;

    public String scannerTagKey;

    public ScanListDelegate(final AppCompatActivity activity) {
        super(activity);
    }

    @Override
    public void addViewToLayout(final ComponentDTO componentDTO, final View componentView) {
        super.addViewToLayout(componentDTO, componentView);
        if (componentDTO instanceof ActionComponentDTO) {
            // Action components get bottom padding equal to the peek-size dimension and start as
            // GONE.
            componentView.setPadding(0, 0, 0, (int) activity.getResources().getDimension(R.dimen.melidriver_scanned_label_peek_size));
            componentView.setVisibility(View.GONE);
        }
    }

    @Override
    public void updateComponent(final ComponentDTO componentDTO) {
        super.updateComponent(componentDTO);
        // After the base update, an action component is hidden again. Its view must exist in the
        // container under its id tag.
        if ("action_component".equals(componentDTO.getUiType())) {
            ((RelativeLayout) activity.findViewById(R.id.melidriver_scanner_container))
                    .findViewWithTag(componentDTO.getId())
                    .setVisibility(View.GONE);
        }
    }

    @Override
    public void setupViewTagAndId(View componentView, ComponentDTO _componentDTO) {
        // All components need a tag and an id
        componentView.setTag(_componentDTO.getId());
        // Each view gets a freshly generated id, so ids never clash between components.
        componentView.setId(View.generateViewId());
        if (componentView instanceof ScannerListener) {
            this.scannerTag = componentView.getTag();
            this.scannerTagKey = _componentDTO.getId();
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.melidriver_activity_scanner;
    }

    @Override
    public ViewGroup getComponentContainer() {
        return (RelativeLayout) activity.findViewById(R.id.melidriver_scanner_container);
    }

    @Override
    public int getAnchorRule(View view, int componentPosition) {
        // Position 0 gives -2 and any later position gives RelativeLayout.BELOW, except that an
        // ActionComponentLayout always gets -2. For example, a plain view at position 2 gets
        // BELOW.
        int anchorRule = componentPosition == 0 ? -2 : RelativeLayout.BELOW;
        return !(view instanceof ActionComponentLayout) ? anchorRule : -2;
    }

    @Override
    public String getComponentOutput(String componentId) {
        String result = super.getComponentOutput(componentId);
        // Only the scanner component's output is replaced, and only for the two scanner
        // activities. Each branch takes the context from that activity's presenter; any other
        // component keeps the base value.
        if (!TextUtils.isEmpty(scannerTagKey) && scannerTagKey.equals(componentId)) {
            if (activity instanceof ScanListActivity) {
                result = QRSharedPreferencesHandler.getPackagesParam(
                        ((ScannerCachePresenter) ((ScanListActivity) activity).presenterHolder.presenter).getContext());
            }
            if (activity instanceof MLScanListActivity) {
                result = QRSharedPreferencesHandler.getPackagesParam(
                        ((ScannerPresenter) ((MLScanListActivity) activity).presenterHolder.presenter).getContext());
            }
        }
        return result;
    }

    public ScannerListener getScannerView() {
        // The lookup runs on every call with no caching. It returns null when no view has the tag
        // or the view is not a ScannerListener.
        final View scannerView = getComponentContainer().findViewWithTag(scannerTag);
        return scannerView instanceof ScannerListener ? (ScannerListener) scannerView : null;
    }

    public void setScannerEnabled(final boolean enabled) {
        final ScannerListener scannerView = getScannerView();
        // With no scanner view this call does nothing.
        if (scannerView != null) {
            scannerView.setEnable(enabled);
        }
    }

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        super.onCreateView(savedInstanceState);
        // The action bar can be null, so it is hidden only when it exists.
        final ActionBar actionBar = activity.getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }
}
