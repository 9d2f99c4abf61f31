package com.quanerex.android.remedy.mvvm.viewmodels;

import androidx.lifecycle.a0;
import androidx.lifecycle.ViewModel;

import com.quanerex.android.remedy.core.utils.Linkable;
import com.quanerex.android.remedy.dtos.Action;
import com.quanerex.android.remedy.interfaces.ActionEventListener;

/**
 * Exposes posted actions and link results as live data.
 */
public final class ActionViewModel extends ViewModel implements ActionEventListener {
	public final a0 actions = new a0();
	public final a0 results = new a0();

	/**
	 * Opening and closing a link both pass the same Linkable to postResult, so a result alone does
	 * not show which of the two events happened.
	 */
	@Override
	public final void onLinkOpened(Linkable linkable) {
		postResult(linkable);
	}

	@Override
	public final void onLinkClosed(Linkable linkable) {
		postResult(linkable);
	}

	public final void postAction(Action action) {
		actions.l(action);
	}

	public final void postResult(Linkable linkable) {
		results.l(linkable);
	}
}
