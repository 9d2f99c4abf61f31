/*
 * Holds the views of a pagination layout with a ConstraintLayout root: an AndesPagination, a
 * RecyclerView, a title and an inner container, all supplied by the caller.
 */
package com.quanerex.android.andesui.databinding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.pagination.AndesPagination;
import com.quanerex.android.andesui.textview.AndesTextView;

public final class AndesPaginationBinding implements ViewBinding {
    public final ConstraintLayout container;
    public final AndesPagination list;
    public final RecyclerView pagination;
    public final AndesTextView title;
    public final ConstraintLayout rootView;

    /**
     * The RecyclerView argument is stored in pagination and the AndesPagination argument in list;
     * the first ConstraintLayout is the root and the second is container.
     */
    public AndesPaginationBinding(ConstraintLayout constraintLayout, RecyclerView recyclerView, AndesTextView andesTextView, ConstraintLayout constraintLayout2, AndesPagination andesPagination) {
        this.rootView = constraintLayout;
        this.list = andesPagination;
        this.pagination = recyclerView;
        this.title = andesTextView;
        this.container = constraintLayout2;
    }

    @Override
    public final View getRoot() {
        return this.rootView;
    }
}
