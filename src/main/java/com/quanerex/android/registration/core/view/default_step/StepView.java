package com.quanerex.android.registration.core.view.default_step;

import com.quanerex.android.uicomponents.mvp.ViewContract;

/**
 * View contract of a registration step.
 */
public interface StepView extends ViewContract {

}
