package com.quanerex.android.remedy.listeners;

import com.quanerex.android.remedy.dtos.StepAction;

/**
 * Listener notified with a StepAction.
 */
public interface StepActionListener {
	/**
	 * Notifies a StepAction to be performed.
	 *
	 * @param stepAction The StepAction to be performed.
	 */
	void onStepAction(StepAction stepAction);
}
