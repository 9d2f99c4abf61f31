package com.quanerex.android.remedy.adapters;

import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Pager adapter for manual input fragments that keeps the saved state of removed pages.
 */
public final class ManualInputStatePagerAdapter extends PagerAdapter {

    public final FragmentManager fragmentManager;
    public FragmentTransaction curTransaction = null;
    /**
     * Indexed by position, with null where no state was kept. It is padded independently, so it
     * can be longer than fragments.
     */
    public ArrayList<Fragment.SavedState> savedStates = new ArrayList<>();
    /**
     * Live fragments by position. Null marks a page that was destroyed or never created.
     */
    public ArrayList<Fragment> fragments = new ArrayList<>();
    public Fragment currentPrimaryItem = null;
    /**
     * The caller's list is copied, so later changes to that list are not seen. addFragment()
     * appends to this copy.
     */
    public final ArrayList<Fragment> items;
    public boolean executing;

    /**
     * Constructor.
     *
     * @param fm FragmentManager instance.
     * @param items fragments shown as pages.
     */
    public ManualInputStatePagerAdapter(FragmentManager fm, List<? extends Fragment> items) {
        fragmentManager = fm;
        this.items = new ArrayList<>();
        this.items.addAll(items);
    }

    /**
     * Returns the fragment at the desired position.
     */
    public Fragment getFragmentAt(int position) {
        return items.get(position);
    }

    /**
     * Returns the number of pages.
     *
     * {@inheritDoc}
     */
    @Override
    public int getCount() {
        return items.size();
    }

    /**
     * Returns -2 for every item.
     *
     * {@inheritDoc}
     */
    @Override
    public int getItemPosition(Object object) {
        return -2;
    }

    /**
     * Returns the existing fragment for the position, or adds it restoring its saved state.
     *
     * {@inheritDoc}
     */
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        Fragment fragment;
        // A live fragment at this position is returned without touching the transaction.
        if (fragments.size() > position) {
            fragment = fragments.get(position);
            if (fragment != null) {
                return fragment;
            }
        }

        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        // The same fragment object from items is used each time. Its saved state is reapplied
        // below before it is added again.
        fragment = getFragmentAt(position);

        // setInitialSavedState must be called before the fragment is added, which is why it runs
        // ahead of the add below.
        if (savedStates.size() > position) {
            Fragment.SavedState fss = savedStates.get(position);
            if (fss != null) {
                fragment.setInitialSavedState(fss);
            }
        }
        // Pads with nulls so set(position) stays in range. For example, size 1 and position 3 adds
        // three nulls.
        while (fragments.size() <= position) {
            fragments.add(null);
        }

        fragment.setMenuVisibility(false);
        fragment.setUserVisibleHint(false);
        fragments.set(position, fragment);
        curTransaction.add(container.getId(), fragment);

        return fragment;
    }

    /**
     * Destroys the item at the given position, keeping its saved state.
     *
     * {@inheritDoc}
     */
    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        Fragment fragment = (Fragment) object;
        if (curTransaction == null) {
            curTransaction = fragmentManager.beginTransaction();
        }

        // Uses the same padding as instantiateItem, so a state can be stored at any position.
        while (savedStates.size() <= position) {
            savedStates.add(null);
        }

        Fragment.SavedState savedState;
        // State is captured only for fragments still added to the manager. Any other fragment gets
        // null and starts fresh next time.
        if (fragment.isAdded()) {
            // The manager must hold this exact fragment, or it throws. When no state is produced,
            // null is stored and the page comes back without state.
            savedState = fragmentManager.saveFragmentInstanceState(fragment);
        } else {
            savedState = null;
        }

        // instantiateItem reads the state and the slot by position, so both must be written for the same
        // index.
        savedStates.set(position, savedState);
        fragments.set(position, null);
        curTransaction.remove(fragment);

        // Drops the reference so a later setPrimaryItem call does not touch the removed fragment.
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
            // A call made while a run is in progress skips the run but still discards the
            // transaction.
            if (!executing) {
                try {
                    executing = true;
                    curTransaction.commitNowAllowingStateLoss();
                } finally {
                    executing = false;
                }
            }
            curTransaction = null;
        }
    }

    /**
     * saveState method.
     *
     * {@inheritDoc}
     */
    @Override
    public Parcelable saveState() {
        Bundle state = null;
        // Saved states go under "states" as an array in position order. An adapter with nothing to
        // save returns null rather than an empty Bundle.
        if (savedStates.size() > 0) {
            state = new Bundle();
            Fragment.SavedState[] fss = new Fragment.SavedState[savedStates.size()];
            savedStates.toArray(fss);
            state.putParcelableArray("states", fss);
        }

        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (f != null && f.isAdded()) {
                if (state == null) {
                    state = new Bundle();
                }
                // The key is "f" plus the position, e.g. "f3", and the value is the fragment's
                // id in its manager. restoreState parses the index back from the key.
                String key = "f" + i;
                // A fragment owned by another manager cannot be found again by this one, so saving
                // ends with an exception.
                fragmentManager.putFragment(state, key, f);
            }
        }
        return state;
    }

    /**
     * Recovery for the previous state of the fragment.
     *
     * @param p previous state.
     * @param cl classLoader.
     */
    @Override
    public void restoreState(Parcelable p, ClassLoader cl) {
        if (p != null) {
            Bundle bundle = (Bundle) p;
            bundle.setClassLoader(cl);
            Parcelable[] fss = bundle.getParcelableArray("states");
            // Both lists are rebuilt from the bundle, replacing anything held before.
            savedStates.clear();
            fragments.clear();
            if (fss != null) {
                for (int i = 0; i < fss.length; i++) {
                    savedStates.add((Fragment.SavedState) fss[i]);
                }
            }
            Iterator<String> keys = bundle.keySet().iterator();
            while (keys.hasNext()) {
                String key = keys.next();

                // Only keys starting with "f" are page positions. "states" starts with "s" and is
                // skipped.
                if (key.startsWith("f")) {
                    int index = Integer.parseInt(key.substring(1));
                    // The manager must still know the saved fragment. If it is gone, restore
                    // ends with an exception.
                    Fragment fragment = this.fragmentManager.getFragment(bundle, key);

                    if (fragment != null) {
                        // Keys arrive in any order, so the list is padded up to the index. For
                        // example, "f4" on an empty list adds five nulls before the set.
                        while (fragments.size() <= index) {
                            fragments.add(null);
                        }
                        // Restored pages start with the menu hidden, and setPrimaryItem turns it on for the
                        // primary page.
                        fragment.setMenuVisibility(false);
                        fragments.set(index, fragment);
                    }
                }
            }
        }
    }

    @Override
    public void startUpdate(ViewGroup container) {
        if (container.getId() == -1) {
            throw new IllegalStateException("ViewPager with adapter " + this + " requires a view id");
        }
    }

    /**
     * Adds a fragment and notifies the pager that the data changed.
     *
     * @param fragment fragment to be added.
     */
    public void addFragment(Fragment fragment) {
        // Appended before observers are notified, so the new page is already counted when they
        // react.
        items.add(fragment);
        notifyDataSetChanged();
    }
}
