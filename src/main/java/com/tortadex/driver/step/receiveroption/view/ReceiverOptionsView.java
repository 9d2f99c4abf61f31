/*
 * Empty marker interface that adds nothing to RegistrationView; ReceiverOptionsActivity implements
 * it.
 */
package com.tortadex.driver.step.receiveroption.view;

import com.tortadex.driver.base.step.registration.view.RegistrationView;

public interface ReceiverOptionsView extends RegistrationView {
}
