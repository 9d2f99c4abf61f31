/*
 * A delayed action that ScannedLabelsView schedules with postDelayed to undo a temporary header
 * message. Mode 0 slides the view away when the list is empty. Any other mode restores the header
 * to the label count.
 */
package com.tortadex.driver.step.scanner.widget;

import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.TranslateAnimation;

import com.tortadex.android.components.ui.modal.ModalAnimationListener;

public final class ScannedLabelsTask implements Runnable{

    public final int mode;
    public final ScannedLabelsView view;

    public ScannedLabelsTask(ScannedLabelsView view,int mode){
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void run() {
        switch (mode){
            case 0:
                // The emptiness check runs when the task fires, 2000 ms after it was posted. A
                // label added during that wait stops the slide-out.
                if (view.adapter.getItemCount() < 1) {
                    // The slide moves down by the view's full height, for example 0 to 400 px for
                    // a 400 px sheet, over 300 ms.
                    TranslateAnimation translationAnimation = new TranslateAnimation(0.0F, 0.0F, 0.0F, view.getHeight());
                    translationAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
                    translationAnimation.setAnimationListener(new ModalAnimationListener(this,1));
                    translationAnimation.setDuration(300);
                    // Because fill-after is off, the view snaps back when the animation ends,
                    // unless the animation listener changes it.
                    translationAnimation.setFillAfter(false);
                    view.startAnimation(translationAnimation);
                }
                break;
            default:
                view.updateHeader();
                break;
        }
    }
}
