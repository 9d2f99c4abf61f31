/*
 * Declares one method, onScrollFinished, with no arguments and no result, for implementers to
 * supply.
 */
package com.quanerex.android.andesui.coachmark.view.walkthroughscrolless;

public interface ScrollCompleteListener {
    void onScrollFinished();
}
