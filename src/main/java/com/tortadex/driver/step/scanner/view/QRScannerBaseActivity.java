/*
 * Base for QR scanner activities. On each resume it builds the current step's layout components,
 * but only if no scanner view exists yet.
 */
package com.tortadex.driver.step.scanner.view;

import com.tortadex.driver.presenterview.flow.AbstractFlowPresenter;
import com.tortadex.driver.presenterview.flow.FlowView;
import com.tortadex.driver.step.base.DriverPermissionActivity;
import com.tortadex.driver.view.components.scanner.ScannerListener;

public abstract class QRScannerBaseActivity<V extends FlowView, P extends AbstractFlowPresenter, Z extends ScanListDelegate> extends DriverPermissionActivity<V, P, Z> {

    @Override
    public void onResume() {
        super.onResume();
        final ScannerListener scannerView = getViewController().getScannerView();
        // Building needs a current step, no scanner view found yet, and
        // shouldFilterGrantedPermissions returning false. Once the scanner exists, later resumes
        // leave the layout alone.
        if(currentStep != null && scannerView == null && !shouldFilterGrantedPermissions()) {
            getViewController().createLayoutComponents(currentStep.getComponents(), currentStep.getComponentOrder());
        }
    }
}
