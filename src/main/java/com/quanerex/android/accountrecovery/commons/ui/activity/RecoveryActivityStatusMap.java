/*
 * Builds a lookup table that turns a Resource.Status constant into a switch label by indexing with
 * its ordinal.
 */
package com.quanerex.android.accountrecovery.commons.ui.activity;

import com.quanerex.android.accountrecovery.data.Resource;

// Maps Resource$Status ordinals to switch case labels
public abstract class RecoveryActivityStatusMap {
    public static final int[] $SwitchMap$com$mercadolibre$android$accountrecovery$data$Resource$Status;

    static {
        // The array is sized by the enum, so every constant is a valid index; any status other
        // than SUCCESS or ERROR keeps the default label 0.
        int[] map = new int[Resource.Status.values().length];
        map[Resource.Status.SUCCESS.ordinal()] = 1;
        map[Resource.Status.ERROR.ordinal()] = 2;
        $SwitchMap$com$mercadolibre$android$accountrecovery$data$Resource$Status = map;
    }
}
