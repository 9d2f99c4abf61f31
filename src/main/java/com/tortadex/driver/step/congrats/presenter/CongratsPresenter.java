/*
 * Holds the handler and the delayed task that start posts. Detaching removes that task before the
 * parent detach, so it cannot run after the view is gone.
 */
package com.tortadex.driver.step.congrats.presenter;

import android.content.Context;
import android.os.Handler;

import com.google.firebase.perf.metrics.KindRunnable;

public final class CongratsPresenter extends BaseCongratsPresenter {

    public KindRunnable pendingNavigation;
    public final Handler handler = new Handler();

    public CongratsPresenter(Context context, final String str) {
        super(context, str);
    }

    @Override
    public final void detachView(String str, final boolean z) {
        KindRunnable task = pendingNavigation;
        if (task != null) {
            handler.removeCallbacks(task);
        }
        super.detachView(str, z);
    }

}
