package com.quanerex.android.addresses.core.presentation.widgets

import com.quanerex.android.addresses.core.presentation.widgets.extensions.fragmentFromBackStack
import android.Manifest
import android.animation.ObjectAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.Parcelable
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.HapticFeedbackConstants
import android.view.MotionEvent
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import com.facebook.drawee.view.SimpleDraweeView
import com.google.android.gms.location.FusedLocationProviderClient
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.tortadex.android.components.ui.modal.ViewTouchHandler
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.framework.flox.bricks.data.CoordinatesData
import com.quanerex.android.addresses.core.framework.flox.bricks.data.constraints.core.ConstraintsSnapshot
import com.quanerex.android.addresses.core.presentation.view.core.FloxFragment
import com.quanerex.android.addresses.core.presentation.widgets.behaviours.SlidingViewsAnimator
import com.quanerex.android.addresses.core.presentation.widgets.extensions.fadeIn
import com.quanerex.android.addresses.core.presentation.widgets.extensions.fadeOut
import com.quanerex.android.addresses.core.presentation.widgets.extensions.ensureViewId
import com.quanerex.android.addresses.core.presentation.widgets.extensions.getFragmentManager
import com.quanerex.android.addresses.core.presentation.widgets.states.AddressesSelectorMapSavedState
import com.quanerex.android.andesui.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.andesui.snackbar.type.AndesSnackbarType
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.maps.MapPoint
import com.quanerex.android.maps.MapStateCallback
import com.quanerex.android.maps.views.MapView
import com.quanerex.android.ui.widgets.MeliSpinner
import java.lang.ref.WeakReference

/**
 * A map widget where the user can choose a location.
 */
class AddressesSelectorMap : ConstraintLayout, StatefulView, AddressesFormField, AddressesWidgetMarker, LifecycleAware {

  private val hiddenFooterVisibleSize by lazy { resources.getDimension(R.dimen.addresses_footer_hidden_visible) }

  private val shortAnimDuration: Long by lazy { resources.getInteger(android.R.integer.config_shortAnimTime).toLong() }

  private val longAnimDuration: Long by lazy { resources.getInteger(android.R.integer.config_longAnimTime).toLong() }

  /**
   * Location client.
   *
   * Note that the location will be available only if permission was granted.
   */
  private val fusedLocationClient: FusedLocationProviderClient by lazy {
    LocationServices.getFusedLocationProviderClient(context)
  }

  // The layout must be inflated before the views below are looked up.
  init {
    id = ensureViewId()
    inflate(context, R.layout.addresses_view_map, this)
  }

  internal val mapView: MapView = findViewById(R.id.map_view)

  private val mapCover: View = findViewById(R.id.map_cover)

  /**
   * Text showing the coordinates of the area where pin is located on the map.
   *
   * **WARNING**: Invisible.
   */
  private val coordinatesText: TextView = findViewById(R.id.coordinates_invisible_text)

  /**
   * Tooltip at the top of the map.
   */
  internal val tooltip: AddressesTooltipView = findViewById(R.id.tooltip)

  /**
   * Duplicate of the tooltip at the top of the map.
   */
  internal var tooltipDuplicate: AddressesTooltipView? = findViewById(R.id.tooltip_duplicate)

  /**
   * Pin in the center of the map which determines the coordinates.
   */
  val pin: SimpleDraweeView = findViewById(com.tortadex.driver.R.id.pin)

  /**
   * Bar at the bottom of the map containing the legend.
   */
  internal val legend: View = findViewById(R.id.map_legend)

  /**
   * Text in the [legend].
   */
  private val legendText: TextView = findViewById(R.id.map_legend_text)

  val headerView: LinearLayout = findViewById(R.id.header)

  /**
   * Footer at the bottom of the map.
   */
  val footerView: LinearLayout = findViewById(R.id.footer)

  val footerSlimBar: View = findViewById(R.id.footer_slim_bar)

  /**
   * Button for moving to the current location.
   */
  private val myLocationButton: FloatingActionButton = findViewById(R.id.map_my_location_button)

  private val footerHiddenFading: View = findViewById(R.id.footer_hidden_fading)

  /**
   * Must stay below footerView, myLocationButton, legend and footerHiddenFading, since property
   * initializers run in order and those views would still be unassigned. Translation is clamped to
   * 0..closedFooterTranslationY().
   */
  val footerBehaviour = SlidingViewsAnimator(
    { translation -> translation.coerceAtLeast(0f).coerceAtMost(closedFooterTranslationY()) },
    { isOpen -> if (isOpen) footerView.height - hiddenFooterVisibleSize else 0f }
  ).also { animator ->
    animator.view = WeakReference(footerView)
    footerView.setOnTouchListener(ViewTouchHandler(animator, 1))
    animator.secondaryViews = listOf(myLocationButton, legend).map(::WeakReference)
    animator.onDismiss = {
      footerHiddenFading.fadeIn(shortAnimDuration)
    }
    // Only a non-dismissing movement fades the hidden-footer overlay out; onDismiss fades it back
    // in.
    animator.onProgress = { isDismissing ->
      if (!isDismissing) {
        footerHiddenFading.fadeOut(shortAnimDuration)
      }
    }
  }

  /**
   * The spinner that is shown while the map is initializing.
   */
  private val loadingSpinner: MeliSpinner = findViewById(R.id.map_loading_view)

  /**
   * Map point adapter.
   */
  private val mapPointAdapter = AddressesEmptyMapAdapter()

  /**
   * Flag which indicates if map was initialized during this session (see [StatefulView]).
   */
  var initialized = false

  /**
   * Current map point.
   */
  var currentCoordinates: CoordinatesData? = null
    /**
     * Keeps the invisible coordinatesText in sync; null clears its text.
     */
    private set(value) {
      field = value
      coordinatesText.text = value?.let {
        "${value.latitude}, ${value.longitude}"
      }
    }

  /**
   * Data for the [tooltip] and [tooltipDuplicate].
   */
  var tooltipData: TooltipData? = TooltipData()
    set(value) {
      field = value
      // The duplicate may be null, in which case bindTooltip does nothing for it.
      bindTooltip(tooltip, value)
      bindTooltip(tooltipDuplicate, value)
    }

  /**
   * Text appearance of the [legendText].
   */
  var legendTextAppearance: AddressesTextView.TextAppearance? = null
    set(value) {
      // Null is ignored and the previous appearance stays applied.
      if (value != null) {
        field = value
        TextViewCompat.setTextAppearance(legendText, value.style)
      }
    }

  /**
   * Callback that gets called whenever map was moved.
   */
  var onMapMoved: ((CoordinatesData) -> Unit)? = null

  /**
   * Callback that gets called whenever map movement was started.
   */
  var onStartMovement: (() -> Unit)? = null

  /**
   * Callback that gets called whenever map movement ended.
   */
  var onFinishMovement: (() -> Unit)? = null

  /**
   * Callback that gets called when location permission is requested by [showMap].
   */
  var onLocationPermissionRequested: (() -> Unit)? = null

  var onLocationPermissionGranted: (() -> Unit)? = null

  /**
   * Callback that gets called after location was found via [myLocationButton].
   */
  var onMovedToMyLocation: (() -> Unit)? = null

  /**
   * Callback that gets called when map is loaded.
   */
  var onLoaded: (() -> Unit)? = null

  /**
   * Defines whether a vibration/haptic feedback is performed when [error] is set to
   * `MOVEMENT_REQUIRED_ERROR`.
   *
   * Default is on.
   */
  var hapticOnRequiredErrorEnabled = true

  override var constraints: ConstraintsSnapshot? = null

  override var errorMessages: Map<String, String>? = null

  /**
   * Whether user moved the map manually, at least once.
   *
   * Determines whether [tooltip] is displayed and selected point is returned in [value].
   */
  private var hasUserMoved = false
    set(value) {
      // Only fades the tooltip out; setting the flag back to false does not show it again.
      if (value && tooltip.isVisible) {
        tooltip.fadeOut(longAnimDuration)
      }
      field = value
    }

  /**
   * Last set point on the map in the form of (point (lat,lng), zoom).
   */
  private var lastMapPoint: Pair<MapPoint, Float?>? = null

  /**
   * The point and zoom the map was last shown with, to which the camera returns once the initial
   * transition ends; throws if [showMap] has not run.
   */
  internal val initialMapPosition: Pair<MapPoint, Float?>
    get() = lastMapPoint!!

  /**
   * Error message.
   *
   * `MOVEMENT_REQUIRED_ERROR` - animates/indicates that user has not moved the map yet,
   * not a real widget's error.
   * Other error - shows snackbar.
   */
  override var error: String? = null
    set(value) {
      // The field is stored before any effect; null only clears it and changes nothing on screen.
      field = value
      value?.let {
        when (value) {
          "MOVEMENT_REQUIRED_ERROR" -> {
            // Shake keyframes in pixels shrink from 25 to 6 and end at 0, leaving the tooltip at
            // its resting position.
            ObjectAnimator.ofFloat(
              tooltip,
              "translationX",
              0f, 25f, -25f, 25f, -25f, 15f, -15f, 6f, -6f, 0f
            ).setDuration(resources.getInteger(android.R.integer.config_longAnimTime).toLong()).start()
            // FLAG_IGNORE_GLOBAL_SETTING makes the feedback fire even when haptics are off in
            // system settings.
            if (hapticOnRequiredErrorEnabled) {
              tooltip.performHapticFeedback(
                HapticFeedbackConstants.VIRTUAL_KEY,
                HapticFeedbackConstants.FLAG_IGNORE_GLOBAL_SETTING
              )
            }
          }
          else -> {
            com.quanerex.android.andesui.snackbar.c(
              context,
              this,
              AndesSnackbarType.ERROR,
              value,
              AndesSnackbarDuration.NORMAL
            ).m()
          }
        }
      }
    }

  /**
   * Starts true, so touches are ignored and the tooltip stays hidden until it is cleared.
   */
  override var isLoading = true

  /**
   * Selected point on the map.
   *
   * If the initial map pin point was not moved, `null` - no selection was made. Otherwise,
   * the coordinates of the selected point.
   */
  val selectedCoordinates: CoordinatesData?
    get() = if (hasUserMoved) {
      currentCoordinates
    } else {
      null
    }

  /**
   * Value of the widget, see [selectedCoordinates].
   */
  override val value: CoordinatesData?
    get() = selectedCoordinates

  constructor(context: Context) : this(context, null)

  constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int = 0
  ) : super(context, attrs, defStyleAttr) {
    // The overlay consumes every touch and forwards it through dispatchMapTouch, so the map only
    // moves when that method allows it.
    findViewById<View>(R.id.map_touch_view).setOnTouchListener { _, event ->
      dispatchMapTouch(event)
      true
    }

    // Installs the map and button callbacks at construction, before any lifecycle event arrives.
    onStart()
  }

  /**
   * Initializes the map and assigns [latLng] to it.
   *
   * Note that if map is already showing, it just updates with new coordinates.
   */
  fun showMap(latLng: MapPoint, zoom: Float?) {
    lastMapPoint = latLng to zoom

    // Map is not already initialized, initialize it.
    if (!initialized) {
      // Without a fragment manager nothing happens and initialized stays false, so a later call
      // tries again.
      context.getFragmentManager()?.let { fragmentManager ->
        initialized = true

        mapPointAdapter.mapPoint = latLng

        // Hide location button.
        myLocationButton.isVisible = false

        context.getFragmentManager()?.let {
          (it.fragmentFromBackStack(-1) as? FloxFragment)?.requestPermissions(
            arrayOf(Manifest.permission.ACCESS_FINE_LOCATION),
            99
          )
        }
        onLocationPermissionRequested?.invoke()

        // The first load always uses zoom 12; the zoom argument only takes effect on later calls.
        mapView
          .setZoom(12f)
          .setMapPointAdapter(mapPointAdapter)
          .setMapStyle(R.raw.addresses_map_style)
          .setMapLoadedCallback {
            startInitAnimation()
            onLoaded?.invoke()
            enableMyLocation()
          }
          .init(fragmentManager)
      }
    } else {
      mapPointAdapter.mapPoint = latLng

      mapView.notifyDataSetChanged()

      // A null zoom keeps the current zoom.
      zoom?.let(mapView::setZoom)
    }
  }

  fun startInitAnimation() {
    val duration = resources.getInteger(android.R.integer.config_mediumAnimTime).toLong()

    // Sequence: fade out the cover, then move the legend and footer to the bottom with an animated
    // transition.
    val onComplete: () -> Unit = {
      mapCover.fadeOut(duration, onComplete = {
        TransitionManager.beginDelayedTransition(
          this,
          AutoTransition().apply {
            this.duration = duration
            addListener(SelectorMapTransitionListener(this@AddressesSelectorMap))
          }
        )

        ConstraintSet().let { set ->
          set.clone(this@AddressesSelectorMap)

          // Anchor the legend above the footer and the footer to the bottom of the parent.
          set.clear(R.id.map_legend_text, ConstraintSet.TOP)
          // The legend is attached to the footer's top and the footer to the parent's bottom.
          set.connect(R.id.map_legend_text, ConstraintSet.BOTTOM, R.id.footer, ConstraintSet.TOP)
          set.clear(R.id.footer, ConstraintSet.TOP)
          set.connect(R.id.footer, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)

          set.applyTo(this@AddressesSelectorMap)
        }
      })
    }

    loadingSpinner.isVisible = false

    // When the tooltip will be shown and the user has not moved yet, the cover waits for the
    // tooltip animation to finish.
    if (tooltipData != null && !hasUserMoved) {
      tooltip.performWithFinishListener(shortAnimDuration, onComplete)
    } else {
      onComplete()
    }
  }

  /**
   * Binds [tooltip] to [data].
   */
  fun bindTooltip(tooltip: AddressesTooltipView?, data: TooltipData?) {
    tooltip?.apply {
      // Null data blanks the texts instead of keeping old ones.
      title = data?.title ?: ""
      text = data?.text ?: ""

      when {
        // Shown only when not loading and data exists; otherwise it is hidden at once without
        // animation.
        !isVisible && !isLoading && data != null -> fadeIn(longAnimDuration)
        isVisible && (isLoading || data == null) -> isVisible = false
      }
    }
  }

  override fun onCreate() {
    // Not used.
  }

  override fun onStart() {
    mapView.setMapStateCallback(object : MapStateCallback {
      override fun onNewLocationLanded(point: MapPoint) {
        val newCoordinates = CoordinatesData(point.latitude, point.longitude)

        // Moves coordinates to text view.
        currentCoordinates = newCoordinates

        // Landings caused by showMap before any user move update coordinates but do not report a
        // move.
        if (hasUserMoved) {
          onMapMoved?.invoke(newCoordinates)
        }
      }
    })

    myLocationButton.setOnClickListener { enableOrMoveToMyLocation() }
  }

  override fun onResume() {
    // Not used.
  }

  override fun onPause() {
    // Not used.
  }

  override fun onStop() {
    // Replaces the map callback with one that only tracks the coordinates.
    mapView.setMapStateCallback(object : MapStateCallback {
      override fun onNewLocationLanded(point: MapPoint) {
        currentCoordinates = CoordinatesData(point.latitude, point.longitude)
      }
    })
  }

  override fun onDestroy() {
    // Not used.
  }

  override fun getState() = AddressesSelectorMapSavedState(
    mapView.onSaveInstanceState(),
    hasUserMoved,
    initialized
  )

  override fun setState(state: Parcelable?) {
    // A null state or any other state type throws here, so only states produced by getState may be
    // passed in.
    state as AddressesSelectorMapSavedState

    // Restored before showMap so that the load callback's startInitAnimation skips the tooltip
    // step when the user had already moved the map.
    hasUserMoved = state.hasUserMoved

    when {
      /**
       * Map was already initialized, show again.
       */
      state.isInitialized -> {
        // Only a saved camera target re-runs showMap; without one the map stays uninitialized even
        // if the saved flag says otherwise.
        state.mapState?.target?.let {
          showMap(MapPoint(it.latitude, it.longitude), state.mapState?.zoom)
        }
      }
    }

    // Runs after showMap so the saved camera state is applied on top of the point just set.
    mapView.onRestoreInstanceState(state.mapState)
  }

  fun dispatchMapTouch(event: MotionEvent) {
    // While loading, touches are dropped entirely and never reach the map.
    if (!isLoading) {
      when (event.actionMasked) {
        MotionEvent.ACTION_DOWN -> {
          // A plain tap counts as a move too, which makes selectedCoordinates non-null and clears
          // any pending error.
          hasUserMoved = true

          error = null

          onStartMovement?.invoke()
        }
        MotionEvent.ACTION_UP -> {
          onFinishMovement?.invoke()

          // Reports the gesture as a click for accessibility services.
          performClick()
        }
      }

      mapView.dispatchTouchEvent(event)
    }
  }

  fun moveFooterClosed() {
    footerBehaviour.translateViews(closedFooterTranslationY())
  }

  /**
   * The footer keeps hiddenFooterVisibleSize on screen when closed, e.g. a 200px footer with 40px
   * visible gives a translation of 160px.
   */
  private fun closedFooterTranslationY(): Float = footerView.height - hiddenFooterVisibleSize

  fun setFooterScrollingEnabled(enable: Boolean) {
    footerBehaviour.isExpanded = enable
  }

  fun getLegend(): String? = legendText.text?.toString()

  fun setLegend(text: String?) {
    legendText.text = text

    // A null or empty legend hides the whole bar.
    legend.isVisible = text?.isNotEmpty() == true
  }

  fun setMyLocationButtonVisible(visible: Boolean) {
    myLocationButton.isVisible = visible
  }

  fun setHeaderBackgroundColor(color: Int) {
    headerView.setBackgroundColor(color)
  }

  /**
   * Enables a location button which will move to user's current location when clicked.
   *
   * Permission must be granted firstly.
   */
  fun enableMyLocation() {
    if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) !=
      PackageManager.PERMISSION_GRANTED
    ) {
      return
    }

    myLocationButton.isVisible = true

    mapView.setMyLocationEnabled(true)
    // The built-in map button is turned off because myLocationButton takes its place.
    mapView.uiSettings?.isMyLocationButtonEnabled = false
  }

  /**
   * Called once the location permission has been granted: shows the location button and moves
   * to the user's last known location.
   */
  fun refreshMe() {
    enableMyLocation()
    enableOrMoveToMyLocation()
  }

  /**
   * Moves to user's last known location if location permission is granted, otherwise does nothing.
   */
  @SuppressLint("MissingPermission")
  private fun enableOrMoveToMyLocation() {
    if (ContextCompat.checkSelfPermission(
        context,
        Manifest.permission.ACCESS_FINE_LOCATION
      ) == PackageManager.PERMISSION_GRANTED
    ) {
      moveToLastKnownLocation()
    }
  }

  /**
   * Moves map to the last location known.
   */
  internal fun moveToLastKnownLocation() {
    // A null location, e.g. when location services are off, leaves the map and flags untouched.
    fusedLocationClient.lastLocation.addOnSuccessListener { location: Location? ->
      // When user permission has already been granted, but location is still turned off,
      // fusedLocationClient provides null.
      if (location != null) {
        // Counts as a user move so the new point is returned as the selection.
        hasUserMoved = true

        error = null

        // Zooms to 18 around the device location.
        mapView.animateCameraToLocation(LatLng(location.latitude, location.longitude), 18.0f)

        onMovedToMyLocation?.invoke()
      }
    }
  }

  override fun validate(flox: Flox, showErrorMessages: Boolean): Boolean =
    FormValidations.performTriggeredValidations(this, flox, showErrorMessages)

  override fun reset() {
    FormValidations.clearError(this)
  }

  override fun bindLifecycle(lifecycleOwner: androidx.lifecycle.Lifecycle) {
    FormValidations.observeLifecycle(this, lifecycleOwner)
  }



  companion object {
    const val DEFAULT_VALUE = 0
  }
}
