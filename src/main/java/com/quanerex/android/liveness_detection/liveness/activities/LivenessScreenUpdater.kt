/*
 * Draws one liveness step screen, or clears the footer loading area, depending on the integer mode
 * the runnable was built with. Mode 0 reads the step model and layout model from the activity's
 * presenter, which must be a LivenessValidationPresenter. It then rebuilds the step views in
 * order: container heights, background, images, action buttons, control assets, fade-ins, footer
 * state and accessibility output. Mode 1 posts a new updater with mode 2 to the UI thread, and
 * every other mode removes all views from the footer loading container. All views and state it
 * touches belong to the activity, including the backgroundLayout and buttonLayout references that
 * carry over between draws.
 */
package com.quanerex.android.liveness_detection.liveness.activities

import com.quanerex.android.liveness_detection.liveness.utils.LivenessAssetDrawer
import com.google.firebase.ml.modeldownloader.internal.fadeOutWithDelay
import com.google.firebase.ml.modeldownloader.internal.fadeInWithDelay
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.accessibility.AccessibilityEvent
import android.widget.Button
import android.widget.LinearLayout
import android.widget.RelativeLayout
import androidx.constraintlayout.motion.widget.PairKindRunnable
import com.facetec.sdk.FaceTecSDK
import com.facetec.sdk.FaceTecSDKStatus
import com.google.firebase.ml.modeldownloader.internal.showTooltip
import com.tortadex.android.components.event.command.CommandClickListener
import com.tortadex.driver.R
import com.quanerex.android.andesui.button.AndesButton
import com.quanerex.android.andesui.button.hierarchy.AndesButtonHierarchy
import com.quanerex.android.liveness_detection.liveness.models.dto.CustomizationModel
import com.quanerex.android.liveness_detection.liveness.presenters.AbstractLivenessPresenter
import com.quanerex.android.liveness_detection.liveness.presenters.LivenessValidationPresenter
import com.quanerex.android.remedies.utils.DrawAssetUtils
import com.quanerex.android.liveness_detection.liveness.utils.Utils

/**
 * LivenessScreenUpdater is responsible for updating the liveness screen based on different screen states.
 * It handles various modes and updates the UI accordingly.
 */
class LivenessScreenUpdater(
    private val activity: AbstractLivenessActivity,
    private val mode: Int
) : Runnable {

    /**
     * The mode fixed at construction picks one branch per run. Only 0 and 1 have their own
     * branches, so 2 and any other value fall to the clearing branch.
     */
    override fun run() {
        when (mode) {

            // Draws the current step
            0 -> {
                // Both this cast and the one below throw ClassCastException if the presenter or
                // its model has a different type. They run before anything is drawn.
                val model = (activity.delegate.presenter as LivenessValidationPresenter).getStepModel()
                // Drawing stops here when the step model is missing, so the error stays visible.
                if (model == null) {
                    activity.showError(activity.resources.getString(R.string.ld_secondary_error_message))
                    return
                }
                // Views from the previous step are hidden before the new step is built on top of
                // them.
                activity.hideAllViews()
                val customModel = (activity.delegate.presenter as LivenessValidationPresenter).model as CustomizationModel

                val viewSizeConfiguration = customModel.viewSizeConfiguration

                // Each of the three containers takes its own percentage from the same
                // viewSizeConfiguration, so header, body and footer are sized together on every
                // draw.
                activity.setLayoutHeightPercent(activity.binding.ldHeaderContainer, viewSizeConfiguration.headerHeightPercent)
                activity.setLayoutHeightPercent(activity.binding.ldBodyContainer, viewSizeConfiguration.bodyHeightPercent)
                activity.setLayoutHeightPercent(activity.binding.ldFooterContainer, viewSizeConfiguration.footerHeightPercent)

                // A null or empty color falls back to the ld_background resource. A non-empty
                // value goes to Color.parseColor, which accepts forms such as "#RRGGBB" and throws
                // IllegalArgumentException on an unparseable string.
                if (model?.backgroundColor?.isNotEmpty() == true) {
                    activity.binding.ldBackground.setBackgroundColor(Color.parseColor(model.backgroundColor))
                } else {
                    activity.binding.ldBackground.setBackgroundColor(activity.resources.getColor(R.color.ld_background))
                }

                // Each image is drawn into the container that getStepContainer picks for that
                // asset, so images can land in different areas.
                model?.images?.forEach { asset ->
                    LivenessAssetDrawer.drawAsset(asset, activity.getStepContainer(asset), activity)
                }
                // The flag stays true only for the first button in the list. That way the spacing
                // margin goes between buttons and never before the first one.
                var firstButton = true
                // "secondary" and "quiet" are matched case-sensitively and get the inflated
                // secondary layout. Every other style builds an AndesButton whose hierarchy comes
                // from the style: "transparent" and "tertiary" give TRANSPARENT, "andes_quiet"
                // gives QUIET, and anything else gives LOUD.
                model?.buttonActions?.forEach { buttonAction ->
                    val button = if (buttonAction.style.equals("secondary", false) ||
                        buttonAction.style.equals("quiet", false)
                    ) {
                        (
                            activity.layoutInflater
                                .inflate(R.layout.ld_action_button_view_secondary, null)
                                as Button
                            ).apply {
                            // The inflated button always takes the action's id. The AndesButton
                            // below only takes it when it is positive and otherwise keeps its
                            // default id.
                            this.id = buttonAction.id
                            text = buttonAction.text
                            showTooltip(this, activity, buttonAction)
                        }
                    } else {
                        AndesButton(activity.applicationContext).apply {
                            if (buttonAction.id > 0) {
                                this.id = buttonAction.id
                            }
                            text = buttonAction.text
                            hierarchy =
                                when (buttonAction.style) {
                                    "transparent" -> AndesButtonHierarchy.TRANSPARENT
                                    "secondary" -> AndesButtonHierarchy.QUIET
                                    "quiet" -> AndesButtonHierarchy.QUIET
                                    "tertiary" -> AndesButtonHierarchy.TRANSPARENT
                                    "andes_quiet" -> AndesButtonHierarchy.QUIET
                                    else -> AndesButtonHierarchy.LOUD
                                }
                            showTooltip(this, activity, buttonAction)
                        }
                    }

                    // Every button, whatever its style, gets the same kind of click listener,
                    // built from the activity and its own action.
                    button.setOnClickListener(CommandClickListener(activity, buttonAction, 11))
                    button.isClickable = true

                    // Any orientation other than the exact string "horizontal", including null,
                    // uses the vertical container. Each button hides the other container, so only
                    // one container is visible after the loop.
                    if (model!!.buttonsOrientation == "horizontal") {
                        activity.binding.ldVerticalButtonsContainer.visibility = View.GONE
                        activity.binding.ldHorizontalButtonsContainer.addView(button)
                        activity.binding.ldHorizontalButtonsContainer.visibility = View.VISIBLE
                        // The LinearLayout.LayoutParams casts rely on addView having given the
                        // button params from a LinearLayout container. Width priority is
                        // fixedWidthDp, then widthPercent, then MATCH_PARENT. For example, 120 dp
                        // at density 2.0 becomes 240 px.
                        if (buttonAction.fixedWidthDp > 0) {
                            (button.layoutParams as LinearLayout.LayoutParams).width = TypedValue.applyDimension(
                                TypedValue.COMPLEX_UNIT_DIP,
                                buttonAction.fixedWidthDp,
                                activity.applicationContext.resources.displayMetrics
                            ).toInt()
                        } else {
                            // The percent is applied to the display width in pixels. For example,
                            // 40 percent of a 1080 px wide display gives (40 * 1080) / 100 = 432
                            // px.
                            if (buttonAction.widthPercent > 0) {
                                val side = DrawAssetUtils.Side.X
                                val point = android.graphics.Point().also { activity.windowManager.defaultDisplay.getSize(it) }
                                // Screen size along the chosen side
                                val screenSize = when (side) {
                                    DrawAssetUtils.Side.X -> point.x
                                    DrawAssetUtils.Side.Y -> point.y
                                    else -> Math.min(point.x, point.y)
                                }
                                (button.layoutParams as LinearLayout.LayoutParams).width =
                                    (
                                        (
                                            buttonAction.widthPercent *
                                                screenSize
                                            ) /
                                            100
                                        ).toInt()
                            } else {
                                (button.layoutParams as LinearLayout.LayoutParams).width =
                                    ViewGroup.LayoutParams.MATCH_PARENT
                            }
                        }
                        // The spacing is converted from dp to px at the current density, so 8 dp
                        // at density 3.0 becomes a 24 px left margin. The vertical branch applies
                        // it as a top margin instead.
                        if (!firstButton) {
                            (button.layoutParams as LinearLayout.LayoutParams).leftMargin =
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    model.buttonMargin,
                                    activity.applicationContext.resources.displayMetrics
                                ).toInt()
                        }
                    } else {
                        activity.binding.ldHorizontalButtonsContainer.visibility = View.GONE
                        activity.binding.ldVerticalButtonsContainer.addView(button)
                        activity.binding.ldVerticalButtonsContainer.visibility = View.VISIBLE
                        if (!firstButton) {
                            (button.layoutParams as LinearLayout.LayoutParams).topMargin =
                                TypedValue.applyDimension(
                                    TypedValue.COMPLEX_UNIT_DIP,
                                    model.buttonMargin,
                                    activity.applicationContext.resources.displayMetrics
                                ).toInt()
                        }
                    }

                    firstButton = false
                }

                // Voice guidance layouts kept from the previous draw are detached from their
                // parent before new ones are added, so repeated draws do not stack copies. The
                // parent must be a RelativeLayout for this cast.
                if (activity.backgroundLayout?.parent != null) {
                    (activity.backgroundLayout?.parent as RelativeLayout).removeView(activity.backgroundLayout)
                }
                // Both references are cleared here and only set again if a matching voice guidance
                // asset is present below. With no such asset, they stay null.
                activity.backgroundLayout = null
                if (activity.buttonLayout?.parent != null) {
                    (activity.buttonLayout?.parent as RelativeLayout).removeView(activity.buttonLayout)
                }
                activity.buttonLayout = null

                // Asset types not listed in this when are skipped without drawing anything.
                model?.controlAssets?.forEach { asset ->
                    when (asset.type) {
                        "voice_guidance_off" -> {
                            val layoutBinding = LivenessAssetDrawer.inflateVoiceGuidance(
                                activity.applicationContext,
                                activity.layoutInflater,
                                asset
                            )
                            // The off layout uses listener code 3 and is stored in buttonLayout.
                            // The on layout below uses code 2 and is stored in backgroundLayout.
                            layoutBinding.image.setOnClickListener(AssetClickListener(activity, asset, 3))
                            activity.getStepContainer(asset).addView(layoutBinding.root)
                            (layoutBinding.root.layoutParams as RelativeLayout.LayoutParams).width = RelativeLayout.LayoutParams.MATCH_PARENT
                            (layoutBinding.root.layoutParams as RelativeLayout.LayoutParams).height = RelativeLayout.LayoutParams.WRAP_CONTENT
                            // Assigning the params back through the setter makes the changed width
                            // and height take effect on the view.
                            layoutBinding.root.layoutParams = layoutBinding.root.layoutParams
                            LivenessAssetDrawer.styleAsset(layoutBinding.root, asset, activity.applicationContext)
                            if (asset.isCentered &&
                                (activity.delegate.presenter as LivenessValidationPresenter).voiceGuidanceStatus == "not_init" ||
                                (activity.delegate.presenter as LivenessValidationPresenter).voiceGuidanceStatus == "deactivated"
                            ) {
                                fadeInWithDelay(layoutBinding.root, "center", 0L)
                            }

                            activity.buttonLayout = layoutBinding.root
                        }
                        "close_button" -> {
                            activity.binding.ldCloseImageButton.setOnClickListener(
                                AssetClickListener(activity, asset, 0)
                            )
                            // Each button's content description comes from its asset, so screen
                            // readers read the text supplied for the step.
                            activity.binding.ldCloseImageButton.contentDescription = asset.content_description
                            LivenessAssetDrawer.styleAsset(
                                activity.binding.ldCloseImageButton,
                                asset,
                                activity.applicationContext
                            )
                            // Close and back buttons are faded in only when their asset is marked
                            // as centered. Otherwise they keep whatever visibility styleAsset
                            // leaves them with.
                            if (asset.isCentered) {
                                fadeInWithDelay(activity.binding.ldCloseImageButton, "center", 0L)
                            }
                        }
                        "back_button" -> {
                            activity.binding.ldBackImageButton.setOnClickListener(
                                AssetClickListener(activity, asset, 1)
                            )
                            activity.binding.ldBackImageButton.contentDescription = asset.content_description
                            LivenessAssetDrawer.styleAsset(
                                activity.binding.ldBackImageButton,
                                asset,
                                activity.applicationContext
                            )
                            if (asset.isCentered) {
                                fadeInWithDelay(activity.binding.ldBackImageButton, "center", 0L)
                            }
                        }

                        "voice_guidance_on" -> {
                            val layoutBinding = LivenessAssetDrawer.inflateVoiceGuidance(
                                activity.applicationContext,
                                activity.layoutInflater,
                                asset
                            )
                            layoutBinding.image.setOnClickListener(AssetClickListener(activity, asset, 2))
                            activity.getStepContainer(asset).addView(layoutBinding.root)
                            (layoutBinding.root.layoutParams as RelativeLayout.LayoutParams).width = RelativeLayout.LayoutParams.MATCH_PARENT
                            (layoutBinding.root.layoutParams as RelativeLayout.LayoutParams).height = RelativeLayout.LayoutParams.WRAP_CONTENT
                            layoutBinding.root.layoutParams = layoutBinding.root.layoutParams
                            LivenessAssetDrawer.styleAsset(layoutBinding.root, asset, activity.applicationContext)
                            if (asset.isCentered &&
                                (activity.delegate.presenter as LivenessValidationPresenter).voiceGuidanceStatus == "not_init" ||
                                (activity.delegate.presenter as LivenessValidationPresenter).voiceGuidanceStatus == "activated"
                            ) {
                                fadeInWithDelay(layoutBinding.root, "center", 0L)
                            }
                            activity.backgroundLayout = layoutBinding.root
                        }
                    }
                }

                // The spinner is hidden and the step containers are revealed only after all step
                // content above has been added.
                fadeOutWithDelay(activity.binding.ldLoadingSpinner, "center", 0L)
                fadeInWithDelay(activity.binding.ldStepContainer, "center", 0L)
                fadeInWithDelay(activity.binding.ldHeaderContainer, "top", 0L)
                fadeInWithDelay(activity.binding.ldBodyContainer, "center", 0L)
                fadeInWithDelay(activity.binding.ldFooterFigureContainer, "bottom", 0L)
                // A footer asset, when present, is drawn into the footer loading container. That
                // is the same container the non-zero modes of this runnable clear.
                model?.footerAsset?.let { footerAsset ->
                    LivenessAssetDrawer.drawAsset(
                        footerAsset,
                        activity.binding.ldFooterLoadingContainer,
                        activity
                    )
                }

                // With auto-advance on, a delayed runnable is posted on the main looper after
                // autoAdvanceDelay milliseconds. The footer button and loading logic in the else
                // branch is then skipped entirely.
                if (model?.autoAdvance == true) {
                    Handler(Looper.getMainLooper()).postDelayed(PairKindRunnable(activity, model, 24), model.autoAdvanceDelay)
                } else {
                    when (
                        (activity.delegate.presenter as LivenessValidationPresenter).state
                    ) {
                        // In PERMISSION and FALLBACK the footer buttons are shown whatever the SDK
                        // status is. The loading container is made transparent, set to GONE and
                        // emptied, so no loader lingers under the buttons.
                        AbstractLivenessPresenter.State.PERMISSION, AbstractLivenessPresenter.State.FALLBACK -> {
                            activity.binding.ldFooterButtonsContainer.visibility = View.VISIBLE
                            activity.binding.ldFooterLoadingContainer.alpha = 0f
                            activity.binding.ldFooterLoadingContainer.visibility = View.GONE
                            activity.binding.ldFooterLoadingContainer.removeAllViews()
                            fadeInWithDelay(activity.binding.ldFooterButtonsContainer, "bottom", 0L)
                        }
                        else -> {
                            // In other states the footer depends on the FaceTec SDK status. Once
                            // the SDK is INITIALIZED, the buttons replace the loader in the same
                            // way as above.
                            when (FaceTecSDK.getStatus(activity.applicationContext)) {
                                FaceTecSDKStatus.INITIALIZED -> {
                                    activity.binding.ldFooterButtonsContainer.visibility = View.VISIBLE
                                    activity.binding.ldFooterLoadingContainer.alpha = 0f
                                    activity.binding.ldFooterLoadingContainer.visibility = View.GONE
                                    activity.binding.ldFooterLoadingContainer.removeAllViews()
                                    fadeInWithDelay(activity.binding.ldFooterButtonsContainer, "bottom", 0L)
                                }
                                else -> {
                                    // While the SDK is not initialized, only LANDING shows the
                                    // loader and hides the buttons. Any other state leaves the
                                    // footer as it was.
                                    when ((activity.delegate.presenter as LivenessValidationPresenter).state) {
                                        AbstractLivenessPresenter.State.LANDING -> {
                                            fadeInWithDelay(activity.binding.ldFooterLoadingContainer, "bottom", 0L)
                                            activity.binding.ldFooterLoadingContainer.alpha = 1f
                                            activity.binding.ldFooterLoadingContainer.visibility = View.VISIBLE
                                            activity.binding.ldFooterButtonsContainer.visibility = View.GONE
                                        }
                                        else -> {
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                // The message is played only when it is non-empty and Utils.isAccessibilityEnable
                // returns false. The !! is reached only after the non-empty check has passed.
                if (!model?.accessibilityMessage.isNullOrEmpty() && !Utils.isAccessibilityEnable(activity.applicationContext)) {
                    activity.playAudioResource(model!!.accessibilityMessage)
                }

                // The accessibility-focused event for the body container is sent as the last step
                // of every successful draw.
                activity.binding.ldBodyContainer.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED)
            }

            // Clears the footer loading container on the UI thread
            1 -> {
                // runOnUiThread runs the mode 2 updater at once if already on the UI thread and
                // otherwise posts it there. Mode 1 can therefore be started from any thread.
                activity.runOnUiThread(LivenessScreenUpdater(activity, 2))
            }

            else -> {
                // This removes every child of the footer loading container, including a footer
                // asset drawn by mode 0.
                activity.binding.ldFooterLoadingContainer.removeAllViews()
            }
        }
    }
}
