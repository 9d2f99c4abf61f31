/*
 * Builds a table that maps a StatusFeedback constant's ordinal to a switch label.
 */
package com.quanerex.android.accountrecovery.factory;

// Maps FeedBackScreenFactory$StatusFeedback ordinals to switch case labels
public abstract class FeedbackScreenStatusMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$accountrecovery$factory$FeedBackScreenFactory$StatusFeedback;

    static {
        // Only SUCCESS gets label 1; every other constant stays at the default 0 and so takes the
        // default branch.
        int[] map = new int[FeedBackScreenFactory.StatusFeedback.values().length];
        map[FeedBackScreenFactory.StatusFeedback.SUCCESS.ordinal()] = 1;
        $SwitchMap$com$mercadolibre$android$accountrecovery$factory$FeedBackScreenFactory$StatusFeedback = map;
    }
}
