/*
 * Drives an AppCompat support action bar and its Toolbar from an ActionBarItem, choosing the up
 * button's visibility, icon and click handler by the item's name. One constructor takes a Flox
 * header delegate and seeds the item from the header's navigation behavior. The other takes a
 * different source object and starts with no item. The unit field records which constructor ran
 * and picks the branch in setItem, setAction and getAction. setAction funnels into setItem, and
 * getItem and getAction read back what setItem stored.
 */
package com.quanerex.android.action.bar

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.res.ResourcesCompat
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.google.firebase.perf.metrics.KindRunnable
import com.tortadex.driver.R
import com.quanerex.android.drawer.behaviour.AbstractDrawerBehaviour
import com.quanerex.android.flox.engine.header_config.HeaderActionBarDelegate
import java.util.Objects

/**
 * Handle the SUPPORT library action bar (Toolbar)
 * Could be initialized by a toolbar delegate or a Flox header
 * This class is in charge of know the way to handle each type of action bar
 */
internal class ToolbarActionBarComponent : ActionBarController {
    override fun getView(): View {
        return when (this.unit) {
            1 -> toolbar
            0 -> toolbar
            else -> toolbar
        }
    }

    private val toolbar: Toolbar
    private val activity: AppCompatActivity
    /**
     * Current item. After the second constructor it stays null until setItem runs.
     */
    private var action: ActionBarItem? = null
    private val unit: Int // 1 = Flox header, 0 = toolbar delegate
    /**
     * Holds the object passed to whichever constructor ran; the 0 branch of setItem casts it back
     * to that constructor's type.
     */
    private val item: Any

    constructor(
        component: HeaderActionBarDelegate,
        toolbar: Toolbar,
        activity: AppCompatActivity
    ) {
        this.unit = 1

        this.item = component
        this.toolbar = toolbar
        this.activity = activity

        var header = component.header
        var general = header?.navigation
        // Falls back to "NONE" when the header, its navigation or its behavior is missing, so
        // forName always receives a name.
        this.action = ActionBarItem.forName(general?.behavior?.value ?: "NONE")
    }

    constructor(
        swipeTracker: io.reactivex.internal.operators.observable.b,
        toolbar: Toolbar,
        activity: AppCompatActivity
    ) {
        // No item is set here, so getItem and getAction return null until setItem is called.
        this.unit = 0

        this.item = swipeTracker
        this.toolbar = toolbar
        this.activity = activity
    }

    override fun getItem(): ActionBarItem? {
        return this.action
    }

    override fun setAction(action: ActionBarComponent.Action) {
        when (unit) {
            1 -> this.setItem(action.create())
            0 -> this.setItem(action.create())
        }
    }

    @Suppress("ComplexCondition")
    override fun setItem(action: ActionBarItem) {
        when (unit) {
            1 -> {
                // The item is stored before the action bar is checked, so getItem and getAction
                // reflect it even when the activity has no support action bar.
                this.action = action

                val actionBar = activity.supportActionBar
                if (actionBar != null) {
                    // Zero means no icon was chosen. Only CLOSE, BACK and NAVIGATION pick one; any
                    // other name leaves the current indicator unchanged.
                    var icon = 0
                    val listener = action.actionListener

                    when (action.name) {
                        "CLOSE" -> {
                            actionBar.setDisplayHomeAsUpEnabled(true)
                            icon = R.drawable.ui_components_action_bar_ic_navigation_menu_cancel
                            // Case 1 runs the item's listener first and finishes the activity only
                            // if the listener does not report the click as handled.
                            toolbar.setNavigationOnClickListener(NavigationClickListener(listener, activity, 1))
                        }
                        "BACK" -> {
                            actionBar.setDisplayHomeAsUpEnabled(true)
                            icon = R.drawable.ui_components_action_bar_ic_navigation_menu_back
                            toolbar.setNavigationOnClickListener(NavigationClickListener(listener, activity, 1))
                        }
                        "NAVIGATION" -> {
                            actionBar.setDisplayHomeAsUpEnabled(true)
                            icon = R.drawable.ui_components_action_bar_ic_navigation_menu_open
                            toolbar.setNavigationOnClickListener(null)
                        }
                        "NONE" -> {
                            // NONE hides the up button but keeps whatever navigation listener was
                            // installed before.
                            actionBar.setDisplayHomeAsUpEnabled(false)
                        }
                    }

                    if (icon != 0) {
                        val indicator = ResourcesCompat.getDrawable(activity.resources, icon, activity.theme)
                        // A tint colour of 0 means no tint; otherwise the colour resource is
                        // resolved against the activity theme.
                        if (action.iconTintColor != 0) {
                            indicator!!.setTint(
                                activity.resources.getColor(action.iconTintColor, activity.theme)
                            )
                        }
                        actionBar.setHomeAsUpIndicator(indicator)
                    }

                    // Notify the drawer behaviour on the main thread
                    val navigation = AddressesFloxUtils.navigationHandler
                    if (navigation != null) {
                        val behaviour = navigation as AbstractDrawerBehaviour
                        val task = KindRunnable(behaviour, 7)
                        // Comparing thread identity lets a main-thread caller run the task at once
                        // instead of waiting for a posted message.
                        if (Thread.currentThread() === Looper.getMainLooper().thread) {
                            task.run()
                        } else {
                            AbstractDrawerBehaviour.mainHandler.post(task)
                        }
                    }
                }
            }
            0 -> {
                // This toolbar-delegate branch sets no custom icon or tint and sends no drawer
                // notification.
                this.action = action

                val actionBar = activity.supportActionBar
                if (actionBar != null) {
                    val handler = action.actionListener

                    when (action.name) {
                        "NAVIGATION" -> {
                            actionBar.setDisplayHomeAsUpEnabled(true)
                            toolbar.setNavigationOnClickListener(null)
                        }
                        "BACK" -> {
                            actionBar.setDisplayHomeAsUpEnabled(true)
                            // BACK and CLOSE cast the stored object to the second constructor's
                            // type and require it to be non-null before installing the listener;
                            // requireNonNull throws NullPointerException otherwise.
                            val `object` = item as io.reactivex.internal.operators.observable.b
                            Objects.requireNonNull(`object`)
                            toolbar.setNavigationOnClickListener(NavigationClickListener(handler, activity, 0))
                        }
                        "NONE" -> {
                            actionBar.setDisplayHomeAsUpEnabled(false)
                            // Unlike the Flox header branch, NONE here also clears the navigation
                            // listener.
                            toolbar.setNavigationOnClickListener(null)
                        }
                        "CLOSE" -> {
                            actionBar.setDisplayHomeAsUpEnabled(true)
                            val `object` = item as io.reactivex.internal.operators.observable.b
                            Objects.requireNonNull(`object`)
                            toolbar.setNavigationOnClickListener(NavigationClickListener(handler, activity, 0))
                        }
                    }
                }
            }
        }
    }

    override fun getAction(): ActionBarComponent.Action? {
        return when (unit) {
            // For unit 1 the stored item must be non-null. Its name is mapped to an Action
            // constant, and valueOf throws IllegalArgumentException for a name with no matching
            // constant.
            1 ->
                ActionBarComponent.Action.valueOf(action!!.name)
            // Unit 0 and any other unit return null when no item is stored.
            0 ->
                if (action != null) {
                    ActionBarComponent.Action.valueOf(action!!.name)
                } else null
            else ->
                if (action != null) {
                    ActionBarComponent.Action.valueOf(action!!.name)
                } else null
        }
    }
}
