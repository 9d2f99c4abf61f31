package com.quanerex.android.ui.widgets;

/**
 * The classic snackbar's kinds; a snackbar is styled by the ordinal (MESSAGE black, SUCCESS green,
 * ERROR red, WARNING orange).
 */
public final class MeliSnackbar {

    private MeliSnackbar() {
    }

    public enum Type {
        MESSAGE,
        SUCCESS,
        ERROR,
        WARNING
    }
}
