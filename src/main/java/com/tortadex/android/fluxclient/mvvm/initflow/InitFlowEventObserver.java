/*
 * Observes values for an InitFlow, with type choosing how each value is handled: 0 routes screen
 * states, and any other type renders the value as an ActionShowStep.
 */
package com.tortadex.android.fluxclient.mvvm.initflow;

import androidx.lifecycle.Observer;

import com.tortadex.android.charlie_toolkit.model.ActionState;
import com.tortadex.android.charlie_toolkit.model.ErrorScreenState;
import com.tortadex.android.charlie_toolkit.model.IdleState;
import com.tortadex.android.charlie_toolkit.model.LoadingState;
import com.tortadex.android.charlie_toolkit.model.MessageError;
import com.tortadex.android.charlie_toolkit.model.NetworkError;
import com.tortadex.android.charlie_toolkit.model.ScreenItem;
import com.tortadex.android.fluxclient.entities.ui.ActionShowStep;

public final class InitFlowEventObserver implements Observer<Object> {
    public final int type;
    public final InitFlow target;

    public InitFlowEventObserver(InitFlow target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.type) {
            case 0:
                // A value that is not a ScreenItem throws ClassCastException here; a null value
                // matches no branch below and is ignored.
                InitFlow initFlowView = this.target;
                ScreenItem event = (ScreenItem) obj;
                // Error screens are first converted to a screen state, while network and message
                // errors go to handleEvent as they are.
                if (event instanceof ErrorScreenState) {
                    initFlowView.handleEvent(((ErrorScreenState) event).toScreenState());
                    return;
                } else if (!(event instanceof NetworkError ? true : event instanceof MessageError)) {
                    // Loading shows the empty state; action, idle and any other item are ignored.
                    if (event instanceof LoadingState) {
                        initFlowView.showEmptyState();
                        return;
                    } else if ((event instanceof ActionState) ? true : event instanceof IdleState) {
                        return;
                    } else {
                        return;
                    }
                } else {
                    initFlowView.handleEvent(event);
                    return;
                }
            default:
                // A null value reaches render as null; any other non-ActionShowStep value throws
                // ClassCastException.
                this.target.render((ActionShowStep) obj);
                return;
        }
    }
}
