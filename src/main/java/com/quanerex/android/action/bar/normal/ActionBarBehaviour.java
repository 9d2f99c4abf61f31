/*
 * Plain action bar behaviour: the base class does the work with this layout, and getComponent
 * hands out the bar's controller itself or a new delegate around it.
 */
package com.quanerex.android.action.bar.normal;

import android.os.Parcelable;

import com.tortadex.driver.R;
import com.tortadex.driver.view.components.selectors.ParcelCreator;
import com.quanerex.android.action.bar.ActionBarController;
import com.quanerex.android.action.bar.base.BaseActionBarBehaviour;
import com.quanerex.android.action.bar.behavior.internal.BehaviorDelegate;

public final class ActionBarBehaviour extends BaseActionBarBehaviour<NormalActionBarConfig> {

    public static final Parcelable.Creator<ActionBarBehaviour> CREATOR = new ParcelCreator(11);

    public ActionBarBehaviour() {
        this(new NormalActionBarConfig());
    }

    public ActionBarBehaviour(final NormalActionBarConfig config) {
        super(config);
    }

    @Override
    public final int getLayoutId() {
        return R.layout.ui_components_action_bar_view;
    }

    @Override
    public final Object getComponent(final Class clazz) {
        // isAssignableFrom also matches supertypes of ActionBarController, so asking for one of
        // them also returns the controller.
        if (clazz.isAssignableFrom(ActionBarController.class)) {
            return this.getActionBarController();
        } else if (clazz.isAssignableFrom(BehaviorDelegate.class)) {
            return new BehaviorDelegate(getActionBarController());
        }
        return super.getComponent(clazz);
    }
}
