/*
 * Supplies ViewPager pages for a source of map points, building each page from the point at the
 * requested position according to one fixed item type. Type 3 builds a selectable card with the
 * point's title, one inflated text view per additional-info entry and a presenter; type 2 asks an
 * externally assigned view provider; type 1 yields no pages because getCount reports zero. Each
 * page is added to the container and returned as its own key, so isViewFromObject compares by
 * identity and destroyItem removes that same view. The provider or action listener must be
 * assigned before the pager first instantiates pages.
 */
package com.quanerex.android.maps.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;

import com.tortadex.driver.R;
import com.quanerex.android.maps.MapCardItemActionListener;
import com.quanerex.android.maps.MapPoint;
import com.quanerex.android.maps.MapPointSource;
import com.quanerex.android.maps.providers.ViewProvider;
import com.quanerex.android.maps.views.cards.selectable.MapItemSelectableCardView;
import com.quanerex.android.maps.views.cards.selectable.SelectableCardMapPoint;
import com.quanerex.android.maps.views.cards.selectable.SelectableCardSimplePresenter;

/**
 * The map cards pager adapter.
 *
 */
public final class MapCardPagerAdapter extends PagerAdapter {

    /**
     * Page positions index directly into this source, both for counting and for fetching each
     * page's point.
     */
    public final MapPointSource mapPoints;

    // 1 = default (no cards), 2 = custom view, 3 = selectable card
    public final int itemType;

    /**
     * Read only for item type 2; if it is still null when a page is built, instantiateItem throws
     * IllegalArgumentException.
     */
    public ViewProvider customViewProvider;

    /**
     * Optional: when null, selectable cards receive a NoActionListener instead.
     */
    public MapCardItemActionListener cardActionListener;

    public MapCardPagerAdapter(final MapPointSource mapPoints, final int itemType) {
        this.mapPoints = mapPoints;
        this.itemType = itemType;
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        final MapPoint mapPoint = mapPoints.getPointAt(position);
        final View view;

        final Context context = container.getContext();

        switch (itemType) {
            // Type 1 reports zero pages, so this branch runs only if the pager asks for a position
            // anyway; it logs and returns null rather than a view.
            case 1:
                com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.logError("Using DEFAULT itemType where you shouldn't");
                return null;
            case 3:
                MapItemSelectableCardView selectableCardView = new MapItemSelectableCardView(context);
                view = selectableCardView;
                selectableCardView.actionListener = cardActionListener == null
                        ? new MapCardItemActionListener.NoActionListener() : cardActionListener;
                // Guards the cast below: a point whose class is not assignable to
                // SelectableCardMapPoint fails fast with IllegalArgumentException.
                if (!SelectableCardMapPoint.class.isAssignableFrom(mapPoint.getClass())) {
                    throw new IllegalArgumentException("mapPoint must be instance of "
                            + SelectableCardMapPoint.class.getName());
                }
                selectableCardView.point = (SelectableCardMapPoint) mapPoint;
                selectableCardView.titleView.setText(selectableCardView.point.getTitle());
                final SelectableCardMapPoint selectablePoint = selectableCardView.point;
                // Drops any info views the card already tracks, so only this point's entries
                // remain after the loop below.
                for (TextView infoView : selectableCardView.additionalInfoViews) {
                    selectableCardView.removeView(infoView);
                }
                selectableCardView.additionalInfoViews.clear();
                // Info views go right after the title in list order: with the title at child index
                // 2, entries 0, 1 and 2 land at indexes 3, 4 and 5.
                final int titleIndex = selectableCardView.indexOfChild(selectableCardView.titleView);
                final LayoutInflater inflater = LayoutInflater.from(view.getContext());
                for (int i = 0; i < selectablePoint.getAdditionalInfo().size(); i++) {
                    // attachToRoot is false so each view is added exactly once, explicitly, at its
                    // computed index.
                    TextView infoView = (TextView) inflater.inflate(
                            R.layout.maps_item_selectable_card_additional_info_view, selectableCardView, false);
                    infoView.setText(selectablePoint.getAdditionalInfo().get(i));
                    selectableCardView.additionalInfoViews.add(infoView);
                    selectableCardView.addView(infoView, titleIndex + i + 1);
                }
                // The presenter is attached only after the title and info views are filled in.
                selectableCardView.attachPresenter(
                        new SelectableCardSimplePresenter(selectableCardView, selectableCardView.point));
                break;
            case 2:

                if (customViewProvider == null) {
                    throw new IllegalArgumentException("customViewProvider is null, did you forget to call setCustomViewProvider(CustomViewProvider)?");
                }
                // The provider gets the page position; a null view raises NullPointerException
                // naming that position.
                view = customViewProvider.getView(position);

                if (view == null) {
                    throw new NullPointerException("The provided card view is null, did you returned a null value for CustomViewProvider#getViewAt(" + position + ")?");
                }

                break;
            default:
                throw new IllegalArgumentException("Unknown map items type = " + itemType);
        }


        container.addView(view, 0);
        // The tag is the point's hashCode, so two points with equal hashes give their pages equal
        // tags.
        view.setTag(mapPoint.hashCode());

        return view;
    }

    @Override
    public void destroyItem(final ViewGroup container, final int position, final Object object) {
        // The object is the view instantiateItem returned, so the cast holds for every page made
        // here.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        // Type 1 always gives zero pages whatever the source holds; every other type reports the
        // source size, and an unknown type then throws when its first page is built.
        return itemType == 1 ? 0 : mapPoints.getPointCount();
    }

    @Override
    public boolean isViewFromObject(final View view, final Object object) {
        // Identity suffices because instantiateItem returns the page view itself as the key
        // object.
        return view == object;
    }
}
