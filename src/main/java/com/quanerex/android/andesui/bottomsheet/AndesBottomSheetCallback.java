package com.quanerex.android.andesui.bottomsheet;

/**
 * Told when a bottom sheet moves: v() expanded, i1() collapsed, J() half expanded, b() hidden.
 */
public interface AndesBottomSheetCallback {

    void v();

    void i1();

    void J();

    void b();
}
