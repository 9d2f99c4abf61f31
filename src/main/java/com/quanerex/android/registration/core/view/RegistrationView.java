/*
 * Marker contract for the registration MVP view, declaring no methods of its own.
 */
package com.quanerex.android.registration.core.view;

import com.quanerex.android.uicomponents.mvp.ViewContract;

public interface RegistrationView extends ViewContract {
}
