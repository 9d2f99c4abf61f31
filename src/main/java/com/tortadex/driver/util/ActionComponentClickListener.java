package com.tortadex.driver.util;

import com.tortadex.driver.model.components.action.ActionComponentDataDTO;

/**
 * Every click hands the same actionData reference to de.greenrobot.event.EventBus.getDefault().f, not a copy.
 */
public final class ActionComponentClickListener extends ClickActionListener {
    public final ActionComponentDataDTO actionData;

    public ActionComponentClickListener(final ActionComponentDataDTO actionData) {
        super();
        this.actionData = actionData;
    }

    @Override
    public final void performAction() {
        de.greenrobot.event.EventBus.getDefault().post(actionData);
    }
}
