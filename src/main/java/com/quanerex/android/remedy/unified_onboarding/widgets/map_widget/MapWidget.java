/*
 * Displays one location on a map the user cannot move, and returns the model holding that location
 * as its output. setData configures and initialises the map view, then passes the model's
 * coordinates to showMapPoint. With a pin, showMapPoint places a single pin and writes the
 * coordinates back into the model; without one, it only recenters the map after a delay.
 */
package com.quanerex.android.remedy.unified_onboarding.widgets.map_widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tortadex.driver.R;
import com.quanerex.android.maps.MapPoint;
import com.quanerex.android.maps.views.MapView;
import com.quanerex.android.remedy.challenges.activities.ChallengeActivity;
import com.quanerex.android.remedy.unified_onboarding.challenges.store.model.UserMapModel;
import com.quanerex.android.remedy.unified_onboarding.core.output.Output;
import com.quanerex.android.remedy.unified_onboarding.widgets.RemedyWidget;

import java.util.LinkedList;
import java.util.List;

public class MapWidget extends FrameLayout implements RemedyWidget {

    /**
     * Set by setData, and it must be non-null before a pinned showMapPoint, which writes
     * coordinates into it.
     */
    public UserMapModel userMapModel;
    public MapView mapView;
    public MapPointAdapter adapter;

    public MapWidget(@NonNull final Context context) {
        this(context, null);
    }

    public MapWidget(@NonNull final Context context, @Nullable final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapWidget(@NonNull final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        inflate(getContext(), R.layout.remedy_widget_ou_map, this);
        mapView = findViewById(R.id.mapView);
    }

    @Override
    public Output getOutputValue() {
        return userMapModel;
    }

    public void setData(final Object data) {
        setData((UserMapModel) data);
    }

    public void setData(final UserMapModel model) {
        this.userMapModel = model;
        // Interaction, cards and the search bar are switched off. init takes the activity's
        // fragment manager, so the context must be a ChallengeActivity.
        mapView
            .enablePinSelectedAnimation(true)
            .disableMapGesturesInteraction()
            .setSelectPinByDefault(true)
            .hideCards()
            .hideSearchBar()
            .setDisableCards(true)
            .setZoom(19.0f)
            .init(((ChallengeActivity) getContext()).getSupportFragmentManager());
        showMapPoint(model.getLatitude(), model.getLongitude(), model.isShowPin());
    }

    public final void showMapPoint(final double latitude, final double longitude, final boolean isShowPin) {
        if (!isShowPin) {
            // Without a pin, only the visible region is moved, after a delay
            new Handler().postDelayed(new MapRegionTask(this, latitude, longitude), 2500L);
            return;
        }

        final MapPoint mapPoint = new MapPoint(latitude, longitude);
        userMapModel.setLatitude(latitude);
        userMapModel.setLongitude(longitude);

        // The first pinned call creates and registers the adapter. Later calls empty and refill
        // its list, so it always holds exactly one point, matching mapPoint.
        if (adapter == null) {
            final List<MapPoint> points = new LinkedList<>();
            points.add(mapPoint);
            adapter = new MapPointAdapter(points);
            mapView.setMapPointAdapter(adapter);
        } else {
            adapter.points.clear();
            adapter.mapPoint = mapPoint;
            adapter.points.add(mapPoint);
        }
        // Required after both branches so the pin redraws.
        mapView.notifyDataSetChanged();
    }

    @Override
    public final void show() {
        // Toggles only the inner map view, not this FrameLayout.
        mapView.setVisibility(View.VISIBLE);
    }

    @Override
    public final void hide() {
        mapView.setVisibility(View.GONE);
    }

    @Override
    public final boolean isValid() {
        // Always valid, since the map takes no input; the error hooks below are empty.
        return true;
    }

    @Override
    public final void showError(final String error) {
        //does nothing
    }

    @Override
    public final void clearError() {
        //does nothing
    }

    @Override
    public final void markError() {
        //does nothing
    }
}
