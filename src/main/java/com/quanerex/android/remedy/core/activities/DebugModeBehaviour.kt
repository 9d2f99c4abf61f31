package com.quanerex.android.remedy.core.activities

import android.content.Context
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Bundle
import android.os.Handler
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import androidx.core.content.ContextCompat
import com.tortadex.driver.R
import com.quanerex.android.commons.core.behaviour.Behaviour
import com.quanerex.android.mlwebkit.webkitcomponent.trace.TraceParcelCreator
import com.quanerex.android.remedy.challenges.fragments.ListFlag
import com.quanerex.android.remedy.challenges.fragments.ManualFlag
import com.quanerex.android.remedy.challenges.fragments.MockModeLevelsFragment
import com.quanerex.android.remedy.challenges.fragments.RRNDialogFragment
import com.quanerex.android.remedy.core.networking.NetworkingUtils
import com.quanerex.android.remedy.core.networking.interceptors.DebugModeInterceptor
import com.quanerex.android.remedy.utils.DebugModePreferences

/**
 * Screen behaviour that adds the debug menu for picking a network mode. It also serves as the
 * ListFlag and ManualFlag passed to the rester and mock dialogs.
 */
class DebugModeBehaviour private constructor() : Behaviour(), ListFlag, ManualFlag {

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<DebugModeBehaviour> = TraceParcelCreator(21) as Parcelable.Creator<DebugModeBehaviour>
    }

    /** Built fresh, or back from a parcel, which holds none of its state. */
    constructor(@Suppress("UNUSED_PARAMETER") parcel: Parcel?) : this()

    /**
     * Mode codes set by the menu: 2 sandbox, 3 iv_compliant_sandbox, 4 production, 5
     * iv_compliant_production. The default of 2 matches sandbox.
     */
    var mode = 2
    var previousMode = 0
    private var advancedTapCount = 0
    // Get a reference to the SensorManager
    private lateinit var mSensorManager: SensorManager

    /**
     * Shake-detection state written by DebugSensorListener. Current and last both start at
     * gravity, so a device at rest adds no linear acceleration on its first reading.
     */
    var mAccel = 0.00f
    var mAccelCurrent = SensorManager.GRAVITY_EARTH
    var mAccelLast = SensorManager.GRAVITY_EARTH
    /**
     * Kept so updateMenuVisibility can change items later. It stays null until the menu is
     * created, and until then visibility updates do nothing.
     */
    var menu: Menu? = null

    override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater?): Boolean {
        menuInflater?.inflate(R.menu.remedy_debug_mode_menu, menu)
        this.menu = menu
        return super.onCreateOptionsMenu(menu, menuInflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        this.previousMode = mode
        when (item.itemId) {
            R.id.sandbox_mode -> {
                menu?.getItem(previousMode).tintMenuTitles(item)
                mode = 2
                // The mode name is stored first, then both providers get new interceptors built
                // after the new mode is saved.
                DebugModePreferences.getInstance(context as Context).setMode("sandbox")
                NetworkingUtils.remoteServiceProvider.interceptor = DebugModeInterceptor(context as Context)
                NetworkingUtils.localServiceProvider.interceptor = DebugModeInterceptor(context as Context)
            }
            R.id.iv_compliant_sandbox_mode -> {
                menu?.getItem(previousMode).tintMenuTitles(item)
                mode = 3
                DebugModePreferences.getInstance(context as Context).setMode("iv_compliant_sandbox")
                NetworkingUtils.remoteServiceProvider.interceptor = DebugModeInterceptor(context as Context)
                NetworkingUtils.localServiceProvider.interceptor = DebugModeInterceptor(context as Context)
            }
            R.id.production_mode -> {
                menu?.getItem(previousMode).tintMenuTitles(item)
                mode = 4
                DebugModePreferences.getInstance(context as Context).setMode("production")
                NetworkingUtils.remoteServiceProvider.interceptor = DebugModeInterceptor(context as Context)
                NetworkingUtils.localServiceProvider.interceptor = DebugModeInterceptor(context as Context)
            }
            R.id.iv_compliant_production_mode -> {
                menu?.getItem(previousMode).tintMenuTitles(item)
                mode = 5
                DebugModePreferences.getInstance(context as Context).setMode("iv_compliant_production")
                NetworkingUtils.remoteServiceProvider.interceptor = DebugModeInterceptor(context as Context)
                NetworkingUtils.localServiceProvider.interceptor = DebugModeInterceptor(context as Context)
            }
            R.id.rester_mode -> {
                // The dialog is shown only when the host activity and its fragment manager are
                // available; otherwise the tap is ignored.
                val fragment = RRNDialogFragment(this)
                this.activity?.supportFragmentManager?.let {
                    fragment.show(it, "DebugModeBehaviour")
                }
            }
            R.id.mock_mode -> {
                val fragment = MockModeLevelsFragment(this)
                this.activity?.supportFragmentManager?.let {
                    fragment.show(it, "DebugModeBehaviour")
                }
            }
            R.id.advanced_options -> {
                // The seventh counted tap reveals the production items. A reset to zero is posted
                // to this thread's looper five seconds after every tap, so the seven taps have to
                // fall within five seconds of the first.
                advancedTapCount += 1
                if (advancedTapCount == 7) {
                    updateMenuVisibility()
                }
                Handler().postDelayed(Runnable {
                    advancedTapCount = 0
                }, 5000)
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Marks [selected] as the active network mode in the menu by tinting its title, and this item
     * (the mode being left) back to a plain title.
     */
    fun MenuItem?.tintMenuTitles(selected: MenuItem?) {
        this?.let { it.title = it.title.toString() }
        val context = context ?: return
        selected?.let {
            it.title = SpannableString(it.title.toString()).apply {
                setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.blue)), 0, length, 0)
            }
        }
    }

    /**
     * Shows both production modes and hides the advanced-options entry. Called from the tap
     * counter and from the shake listener.
     */
    fun updateMenuVisibility() {
        menu?.findItem(R.id.iv_compliant_production_mode)?.isVisible = true
        menu?.findItem(R.id.production_mode)?.isVisible = true
        menu?.findItem(R.id.advanced_options)?.isVisible = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Interceptors are installed at creation, before any menu choice is made.
        NetworkingUtils.remoteServiceProvider.interceptor = DebugModeInterceptor(context as Context)
        NetworkingUtils.localServiceProvider.interceptor = DebugModeInterceptor(context as Context)

        // Get a reference to the SensorManager
        mSensorManager = context?.getSystemService(Context.SENSOR_SERVICE) as SensorManager
        // Listen to it on Create, so we're always listening to the sensor
        mSensorManager.registerListener(
            sensorListener,
            mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    override fun onPause() {
        // Unregister from the sensor when the activity is paused
        mSensorManager.unregisterListener(sensorListener)
        super.onPause()
    }

    // Register the sensor when the activity resumes
    override fun onResume() {
        super.onResume()
        // Register it again here because it is unregistered on Pause,
        // which means we won't know if the magnitude has changed
        // if it is changed while the activity is paused.
        mSensorManager.registerListener(
            sensorListener,
            mSensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_NORMAL
        )
    }

    /**
     * Only a fixed int is written; mode, counters and acceleration fields are not parcelled.
     */
    override fun writeToParcel(dest: Parcel, i: Int) {
        dest.writeInt(1);
    }

    /**
     * Built during construction, so it already exists when onCreate registers it.
     */
    private val sensorListener = DebugSensorListener(this)
}
