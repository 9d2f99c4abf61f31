/*
 * Routes clicks from several unrelated screens through one listener class: each instance holds
 * three untyped values plus an integer selector, and onClick casts those values to the types its
 * branch expects before acting. Callers must build each instance with the values in the order the
 * matching branch reads them. The secondary constructors reorder their arguments into that order
 * for selectors 5 and 8. Any selector outside 0 to 7 falls through to the else branch.
 */
package com.tortadex.android.login.ui

import android.content.Intent
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import com.quanerex.android.user_blocker.utils.DeeplinkIntentFactory
import com.tortadex.android.components.ui.ActionTrigger
import com.tortadex.driver.R
import com.tortadex.driver.login.MeliDriverAuthenticationSiteManager
import com.tortadex.driver.mvvm.countryselector.CountrySelectorActivity
import com.tortadex.driver.mvvm.countryselector.CountrySelectorAdapter
import com.tortadex.driver.mvvm.model.countryselector.CountrySelectorItem
import com.tortadex.driver.presenterview.flow.AbstractFlowPresenter
import com.tortadex.login.model.component.CheckParagraphWithLinksComponentData
import com.quanerex.android.accountrecovery.commons.ui.activity.AccountRecoveryBaseActivity
import com.quanerex.android.andesui.checkbox.AndesCheckbox
import com.quanerex.android.andesui.textfield.AndesTextfield
import com.quanerex.android.authentication.logout.view.LogoutBlockActivity
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.core.utils.CountryConfigManager
import com.quanerex.android.melidata.TrackBuilder
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.mlwebkit.page.ui.ErrorSnackbar
import com.quanerex.android.remedy.adapters.FileUploadAdapter
import com.quanerex.android.remedy.challenges.fragments.InputFormFragment
import com.quanerex.android.remedy.challenges.fragments.UploadFileFragment
import com.quanerex.android.remedy.dtos.Action
import com.quanerex.android.remedy.dtos.InputModel
import com.quanerex.android.remedy.widgets.InputFormRadiobuttonItem
import com.quanerex.android.remedy.widgets.ProgressButton
import com.quanerex.android.remedy.widgets.RadioButtonListener
import com.quanerex.android.ui.widgets.ErrorView
import com.quanerex.android.user_blocker.activities.ShieldActivity
import com.quanerex.android.user_blocker.models.BlockerInfo
import com.quanerex.android.user_blocker.tracking.UserBlockerTracker

/**
 * Click listener shared by several screens; [actionType] selects which behaviour runs.
 */
class DispatchClickListener(val target: Any?, val argument: Any?, val extra: Any?, val actionType: Int) :
    View.OnClickListener {

    /**
     * Every branch casts target, argument and extra with unchecked casts, so a mismatched
     * combination fails with ClassCastException at click time, not at construction.
     */
    override fun onClick(view: View) {
        when (actionType) {
            0 -> {
                val data = target as CheckParagraphWithLinksComponentData
                val triggerListener = argument as ActionTrigger
                val id = extra as String
                // Posts only when the component data defines an event under this key; a null map
                // or a missing key makes the click do nothing.
                val event = data.postableEvents?.get("checkbox_and_text_click_event")
                if (event != null) {
                    com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers.postEvent(id, event, null, triggerListener)
                }
            }
            1 -> {
                val adapter = target as CountrySelectorAdapter
                val items = argument as List<CountrySelectorItem>
                val activity = extra as CountrySelectorActivity
                // The adapter's current selection indexes into the list, for example
                // selectedPosition 2 picks items[2] and both stores below receive that item's site
                // id.
                val position = adapter.selectedPosition
                CountryConfigManager.saveSiteId(items[position].siteId, activity)
                MeliDriverAuthenticationSiteManager.setSiteId(activity, items[position].siteId.name)
                // The view intent is limited to this app's own package, so only an activity of
                // this app can receive it.
                val intent = Intent()
                intent.setData(Uri.parse("flex://login"))
                intent.setAction("android.intent.action.VIEW")
                intent.setPackage(activity.packageName)
                activity.startActivity(intent)
            }
            2 -> {
                val snackbar = target as ErrorSnackbar
                val parent = argument as ViewGroup
                val errorView = extra as ErrorView
                // Casting the snackbar delegate means this branch works only when the snackbar was
                // created by a flow presenter.
                val presenter = snackbar.delegate as AbstractFlowPresenter
                // Retries the flow sync towards the step on screen.
                presenter.startLocationTracking(false, presenter.currentStep?.id)
                // The error view is removed only after the retry call returns, so a throwing call
                // leaves it on screen.
                parent.removeView(errorView)
            }
            3 -> {
                (target as AccountRecoveryBaseActivity<*>).validateInternetConnection(argument as ViewGroup, extra as Function0<Unit>)
            }
            4 -> {
                val textfield = target as AndesTextfield
                val checkbox = argument as AndesCheckbox
                // The forwarding listener may be null, in which case only the masking toggle
                // happens.
                val onClickListener = extra as View.OnClickListener?
                textfield.toggleMasking(checkbox.status)
                onClickListener?.onClick(view)
            }
            5 -> {
                val activity = target as LogoutBlockActivity
                val redirectIntent = argument as SafeIntent
                val uri = extra as String
                // The redirect target is tracked before the activity starts, so the event is sent
                // even if startActivity then throws.
                val builder = TrackBuilder(TrackType.APP, "/auth/logout/redirection")
                builder.withData("redirect_to", uri)
                builder.send()
                activity.startActivity(redirectIntent)
            }
            6 -> {
                val action = target as Action
                val fileCommunication = argument as FileUploadAdapter
                val uri = extra as Uri
                // Any other action type leaves the list and the fragment untouched.
                if ("dismiss-file" == action.type) {
                    fileCommunication.uris.remove(uri)
                    fileCommunication.notifyDataSetChanged()
                    val fragment = fileCommunication.updater as UploadFileFragment
                    // Once no uploads remain, the list is hidden, the upload event is counted as
                    // not done, and the continue button follows whether all required events are
                    // still complete.
                    if (fragment.uploadedUris.isEmpty()) {
                        fragment.recyclerView.visibility = View.GONE
                        fragment.eventManager.manageEventCounter("event_user_upload_file", false)
                        val fragmentView = fragment.view
                        (fragmentView?.findViewById<View>(R.id.remedy_fragment_upload_continue) as ProgressButton)
                            .isEnabled = fragment.eventManager.areRequiredEventsCompleted()
                    }
                    // Show the add-file option again while the limit is not reached
                    if (fragment.uploadedUris.size < fragment.maxUploads.value) {
                        fragment.uploaderView.visibility = View.VISIBLE
                        val fragmentView = fragment.view
                        fragmentView?.findViewById<View>(R.id.remedy_fragment_upload_divider)!!.visibility = View.VISIBLE
                    }
                }
            }
            7 -> {
                val input = target as InputModel
                val item = argument as InputFormRadiobuttonItem
                val listener = extra as RadioButtonListener
                val radioButton = item.radioButton
                // Both calls take the same radio button; if it is null, checked is passed as null
                // and the stored value becomes the string "null".
                input.setChecked(radioButton?.isChecked)
                val radioButtonForValue = item.radioButton
                input.setValue((radioButtonForValue?.isChecked).toString())
                val onItemSelectItems = input.onItemSelectItems
                // Null-safe comparison turns a missing radio button into false for the select
                // actions below.
                val isChecked = item.radioButton?.isChecked == true
                val fragment = listener as InputFormFragment
                // The dynamic inputs' count restarts before this item's select actions are
                // applied again.
                fragment.dynamicInputsCount = 1
                // Each configured select action is applied with this item's checked state and the
                // fixed "on" status.
                for (select in onItemSelectItems) {
                    fragment.onStatusChanged(select.id, select.actionMap, isChecked, "on")
                }
                // Uncheck every other radio button of the form
                for (index in 0 until fragment.visibleInputModels.size) {
                    val model = fragment.visibleInputModels[index]
                    // Only radio-button models whose type differs from this input's type are
                    // reset; models sharing the same type are left as they are.
                    if (model.viewType != null && model.viewType.equals("radio_button", ignoreCase = true)
                        && !input.type.equals(model.type, ignoreCase = true)
                    ) {
                        // findViewByPosition returns null for rows not currently laid out, so
                        // those models keep their stored values.
                        val child = fragment.inputRecycler.layoutManager!!.findViewByPosition(index)
                        if (child is InputFormRadiobuttonItem) {
                            child.radioButton!!.isChecked = false
                            model.setValue(false.toString())
                            model.setChecked(false)
                        }
                    }
                }
            }
            else -> {
                val trackName = extra as String
                val activity = target as ShieldActivity
                val action = argument as com.quanerex.android.user_blocker.dtos.Action
                // The flow id comes from the launching intent's URI and is null when there is no
                // URI or no such parameter.
                val data = activity.intent.data
                val flowId = data?.getQueryParameter("flow_id")
                val link = action.link
                UserBlockerTracker.track(trackName, flowId, mapOf(Pair("deeplink", link)))
                val extras = activity.extras
                // Extras are passed only when they hold at least one key; a null or empty bundle
                // becomes null.
                val bundle = if ((extras?.keySet()?.size ?: 0) > 0) extras else null
                DeeplinkIntentFactory.openDeeplink(BlockerInfo(action.type, action.link, false, false, false, 0, bundle), activity)
            }
        }
    }

    /**
     * Reorders the arguments so target is the activity, argument the intent and extra the URI
     * string, matching the casts in branch 5.
     */
    constructor(logoutBlockActivity: LogoutBlockActivity, str: String, safeIntent: SafeIntent) : this(logoutBlockActivity, safeIntent, str, 5)
    /**
     * Uses selector 8, which no branch matches, so these clicks run the else branch with the
     * activity as target.
     */
    constructor(str: String, shieldActivity: ShieldActivity, action: com.quanerex.android.user_blocker.dtos.Action) : this(shieldActivity, action, str, 8)
}
