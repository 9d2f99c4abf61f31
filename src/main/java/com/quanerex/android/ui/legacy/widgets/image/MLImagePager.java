package com.quanerex.android.ui.legacy.widgets.image;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * Shows {@link #urls} one image a page in an {@link MLViewPager}, zoomable when {@link #useZoom}.
 * The pages are added to this fragment's own fragment manager, where the pager finds them by the
 * adapter's tags.
 */
@Deprecated
public class MLImagePager extends Fragment {

    public ArrayList<String> urls = new ArrayList<>();
    public boolean useZoom;

    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        final MLViewPager viewPager = new MLViewPager(requireContext());
        // The adapter tags its pages with the pager's id, so the pager needs one.
        viewPager.setId(View.generateViewId());
        viewPager.pager = this;
        viewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
            @Override
            public int getCount() {
                return urls.size();
            }

            @NonNull
            @Override
            public Fragment getItem(final int position) {
                final MLImageFragment page = new MLImageFragment();
                page.url = urls.get(position);
                page.useZoom = useZoom;
                return page;
            }
        });
        return viewPager;
    }
}
