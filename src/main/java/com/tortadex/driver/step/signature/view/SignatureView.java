/*
 * Marker interface for the signature screen; it adds nothing to FlowView.
 */
package com.tortadex.driver.step.signature.view;

import com.tortadex.driver.presenterview.flow.FlowView;

public interface SignatureView extends FlowView {
}
