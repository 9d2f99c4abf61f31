package com.quanerex.android.remedy.adapters;

import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import com.quanerex.android.remedy.challenges.fragments.ItemManualInputFragment;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Adapter for manual input questions fragments by using {@link ItemManualInputFragment}.
 */
public final class ManualInputPagerAdapter extends PagerAdapter {

    /**
     * curTransaction collects page changes until finishUpdate runs them. instantiateItem and
     * destroyItem create it lazily.
     */
    public final FragmentManager fragmentManager;
    public FragmentTransaction curTransaction = null;
    public Fragment currentPrimaryItem = null;
    /**
     * Stops finishUpdate from running the transaction again while a run is already in progress.
     */
    public boolean executing;
    public final ArrayList<ItemManualInputFragment> fragments;

    /**
     * Constructor.
     *
     * @param fm FragmentManager instance.
     * @param items fragments shown as pages.
     */
    public ManualInputPagerAdapter(FragmentManager fm, List<? extends Fragment> items) {
        fragmentManager = fm;
        fragments = new ArrayList<>();
        Iterator<? extends Fragment> item = items.iterator();
        while (item.hasNext()) {
            // Every item must be an ItemManualInputFragment. Any other Fragment throws
            // ClassCastException here.
            fragments.add((ItemManualInputFragment) item.next());
        }
    }

    /**
     * Returns the fragment at the desired position.
     */
    public Fragment getFragmentAt(int position) {
        return fragments.get(position);
    }

    /**
     * Returns the number of pages.
     *
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        return fragments.size();
    }

    /**
     * Returns -2 for every item.
     *
     * {@inheritDoc}
     */
    @Override
    public int getItemPosition(Object object) {
        // No page keeps its position after a data change.
        return POSITION_NONE;
    }

    /**
     * Reuses the fragment tagged for the position, or adds the one from the list.
     *
     * {@inheritDoc}
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        String tag = makeFragmentTag(container.getId(), position);
        Fragment fragment = fragmentManager.findFragmentByTag(tag);

        // A fragment the manager already holds under this tag is reused rather than taken from the
        // list again.
        if (fragment != null) {
            curTransaction.attach(fragment);
        } else {
            fragment = getFragmentAt(position);
            curTransaction.add(container.getId(), fragment, makeFragmentTag(container.getId(), position));
        }

        // Only the primary item shows its menu. Pages created off-screen start hidden until setPrimaryItem
        // promotes them.
        if (fragment != currentPrimaryItem) {
            fragment.setMenuVisibility(false);
            fragment.setUserVisibleHint(false);
        }

        return fragment;
    }

    @Override
    public void startUpdate(ViewGroup container) {
        // Pages are added to the container by its id, so the container must have
        // one.
        if (container.getId() == View.NO_ID) {
            throw new IllegalStateException("ViewPager with adapter " + this
                    + " requires a view id");
        }
    }

    /**
     * Destroys the item at the given position.
     *
     * {@inheritDoc}
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        curTransaction.detach(fragment);

        // Drops the reference so a later setPrimaryItem call does not hide a fragment that has been
        // destroyed.
        if (fragment.equals(currentPrimaryItem)) {
            currentPrimaryItem = null;
        }
    }

    /**
     * Returns true when the fragment matches the current view.
     *
     * {@inheritDoc}
     */
    @Override
    public boolean isViewFromObject(View view, Object object) {
        return ((Fragment) object).getView() == view;
    }

    /**
     * Makes the given fragment the primary item.
     *
     * {@inheritDoc}
     */
    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        // The old primary item is hidden before the new one is shown, so only one page is visible
        // at a time.
        if (fragment != currentPrimaryItem) {
            if (currentPrimaryItem != null) {
                currentPrimaryItem.setMenuVisibility(false);
                currentPrimaryItem.setUserVisibleHint(false);
            }
            fragment.setMenuVisibility(true);
            fragment.setUserVisibleHint(true);
            currentPrimaryItem = fragment;
        }
    }

    /**
     * Runs the pending transaction, if any.
     *
     * {@inheritDoc}
     */
    @Override
    public void finishUpdate(ViewGroup container) {
        if (curTransaction != null) {
            // If a run is already in progress, this call does not run the transaction but still
            // discards it below.
            if (!executing) {
                try {
                    executing = true;
                    curTransaction.commitNowAllowingStateLoss();
                } finally {
                    executing = false;
                }
            }
            // Cleared in both cases, so the next instantiateItem or destroyItem starts a new
            // transaction.
            curTransaction = null;
        }
    }

    @Override
    public Parcelable saveState() {
        // No page state is saved, so restoreState has nothing to restore.
        return null;
    }

    @Override
    public void restoreState(Parcelable parcelable, ClassLoader loader) {

    }

    /**
     * Returns the fragment tag name.
     *
     * @param viewId view identifier.
     * @param index item index.
     * @return Fragment tag as String.
     */
    public static String makeFragmentTag(int viewId, long index) {
        // For example, viewId 7 and index 2 give "android:switcher:7:2". instantiateItem looks up existing
        // fragments by this tag.
        return "android:switcher:" + viewId + ":" + index;
    }
}
