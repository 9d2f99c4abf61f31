/*
 * Builds a lookup from ModalViewType ordinals to the case numbers 1, 2 and 3, so code can switch
 * on a ModalViewType through a plain int array.
 */
package com.quanerex.android.notifications_helpers.typed_modal.models;

import com.quanerex.android.notifications_helpers.typed_modal.utils.ModalViewType;

public abstract class ModalViewTypeMap {

    // Maps each ModalViewType ordinal to its switch case index.
    public static final int[] $SwitchMap$com$mercadolibre$android$notifications_helpers$typed_modal$utils$ModalViewType;

    static {
        // The array is sized by values().length, so any constant not assigned below keeps the
        // entry 0, which none of the numbers 1 to 3 uses.
        int[] map = new int[ModalViewType.values().length];
        map[ModalViewType.DEFAULT.ordinal()] = 1;
        map[ModalViewType.FAVORITES.ordinal()] = 2;
        map[ModalViewType.MESSAGING.ordinal()] = 3;
        $SwitchMap$com$mercadolibre$android$notifications_helpers$typed_modal$utils$ModalViewType = map;
    }
}
