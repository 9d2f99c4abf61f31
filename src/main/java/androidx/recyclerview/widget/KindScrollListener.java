package androidx.recyclerview.widget;

import android.view.View;

import com.quanerex.android.maps.filter.screen.FiltersScreen;

/**
 * List scroll listeners holding their owner, merged into one class; the selector picks the
 * behaviour. 2: the maps filters list (target the FiltersScreen): the toolbar's shadow shows while the
 * list is scrolled away from its top. A selector without a branch here throws.
 */
public final class KindScrollListener extends RecyclerView.OnScrollListener {

    public final Object target;
    public final int kind;

    public KindScrollListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        switch (kind) {
            case 2:
                ((FiltersScreen) target).toolbarShadow.setVisibility(recyclerView.canScrollVertically(-1) ? View.VISIBLE : View.GONE);
                return;
            default:
                throw new IllegalStateException("No scroll branch " + kind);
        }
    }
}
