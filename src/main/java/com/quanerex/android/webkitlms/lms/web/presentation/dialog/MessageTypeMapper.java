/*
 * Table indexed by MessageType ordinal: QUIT gives 1, ERROR 2, BACK_QUIT 3 and BACK_QUIT_EXTRA 4.
 * Any other constant keeps 0, so a switch over the table falls to its default branch for that
 * type.
 */
package com.quanerex.android.webkitlms.lms.web.presentation.dialog;

import com.quanerex.android.webkitlms.lms.web.presentation.MessageType;

/**
 * Maps {@link MessageType} constants to switch indexes.
 */

public abstract class MessageTypeMapper {
    public static final int[] $SwitchMap$com$mercadolibre$android$webkitlms$lms$web$presentation$MessageType;

    static {
        int[] indexes = new int[MessageType.values().length];
        indexes[MessageType.QUIT.ordinal()] = 1;
        indexes[MessageType.ERROR.ordinal()] = 2;
        indexes[MessageType.BACK_QUIT.ordinal()] = 3;
        indexes[MessageType.BACK_QUIT_EXTRA.ordinal()] = 4;
        $SwitchMap$com$mercadolibre$android$webkitlms$lms$web$presentation$MessageType = indexes;
    }
}
