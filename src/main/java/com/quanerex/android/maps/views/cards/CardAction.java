package com.quanerex.android.maps.views.cards;

/**
 * What a tap on a map card asks for, by its code.
 */
public final class CardAction {

    public final int type;

    public CardAction(final int type) {
        this.type = type;
    }
}
