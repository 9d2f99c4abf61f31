/*
 * Shows a header whose title counts down to a finish time, with an optional subtitle and
 * background color. bind reveals the view only when the DTO carries data. It then works out the
 * remaining time from a finish time persisted in the default SharedPreferences, so a countdown
 * with the same id resumes rather than restarts. It draws the title once through updateTitle and
 * starts a TimerTitleCountDownTimer only when none is held. onStop cancels and drops the held
 * timer, so the next bind creates a new one from the stored finish time.
 */
package com.tortadex.driver.view.components.timertitle

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.os.CountDownTimer
import android.preference.PreferenceManager
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.driver.R
import com.tortadex.driver.model.components.timertitle.TimerTitleHeaderComponentDTO
import com.tortadex.driver.model.components.timertitle.TimerTitleHeaderComponentDataDTO
import com.tortadex.driver.model.step.ComponentDTO
import com.tortadex.driver.util.PlaceHolderUtil
import com.tortadex.driver.util.ViewUtils
import com.tortadex.driver.view.LifecycleCallbacks
import com.tortadex.driver.view.components.ComponentBinder
import java.util.Locale

class TimerTitleHeaderComponentLayout @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr), ComponentBinder, LifecycleCallbacks {

    private val titleView by lazyFindViewById<TextView>(R.id.melidriver_component_timer_header_title)
    private val subtitleView by lazyFindViewById<TextView>(R.id.melidriver_component_timer_header_subtitle)

    var countDownTimer: CountDownTimer? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.melidriver_component_header_timer_title, this)
        layoutParams = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.MATCH_PARENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        )
        // Stays hidden until bind receives non-null data.
        visibility = View.GONE
    }

    override fun onStart() {}

    override fun onResume() {}

    override fun onPause() {}

    override fun onStop() {
        countDownTimer?.cancel()
        // Clearing the reference lets the next bind start a fresh timer; the stored finish time is
        // kept.
        countDownTimer = null
    }

    override fun onDestroy() {}

    override fun onSaveInstanceState(outState: Bundle?) {}

    override fun restoreState(savedState: Bundle?) {}

    override fun onLowMemory() {}

    override fun onCreate(savedState: Bundle?) {}


    private val title: TextView
        get() = titleView

    private val subtitle: TextView
        get() = subtitleView


    override fun bind(dto: ComponentDTO<*>) {
        // Throws ClassCastException for any other ComponentDTO type.
        val componentDTO = (dto as TimerTitleHeaderComponentDTO)

        if (componentDTO.data == null) {
            visibility = View.GONE
        } else {
            visibility = View.VISIBLE

            val data = componentDTO.data as TimerTitleHeaderComponentDataDTO

            ViewUtils.setText(subtitle, PlaceHolderUtil.replaceIfNeeded(context, data.subtitle))

            // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
            if (!TextUtils.isEmpty(data.backgroundColor)) {
                setBackgroundColor(Color.parseColor(data.backgroundColor))
            }

            // The finish time is stored as "<id>__<finish time in millis>"; it is reused while the id matches,
            // otherwise a new countdown is started and stored.
            val id: String? = data.id
            var firstTimeStampStr: String? = PreferenceManager.getDefaultSharedPreferences(context).getString(FIRST_TIME_Q, null)
            var firstTimeStampLong: Long? = null
            if (id != null && !firstTimeStampStr.isNullOrEmpty()) {
                // For example "abc__90000" splits into ["abc", "90000"], and 90000 is reused only
                // when the id is "abc".
                val tokens: List<String> = firstTimeStampStr!!.split(Q_ID_TOKEN)
                if (tokens.size > 1 && id == tokens[0]) {
                    firstTimeStampLong = tokens[1].toLong()
                }
            }

            val timerDuration: Long
            // New countdown: commit writes the finish time synchronously, and any held timer is
            // cancelled so that one with the full duration is created below.
            if (firstTimeStampLong == null) {
                val now = System.currentTimeMillis()
                var fireTime = now + data.countdownMillis
                PreferenceManager.getDefaultSharedPreferences(context).edit()
                    .putString(FIRST_TIME_Q, String.format(Locale.getDefault(), "%s__%d", id, fireTime))
                    .commit()

                timerDuration = data.countdownMillis
                countDownTimer?.cancel()
                countDownTimer = null
            } else {
                val now = System.currentTimeMillis()
                // Floors the remaining time at MIN_MILLIS_TO_FINISH, so a finish time 3000 ms in
                // the past gives 500, not -3000.
                timerDuration = Math.max((firstTimeStampLong - now), MIN_MILLIS_TO_FINISH)
            }

            // When a timer is already held, nothing is redrawn or restarted here.
            if (countDownTimer == null) {
                // Draws the title immediately, before the timer is started.
                updateTitle(timerDuration, data)


                countDownTimer =
                    TimerTitleCountDownTimer(timerDuration, this, data).apply {
                        start()
                    }
            }
        }
    }

    fun updateTitle(timerDuration: Long, data: TimerTitleHeaderComponentDataDTO?) {
        data?.run {
            // Inside run, title is the data's template string, which shadows the TextView
            // property; that view is reached through this@TimerTitleHeaderComponentLayout.
            if (!title.isNullOrEmpty()) {
                // Integer division truncates: 125999 ms gives 125 s, so 2 minutes and 5 seconds,
                // formatted as "02:05" and passed as the template's format argument.
                val minutes = (timerDuration / 1000) / 60
                val seconds = (timerDuration / 1000) % 60

                val countdownAdjusted = String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds)
                val updatedTitle = String.format(title, countdownAdjusted)
                ViewUtils.setHtmlText(this@TimerTitleHeaderComponentLayout.title, updatedTitle)
            }
        }
    }

    companion object {
        const val FIRST_TIME_Q = "timerCountdownFinishTime"
        const val Q_ID_TOKEN = "__"

        private const val MIN_MILLIS_TO_FINISH = 500L
    }
}
