/*
 * Relays actions and link events to observers as LiveData. postAction sets actions, while opening
 * and closing a link both set results to the same Linkable, so an observer of results alone cannot
 * tell which event happened. Because setValue is used, every post must come from the main thread.
 */
package com.quanerex.android.remedy.mvvm.viewmodels;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.quanerex.android.remedy.core.utils.Linkable;
import com.quanerex.android.remedy.dtos.Action;
import com.quanerex.android.remedy.interfaces.ActionEventListener;

/**
 * Exposes posted actions and link results as live data.
 */
public final class ActionViewModel extends ViewModel implements ActionEventListener {
	public final MutableLiveData actions = new MutableLiveData();
	public final MutableLiveData results = new MutableLiveData();

	@Override
	public final void onLinkOpened(Linkable linkable) {
		postResult(linkable);
	}

	@Override
	public final void onLinkClosed(Linkable linkable) {
		postResult(linkable);
	}

	public final void postAction(Action action) {
		actions.setValue(action);
	}

	public final void postResult(Linkable linkable) {
		results.setValue(linkable);
	}
}
