/*
 * A RelativeLayout composite that hosts a Google Maps SupportMapFragment, draws one clustered pin
 * per point of a MapPointSource and keeps a swipeable card pager in step with the selected pin.
 * init adds the map fragment and asks for the map asynchronously. onMapReady then configures the
 * map, builds the cluster renderer and runs loadMapData, which clears the map and rebuilds
 * markers, cluster items and the cards adapter. notifyDataSetChanged and setMapPointAdapter repeat
 * that load. Card swipes select the pin with the same index and move the camera, while camera
 * gestures unlock the locked region, deselect pins and recompute the search-in-this-area button.
 * Many chained setters only store flags that are read when the map becomes ready or on the next
 * reload.
 */
package com.quanerex.android.maps.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.location.Location;
import android.os.Bundle;
import android.os.Parcelable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.annotation.Keep;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MapStyleOptions;
import com.google.android.gms.maps.model.Marker;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.android.gms.maps.model.Polygon;
import com.google.android.gms.maps.model.PolygonOptions;
import com.google.android.gms.maps.model.Polyline;
import com.google.android.gms.maps.model.PolylineOptions;
import com.google.maps.android.clustering.Cluster;
import com.tortadex.android.components.ui.EventTrigger;
import com.tortadex.android.components.ui.component.MapMarkerInfo;
import com.tortadex.driver.R;
import com.tortadex.driver.step.scanner.widget.ScannedLabelsAdapter;
import com.quanerex.android.login.listeners.DispatchRunnable;
import com.quanerex.android.maps.MapCameraIdleCallback;
import com.quanerex.android.maps.MapCardItemActionListener;
import com.quanerex.android.maps.MapDragCallback;
import com.quanerex.android.maps.MapItemMarker;
import com.quanerex.android.maps.MapLoadedCallback;
import com.quanerex.android.maps.MapPoint;
import com.quanerex.android.maps.MapPointSource;
import com.quanerex.android.maps.MapRefreshCallback;
import com.quanerex.android.maps.MapStateCallback;
import com.quanerex.android.maps.MapZoomCallback;
import com.quanerex.android.maps.RelativePosition;
import com.quanerex.android.maps.SearchInterface;
import com.quanerex.android.maps.SearchResultMapPoint;
import com.quanerex.android.maps.adapters.MapCardPagerAdapter;
import com.quanerex.android.maps.adapters.MapSearchResultsAdapter;
import com.quanerex.android.maps.dialog.FullTextSearchDialog;
import com.quanerex.android.maps.domain.MapSearchState;
import com.quanerex.android.maps.filter.animatebar.adapter.AnimateBarItemAnimator;
import com.quanerex.android.maps.filter.bar.models.FilterBarModel;
import com.quanerex.android.maps.filter.screen.FilterScreenBase;
import com.quanerex.android.maps.filter.screen.FilterScreenCallback;
import com.quanerex.android.maps.filter.screen.FiltersScreen;
import com.quanerex.android.maps.model.MapClusterItem;
import com.quanerex.android.maps.providers.ViewProvider;
import com.quanerex.android.maps.search.SearchBarText;
import com.quanerex.android.maps.search.SearchListener;
import com.quanerex.android.maps.search.SearchViewState;
import com.quanerex.android.maps.state.MapSavedState;
import com.quanerex.android.maps.utils.AnimatedClusterRenderer;
import com.quanerex.android.maps.utils.MapClusterRenderer;
import com.quanerex.android.maps.utils.MapException;
import com.quanerex.android.maps.views.cards.CardSizeChangedEvent;
import com.quanerex.android.maps.views.geo.GeoPulse;
import com.quanerex.android.maps.views.viewpager.MapCardsViewPager;
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.locks.ReadWriteLock;

@Keep
public final class MapView extends RelativeLayout implements OnMapReadyCallback, ViewPager.OnPageChangeListener,
        GoogleMap.OnCameraMoveStartedListener, GoogleMap.OnCameraIdleListener {
    public static final float ALPHA = 0.45f;
    public static final float ALPHA_VALUE = 1.0f;
    public static final float ANCHOR = 0.5f;
    /**
     * Default for autoHideSearchDialog. When it is true, SearchResultClick dismisses the dialog
     * after a pick and hideSearchDialog does nothing. When it is false, only hideSearchDialog
     * dismisses it.
     */
    private static final boolean AUTO_HIDE_SEARCH_DIALOG = true;
    private static final float DEFAULT_ZOOM = 14f;
    private  static final String FILTER_FRAGMENT_TAG = "FILTER_FRAGMENT_TAG";
    /**
     * Default for isForcedVisibleRegion. With true, loadMapData jumps the camera to the source's
     * center point whenever forcedVisibleRegion is still null.
     */
    private static final boolean FORCED_VISIBLE_REGION = true;
    public static final int MAP_TRANSITION_SPEED = 500;
    private static final int MIN_CLUSTER_SIZE = 3;
    /**
     * Zero marks "no color". Android never hands out 0 as a resource id, so changeMyLocationIcon
     * can tell this sentinel apart from a real color resource.
     */
    private static final int MY_LOCATION_DISABLED_COLOR = 0;
    public static final int NO_PADDING = 0;
    private static final String SEARCH_FRAGMENT_TAG = "MapSearchFragment";
    /**
     * Default for shapesPersistence. With false, shapes added through addPolygon and addPolyline
     * are not recorded and vanish on the next map.clear in loadMapData.
     */
    private static final boolean SHAPES_PERSISTENCE = false;
    public static final int TRANSPARENT_ALPHA = 0;
    private MapCardItemActionListener actionListener;
    // marker for selected user address location
    private Marker addressMarker;
    private Bitmap addressMarkerBitmap;
    /**
     * onCameraMoveStarted casts this to MapMarkerInfo, so any other MapItemMarker implementation
     * set here throws ClassCastException on the first camera move.
     */
    public MapItemMarker cameraMoveListener;
    private MapRefreshCallback cameraPinPositionListener;
    private MapDragCallback cameraPositionListener;
    private View carouselFade;
    public MapClusterRenderer clusterManager;
    private AnimatedClusterRenderer clusterRenderer;
    private ViewProvider customViewProvider;
    public boolean dissolveCluster;
    /**
     * Pin-selected animation length in milliseconds. It reaches the renderer only when
     * enablePinSelectedAnimation is true at the time setUpCluster runs.
     */
    private int duration;
    private boolean enablePinSelectedAnimation;
    // bounds for forced visible map region
    public LatLngBounds forcedVisibleRegion;
    private FragmentManager fragmentManager;
    public FullTextSearchDialog fullTextSearchDialog;
    private MapZoomCallback geoMarkerClickListener;
    private GeoPulse geoPulse;
    /**
     * Set by the first initMap call; a second call throws, so the map fragment is added at most
     * once per view.
     */
    private boolean initialized;
    /**
     * The one cluster item currently flagged selected, or null. changeSelectedMarker and
     * deselectLastSelectedPin keep this field and the item's selected flag in step.
     */
    private MapClusterItem lastSelectedMarker;
    public GoogleMap map;
    // map parameters
    private int mapItemsType = 1;
    MapLoadedCallback mapLoadedCallback;
    private MapPointSource mapPointAdapter;
    private MapStateCallback mapStateCallback;
    private MapCameraIdleCallback onMapClickListener;
    /**
     * Index shared by the card page and the pin. It is saved as mode in MapSavedState and reset to
     * 0 by notifyDataSetChanged.
     */
    private int selectedPosition;
    /**
     * Camera bounds locked by lockVisibleRegion. lockVisibleRegion captures them only while this
     * is null, unlockVisibleRegion clears them, and onVisibleAreaChanged moves the camera back to
     * them after padding changes.
     */
    private LatLngBounds visibleRegion;
    /**
     * Camera target recorded by saveLastTarget or restored state. isTargetChanged compares against
     * it, so it must be set before that method runs.
     */
    public LatLng previousTarget;
    /**
     * Default zoom for the one-argument camera helpers. saveLastTarget and setZoom overwrite it,
     * and restored state brings it back.
     */
    public float zoom = DEFAULT_ZOOM;
    private SearchBarText searchBarText;
    private SearchListener searchInThisAreaVisibilityCalculator;
    private SearchViewState searchInThisAreaVisibilityHandler;
    public SearchInterface searchInterface;
    private boolean shouldShowUserAddressLocation;
    private boolean shouldShowUserLocation;
    private LatLng userAddressLocation;
    // user location
    private LatLng userLocation;
    private Marker userMarker;
    public final GoogleMap.CancelableCallback zoomCallback = new ZoomTrackingCallback(this);
    /**
     * 0 turns clustering off and any other value turns it on. It is read only in setUpCluster, so
     * a change shows after the next notifyDataSetChanged.
     */
    private int shouldClusterPins = 1;
    /**
     * Read only in onMapReady, so enable/disableMapGesturesInteraction affect gestures only when
     * called before the map is ready.
     */
    private boolean shouldAllowUserInteraction = true;
    private boolean autoHideSearchDialog = AUTO_HIDE_SEARCH_DIALOG;
    /**
     * Keyed by the point's index in the MapPointSource. That index is also the card page position,
     * so page i and pin i always refer to the same point after loadMapData.
     */
    private final SparseArray<MapClusterItem> mapClusterItems = new SparseArray<>();
    public final MapSearchState mapSearchState = new MapSearchState();
    private boolean selectPinByDefault = true;
    private int mapStyle = R.raw.maps_style;
    private boolean deselectOnMapInteraction = false;
    private boolean disableCards = false;
    private boolean enableAnimationFiltersBar = false;
    /**
     * Saved and restored as tracking in MapSavedState. isMapReady reports it only while the map
     * object exists.
     */
    boolean loaded = false;
    /**
     * True only while the latest camera move was started by a user gesture. The
     * search-in-this-area check runs only in that case.
     */
    public boolean cameraMovedByGesture = false;
    private boolean enableQuickFilterAnimation = true;
    /**
     * Passed to AnimatedClusterRenderer when setUpCluster builds it, so later changes need a
     * reload to apply.
     */
    public int minClusterSize = MIN_CLUSTER_SIZE;
    /**
     * Applied to all four sides of the card pager and added to the map's bottom padding. With 0,
     * showCards also shows the card shadow.
     */
    private int margin = 0;
    private final List<PolylineOptions> polylineOptions = new ArrayList<>();
    private final List<PolygonOptions> polygonOptions = new ArrayList<>();
    private boolean shapesPersistence = SHAPES_PERSISTENCE;
    private boolean isForcedVisibleRegion = FORCED_VISIBLE_REGION;
    private View searchBar;
    private final TextView searchInThisAreaBtn;
    public final MapCardsViewPager cardsViewPager;
    /**
     * Generated id given to the map container at construction. initMap replaces into it and
     * updateMapTopMargin looks it up.
     */
    private final int meliMapFrameLayoutId;
    private ImageView centerPin;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflating with this as root attaches the layout's children directly to this view, so the
        // findViewById calls below search this view's own subtree.
        View rootView = inflate(context, R.layout.maps_map_view, this);
        searchBar = rootView.findViewById(R.id.search_bar);
        searchInThisAreaBtn = rootView.findViewById(R.id.search_in_this_area_btn);
        cardsViewPager = rootView.findViewById(R.id.map_cards);
        // The layout's fixed container id could repeat when several MapViews share a screen. A
        // generated id makes the fragment transaction in initMap target this view's frame only.
        meliMapFrameLayoutId = View.generateViewId();
        centerPin = rootView.findViewById(R.id.center_pin);
        rootView.findViewById(R.id.meli_map_frame_layout).setId(meliMapFrameLayoutId);
        // searchInterface is still null during construction, so this call hides the search bar.
        // setSearchInterface later shows it and wires its listeners.
        setupSearchWidgets();
        setupCarousel(rootView);
    }

    /**
     * Adds an unselectable marker for the source's center point. zIndex 1 draws it above the
     * zIndex 0 user and address markers. It is not stored, so only map.clear removes it, and it is
     * skipped when getPinIcon returns null.
     */
    private void addCenterMarker(@NonNull final MapPoint mapPoint) {
        Bitmap bitmap = mapPoint.getPinIcon(getContext(), false);
        if (bitmap != null) {
            MarkerOptions markerOptions =
                    new MarkerOptions().position(new LatLng(mapPoint.getLatitude(),
                            mapPoint.getLongitude())).zIndex(1.0f)
                            .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
            map.addMarker(markerOptions);
        }
    }

    /**
     * userAddressLocation must already be set. Anchor 0.5, 0.5 centers the icon on the coordinate
     * instead of pinning its bottom edge there. The marker is kept so it can later be moved or
     * removed.
     */
    private void addUserAddressLocationMarker() {
        Bitmap bitmap = getAddressMarkerBitmap();
        MarkerOptions markerOptions =
                new MarkerOptions().position(userAddressLocation).anchor(ANCHOR, ANCHOR).zIndex(0)
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        addressMarker = map.addMarker(markerOptions);
    }

    /**
     * Draws the user position icon centered on userLocation and starts a GeoPulse around it. Both
     * are stored so removeUserLocationMarker and updateUserMarkerLocation can tear them down.
     */
    private void addUserLocationMarker() {
        Bitmap bitmap = OnboardingDataSource.getBitmap(getContext(), R.drawable.maps_user_location_icon);
        MarkerOptions markerOptions =
                new MarkerOptions().position(userLocation).anchor(ANCHOR, ANCHOR).zIndex(0)
                        .icon(BitmapDescriptorFactory.fromBitmap(bitmap));
        userMarker = map.addMarker(markerOptions);
        // The pulse is kept in geoPulse so its animator can be cancelled before its marker is
        // removed.
        GeoPulse pulse = new GeoPulse();
        pulse.showPulse(getContext(), map, userLocation);
        geoPulse = pulse;
    }

    /**
     * Moves the camera so the pin for the given card index can be seen, using mapClusterItems for
     * the item and the source for the coordinate. Requires setUpCluster and loadMapData to have
     * run, since it reads clusterRenderer and mapPointAdapter directly.
     */
    public final void adjustCameraToShowPin(int position) {
        MapClusterItem mapClusterItem = mapClusterItems.get(position);
        // True when the renderer's visibleItems set holds this item.
        boolean isClusteredItem = clusterRenderer.visibleItems.contains(mapClusterItem);
        MapPoint mapPoint = mapPointAdapter.getPointAt(position);
        LatLng latLng = new LatLng(mapPoint.getLatitude(), mapPoint.getLongitude());

        // For such an item the camera zooms to DEFAULT_ZOOM 14 on the pin over 500 ms. Otherwise
        // it pans without changing zoom, and only when the pin lies outside the current bounds. A
        // pin that is on screen and not in that set leaves the camera still.
        if (isClusteredItem) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, DEFAULT_ZOOM), MAP_TRANSITION_SPEED, zoomCallback);
        } else if (!map.getProjection().getVisibleRegion().latLngBounds.contains(latLng)) {
            unlockVisibleRegion();
            map.animateCamera(CameraUpdateFactory.newLatLng(latLng), MAP_TRANSITION_SPEED, zoomCallback);
        }
    }

    /**
     * Tints the my-location button only while the search bar is visible, since the button lives
     * inside it.
     */
    private void changeMyLocationIcon(@ColorRes final int color) {
        if (hasSearchBar()) {
            ImageView imageView = searchBar.findViewById(R.id.my_location_btn);
            // Disabled means no tint at 45% opacity. Any other value is a color resource applied
            // with SRC_IN at full opacity.
            if (color == MY_LOCATION_DISABLED_COLOR) {
                imageView.setColorFilter(null);
                imageView.setAlpha(ALPHA);
            } else {
                imageView.setColorFilter(ContextCompat.getColor(getContext(), color), PorterDuff.Mode.SRC_IN);
                imageView.setAlpha(ALPHA_VALUE);
            }
        }
    }

    /**
     * Uses the bitmap given to setAddressMarkerBitmap. Otherwise it loads the default address pin
     * drawable again on each call.
     */
    private Bitmap getAddressMarkerBitmap() {
        if (addressMarkerBitmap == null) {
            return OnboardingDataSource.getBitmap(getContext(), R.drawable.maps_address_pin);
        } else {
            return addressMarkerBitmap;
        }
    }

    /**
     * The click listener (SearchResultClick) holds this view only in memory, so the arguments can
     * be saved.
     */
    private Bundle getSearchDialogArguments() {
        Bundle arguments = new Bundle();
        arguments.putSerializable("search_box_interface", searchInterface);
        arguments.putSerializable("search_result_click_listener", new SearchResultClick(this));
        arguments.putSerializable("search_state", mapSearchState);
        return arguments;
    }

    /**
     * Requires a non-empty cluster, because the first item is read with iterator().next(). Every
     * item's latitude and longitude is compared with the first item's through Double.equals, so
     * only exact equality counts. For example, 10.0 and 10.0000001 differ and the result is false.
     */
    public final boolean hasSamePosition(final Cluster cluster) {
        Double latitude = ((MapClusterItem) cluster.getItems().iterator().next()).position.latitude;
        Double longitude = ((MapClusterItem) cluster.getItems().iterator().next()).position.longitude;
        for (MapClusterItem mapClusterItem : (Collection<MapClusterItem>) cluster.getItems()) {
            if (!latitude.equals(mapClusterItem.position.latitude) || !longitude.equals(mapClusterItem.position.longitude)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Stores the fragment manager used by the search and filter dialogs, then adds the map
     * fragment once.
     */
    private void initMap(final FragmentManager fragmentManager) {
        this.fragmentManager = fragmentManager;
        if (!initialized) {
            initialized = true;
            SupportMapFragment mapFragment = SupportMapFragment.newInstance();
            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Adds the new map fragment to this view's container using its generated id.
            transaction.replace(meliMapFrameLayoutId, mapFragment, null);
            transaction.commit();
            // onMapReady arrives later. Until then map is null, so map-dependent methods either
            // skip their work or throw MapException.
            mapFragment.getMapAsync(this);
            // After recreation the fragment manager may still hold a search dialog shown under
            // SEARCH_FRAGMENT_TAG. It gets fresh arguments that point back at this new view.
            fullTextSearchDialog = (FullTextSearchDialog) fragmentManager.findFragmentByTag(SEARCH_FRAGMENT_TAG);
            if (fullTextSearchDialog != null) {
                fullTextSearchDialog.setArguments(getSearchDialogArguments());
            }
        } else {
            throw new IllegalStateException("The map view cannot be initialized more than once.");
        }
    }

    /**
     * Called from onMapReady, notifyDataSetChanged and setMapPointAdapter, always with map set.
     * With no point source it only hides the cards and leaves existing markers in place.
     */
    private void loadMapData() {
        carouselFade.setAlpha(TRANSPARENT_ALPHA);
        updateSearchInThisAreaText();

        if (mapPointAdapter == null) {
            hideCards();
            return;
        }
        // The tracked markers are removed and their fields nulled before map.clear. Otherwise the
        // null checks in later calls would see markers that the clear already took off the map.
        removeUserLocationMarker();
        removeAddressMarker();
        // The clear wipes every marker and shape, including cluster pins, the center marker and
        // persisted shapes. Each of those is re-added further down.
        map.clear();
        if (shouldShowUserAddressLocation && userAddressLocation != null) {
            addUserAddressLocationMarker();
        }
        // The cards adapter is built before the pins and uses the same source, so page i and point
        // i match.
        setMapCardsAdapter();
        int pointCount = mapPointAdapter.getPointCount();
        MapPoint center = mapPointAdapter.getMapPoint();
        LatLng location = new LatLng(center.getLatitude(), center.getLongitude());
        // The camera jumps to the source's center only when no forced region exists and
        // isForcedVisibleRegion is true. Any other combination leaves the camera where it is.
        if (forcedVisibleRegion == null && isForcedVisibleRegion) {
            moveCameraToLocation(location);
        }
        // Both the cluster manager and the index map are emptied before refilling, so an item from
        // a previous source cannot survive under a reused index.
        clusterManager.clearItems();
        mapClusterItems.clear();
        for (int i = 0; i < pointCount; i++) {
            MapPoint point = mapPointAdapter.getPointAt(i);
            MapClusterItem mapClusterItem = new MapClusterItem(point, i);
            mapClusterItems.put(i, mapClusterItem);
            clusterManager.addItem(mapClusterItem);
        }
        if (shouldShowUserLocation && userLocation != null) {
            addUserLocationMarker();
        }
        updateMyLocationIconAppearance();
        addCenterMarker(center);
        searchInThisAreaBtn.setVisibility(View.INVISIBLE);
        cardsViewPager.invalidate();
        // SparseArray.get returns null for a missing key and changeSelectedMarker ignores null. An
        // empty source or an out-of-range selectedPosition therefore selects nothing.
        if (selectPinByDefault) {
            changeSelectedMarker(mapClusterItems.get(selectedPosition));
            cardsViewPager.invalidateMeasure();
        }
        // Stored shapes are re-added after the clear above. This happens only when
        // shapesPersistence is on.
        persistPolylinesAndPolygons();
    }

    /**
     * Fans out the items of a cluster around their shared spot, giving each a bearing step of 360
     * / size degrees in integer division. For example, 4 items get bearings 0, 90, 180 and 270,
     * and 7 items get steps of 51 degrees, so 0 to 306. Requires a non-empty cluster.
     */
    public final void moveMarkers(final Cluster cluster) {
        int degreesPerLabeledEntry = 360 / cluster.getItems().size();
        int i = 0;
        for (MapClusterItem item : (Collection<MapClusterItem>) cluster.getItems()) {
            item.position = offsetLatLng(item.position, i * degreesPerLabeledEntry);
            // remove the item from the clustering algorithm and add it back at its new position
            clusterManager.removeItem(item);
            clusterManager.addItem(item);
            i++;
        }
        // Each moved item was removed and re-added so the clustering algorithm indexes its new
        // position. A single cluster() call at the end then re-renders once for all of them.
        clusterManager.cluster();
    }

    // Moves the point a few metres away in the direction given by the bearing in degrees
    private LatLng offsetLatLng(LatLng mapPoint, int offset) {
        // Applies the spherical destination-point formula with start latitude φ1, start longitude
        // λ1, bearing θ and a fixed angular distance δ (centralAngle): φ2 = asin(sinφ1·cosδ +
        // cosφ1·sinδ·cosθ) and λ2 = λ1 + atan2(sinθ·sinδ·cosφ1, cosδ − sinφ1·sinφ2). At bearing 0,
        // sinθ is 0, so the longitude is unchanged and the point moves due north. At bearing 180
        // it moves due south.
        double d = (double)offset;

        double centralAngle = 9.417660530694588e-07;
        double angleWithinBounds = Math.toRadians(d);
        double latitudeInRadians = Math.toRadians(mapPoint.latitude);
        double longitudeInRadians = Math.toRadians(mapPoint.longitude);
        double sinLatitudeRadians = Math.sin(latitudeInRadians);
        double cosLatitudeRadians = Math.cos(latitudeInRadians);
        double sinCentralAngle = Math.sin(centralAngle);
        double cosCentralAngle = Math.cos(centralAngle);
        double sinOfOffsetLatitude = sinLatitudeRadians * cosCentralAngle + cosLatitudeRadians * sinCentralAngle * Math.cos(angleWithinBounds);
        double tangentLongitude = Math.atan2(Math.sin(angleWithinBounds) * sinCentralAngle * cosLatitudeRadians, cosCentralAngle - sinLatitudeRadians * sinOfOffsetLatitude);
        double latitudeWithinBounds = Math.toDegrees(Math.asin(sinOfOffsetLatitude));
        double longitudeWithBounds = Math.toDegrees(longitudeInRadians + tangentLongitude);
        return new LatLng(latitudeWithinBounds, longitudeWithBounds);

    }

    /**
     * onPageSelected updates selectedPosition just before this, so the camera adjustment targets
     * the newly shown card. The pin is selected and the pager is re-measured after that.
     */
    private void onCardsAdapterPageSelected(final int position) {
        MapClusterItem mapClusterItem = mapClusterItems.get(position);
        adjustCameraToShowSelectedPin();
        changeSelectedMarker(mapClusterItem);
        cardsViewPager.invalidateMeasure();
    }

    /**
     * Replays every recorded polyline and polygon onto the map. Only loadMapData calls this, right
     * after its map.clear.
     */
    private void persistPolylinesAndPolygons() {
        if (!shapesPersistence) {
            return;
        }
        if (!polylineOptions.isEmpty()) {
            for (PolylineOptions po : polylineOptions) {
                map.addPolyline(po);
            }
        }

        if (!polygonOptions.isEmpty()) {
            for (PolygonOptions po : polygonOptions) {
                map.addPolygon(po);
            }
        }
    }

    private void removeAddressMarker() {
        if (addressMarker != null) {
            addressMarker.remove();
            addressMarker = null;
        }
    }

    /**
     * The pulse animator is cancelled and stripped of its listeners before its marker is removed,
     * so no further frame updates drive the removed marker. Safe to call when nothing is shown.
     */
    private void removeUserLocationMarker() {
        if (geoPulse != null) {
            GeoPulse pulse = geoPulse;
            pulse.animator.cancel();
            pulse.animator.removeAllUpdateListeners();
            pulse.marker.remove();
            geoPulse = null;
        }
        if (userMarker != null) {
            userMarker.remove();
            userMarker = null;
        }
    }

    /**
     * Builds a fresh adapter on every load and copies the action listener and view provider into
     * it at that moment. setActionListener or setCustomViewProvider called after a load therefore
     * apply on the next load.
     */
    private void setMapCardsAdapter() {
        MapCardPagerAdapter adapter = new MapCardPagerAdapter(mapPointAdapter, mapItemsType);
        adapter.cardActionListener = actionListener;
        adapter.customViewProvider = customViewProvider;
        cardsViewPager.setAdapter(adapter);
        setMarginCard();
        // With cards disabled, the pager keeps whatever visibility it had and the map padding is
        // left unchanged.
        if (!disableCards) {
            if (adapter.getCount() > 0) {
                showCards();
                // Bottom padding equals the pager's current height plus margin. Before the pager
                // has been laid out, getHeight returns 0.
                setPaddingMap(cardsViewPager.getHeight());
            } else {
                hideCards();
            }
        }
    }

    /**
     * Keeps map controls and camera fits clear of the search bar on top and the cards below. For
     * example, a search bar ending at 120 px, cards 300 px high and a margin of 16 give padding
     * (0, 120, 0, 316). Does nothing before the map is ready.
     */
    private void setPaddingMap(int height) {
        if (map != null) {
            map.setPadding(NO_PADDING, searchBar.getBottom(), NO_PADDING, height + margin);
        }
    }

    /**
     * Builds a new cluster manager and animated renderer each time it runs, using the current
     * animation, cluster-size and clustering flags. It then routes marker clicks to the manager.
     * onMapReady and notifyDataSetChanged call it before loadMapData refills the items.
     */
    private void setUpCluster() {
        clusterManager = new MapClusterRenderer(getContext(), this, map, geoMarkerClickListener);
        clusterRenderer = new AnimatedClusterRenderer(getContext(), map, clusterManager, minClusterSize);
        clusterRenderer.animateMarkers = enablePinSelectedAnimation;
        if (enablePinSelectedAnimation) {
            clusterRenderer.animationDuration = duration;
        }
        // Only exactly 0 disables clustering, so a status such as 2 still enables it.
        if (shouldClusterPins == 0) {
            clusterRenderer.clusteringEnabled = false;
        } else {
            clusterRenderer.clusteringEnabled = true;
        }
        // replace the cluster manager's renderer with the animated one
        clusterManager.setRenderer(clusterRenderer);
        // The map's marker clicks go to clusterManager. The cluster and item click listeners are
        // set on the manager, which hands them to its current renderer.
        map.setOnMarkerClickListener(clusterManager);
        // Set after setRenderer, so the click listeners are handed to the animated renderer rather
        // than to the manager's earlier one.
        clusterManager.setOnClusterClickListener(new MapClusterInfoListener(this));
        clusterManager.setOnClusterItemClickListener(new MapClusterClickListener(this));
    }

    private void setUpFilterBarView(FilterBarModel model) {
        RecyclerView filterBar = findViewById(R.id.maps_filter_bar);
        // The item animator is installed only if enableAnimationFiltersBar was called before the
        // bar is shown.
        if (enableAnimationFiltersBar) {
            filterBar.setItemAnimator((AnimateBarItemAnimator) new androidx.constraintlayout.core.motion.utils.f(18).value);
        }
        filterBar.setHasFixedSize(false);
        filterBar.setLayoutManager(new WrapContentLinearLayoutManager(getContext()));
        filterBar.setAdapter(new ScannedLabelsAdapter(enableQuickFilterAnimation));
    }

    private void setupCarousel(final View rootView) {
        cardsViewPager.addOnPageChangeListener(this);
        carouselFade = findViewById(R.id.map_cards_fade);
    }

    /**
     * Rebinds whatever view searchBar currently points to. showFilterBar and hideFilterBar call
     * this again after swapping that view. Each call resets the bar to the default SearchBarText,
     * replacing text set through updateSearchBarText.
     */
    private void setupSearchWidgets() {
        if (searchInterface == null) {
            hideSearchBar();
            return;
        }

        showSearchBar();
        searchBarText = SearchBarText.defaultText(getContext());
        searchBarText.applyStyle(searchBar);
        ImageView myLocationImageView = searchBar.findViewById(R.id.my_location_btn);
        // Mode 0 is given to the my-location button, 1 to the bar itself and 2 to the
        // search-in-this-area button.
        myLocationImageView.setOnClickListener(new SearchClickListener(this, 0));
        searchBar.setOnClickListener(new SearchClickListener(this, 1));
        searchInThisAreaBtn.setOnClickListener(new SearchClickListener(this, 2));
        updateSearchInThisAreaText();
    }

    /**
     * Offsets the map container below a top bar by changing only its top margin. The other margins
     * are set to 0.
     */
    public final void updateMapTopMargin(final int topMargin) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) findViewById(meliMapFrameLayoutId).getLayoutParams();
        params.setMargins(NO_PADDING, topMargin, NO_PADDING, NO_PADDING);
        findViewById(meliMapFrameLayoutId).setLayoutParams(params);
    }

    /**
     * The my-location button is tinted blue only when user location display is on, the location is
     * known and it lies inside the current camera bounds. Otherwise it is shown dimmed. For
     * example, a user location just off screen after a pan turns the button dim at the next camera
     * idle.
     */
    final void updateMyLocationIconAppearance() {
        @ColorRes
        int color;
        if (shouldShowUserLocation) {
            if (userLocation != null && map.getProjection().getVisibleRegion().latLngBounds.contains(userLocation)) {
                color = R.color.ui_meli_blue;
            } else {
                color = MY_LOCATION_DISABLED_COLOR;
            }
        } else {
            color = MY_LOCATION_DISABLED_COLOR;
        }
        changeMyLocationIcon(color);
    }

    /**
     * Decides whether to show the search-in-this-area button after a gesture pan. It needs a
     * search interface, a source with a center point and a gesture-driven move.
     */
    private void updateSearchInThisAreaActionVisibility() {
        if (searchInterface != null && mapPointAdapter != null && mapPointAdapter.getMapPoint() != null && cameraMovedByGesture) {
            LatLng origin = mapPointAdapter.getMapPoint().getLatLng();
            LatLngBounds visibleBounds = null;
            LatLng centerOfScreen = null;
            // Exceptions from the camera query are swallowed, which leaves the center null and
            // skips the whole check.
            try {
                centerOfScreen = map.getCameraPosition().target;
            } catch (Exception ignored) {
            }
            if (centerOfScreen != null) {
                int size = mapPointAdapter.getPointCount();
                LatLng[] endPoints = new LatLng[size];
                for (int i = 0; i < mapPointAdapter.getPointCount(); i++) {
                    endPoints[i] = mapPointAdapter.getPointAt(i).getLatLng();
                }
                SearchViewState handler = searchInThisAreaVisibilityHandler;
                GoogleMap handlerMap = handler.map;
                try {
                    visibleBounds = handlerMap.getProjection().getVisibleRegion().latLngBounds;
                } catch (Exception ignored) {
                }
                // Throws NullPointerException if the handler has no listener. onMapReady always
                // builds the handler with a non-null calculator.
                Objects.requireNonNull(handler.listener);
                // farthest distance from the screen center to any point
                int maxDistance = 0;
                // Finds the largest distance in metres from the screen center to any point,
                // truncated to an int.
                for (int i = 0; i < size; i++) {
                    LatLng endPoint = endPoints[i];
                    float[] results = new float[1];
                    Location.distanceBetween(centerOfScreen.latitude, centerOfScreen.longitude,
                            endPoint.latitude, endPoint.longitude, results);
                    int distance = (int) results[0];
                    if (distance > maxDistance) {
                        maxDistance = distance;
                    }
                }
                // Distance from the source's center point to the screen center, that is, how far
                // the camera has drifted.
                float[] results = new float[1];
                Location.distanceBetween(origin.latitude, origin.longitude,
                        centerOfScreen.latitude, centerOfScreen.longitude, results);
                boolean showButton = true;
                // The button is hidden only when the drift is below the farthest-point distance
                // and at least one point is inside the visible bounds. For example, with points up
                // to 800 m from the center, a 300 m drift with one pin on screen hides the button,
                // and a 1000 m drift shows it. If the bounds could not be read, no point counts as
                // visible and the button shows.
                if ((int) results[0] < maxDistance) {
                    boolean anyPointVisible = false;
                    if (visibleBounds != null) {
                        for (int i = 0; i < size; i++) {
                            if (visibleBounds.contains(endPoints[i])) {
                                anyPointVisible = true;
                                break;
                            }
                        }
                    }
                    if (anyPointVisible) {
                        showButton = false;
                    }
                }
                // Uses INVISIBLE rather than GONE, so the button keeps its layout space.
                handler.searchBox.setVisibility(showButton ? View.VISIBLE : View.INVISIBLE);
            }
        }
    }

    /**
     * Shows the current query on the button when one exists. Otherwise it shows the default
     * prompt.
     */
    private void updateSearchInThisAreaText() {
        if (searchInterface != null && !TextUtils.isEmpty(searchInterface.getSearchQuery())) {
            searchInThisAreaBtn.setText(searchInterface.getSearchQuery());
        } else {
            searchInThisAreaBtn.setText(R.string.maps_search_in_this_area);
        }
    }

    /**
     * Adds a rule placing the button below the given view. Rules added earlier stay, so calling
     * again with another id changes only the BELOW anchor.
     */
    public final void updateSearchInThisAreaTopView(final int id) {
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) searchInThisAreaBtn.getLayoutParams();
        params.addRule(BELOW, id);
        findViewById(searchInThisAreaBtn.getId()).setLayoutParams(params);
    }

    private void updateVisibleRegionWithAnimation(final int topPadding) {
        // The forced-region camera move is posted with a delay of the card animation resource, so
        // it runs after that many milliseconds.
        postDelayed(new ForcedRegionCameraRunnable(this, topPadding), getResources().getInteger(R.integer.maps_cards_animation_ms));
    }

    // Add a polygon to the map view. If shape persistence is enabled, will be added to the list of polygons
    public Polygon addPolygon(PolygonOptions polygonOptions) throws MapException {
        // The options are recorded before the shape is drawn, so the same shape comes back after
        // the next loadMapData clears the map.
        if (map == null) throw new MapException("map is not initialized");
        if (shapesPersistence) {
            this.polygonOptions.add(polygonOptions);
        }
        return map.addPolygon(polygonOptions);
    }

    // Add a polyline to the map view. If shape persistence is enabled, will be added to the list of polylines
    public Polyline addPolyline(PolylineOptions polylineOptions) throws MapException {
        if (map == null) throw new MapException("map is not initialized");
        if (shapesPersistence) {
            this.polylineOptions.add(polylineOptions);
        }
        return map.addPolyline(polylineOptions);
    }

    public void animateCameraToLocation(final LatLng latLng) {
        animateCameraToLocation(latLng, zoom);
    }

    /**
     * Passing null or the pin that is already selected does nothing. Otherwise the old pin is
     * unflagged and the new one flagged, and both are refreshed so the renderer redraws their
     * icons.
     */
    public void changeSelectedMarker(final MapClusterItem marker) {
        if (lastSelectedMarker != marker && marker != null) {
            if (lastSelectedMarker != null) {
                lastSelectedMarker.selected = false;
                clusterRenderer.refreshMarker(lastSelectedMarker);
            }
            marker.selected = true;
            clusterRenderer.refreshMarker(marker);
            lastSelectedMarker = marker;
        }
    }

    /**
     * Forwards to the callback registered through setOnMapClickListener, if any.
     */
    public void checkOnMapClickListener(final LatLng centerOfScreen) {
        if (onMapClickListener != null) {
            onMapClickListener.onCameraIdle();
        }
    }

    /**
     * Must be called after onMapReady, as it uses map and clusterManager directly. It drops the
     * pins and the index map but leaves the cards adapter untouched.
     */
    public void clearMap() {
        removeUserLocationMarker();
        map.clear();
        clusterManager.clearItems();
        mapClusterItems.clear();
    }

    /**
     * Finds the open filters dialog by the tag that showFiltersScreen used and dismisses it.
     */
    public void closeFiltersScreen() {
        if (isFiltersScreenVisible()) {
            DialogFragment filtersScreen = (DialogFragment) fragmentManager.findFragmentByTag(FILTER_FRAGMENT_TAG);
            filtersScreen.dismiss();
        }
    }

    /**
     * Acts only when setDeselectOnMapInteraction(true) was set. onCameraMoveStarted calls it on
     * every gesture.
     */
    public void deselectLastSelectedPin() {
        if (lastSelectedMarker != null && deselectOnMapInteraction) {
            lastSelectedMarker.selected = false;
            clusterRenderer.refreshMarker(lastSelectedMarker);
            lastSelectedMarker = null;
        }
    }

    // enable or disable the selected pin animation
    public MapView enablePinSelectedAnimation(boolean enable) {
        // Enabling also resets duration from the resource. Call setSelectedPinAnimationValues
        // afterwards to override it. The flag reaches the renderer at the next setUpCluster.
        this.enablePinSelectedAnimation = enable;
        if (this.enablePinSelectedAnimation) {
            this.duration = getResources().getInteger(R.integer.maps_meli_animation_duration_pin_selected);
        }
        return this;
    }

    public void enableZoomInOutUiController() {
        if (map != null) {
            UiSettings uiSettings = map.getUiSettings();
            uiSettings.setZoomControlsEnabled(true);
        }
    }

    /**
     * Hiding the cards also drops the map's bottom padding to the margin alone.
     */
    public MapView hideCards() {
        cardsViewPager.setVisibility(View.GONE);
        setPaddingMap(NO_PADDING);
        findViewById(R.id.maps_card_shadow).setVisibility(View.GONE);
        return this;
    }

    /**
     * Swaps searchBar back to the standalone bar and rebinds it. It then hides the filter
     * container and its shadow, and moves the map and the area button back up under the standalone
     * bar.
     */
    public void hideFilterBar() {
        if (!isFilterBarVisible()) return;
        searchBar = findViewById(R.id.search_bar);
        setupSearchWidgets();
        searchBar.setVisibility(View.VISIBLE);
        findViewById(R.id.maps_search_bar_with_filters).setVisibility(View.GONE);
        findViewById(R.id.maps_search_bar_with_filters_shadow).setVisibility(View.GONE);
        updateMapTopMargin(NO_PADDING);
        updateSearchInThisAreaTopView(searchBar.getId());
    }

    /**
     * Dismisses only when auto-hide is off and a dialog exists. When auto-hide is on, the result
     * click closes the dialog instead.
     */
    public void hideSearchDialog() {
        if (getCanHideSearchDialog()) {
            fullTextSearchDialog.dismiss();
        }
    }

    /**
     * Shows nothing until a point source is given through setMapPointAdapter. Calling init twice
     * throws IllegalStateException.
     */
    public void init(final FragmentManager fragmentManager) {
        initMap(fragmentManager);
    }

    // checks whether the location lies inside the polygon described by the path
    public boolean isContainsLocation(final LatLng point, final List<LatLng> path, final Boolean geodesic) {
        // geodesic is unboxed here, so a null value throws NullPointerException. An empty path is
        // never inside.
        boolean isGeodesic = geodesic;
        int size = path.size();
        if (size == 0) {
            return false;
        }

        // Ray-casting test. A ray runs north from the point, and each edge from the previous
        // vertex to the current one counts if it crosses that ray. An odd count means the point is
        // inside, so for a square around the point exactly one edge counts.
        double lat3 = Math.toRadians(point.latitude);
        double lng3 = Math.toRadians(point.longitude);
        // Starting from the last vertex closes the ring, so the path does not need to repeat its
        // first point.
        LatLng prev = path.get(size - 1);
        double lat1 = Math.toRadians(prev.latitude);
        double lng1 = Math.toRadians(prev.longitude);
        int intersections = 0;
        for (LatLng point2 : path) {
            double dLng3 = com.facebook.imagepipeline.nativecode.c.o0(lng3 - lng1);
            // A point that coincides with an edge's start vertex counts as inside straight away.
            if (lat3 == lat1 && dLng3 == 0.0) {
                return true;
            }
            double lat2 = Math.toRadians(point2.latitude);
            double lng2 = Math.toRadians(point2.longitude);
            double dLng2 = com.facebook.imagepipeline.nativecode.c.o0(lng2 - lng1);
            boolean intersects;
            // The first two clauses keep only edges whose longitude span, measured from the edge
            // start, brackets the point. The rest reject edges or points touching a pole (±π/2
            // radians) and edges whose span reaches −π.
            if ((!(dLng3 >= 0.0) || !(dLng3 >= dLng2)) && (!(dLng3 < 0.0) || !(dLng3 < dLng2))
                    && !(lat3 <= -1.5707963267948966)
                    && !(lat1 <= -1.5707963267948966)
                    && !(lat2 <= -1.5707963267948966)
                    && !(lat1 >= 1.5707963267948966)
                    && !(lat2 >= 1.5707963267948966)
                    && !(dLng2 <= -3.141592653589793)) {
                double lngDelta = dLng2 - dLng3;
                // Linear interpolation of the edge latitude at the point's longitude, used only
                // for the quick decisions below.
                double crossingLatitude = (lat2 * dLng3 + lat1 * lngDelta) / dLng2;
                // Both ends in the northern hemisphere with the point below the interpolated
                // crossing: the northward ray cannot meet the edge.
                if (!(lat1 >= 0.0) || !(lat2 >= 0.0) || !(lat3 < crossingLatitude)) {
                    // Both ends in the southern hemisphere with the point at or above the
                    // crossing, or the point at the north pole, count as a crossing without the
                    // exact test.
                    if ((!(lat1 <= 0.0) || !(lat2 <= 0.0) || !(lat3 >= crossingLatitude))
                            && !(lat3 >= 1.5707963267948966)) {
                        // The exact test compares the point against the edge's latitude at its
                        // longitude. The geodesic case interpolates tangents of latitude along the
                        // great circle.
                        if (isGeodesic) {
                            intersects = Math.tan(lat3) >= (Math.sin(dLng3) * Math.tan(lat2)
                                    + Math.sin(lngDelta) * Math.tan(lat1)) / Math.sin(dLng2);
                        } else {
                            intersects = com.facebook.imagepipeline.nativecode.c.b0(lat3)
                                    >= (com.facebook.imagepipeline.nativecode.c.b0(lat2) * dLng3
                                    + com.facebook.imagepipeline.nativecode.c.b0(lat1) * lngDelta) / dLng2;
                        }
                    } else {
                        intersects = true;
                    }
                } else {
                    intersects = false;
                }
            } else {
                intersects = false;
            }
            if (intersects) {
                intersections++;
            }
            lat1 = lat2;
            lng1 = lng2;
        }
        // Only the low bit matters: one or three crossings mean inside, zero or two mean outside.
        return (intersections & 1) != 0;
    }

    /**
     * Compares coordinates with exact double equality, so any drift at all counts as a change. If
     * reading the camera fails, the result is false.
     */
    public boolean isTargetChanged() {
        boolean isTargetChanged = false;
        LatLng target = null;
        try {
            target = map.getCameraPosition().target;
        } catch (Exception e) {
        }
        if (target != null && (target.latitude != previousTarget.latitude || target.longitude != previousTarget.longitude)) {
            isTargetChanged = true;
        }
        return isTargetChanged;
    }

    /**
     * Captures the current bounds only once. Repeated calls keep the first capture until
     * unlockVisibleRegion clears it. A failed projection read leaves the lock empty.
     */
    public void lockVisibleRegion() {
        if (map != null && visibleRegion == null) {
            LatLngBounds region = null;
            try {
                region = map.getProjection().getVisibleRegion().latLngBounds;
            } catch (Exception ignored) {
            }
            visibleRegion = region;
        }
    }

    /**
     * Jumps without animation and uses the stored zoom. Nothing happens before the map is ready.
     */
    public void moveCameraToLocation(final LatLng latLng) {
        moveCameraToLocation(latLng, zoom);
    }

    /**
     * Before the map is ready this is a no-op, because onMapReady performs the same setup and
     * load.
     */
    public void notifyDataSetChanged() {
        if (map != null) {
            // Selection restarts at the first point on every reload.
            selectedPosition = 0;
            setUpCluster();
            loadMapData();
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Paired with unregister in onDetachedFromWindow, so onEvent receives CardSizeChangedEvent
        // posts only while the view is attached.
        EventBus.getDefault().register(this);
    }

    /**
     * Runs after every camera movement settles. It refreshes the my-location tint and the
     * search-in-this-area button, lets the cluster manager react, and then notifies the two
     * optional listeners.
     */
    @Override
    public void onCameraIdle() {
        updateMyLocationIconAppearance();
        updateSearchInThisAreaActionVisibility();
        clusterManager.onCameraIdle();
        if (cameraPinPositionListener != null) {
            LatLng centerOfScreen = map.getCameraPosition().target;
            cameraPinPositionListener.onRefresh();
        }
        if (cameraPositionListener != null) {
            CameraPosition position = map.getCameraPosition();
            cameraPositionListener.onDrag();
        }
    }

    @Override
    public void onCameraMoveStarted(final int reason) {
        // Only user gestures post MapClickedEvent, unlock the region, deselect the pin and mark
        // the move as gesture-driven. Moves started by the app or an animation clear that mark
        // instead.
        if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
            EventBus.getDefault().post(new MapClickedEvent());
            unlockVisibleRegion();
            cameraMovedByGesture = true;
            deselectLastSelectedPin();
        } else {
            cameraMovedByGesture = false;
        }

        if (cameraMoveListener != null) {
            CameraPosition position = map.getCameraPosition();
            // The cast fails for listeners that are not MapMarkerInfo. The trigger fires only for
            // gestures.
            MapMarkerInfo markerInfo = (MapMarkerInfo) cameraMoveListener;
            if (reason == GoogleMap.OnCameraMoveStartedListener.REASON_GESTURE) {
                markerInfo.listener.trigger(new EventTrigger(markerInfo.label, markerInfo.value, null));
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        EventBus.getDefault().unregister(this);
        super.onDetachedFromWindow();
    }

    /**
     * Called by EventBus for each posted CardSizeChangedEvent while attached. The event locks the
     * current region, resizes the pager and hides the fade, and then a delayed camera move
     * reapplies the forced region with the standard padding.
     */
    public void onEvent(final CardSizeChangedEvent event) {
        event.lockRegion(this);
        event.expandPager(cardsViewPager);
        event.hideView(carouselFade);
        updateVisibleRegionWithAnimation(getResources().getDimensionPixelSize(R.dimen.maps_view_visible_area_padding));
    }

    // Initialise controls
    @Override
    public void onMapReady(final GoogleMap googleMap) {
        // The order matters here. The cluster renderer must exist before loadMapData adds items,
        // and setCurrentItem uses a selectedPosition that may have been restored from saved state.
        map = googleMap;
        map.getUiSettings().setMapToolbarEnabled(false);
        map.setOnCameraMoveStartedListener(this);
        map.setOnCameraIdleListener(this);
        // The gesture flag is applied only here, once per map.
        map.getUiSettings().setAllGesturesEnabled(shouldAllowUserInteraction);
        setMapStyle(mapStyle);
        setUpCluster();
        loadMapData();
        cardsViewPager.setMap(this);
        cardsViewPager.setCurrentItem(selectedPosition, false);
        map.setOnMapLoadedCallback(new MapLoadedListener(this));
        map.setOnMapClickListener(new MapClickListener(this));
        // A default calculator is created when none was set, so the handler always has a listener
        // for updateSearchInThisAreaActionVisibility.
        if (searchInThisAreaVisibilityCalculator == null) {
            searchInThisAreaVisibilityCalculator = new com.facebook.cache.common.e();
        }
        searchInThisAreaVisibilityHandler = new SearchViewState(map, searchInThisAreaBtn, searchInThisAreaVisibilityCalculator);
    }

    /**
     * Converts the coordinate to a MapPoint and passes it to the state callback, if one is set.
     */
    public void onNewLocationLanded(LatLng location) {
        if (mapStateCallback != null) {
            mapStateCallback.onNewLocationLanded(new MapPoint(location.latitude, location.longitude));
        }
    }

    /**
     * When a swipe comes to rest, the lock is released and the camera is moved so the selected pin
     * shows.
     */
    @Override
    public void onPageScrollStateChanged(final int state) {
        if (state == ViewPager.SCROLL_STATE_IDLE) {
            unlockVisibleRegion();
            adjustCameraToShowSelectedPin();
        }
    }

    @Override
    public void onPageScrolled(final int position, final float positionOffset, final int positionOffsetPixels) {
    }

    /**
     * Stores the new index first, because onCardsAdapterPageSelected and
     * adjustCameraToShowSelectedPin read selectedPosition.
     */
    @Override
    public void onPageSelected(final int position) {
        selectedPosition = position;
        onCardsAdapterPageSelected(position);
        EventBus.getDefault().post(new CardsPageChangedEvent());
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // Anything that is not a MapSavedState is handed to the superclass unchanged.
        if (!(state instanceof MapSavedState)) {
            super.onRestoreInstanceState(state);
            return;
        }

        MapSavedState newState = (MapSavedState) state;
        super.onRestoreInstanceState(newState.getSuperState());
        // The field mapping must mirror onSaveInstanceState exactly: mode to selectedPosition,
        // center to userLocation, target to previousTarget, zoom to zoom and tracking to loaded.
        selectedPosition = newState.mode;
        userLocation = newState.center;
        previousTarget = newState.target;
        zoom = newState.zoom;
        loaded = newState.tracking;
    }

    /**
     * Called with the height left under the cards. It pads the map for that height and moves back
     * to the locked bounds, if any, so those bounds fit the area not covered by cards.
     */
    public void onVisibleAreaChanged(final int visibleHeight) {
        if (map != null) {
            setPaddingMap(visibleHeight);
            LatLngBounds bounds = visibleRegion;
            if (bounds != null) {
                // A padding of 0 here works because the map padding set just above already
                // reserves the covered area.
                map.moveCamera(CameraUpdateFactory.newLatLngBounds(bounds, NO_PADDING));
            }
        }
    }

    // Clears the persisted polygons when shape persistence is enabled
    public void removePolygon() {
        // Only the stored options are cleared. Polygons already drawn stay until the map is
        // cleared, after which loadMapData no longer re-adds them.
        if (!shapesPersistence) {
            return;
        }

        polygonOptions.clear();
    }

    // Clears the persisted polygons and polylines when shape persistence is enabled
    public void removePolygonAndPolyline() {
        if (!shapesPersistence) {
            return;
        }
        polylineOptions.clear();
        polygonOptions.clear();
    }

    // Clears the persisted polylines when shape persistence is enabled
    public void removePolyline() {
        if (!shapesPersistence) {
            return;
        }
        polylineOptions.clear();
    }

    /**
     * Stores the camera's zoom and target, so later default-zoom moves and isTargetChanged use
     * them. Requires the map to be ready.
     */
    public void saveLastTarget() {
        CameraPosition cameraPosition = map.getCameraPosition();
        if (cameraPosition != null) {
            zoom = cameraPosition.zoom;
            previousTarget = cameraPosition.target;
        }
    }

    /**
     * Switches the cards to item type 2 along with the provider. Both reach the adapter at the
     * next load.
     */
    public MapView setCustomViewProvider(final ViewProvider viewProvider) {
        setMapItemsType(2);
        customViewProvider = viewProvider;
        return this;
    }

    public void setIconPin(final Drawable icon) {
        centerPin.setImageDrawable(icon);
    }

    /**
     * Earlier position rules are not removed.
     */
    public void setIconPinPosition(final RelativePosition relativePosition) {
        centerPin.getLayoutParams().resolveLayoutDirection(13);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) centerPin.getLayoutParams();
        params.addRule(relativePosition.getRelativePosition(), RelativeLayout.TRUE);
        centerPin.setLayoutParams(params);
    }

    public void setIconPinVisibility(final boolean isVisible) {
        if (isVisible) {
            centerPin.setVisibility(View.VISIBLE);
        } else {
            centerPin.setVisibility(View.GONE);
        }
    }

    /**
     * Loads at once when the map is ready. Otherwise onMapReady loads the stored source later.
     */
    public MapView setMapPointAdapter(final MapPointSource mapPointSource) {
        mapPointAdapter = mapPointSource;
        if (map != null) {
            loadMapData();
        }
        return this;
    }

    /**
     * The resource id is stored even before the map exists, and onMapReady applies it.
     */
    public MapView setMapStyle(final int resourceId) {
        mapStyle = resourceId;
        if (map != null) {
            map.setMapStyle(MapStyleOptions.loadRawResourceStyle(getContext(), resourceId));
        }
        return this;
    }

    /**
     * Accepts 1 for normal, 2 for satellite, 3 for terrain and 4 for hybrid. Any other value shows
     * no base map.
     */
    public void setMapType(final int type) {
        if (map != null) {
            int mapType = GoogleMap.MAP_TYPE_NONE;

            switch (type) {
                case 1:
                    mapType = GoogleMap.MAP_TYPE_NORMAL;
                    break;
                case 2:
                    mapType = GoogleMap.MAP_TYPE_SATELLITE;
                    break;
                case 3:
                    mapType = GoogleMap.MAP_TYPE_TERRAIN;
                    break;
                case 4:
                    mapType = GoogleMap.MAP_TYPE_HYBRID;
                    break;
                default:
                    break;
            }
            map.setMapType(mapType);
        }
    }

    /**
     * Uses the same margin on all four sides of the card pager.
     */
    public void setMarginCard() {
        ViewGroup.MarginLayoutParams myCardParams = (ViewGroup.MarginLayoutParams) cardsViewPager.getLayoutParams();
        myCardParams.setMargins(margin, margin, margin, margin);
        cardsViewPager.setLayoutParams(myCardParams);
    }

    public void setMyLocationEnabled(final boolean enabled) {
        if (map != null) {
            map.setMyLocationEnabled(enabled);
        }
    }

    /**
     * Setting an interface shows the bar and wires its listeners. Setting null hides the bar.
     */
    public MapView setSearchInterface(final SearchInterface searchContext) {
        searchInterface = searchContext;
        setupSearchWidgets();
        return this;
    }

    /**
     * Ignored unless the animation was enabled first, so the call order is
     * enablePinSelectedAnimation(true) and then this method.
     */
    public MapView setSelectedPinAnimationValues(final int duration) {
        if (this.enablePinSelectedAnimation) {
            this.duration = duration;
        }
        return this;
    }

    /**
     * Only stores the position. The marker appears at the next load or updateUserMarkerLocation,
     * and only if showUserLocation was set.
     */
    public MapView setUserLocation(final double latitude, final double longitude) {
        userLocation = new LatLng(latitude, longitude);
        return this;
    }

    /**
     * Builds bounds centered on the first location, wide enough to reach every other location
     * mirrored around it. For example, a center of (10, 20) with points (10.3, 20.1) and (9.9,
     * 19.6) gives half-spans of 0.3 and 0.4, and bounds from (9.7, 19.6) to (10.3, 20.4).
     */
    public MapView setVisibleRegionWithCenter(final LatLng userLocation, final LatLng... latLngs) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        builder.include(userLocation);
        for (LatLng latLng : latLngs) {
            builder.include(latLng);
        }
        LatLngBounds mapBounds = builder.build();
        // Largest latitude gap between the center and either edge of the tight bounds. The next
        // line does the same for longitude.
        double latitudeDistance = Math.max(Math.abs(mapBounds.southwest.latitude - userLocation.latitude), Math.abs(mapBounds.northeast.latitude - userLocation.latitude));
        double longitudeDistance = Math.max(Math.abs(mapBounds.southwest.longitude - userLocation.longitude), Math.abs(mapBounds.northeast.longitude - userLocation.longitude));

        builder = new LatLngBounds.Builder();
        builder.include(userLocation);
        // The two mirrored corners keep the center in the middle of the final bounds.
        builder.include(new LatLng(userLocation.latitude + latitudeDistance, userLocation.longitude + longitudeDistance));
        builder.include(new LatLng(userLocation.latitude - latitudeDistance, userLocation.longitude - longitudeDistance));
        forcedVisibleRegion = builder.build();
        updateVisibleRegionWithAnimation(getResources().getDimensionPixelSize(R.dimen.maps_view_visible_area_padding));
        return this;
    }

    /**
     * With no locations the forced region is left as it was and no camera move is scheduled.
     */
    public MapView setVisibleRegionWithPadding(final int padding, final LatLng... locations) {
        if (locations.length > 0) {
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            for (LatLng latLng : locations) {
                builder.include(latLng);
            }
            forcedVisibleRegion = builder.build();
            updateVisibleRegionWithAnimation(padding);
        }
        return this;
    }

    public MapView setVisibleRegionWithPaddingAndRegion(int padding, @NonNull LatLngBounds region) {
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        forcedVisibleRegion = region;
        updateVisibleRegionWithAnimation(padding);
        return this;
    }

    /**
     * The stored zoom changes even before the map is ready. Once it is ready, the zoom is animated
     * over 500 ms.
     */
    public MapView setZoom(float zoom) {
        this.zoom = zoom;
        if (map != null) {
            map.animateCamera(CameraUpdateFactory.zoomTo(zoom), MAP_TRANSITION_SPEED, zoomCallback);
        }
        return this;
    }

    public MapView showCards() {
        cardsViewPager.setVisibility(View.VISIBLE);
        cardsViewPager.invalidateMeasure();
        // The shadow shows only for edge-to-edge cards, that is, with zero margin.
        if (margin == NO_PADDING) {
            findViewById(R.id.maps_card_shadow).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.maps_card_shadow).setVisibility(View.GONE);
        }
        return this;
    }

    // Show the filter bar
    public void showFilterBar(FilterBarModel filterBarModel) {
        // Moves the search bar into the filter container while keeping whether it was visible.
        // searchBar then points to the inner bar, so setupSearchWidgets and hasSearchBar work on
        // it until hideFilterBar swaps it back.
        if (isFilterBarVisible()) return;

        final View searchMaps = findViewById(R.id.maps_search_bar_with_filters);
        searchMaps.setVisibility(View.VISIBLE);
        findViewById(R.id.maps_search_bar_with_filters_shadow).setVisibility(View.VISIBLE);
        searchMaps.post(new DispatchRunnable(this, searchMaps, 2));
        setUpFilterBarView(null);
        View searchBar = findViewById(R.id.maps_search_bar_on_filter_bar);
        // The visibility is read before the outer bar is hidden, so the inner bar inherits it.
        boolean isSearchBarOutsideFilters = this.searchBar.getVisibility() == View.VISIBLE;
        this.searchBar.setVisibility(View.GONE);
        searchBar.setVisibility(isSearchBarOutsideFilters ? View.VISIBLE : View.GONE);
        this.searchBar = searchBar;
        setupSearchWidgets();
    }

    public void showFiltersScreen(FilterScreenBase screenBase, FilterScreenCallback callback) {
        FiltersScreen filterAll = new FiltersScreen();
        filterAll.show(fragmentManager, FILTER_FRAGMENT_TAG);
    }

    // Show the search bar
    public MapView showSearchBar() {
        // Fades the bar in from transparent. The fade starts after one card-animation period and
        // lasts another.
        searchBar.setVisibility(View.VISIBLE);
        searchBar.setAlpha(TRANSPARENT_ALPHA);
        searchBar.animate()
                .alpha(ALPHA_VALUE)
                .setDuration(getResources().getInteger(R.integer.maps_cards_animation_ms))
                .setStartDelay(getResources().getInteger(R.integer.maps_cards_animation_ms));
        return this;
    }

    public void showSearchDialog() {
        // The camera is saved before the dialog covers the map.
        saveLastTarget();
        if (fullTextSearchDialog != null) {
            fullTextSearchDialog.dismiss();
        }
        // Any earlier dialog is dismissed, and the new one is shown under the tag that initMap
        // looks up after recreation.
        fullTextSearchDialog = new FullTextSearchDialog();
        fullTextSearchDialog.setArguments(getSearchDialogArguments());
        fullTextSearchDialog.show(fragmentManager, SEARCH_FRAGMENT_TAG);
    }

    /**
     * Does nothing without a search interface. A "text" hint type also stores the text as the
     * query in mapSearchState, which reaches the dialog through its arguments.
     */
    public MapView updateSearchBarText(String text, String hintType) {
        if (searchInterface != null) {
            SearchBarText searchBarTextView = new SearchBarText(text, hintType);
            searchBarTextView.applyStyle(searchBar);
            searchBarText = searchBarTextView;
            if ("text".equals(hintType)) {
                mapSearchState.setQuery(text);
            }
        }
        return this;
    }

    /**
     * Creates the address marker if absent, or else moves it. Requires the map to be ready and
     * userAddressLocation to be set.
     */
    public void updateUserAddressMarkerLocation() {
        if (map != null) {
            if (addressMarker == null) {
                addUserAddressLocationMarker();
            } else {
                addressMarker.setPosition(userAddressLocation);
            }
        }
    }

    /**
     * Acts only when user location display is on and a location is known. The pulse is always
     * rebuilt at the new spot, while the marker is moved if it exists or created otherwise.
     */
    public void updateUserMarkerLocation() {
        if (shouldShowUserLocation && userLocation != null) {
            if (geoPulse != null) {
                GeoPulse pulse = geoPulse;
                pulse.animator.cancel();
                pulse.animator.removeAllUpdateListeners();
                pulse.marker.remove();
                geoPulse = null;
            }
            if (map != null) {
                if (userMarker != null) {
                    GeoPulse pulse = new GeoPulse();
                    pulse.showPulse(getContext(), map, userLocation);
                    geoPulse = pulse;
                    userMarker.setPosition(userLocation);
                } else {
                    addUserLocationMarker();
                }
            }
        }
    }

    public void animateCameraToLocation(final LatLng latLng, final float zoom) {
        if (map != null && latLng != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }

    /**
     * The source is stored first, so once the map is ready, onMapReady loads it.
     */
    public void init(MapPointSource mapPointAdapter, final FragmentManager fragmentManager) {
        setMapPointAdapter(mapPointAdapter);
        initMap(fragmentManager);
    }

    public void moveCameraToLocation(final LatLng latLng, final float zoom) {
        if (map != null && latLng != null) {
            map.moveCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom));
        }
    }

    /**
     * View state is saved only for views that have an id. The fields written here must match what
     * onRestoreInstanceState reads.
     */
    @Override
    public MapSavedState onSaveInstanceState() {
        Parcelable superState = super.onSaveInstanceState();
        MapSavedState newState = new MapSavedState(superState);
        newState.mode = selectedPosition;
        newState.center = userLocation;
        newState.target = previousTarget;
        newState.zoom = zoom;
        newState.tracking = loaded;
        return newState;
    }

    public void setIconPin(final Bitmap bitmap) {
        centerPin.setImageBitmap(bitmap);
    }

    public MapView setUserLocation(final MapPoint center) {
        userLocation = new LatLng(center.getLatitude(), center.getLongitude());
        return this;
    }

    public void animateCameraToLocation(final LatLng latLng, final float zoom, final GoogleMap.CancelableCallback callback) {
        if (map != null && latLng != null) {
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom), callback);
        }
    }

    /**
     * Unlike the LatLng overloads, this one throws MapException before the map is ready instead of
     * doing nothing.
     */
    public void animateCameraToLocation(final LatLngBounds latLngBounds, final int padding) throws MapException {
        if (map == null) throw new MapException("map is not initialized");
        map.animateCamera(CameraUpdateFactory.newLatLngBounds(latLngBounds, padding));
    }

    public void animateCameraToLocation(LatLng latLng, float zoom, int durationMs, GoogleMap.CancelableCallback callback) {
        if (map != null && latLng != null)
            map.animateCamera(CameraUpdateFactory.newLatLngZoom(latLng, zoom), durationMs, callback);
    }

    public void adjustCameraToShowSelectedPin() {
        adjustCameraToShowPin(selectedPosition);
    }

    /**
     * Changes apply only if called before onMapReady.
     */
    public MapView disableMapGesturesInteraction() {
        shouldAllowUserInteraction = false;
        return this;
    }

    public void enableAnimationFiltersBar() {
        enableAnimationFiltersBar = true;
    }

    public MapView enableMapGesturesInteraction() {
        shouldAllowUserInteraction = true;
        return this;
    }

    public boolean getAutoHideSearchDialog() {
        return autoHideSearchDialog;
    }

    /**
     * True only when auto-hide is off and a dialog exists. hideSearchDialog relies on this check.
     */
    public boolean getCanHideSearchDialog() {
        return (!getAutoHideSearchDialog() && fullTextSearchDialog != null);
    }

    // polygon options persisted for the map view
    public List<PolygonOptions> getPolygonOptions() {
        // Returns the live list, so changes made by the caller also change what loadMapData
        // replays.
        return polygonOptions;
    }

    // polyline options persisted for the map view
    public List<PolylineOptions> getPolylineOptions() {
        return polylineOptions;
    }

    // the current search interface
    public SearchInterface getSearchInterface() {
        return searchInterface;
    }

    // ui settings controller
    public UiSettings getUiSettings() {
        // Null until the map is ready.
        return (map != null) ? map.getUiSettings() : null;
    }

    public LatLng getUserLocation() {
        return userLocation;
    }

    /**
     * Reads the live camera bounds, not the locked visibleRegion. Requires the map to be ready.
     */
    public LatLngBounds getVisibleRegion() {
        return map.getProjection().getVisibleRegion().latLngBounds;
    }

    /**
     * Reports whether the pager is visible, not whether any adapter is set.
     */
    public boolean hasCardsAdapter() {
        return cardsViewPager.getVisibility() == View.VISIBLE;
    }

    /**
     * Checks whichever bar searchBar currently points to, which changes while the filter bar is
     * shown.
     */
    public boolean hasSearchBar() {
        return searchBar.getVisibility() == View.VISIBLE;
    }

    public MapView hideSearchBar() {
        searchBar.setVisibility(View.GONE);
        return this;
    }

    public MapView hideUserAddressLocation() {
        shouldShowUserAddressLocation = false;
        return this;
    }

    public MapView hideUserLocation() {
        shouldShowUserLocation = false;
        return this;
    }

    public boolean isCameraMovedByGesture() {
        return cameraMovedByGesture;
    }

    // Check if the filter bar is visible
    public boolean isFilterBarVisible() {
        return findViewById(R.id.maps_search_bar_with_filters).getVisibility() == View.VISIBLE;
    }

    /**
     * Counts the dialog as open while the fragment manager still holds it under the filter tag.
     */
    public boolean isFiltersScreenVisible() {
        DialogFragment fragment = (DialogFragment) fragmentManager.findFragmentByTag(FILTER_FRAGMENT_TAG);
        return fragment != null;
    }

    public boolean isInitialized() {
        return initialized;
    }

    public boolean isLocationOnEdge(LatLng latLng, List<LatLng> list, boolean geodesic, double tolerance) {
        return com.google.maps.android.PolyUtil.isLocationOnEdge(latLng, list, geodesic, tolerance);
    }

    public boolean isLocationOnPath(LatLng latLng, List<LatLng> list, boolean geodesic, double tolerance) {
        return com.google.maps.android.PolyUtil.isLocationOnPath(latLng, list, geodesic, tolerance);
    }

    /**
     * Reports loaded, which saved state also restores, but only once the map exists.
     */
    public boolean isMapReady() {
        // Both conditions must hold, so a restored loaded flag alone does not report ready before
        // onMapReady.
        return map != null && loaded;
    }

    // Checks if the button responsible for searching in the new visible area is visible
    public boolean isSearchInThisAreaButtonVisible() {
        return searchInThisAreaBtn.getVisibility() == View.VISIBLE;
    }

    /**
     * Requires a dialog created by showSearchDialog or restored in initMap.
     */
    public void onSearchResultsReady(List<SearchResultMapPoint> results) {
        fullTextSearchDialog.showSearchResults(results);
    }

    // Remove the current map loaded callback
    public MapView removeMapLoadedCallback() {
        mapLoadedCallback = null;
        return this;
    }

    public MapView setActionListener(final MapCardItemActionListener listener) {
        actionListener = listener;
        return this;
    }

    // You can specify the bitmap to be used for the user address marker
    public MapView setAddressMarkerBitmap(final Bitmap bitmap) {
        addressMarkerBitmap = bitmap;
        return this;
    }

    // You can choose whether or not the search dialog should auto hide after selecting an address.
    public MapView setAutoHideSearchDialog(boolean autoHideSearchDialog) {
        this.autoHideSearchDialog = autoHideSearchDialog;
        return this;
    }

    // Optionally you can provide a listener to respond to the camera movement events.
    public MapView setCameraMoveListener(final MapItemMarker cameraMoveListener) {
        this.cameraMoveListener = cameraMoveListener;
        return this;
    }

    /**
     * 0 disables clustering and any other value enables it, taking effect at the next
     * setUpCluster.
     */
    public MapView setClusteringStatus(int status) {
        shouldClusterPins = status;
        return this;
    }

    public MapView setDeselectOnMapInteraction(final boolean deselectOnMapInteraction) {
        this.deselectOnMapInteraction = deselectOnMapInteraction;
        return this;
    }

    public MapView setDisableCards(final boolean disable) {
        disableCards = disable;
        return this;
    }

    // dissolve clusters of markers that share the same position
    public MapView setDissolveClusterMarker(final boolean dissolve) {
        dissolveCluster = dissolve;
        return this;
    }

    public MapView setEnableQuickFilterAnimation(final boolean enable) {
        enableQuickFilterAnimation = enable;
        return this;
    }

    /**
     * With true, loads without a forced region center the camera on the source's center point.
     * With false, they leave the camera alone.
     */
    public MapView setForcedVisibleRegion(final boolean isForced) {
        this.isForcedVisibleRegion = isForced;
        return this;
    }

    // set the current map item type
    public MapView setMapItemsType(final int itemType) {
        mapItemsType = itemType;
        return this;
    }

    // Set the callback triggered when trying to load the map
    public MapView setMapLoadedCallback(final MapLoadedCallback callback) {
        mapLoadedCallback = callback;
        return this;
    }

    public MapView setMapStateCallback(final MapStateCallback callback) {
        mapStateCallback = callback;
        return this;
    }

    public MapView setMargins(int margins) {
        this.margin = margins;
        return this;
    }

    // minimum number of pins per cluster
    public MapView setMinClusterSize(final int size) {
        minClusterSize = size;
        return this;
    }

    /**
     * Notified after the other idle work in onCameraIdle.
     */
    public void setOnCameraIdle(final MapRefreshCallback callback) {
        cameraPinPositionListener = callback;
    }

    public void setOnGeoMarkerClickListener(final MapZoomCallback listener) {
        geoMarkerClickListener = listener;
    }

    public void setOnMapCameraIdleListener(final MapDragCallback callback) {
        cameraPositionListener = callback;
    }

    public void setOnMapClickListener(final MapCameraIdleCallback callback) {
        onMapClickListener = callback;
    }

    public MapView setPreviousTarget(final LatLng target) {
        previousTarget = target;
        return this;
    }

    // custom policy for setting visibility of the search in this area button
    public MapView setSearchInThisAreaVisibilityCalculator(final SearchListener calculator) {
        searchInThisAreaVisibilityCalculator = calculator;
        return this;
    }

    public MapView setSelectPinByDefault(boolean selectPinByDefault) {
        this.selectPinByDefault = selectPinByDefault;
        return this;
    }

    /**
     * Takes effect at the next load or onMapReady. notifyDataSetChanged resets it to 0 first.
     */
    public MapView setSelectedPosition(final int selectedPosition) {
        this.selectedPosition = selectedPosition;
        return this;
    }

    /**
     * Switching this on records only shapes added afterwards. Switching it off stops replay of the
     * shapes already stored.
     */
    public MapView setShapesPersistence(final boolean shapesPersistence) {
        this.shapesPersistence = shapesPersistence;
        return this;
    }

    // optional marker for showing the location of a user address
    public MapView setUserAddressLocation(final double latitude, final double longitude) {
        userAddressLocation = new LatLng(latitude, longitude);
        return this;
    }

    /**
     * Uses the standard visible-area padding resource. With no locations nothing changes.
     */
    public MapView setVisibleRegion(final LatLng... latLngs) {
        return setVisibleRegionWithPadding(getResources().getDimensionPixelSize(R.dimen.maps_view_visible_area_padding), latLngs);
    }

    // You can show a button for on-demand map search
    public void showSearchInThisAreaButton(final boolean show) {
        searchInThisAreaBtn.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    public MapView showUserAddressLocation() {
        shouldShowUserAddressLocation = true;
        return this;
    }

    // You can display a geopulse overlay
    public MapView showUserLocation() {
        shouldShowUserLocation = true;
        return this;
    }

    /**
     * Lets the next lockVisibleRegion capture fresh bounds and stops onVisibleAreaChanged from
     * moving the camera.
     */
    public void unlockVisibleRegion() {
        visibleRegion = null;
    }

    /**
     * Reads searchInterface when it is clicked, not when the bundle is built, and does nothing if
     * the interface is gone by then. It dismisses the dialog only when auto-hide is on. The view is
     * transient: one read back from saved arguments has none and does nothing, and initMap gives a
     * restored dialog new arguments.
     */
    private static final class SearchResultClick implements MapSearchResultsAdapter.SearchResultClickListener {

        /**
         * Transient, so this field is null in a copy read back from the dialog's saved arguments.
         */
        private final transient MapView mapView;

        SearchResultClick(final MapView mapView) {
            this.mapView = mapView;
        }

        @Override
        public void onClick(final SearchResultMapPoint searchResultMapPoint) {
            if (mapView == null || mapView.searchInterface == null) {
                return;
            }
            // The picked title becomes the query in the shared mapSearchState, the same object
            // passed into the dialog's arguments.
            mapView.mapSearchState.setQuery(searchResultMapPoint.getTitle().toString());

            mapView.searchInterface.hideProgress();
            if (mapView.getAutoHideSearchDialog()) {
                mapView.fullTextSearchDialog.dismiss();
            }
        }
    }

    /**
     * Posted to EventBus each time the selected card changes.
     */
    public static final class CardsPageChangedEvent {
    }

    /**
     * Posted to EventBus when a user gesture starts moving the camera.
     */
    public static final class MapClickedEvent {
    }

    /**
     * Carries the MapPoint of a clicked pin that is already selected.
     */
    public static final class SelectedPinClickedEvent {

        public final MapPoint point;

        public SelectedPinClickedEvent(final MapPoint point) {
            this.point = point;
        }
    }
}
