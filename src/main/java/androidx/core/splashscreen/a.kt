package androidx.core.splashscreen

import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.model.LatLng
import com.tortadex.driver.ScreenIdentifier

/**
 * A merged class of stateless singletons told apart by kind. b_3 (kind 2) and c (kind 1) are the
 * two screen groups of LayoutActivityRegistry: BaseApplication registers the base screens with b_3
 * and MainApplication the application's own screens with c. d (kind 3) is the map component's
 * click listener.
 */
class a(@JvmField val a: Int) : ScreenIdentifier, GoogleMap.OnMapClickListener {

    /** The map component shows a map that a click does not change. */
    override fun onMapClick(point: LatLng) {
    }

    companion object {
        @JvmField
        val b_3 = a(2)

        @JvmField
        val c = a(1)

        @JvmField
        val d = a(3)
    }
}
