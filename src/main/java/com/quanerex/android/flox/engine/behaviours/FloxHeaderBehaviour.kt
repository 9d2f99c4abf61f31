/*
 * Drives an activity's action bar, status bar and options menu from the header brick of a flox
 * container. The header brick is looked up again from FloxManager on every access. The menu
 * callbacks share validateAndGetResult: it resolves the activity and flox, reads the standard
 * header, always runs the custom callback, and runs the standard callback only when a standard
 * header exists. onPostCreate installs a custom header view or hides the action bar. onStart
 * invalidates the options menu so onCreateOptionsMenu runs, which colours the status bar and binds
 * standardFloxHeaderDelegate to the current menu.
 */
package com.quanerex.android.flox.engine.behaviours

import android.content.Context
import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import androidx.appcompat.app.ActionBar
import com.google.mlkit.common.sdkinternal.KindWrapper
import com.tortadex.android.fluxclient.mvvm.flow.ObserverDispatcher
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.behaviour.Behaviour
import com.quanerex.android.flox.engine.BrickHelper
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.FloxManager
import com.quanerex.android.flox.engine.HeaderListener
import com.quanerex.android.flox.engine.StandardHeaderMenuDelegate
import com.quanerex.android.flox.engine.flox_models.FloxBrick
import com.quanerex.android.flox.engine.flox_models.HeaderBrickData
import com.quanerex.android.flox.engine.flox_models.StandardHeader
import com.quanerex.android.flox.engine.flox_models.StatusBarBrickData
import com.quanerex.android.flox.engine.performers.ActionBarDelegate
import com.quanerex.android.flox.utils.FloxMarker

/**
 * standardFloxHeaderDelegate starts as a no-op listener and is replaced in onCreateOptionsMenu
 * once a standard header is found.
 */
internal class FloxHeaderBehaviour(
    private val floxRenderizable: FloxRenderizable,
    private val containerService: BrickHelper = BrickHelper(),
    internal var standardFloxHeaderDelegate: HeaderListener = HeaderListener { },
    private val tempFloxInstanceProvider: FloxMarker
) : Behaviour() {

    // Uses FloxMarker.DEFAULT as the instance provider.
    constructor(
        floxRenderizable: FloxRenderizable,
        containerService: BrickHelper = BrickHelper(),
        standardFloxHeaderDelegate: HeaderListener = HeaderListener { }
    ) : this(floxRenderizable, containerService, standardFloxHeaderDelegate, FloxMarker.DEFAULT)

    // region Helpers
    private val headerBrick: FloxBrick<*>?
        get() = containerService.getHeaderBrickById(
            FloxManager.getFloxForContext(
                floxRenderizable.floxId.orEmpty(),
                activity as Context
            ),
            floxRenderizable.containerBrickId
        )

    // Returns false when there is no activity or no flox, or when no standard header exists.
    // flowWhenHeaderIsCustom runs whenever a flox is found, with null header data when no standard
    // header exists. For example, with no standard header, onOptionsItemSelected returns false and
    // never reaches the action bar delegate.
    private fun validateAndGetResult(
        flowWhenHeaderIsCustom: (Flox, StandardHeader?) -> Unit = { _, _ -> },
        resultIfHeaderIsStandard: (Flox, StandardHeader, ActionBarDelegate) -> Boolean = { _, _, _ -> false }
    ): Boolean {
        val optApplicationContext = activity ?: return false
        val flox = FloxManager.getFloxForContext(floxRenderizable.floxId.orEmpty(), optApplicationContext) ?: return false
        val headerData = containerService.getStandardHeader(headerBrick)
        flowWhenHeaderIsCustom(flox, headerData)
        return if (headerData == null) {
            false
        } else resultIfHeaderIsStandard(flox, headerData, flox.actionBarDelegate)
    }
    // endregion

    override fun onCreate(savedInstanceState: Bundle?) {
        // The resolved flox serves only as a guard: without a flox, no observer is registered.
        val optApplicationContext = activity ?: return
        val flox = floxRenderizable.getFlox(optApplicationContext) ?: return
        // Uses the activity as the lifecycle owner, so header updates stop when the activity is
        // destroyed.
        headerBrick?.liveData?.observe(optApplicationContext, ObserverDispatcher(this, 9))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return validateAndGetResult(
            resultIfHeaderIsStandard = { flox: Flox, standardHeader: StandardHeader, actionBarDelegate: ActionBarDelegate ->
                actionBarDelegate.onOptionsItemSelected(
                    item,
                    flox,
                    standardHeader
                )
            }
        )
    }

    // Returns early when the container brick cannot be unwrapped.
    override fun onPostCreate(savedInstanceState: Bundle?) {
        val floxInstance = FloxManager.getFloxForContext(
            floxRenderizable.floxId.orEmpty(),
            activity as Context
        )
        containerService.getUnwrappedBrick(floxInstance, floxRenderizable.containerBrickId) ?: return
        val flox = FloxManager.getFloxForContext(floxRenderizable.floxId.orEmpty(), activity as Context)
        flox?: return
        // If a header brick exists, its customHeaderBrickId is resolved and built into the action
        // bar's custom view. If no header brick exists, the action bar is hidden.
        headerBrick?.let { headerBrickInstance ->
            val headerData = headerBrickInstance.data as HeaderBrickData?
            headerData?.customHeaderBrickId.also { customHeaderBrickId ->
                flox.getBrick(customHeaderBrickId)?.let { brick ->
                    val view = flox.buildBrick(brick)
                    // Throws if the flox's current context is not an AbstractActivity.
                    val activity = flox.currentContext as AbstractActivity
                    val params = ActionBar.LayoutParams(MATCH_PARENT, MATCH_PARENT)
                    // Throws if that activity has no support action bar.
                    activity.supportActionBar!!.show()
                    activity.supportActionBar!!.setCustomView(view, params)
                }
            }
            // Returning Unit keeps the let result non-null. The hide branch below therefore runs
            // only when there is no header brick, not when the custom brick is missing.
            Unit
        } ?: run {
            // Uses flox.activity, which is a different property from the currentContext used
            // above. If it is null, nothing is hidden.
            val actionBar = flox.activity?.supportActionBar
            actionBar?.hide()
        }
    }

    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        // The standard path passes the flox activity's menuInflater, which throws if flox.activity
        // is null.
        return validateAndGetResult(
            { flox, standardHeader -> /*Do nothing*/ },
            { flox, standardHeader, actionBarDelegate ->
                actionBarDelegate.onPrepareOptionsMenu(
                    flox.activity!!.menuInflater,
                    menu,
                    flox,
                    standardHeader
                )
            }
        )
    }

    override fun onCreateOptionsMenu(menu: Menu?, inflater: MenuInflater?): Boolean {
        return validateAndGetResult(
            flowWhenHeaderIsCustom = { flox: Flox, headerData: StandardHeader? ->
                val optApplicationContext = flox.activity
                if (optApplicationContext != null) {
                    val floxStatusBar = KindWrapper(flox.activity, 19)
                    val instance = FloxManager.getFloxForContext(floxRenderizable.floxId.orEmpty(), activity as Context)
                    val statusBarBrick = containerService.getStatusBarBrick(instance, floxRenderizable.containerBrickId)
                    // Status bar brick data takes priority, giving both background colour and text
                    // style. Without it, the standard header's statusBarColor is used with no text
                    // style. With neither, nothing is applied.
                    val statusBarData = if(statusBarBrick != null) statusBarBrick.data as StatusBarBrickData? else null
                    statusBarData?.let {
                        floxStatusBar.c(it.backgroundColor, it.textStyle)
                    } ?: run {
                        headerData?.let {
                            floxStatusBar.c(it.statusBarColor, null)
                        }
                    }
                }
            },
            resultIfHeaderIsStandard = { flox: Flox, standardHeader: StandardHeader, actionBarDelegate: ActionBarDelegate ->
                standardFloxHeaderDelegate = StandardHeaderMenuDelegate(
                    actionBarDelegate,
                    inflater,
                    menu,
                    flox
                )
                actionBarDelegate.onCreateOptionsMenu(inflater!!, menu!!, flox, standardHeader)
            }
        )
    }
    override fun onStart() {
        // Forces the options menu to be recreated on each start, which reruns onCreateOptionsMenu
        // and onPrepareOptionsMenu.
        activity?.invalidateOptionsMenu()
    }
}
