/*
 * Shows a full-screen restriction notice built from resource ids carried as intent extras.
 * Helper.show packs the ids and an optional Restriction into the launching intent, and onCreate
 * reads them back, filling each view whose id is set and hiding each whose id is 0. The action
 * button is wired only when its text id is set, and its listener then gets the restriction, which
 * may be null.
 */
package com.tortadex.android.gorgory.ui

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.appcompat.app.AppCompatActivity
import com.tortadex.android.charlie_toolkit.extension.hide
import com.tortadex.android.charlie_toolkit.extension.lazyFindViewById
import com.tortadex.android.components.event.command.CommandClickListener
import com.tortadex.android.gorgory.domain.Restriction
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.textview.AndesTextView

class RestrictionActivity : AppCompatActivity() {
    companion object {
        const val IMAGE_TOP_ID = "IMAGE_TOP_ID"
        const val TITLE_ID = "TITLE_ID"
        const val DISCLAIMER_ID = "DISCLAIMER_ID"
        const val BUTTON_TEXT_ID = "BUTTON_TEXT_ID"
        const val RESTRICTION = "RESTRICTION"

        /**
         * Opens RestrictionActivity for a violated restriction; an id left at 0 hides its view.
         */
        @JvmField
        val helper = Helper
    }

    /**
     * Every id defaults to 0, so callers pass only the parts they want shown.
     */
    object Helper {
        fun show(
            activity: Activity,
            imageTopId: Int = 0,
            titleId: Int = 0,
            disclaimerId: Int = 0,
            buttonText: Int = 0,
            restriction: Restriction? = null
        ) {
            activity.startActivity(
                Intent(activity, RestrictionActivity::class.java)
                    .putExtra(IMAGE_TOP_ID, imageTopId)
                    .putExtra(TITLE_ID, titleId)
                    .putExtra(DISCLAIMER_ID, disclaimerId)
                    .putExtra(BUTTON_TEXT_ID, buttonText)
                    .putExtra(RESTRICTION, restriction)
            )
        }
    }

    /**
     * Looked up lazily, so these views are only usable after setContentView in onCreate.
     */
    private val titleView: AndesTextView by lazyFindViewById(R.id.gorgory_title)
    private val disclaimerView: AndesTextView by lazyFindViewById(R.id.gorgory_disclaimer)
    private val actionButton: AndesButton by lazyFindViewById(R.id.gorgory_action_button)
    private val imageView: ImageView by lazyFindViewById(R.id.gorgory_image)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.gorgory_restriction_activity)
        // A missing extra reads as 0, the same as an id left unset.
        val idTop = intent.getIntExtra(IMAGE_TOP_ID, 0)
        val idTitle = intent.getIntExtra(TITLE_ID, 0)
        val idDisclaimer = intent.getIntExtra(DISCLAIMER_ID, 0)
        val idAction = intent.getIntExtra(BUTTON_TEXT_ID, 0)
        var restriction: Restriction? = null
        // With no RESTRICTION extra the cast of null throws; the catch leaves restriction null
        // instead of failing onCreate.
        try {
            restriction = intent.getParcelableExtra(RESTRICTION) as Restriction
        } catch (ignored: Throwable) {
        }
        if (idTop != 0) {
            imageView.setImageResource(idTop)
        } else {
            imageView.hide()
        }
        if (idTitle != 0) {
            titleView.text = getString(idTitle)
        } else {
            titleView.hide()
        }
        if (idDisclaimer != 0) {
            disclaimerView.text = getString(idDisclaimer)
        } else {
            disclaimerView.hide()
        }
        // The button's text and click handling go together: with no text id the button is hidden
        // and no listener is set.
        if (idAction != 0) {
            actionButton.text = getString(idAction)
            actionButton.setOnClickListener(
                CommandClickListener(
                    restriction,
                    this,
                    3
                )
            )
        } else {
            actionButton.hide()
        }
    }
}
