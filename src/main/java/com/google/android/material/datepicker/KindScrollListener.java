package com.google.android.material.datepicker;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Scroll listeners, merged into one class; the kind picks the behaviour:
 * 1 is the scanned labels list (b the owning view, c its layout manager, d the shadow view): the
 * shadow shows while the list is scrolled away from its first row.
 */
public final class KindScrollListener extends RecyclerView.OnScrollListener {

    public final Object b;
    public final Object c;
    public final Object d;
    public final int kind;

    public KindScrollListener(Object b, Object c, Object d, int kind) {
        this.b = b;
        this.c = c;
        this.d = d;
        this.kind = kind;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (kind) {
            case 1:
                final LinearLayoutManager layoutManager = (LinearLayoutManager) c;
                final boolean atTop = layoutManager.findFirstCompletelyVisibleItemPosition() <= 0;
                ((View) d).setVisibility(atTop ? View.GONE : View.VISIBLE);
                return;
            default:
                throw new IllegalStateException("No scroll branch " + kind);
        }
    }
}
