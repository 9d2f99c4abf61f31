package com.quanerex.android.uicomponents.mvp;

import java.lang.ref.WeakReference;

/**
 * MvpPresenter base class
 *
 * @param <V> the view contract the presenter drives
 */
public abstract class MvpPresenter<V extends ViewContract> {

    /**
     * Weak, so the presenter never keeps the view alive. Null while no view is attached.
     */
    public WeakReference<ViewContract> viewRef;

    /**
     * Drops the reference to the attached MvpView.
     *
     * @param retainInstance {@code true} if this presenter instance should or not be kept.
     * @see MvpPresenter#isViewAttached()
     */
    public void detachView(boolean retainInstance) {
        // retainInstance is not read here. A second detach does nothing.
        if (viewRef != null) {
            viewRef.clear();
            viewRef = null;
        }
    }

    /**
     * Attaches a View to this Presenter, keeping a weak reference to it.
     *
     * @param view A valid View implementation, usually an Activity or Fragment.
     */
    public void attachView(ViewContract view) {
        // Replaces any earlier view without detaching it first.
        viewRef = new WeakReference<>(view);
    }

    @SuppressWarnings("unchecked")
    public final V getView() {
        // Null when never attached, after detach, or once the view has been collected.
        return viewRef == null ? null : (V) viewRef.get();
    }

    /**
     * Checks whether a reference to a MvpView has been added to this Presenter.
     *
     * @return {@code true} if a MvpView has been attached, or {@code false} otherwise.
     */
    public final boolean isViewAttached() {
        return viewRef != null && viewRef.get() != null;
    }
}
