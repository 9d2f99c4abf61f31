/*
 * Click listener that forwards a tap to its input activity's form submission; every kind value, 0
 * or any other, ends in the same submitForm call.
 */
package com.quanerex.android.login;

import android.view.View;

public final class ActivityClickListener implements View.OnClickListener {

    public final int kind;

    public final AbstractInputActivity activity;

    /**
     * The kind is stored only to choose a switch branch in onClick, and both branches submit the
     * form.
     */
    public ActivityClickListener(AbstractInputActivity abstractInputActivity, int i) {
        this.kind = i;
        this.activity = abstractInputActivity;
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                this.activity.submitForm();
                return;
            default:
                this.activity.submitForm();
                return;
        }
    }
}
