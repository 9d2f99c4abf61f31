/*
 * A map card that inflates a map, an accuracy warning box and an indications button, and stays
 * hidden until bound with data. On bind it takes one of two branches. With no accuracy warning, it
 * attaches one shared click listener to both the map and the button. With a warning, it shows the
 * warning text and hides the button. It then stores the coordinates and either asks the map view
 * for a GoogleMap through MapComponentMapReadyCallback, which fills googleMap, or reuses the map
 * it already has. Each lifecycle method passes its event on to the map view held inside mapView.
 */
package com.tortadex.driver.view.components.map;

import android.content.Context;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.preference.KindClickListener;

import com.google.android.gms.maps.GoogleMap;
import com.tortadex.android.components.ui.component.SwitchingCallback;
import com.tortadex.driver.R;
import com.tortadex.driver.model.components.action.ActionComponentDataDTO;
import com.tortadex.driver.model.components.map.MapComponentDTO;
import com.tortadex.driver.model.components.map.MapComponentDataDTO;
import com.tortadex.driver.model.components.warning.WarningComponentDataDTO;
import com.tortadex.driver.model.step.ComponentDTO;
import com.tortadex.driver.util.GooglePlayUtils;
import com.tortadex.driver.util.ViewUtils;
import com.tortadex.driver.view.ClickableMapView;
import com.tortadex.driver.view.LifecycleCallbacks;
import com.tortadex.driver.view.components.ComponentBinder;
import com.tortadex.driver.view.components.ImageCircularBadgeView;
import com.tortadex.driver.view.components.header.OnMapTappedEventAction;

public class MapComponentLayout extends FrameLayout implements ComponentBinder, LifecycleCallbacks {

    /**
     * Used as the bottom padding, which is zero pixels.
     */
    public static final int DEFAULT_VALUE = 0;
    public ClickableMapView mapView;
    public double latitude;
    public double longitude;
    /**
     * Stays null until MapComponentMapReadyCallback stores a map. bind checks it for null to
     * decide whether to request a map or reuse this one.
     */
    public GoogleMap googleMap;
    public TextView accuracyWarningText;
    public LinearLayout accuracyContainer;
    /**
     * Holds the warning from the last bind that had data, or null when there was none.
     */
    public WarningComponentDataDTO accuracyWarning;
    public ImageCircularBadgeView indicationsButton;

    public MapComponentLayout(final Context context) {
        this(context, null);
    }

    public MapComponentLayout(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapComponentLayout(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        LayoutInflater.from(context).inflate(R.layout.melidriver_component_detail_map, this);
        mapView = findViewById(R.id.melidriver_component_map_view);
        accuracyWarningText = findViewById(R.id.melidriver_component_map_accuracy_warning_text_view);
        accuracyContainer = findViewById(R.id.melidriver_component_map_accuaracy_container);
        indicationsButton = findViewById(R.id.melidriver_show_indications_action);

        // getDimensionPixelSize rounds to whole pixels. Only the top gets this padding.
        final int paddingTop = getResources().getDimensionPixelSize(R.dimen.melidriver_layout_margin_large);
        setPadding(0, paddingTop, 0, DEFAULT_VALUE);
        setBackgroundColor(ContextCompat.getColor(mapView.getContext(), R.color.ui_meli_white));

        setVisibility(GONE);
    }

    @Override
    public final void bind(final ComponentDTO component) {
        // A component that is not a MapComponentDTO throws ClassCastException here.
        final MapComponentDTO mapComponentDTO = (MapComponentDTO) component;

        // With null data the view is hidden, but the fields keep the values from the previous
        // bind.
        if (mapComponentDTO.data == null) {
            setVisibility(GONE);
        } else {
            setVisibility(VISIBLE);
            final MapComponentDataDTO data = mapComponentDTO.data;

            accuracyWarning = data.getAccuracyWarning();
            if (accuracyWarning == null) {
                accuracyContainer.setVisibility(View.GONE);
                // Show indications button and hook up onClickListener
                final OnMapTappedEventAction actionEvent = new OnMapTappedEventAction(data.getUrl(), data.getTracks());
                // The map and the indications button share this one listener instance, so both
                // send the same OnMapTappedEventAction built from the data's url and tracks.
                final KindClickListener mapListener = new KindClickListener(actionEvent, 8);
                mapView.setOnClickListener(mapListener);

                // Prepare indications button using data from the incoming component
                final ActionComponentDataDTO actionComponentDataDTO = mapComponentDTO.data.getIndicationAction();
                if (actionComponentDataDTO == null) {
                    indicationsButton.setVisibility(View.GONE);
                } else {
                    // The button's tag comes from the action data, so a listener that reads the
                    // clicked view's tag gets this value.
                    indicationsButton.setTag(actionComponentDataDTO.getTag());
                    indicationsButton.setOnClickListener(mapListener);
                    indicationsButton.setVisibility(View.VISIBLE);

                    // A null icon leaves whatever image the button already shows.
                    if (actionComponentDataDTO.getIcon() != null) {
                        indicationsButton.setImage(ViewUtils.getImageResId(getContext(), actionComponentDataDTO.getIcon()));
                    }
                }
            } else {
                // This branch does not touch the map's click listener, so a listener set by an
                // earlier bind stays in place.
                ViewUtils.setHtmlText(accuracyWarningText, accuracyWarning.getText());
                accuracyContainer.setVisibility(View.VISIBLE);
                indicationsButton.setVisibility(View.GONE);
            }

            // The coordinates are stored for the map's load callback, which moves the map there.
            latitude = mapComponentDTO.data.getLatitude();
            longitude = mapComponentDTO.data.getLongitude();

            // Without Play services the map is made INVISIBLE rather than GONE, so it still takes
            // up its space in the layout.
            if (GooglePlayUtils.isGooglePlayServicesAvailable(getContext())) {
                // A map is requested only while none has been delivered. The callback sets
                // googleMap, so later binds reuse it and move it to the new coordinates.
                if (googleMap == null) {
                    mapView.mapView.getMapAsync(new MapComponentMapReadyCallback(this));
                } else {
                    // This builds the same kind of callback that the ready callback registers as
                    // the map's load callback and calls it right away, so a rebind follows the
                    // same path as a freshly loaded map.
                    new SwitchingCallback(this, 1).onMapLoaded();
                }
            } else {
                mapView.setVisibility(INVISIBLE);
            }
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstance) {
        // savedInstance may be null on a first creation; it is passed to the map view unchanged.
        mapView.mapView.onCreate(savedInstance);
    }

    @Override
    public final void onResume() {
        mapView.mapView.onResume();
    }

    @Override
    public final void onStart() {
        mapView.mapView.onStart();
    }

    @Override
    public final void onStop() {
        mapView.mapView.onStop();
    }

    @Override
    public final void onPause() {
        mapView.mapView.onPause();
    }

    @Override
    public final void onSaveInstanceState(final Bundle outState) {
        // The map view writes its own state into outState; the bundle comes back through onCreate.
        mapView.mapView.onSaveInstanceState(outState);
    }

    @Override
    public final void onLowMemory() {
        mapView.mapView.onLowMemory();
    }

    @Override
    public final void onDestroy() {
        mapView.mapView.onDestroy();
    }

    /**
     * Nothing is restored here; map state returns only through the bundle given to onCreate.
     */
    @Override
    public final void restoreState(final Bundle objectBundle) {
        // NOOP
    }

}
