/*
 * Flow view contract that adds validation of a single field by its id.
 */
package com.tortadex.driver.base.step.registration.view;

import com.tortadex.driver.presenterview.flow.FlowView;

public interface RegistrationView extends FlowView {

    boolean validateField(String id);

}
