/*
 * Shows the notification center: a notification list with pull-to-refresh, a sliding bar
 * announcing new arrivals, a notification-permission banner, and full-screen views for errors,
 * empty results and logged-out users. The fragment is the MVP view of NotificationCenterPresenter,
 * built through NotificationCenterPresenterFactory. createContentView binds every view and wires
 * the menu, decorations, scroll listener and animators. The show and hide methods then swap which
 * of two SwipeRefreshLayouts is visible: recyclerSwipeLayout holds the list, and
 * feedbackSwipeLayout holds the ErrorView. onResume reconciles notifications the presenter keeps
 * as pending, and hides the banner once the system allows notifications.
 */
package com.quanerex.notificationcenter.mvp.view

import android.animation.ObjectAnimator
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateInterpolator
import android.view.animation.DecelerateInterpolator
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ScreenHelpers
import androidx.core.app.NotificationManagerCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

import com.google.firebase.ml.modeldownloader.internal.MergedKycValidator
import com.tortadex.driver.R
import com.quanerex.notificationcenter.mvp.view.NotifScrollListener
import com.quanerex.android.action.bar.normal.ActionBarBehaviour
import com.quanerex.android.addresses.core.core.network.NotifReadCallback
import com.quanerex.android.analytics.AnalyticsBehaviour
import com.quanerex.android.andesui.carousel.utils.SpaceItemDecoration
import com.quanerex.android.andesui.snackbar.SnackbarView
import com.quanerex.android.commons.core.behaviour.Behaviour
import com.quanerex.android.commons.core.behaviour.BehaviourManager
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.commons.navigation.NavigationBehaviour
import com.quanerex.android.errorhandler.core.errorsnackbar.ErrorSnackbarHandler
import com.quanerex.android.andesui.snackbar.AndesSnackbar
import com.quanerex.android.errorhandler.utils.ErrorCodeContext
import com.quanerex.android.melidata.behaviour.MelidataBehaviour
import com.quanerex.android.mlwebkit.landing.injectors.tracking.ScreenTrackingInfo
import com.quanerex.android.mlwebkit.pagenativeactions.api.MenuClickListener
import com.quanerex.android.notifications_helpers.notifications_permissions.BannerBuilder
import com.quanerex.android.notifications_helpers.notifications_permissions.StatusBannerCallBack
import com.quanerex.android.remote.configuration.keepnite.KeepniteHolder
import com.quanerex.android.ui.widgets.ErrorView
import com.quanerex.android.uicomponents.mvp.MvpAbstractFragment
import com.quanerex.android.uicomponents.mvp.MvpPresenter
import com.quanerex.android.uicomponents.mvp.ViewContract
import com.quanerex.android.uicomponents.toolbar.MeliToolbar
import com.quanerex.android.uicomponents.toolbar.ToolbarConfiguration.Action
import com.quanerex.notificationcenter.behaviours.CustomMelidataBehaviourConfigurationActivity
import com.quanerex.notificationcenter.mvp.NotificationCenterView
import com.quanerex.notificationcenter.mvp.model.NotifDto
import com.quanerex.notificationcenter.mvp.presenter.NotificationCenterPresenter
import com.quanerex.notificationcenter.mvp.presenter.NotificationCenterPresenter.NotifStatus
import com.quanerex.notificationcenter.mvp.view.recyclerview.NotifItemDecoration
import com.quanerex.notificationcenter.mvp.view.recyclerview.RecyclerViewHelper
import com.quanerex.notificationcenter.mvp.view.recyclerview.RecyclerViewNotifAdapter
import com.quanerex.notificationcenter.service.NotifCenterBehaviours
import com.quanerex.notificationcenter.service.NotificationCenterPresenterFactory

import java.util.ArrayList

open class NotifCenterFragment : MvpAbstractFragment<NotificationCenterView, NotificationCenterPresenter>(), NotificationCenterView,
    SwipeRefreshLayout.OnRefreshListener, NotifListCallback, StatusBannerCallBack {

    /**
     * Pull-to-refresh wrapper around the list. NotifCenterClickListener also sets its refreshing
     * flag directly.
     */
    lateinit var recyclerSwipeLayout: SwipeRefreshLayout

    lateinit var recyclerView: RecyclerView
    /**
     * Wraps feedbackView and is shown instead of the list for the empty and logged-out states.
     */
    lateinit var feedbackSwipeLayout: SwipeRefreshLayout
    lateinit var feedbackView: ErrorView
    /**
     * Holds the full error screen. showErrorFeedback shows it, and the error-retry click types
     * hide it again before reloading.
     */
    lateinit var errorContainer: ViewGroup
    lateinit var progressBar: ProgressBar
    /**
     * Cleared in onDestroyView, so no reference outlives the view it was attached to.
     */
    var errorSnackbar: SnackbarView? = null
    /**
     * While this snackbar is on screen, onRefresh stops the spinners instead of asking the
     * presenter to refresh.
     */
    var feedbackSnackbar: SnackbarView? = null
    /** The undo snackbar shown after a notification is swiped away. */
    lateinit var deleteSnackbar: AndesSnackbar
    var paginationListener: RecyclerViewHelper? = null
    lateinit var newNotifsBar: TextView
    /**
     * Slides newNotifsBar out of and into view along Y. Both animators are built in
     * createContentView, and starting one cancels the other.
     */
    lateinit var slideOutAnimator: ObjectAnimator
    lateinit var slideInAnimator: ObjectAnimator
    /**
     * Read from R.integer.notifcenter_twitter_scroll_dy in createContentView; stays 0 until then.
     */
    var twitterScrollDy = 0
    lateinit var toolbar: MeliToolbar
    lateinit var bannerContainer: View
    /**
     * When true, the next onResume opens notification settings if notifications are enabled.
     * onResume always resets it to false afterward.
     */
    var openSettingsOnResume = false

    @JvmField
    val resourcesProvider: com.facebook.cache.common.d = com.facebook.cache.common.d.shared

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        setHasOptionsMenu(true)
        // A retained fragment survives configuration changes, so its fields persist while
        // createContentView rebinds fresh views to them.
        retainInstance = true
        return createContentView(inflater, container)
    }

    /**
     * Gives the analytics and melidata behaviours screen-specific settings when the manager holds
     * them, then registers a NavigationBehaviour. The cast requires the registry to be a
     * BehaviourManager.
     */
    override fun initBehaviours(behaviours: BehaviourRegistry) {
        val behaviourManager = behaviours as BehaviourManager
        val analyticsBehaviour = behaviourManager.findBehaviour(AnalyticsBehaviour::class.java) as AnalyticsBehaviour?
        if (analyticsBehaviour != null) {
            analyticsBehaviour.trackable = ScreenTrackingInfo(3)
        }
        val melidataBehaviour = behaviourManager.findBehaviour(MelidataBehaviour::class.java) as MelidataBehaviour?
        if (melidataBehaviour != null) {
            melidataBehaviour.configuration = CustomMelidataBehaviourConfigurationActivity()
        }
        val behavioursProvider = NotifCenterBehaviours.instance
        val extraBehaviours = arrayListOf<Behaviour>(NavigationBehaviour.create())
        for (behaviour in extraBehaviours.toTypedArray()) {
            behaviourManager.register(behaviour)
        }
    }

    /**
     * Drops the snackbar reference, which belongs to the destroyed view hierarchy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        errorSnackbar = null
    }

    /**
     * Reconciles presenter.pendingNotifs first, then handles the permission banner and
     * openSettingsOnResume. Only pending notifications that have a newsgroupId, are unwatched and
     * arrive while the view is attached are examined. The rest stay pending untouched.
     */
    override fun onResume() {
        super.onResume()
        val presenter = getPresenter()
        if (!presenter.pendingNotifs.isEmpty()) {
            // Pending notifications to drop are collected here and removed after the loop, so
            // pendingNotifs is never modified while it is being iterated.
            val processedNotifs = ArrayList<NotifDto>()
            for (notif in presenter.pendingNotifs) {
                if (!TextUtils.isEmpty(notif.newsgroupId) && presenter.isViewAttached() && !notif.isWatched) {
                    val notifCenterView = presenter.getView() as NotificationCenterView
                    // A null displayedNotifs counts as not found, and matching uses equals.
                    val index = presenter.displayedNotifs?.indexOf(notif) ?: -1
                    // Pending items missing from the list are dropped. For example, with
                    // displayedNotifs [a, b] and pending [b, c], c is removed, while b has row 1
                    // redrawn, its detail requested, and stays pending.
                    if (index == -1) {
                        processedNotifs.add(notif)
                        continue
                    }
                    val fragment = notifCenterView as NotifCenterFragment
                    fragment.getNotifAdapter()?.notifyItemChanged(index)
                    // The detail request is enqueued asynchronously, and NotifReadCallback
                    // receives both the presenter and the notification.
                    presenter.notificationsApi!!.getNewsDetail(notif.newsgroupId).enqueue(NotifReadCallback(presenter, notif))
                }
            }
            presenter.pendingNotifs.removeAll(processedNotifs)
        }
        // This check runs on every resume, so returning from system settings with notifications
        // granted hides the banner.
        if (NotificationManagerCompat.from(requireContext()).areNotificationsEnabled()) {
            if (getPresenter().bannerShown) {
                // A null adapter and a zero item count both mean nothing is listed. In either case
                // the empty state replaces the banner and the status becomes SHOWING_ZRP.
                if (getNotifAdapter() == null || getNotifAdapter() != null && getNotifAdapter()!!.itemCount == 0) {
                    showEmptyState()
                    getPresenter().status = NotifStatus.SHOWING_ZRP
                }
                bannerContainer.visibility = View.GONE
                getPresenter().bannerShown = false
            }
            // Settings open only while notifications are enabled, but the flag is cleared either
            // way.
            if (openSettingsOnResume) {
                startActivity(Intent("android.intent.action.VIEW", Uri.parse("logistics://notification_settings")))
            }
        }
        openSettingsOnResume = false
    }

    /**
     * Returns null until showNotifications installs the first adapter.
     */
    fun getNotifAdapter(): RecyclerViewNotifAdapter? {
        val recyclerView = recyclerView
        val adapter = recyclerView.adapter
        return adapter as RecyclerViewNotifAdapter?
    }

    /**
     * Assigns every lateinit view field, so it must run before any other method touches them.
     * onCreateView calls it each time the view is created.
     */
    fun createContentView(inflater: LayoutInflater, container: ViewGroup?): View? {
        val contentView = inflater.inflate(R.layout.notifcenter_fragment_container, container, false)
        recyclerView = contentView.findViewById(R.id.notifcenter_recyclerview)
        recyclerSwipeLayout = contentView
            .findViewById(R.id.notifcenter_recyclerview_container)
        feedbackView = contentView.findViewById(R.id.notifcenter_feedback_view)
        feedbackSwipeLayout = contentView
            .findViewById(R.id.notifcenter_feedback_view_container)
        errorContainer = contentView.findViewById(R.id.error_container)
        progressBar = contentView.findViewById(R.id.notifcenter_progressbar)
        toolbar = contentView.findViewById(R.id.notifcenter_toolbar)
        bannerContainer = contentView.findViewById(R.id.bannerContainer)

        val activity = activity
        // Shows the permission banner only when BannerBuilder requires it, and records that on the
        // presenter. onResume reads that flag to hide the banner later.
        if (activity != null && BannerBuilder(this).mustShowBanner(activity)) {
            val banner = bannerContainer
            // An impression is tracked each time the view is created with the banner visible.
            MergedKycValidator.permissionsTracker.trackShown("banner", "center", "")
            banner.findViewById<TextView>(R.id.titleBanner).context
            banner.visibility = View.VISIBLE
            getPresenter().bannerShown = true
        }
        toolbar.inflateMenu(R.menu.notifcenter_menu)
        val preferencesItem = toolbar.menu.findItem(R.id.notification_center_edit)
        preferencesItem?.let {
            val applicationContext: Context = requireActivity().applicationContext
            val preferencesEnabled: Boolean
            // Without a remote configuration the item is always shown
            if (KeepniteHolder.instance == null) {
                preferencesEnabled = true
            } else {
                // GateKeeper is initialised lazily with the application context. If it still has
                // no instance afterward, creating the view fails with IllegalStateException.
                if (GateKeeper.instance == null) {
                    GateKeeper.init(applicationContext)
                }
                val gateKeeper = GateKeeper.instance
                    ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
                preferencesEnabled = gateKeeper.isFeatureEnabled(GK_NOTIFICATION_CENTER_PREFERENCES, true)
            }
            preferencesItem.isVisible = preferencesEnabled

            val actionBarBehaviour = getBehaviour(ActionBarBehaviour::class.java)
            val currentAction = actionBarBehaviour?.currentAction
            // The tint falls back to the screen's own color when there is no ActionBarBehaviour,
            // no current action, or a tint of 0.
            val iconColorItemTint = if (currentAction != null && currentAction.iconTintColor != 0)
                currentAction.iconTintColor
            else
                resources.getColor(R.color.notifcenter_toolbar_icon_tint)

            preferencesItem.icon.setTint(iconColorItemTint)
            preferencesItem.setOnMenuItemClickListener(MenuClickListener(this, 1))
        }
        toolbar.applyNavigationAction(requireActivity(), Action.NONE)

        val llm = LinearLayoutManager(activity)
        recyclerView.itemAnimator = NotifCenterItemAnimator(this)
        // Tells RecyclerView that adapter changes do not alter its own size, so item updates need
        // not relayout the RecyclerView itself.
        recyclerView.setHasFixedSize(true)
        val notifItemDecoration = NotifItemDecoration(activity)
        recyclerView.addItemDecoration(notifItemDecoration)
        recyclerView.addItemDecoration(SpaceItemDecoration(
                1, 1))
        recyclerView.layoutManager = llm
        paginationListener = RecyclerViewHelper(recyclerView)
        val onScrollListener = NotifScrollListener(this, llm, 1)
        recyclerView.addOnScrollListener(onScrollListener)
        // Both layouts route to onRefresh, so pulling either the list or the feedback view
        // triggers the same logic.
        recyclerSwipeLayout.setOnRefreshListener(this)
        feedbackSwipeLayout.setOnRefreshListener(this)
        feedbackSwipeLayout.setColorSchemeColors(resources.getColor(R.color.icons_blue_dark))
        recyclerSwipeLayout.setColorSchemeColors(resources.getColor(R.color.icons_blue_dark))
        twitterScrollDy = resources.getInteger(R.integer.notifcenter_twitter_scroll_dy)
        newNotifsBar = contentView.findViewById(R.id.notif_twitter_bar)
        newNotifsBar.text = getString(R.string.notifcenter_new_notifs)
        // Tapping the bar scrolls to the top and refreshes through TWITTER_CLICK_TYPE.
        newNotifsBar.setOnClickListener(
            NotifCenterClickListener(
                this,
                NotifCenterClickListener.TWITTER_CLICK_TYPE
            )
        )
        val slideInDy = resources.getDimension(R.dimen.notifcenter_twitter_delta_translation)
        // Moves the bar from -slideInDy, above its resting place, down to 0 while decelerating.
        // With a 48px dimension, for example, it travels from -48 to 0.
        slideInAnimator = ObjectAnimator.ofFloat(newNotifsBar, View.TRANSLATION_Y, -slideInDy, 0f)
        slideInAnimator.setDuration(resources.getInteger(R.integer.notifcenter_slidein_timeout).toLong())
        slideInAnimator.setInterpolator(DecelerateInterpolator())
        slideInAnimator.addListener(VisibilityAnimatorListener(this, 0))
        // The reverse path, from 0 up to -slideInDy, accelerating as it leaves.
        slideOutAnimator = ObjectAnimator.ofFloat(newNotifsBar, View.TRANSLATION_Y, 0f,
                -slideInDy)
        slideOutAnimator.setDuration(resources.getInteger(R.integer.notifcenter_slideout_timeout).toLong())
        slideOutAnimator.setInterpolator(AccelerateInterpolator())
        slideOutAnimator.addListener(VisibilityAnimatorListener(this, 1))
        return contentView
    }

    override fun createPresenter(): MvpPresenter<*> =
        NotificationCenterPresenterFactory.create(requireContext())

    override fun getMvpView(): ViewContract {
        return this
    }

    /**
     * Does nothing while the bar is visible or already sliding in. Otherwise it starts the
     * slide-in or shows the bar at once. In both cases it cancels a running slide-out so the two
     * animators don't fight over translationY.
     */
    fun showNewNotifsBarAnimated(animate: Boolean) {
        if (newNotifsBar.visibility != View.VISIBLE && !slideInAnimator.isRunning) {
            if (animate) {
                slideInAnimator.start()
            } else {
                newNotifsBar.visibility = View.VISIBLE
            }
            slideOutAnimator.cancel()
        }
    }

    /**
     * Clears the presenter's new-arrival flag only while its view is attached. It slides the bar
     * out unless the bar is already GONE or sliding out, and cancels a running slide-in.
     */
    fun hideNewNotifsBar() {
        if (getPresenter() == null) return
        val presenter = getPresenter()
        if (presenter.isViewAttached()) {
            presenter.hasNewArrival = false
        }
        val barVisibility = newNotifsBar.visibility
        if (View.GONE != barVisibility && !slideOutAnimator.isRunning) {
            slideOutAnimator.start()
            slideInAnimator.cancel()
        }
    }

    /**
     * While feedbackSnackbar is showing, a pull only stops both spinners. Otherwise the presenter
     * refreshes.
     */
    override fun onRefresh() {
        if (feedbackSnackbar != null && feedbackSnackbar!!.isShown()) {
            hideRefreshing()
        } else {
            getPresenter().refresh()
        }
    }

    /**
     * The first call installs a new adapter built from the given list and returns. Later calls
     * append to the adapter's existing notifs.
     */
    fun showNotifications(notifications: MutableList<NotifDto>) {
        val adapter = getNotifAdapter() ?: run {
            recyclerView.adapter = RecyclerViewNotifAdapter(notifications)
            return
        }

        // When the adapter exists but is empty, the items are appended and only
        // notifyDataSetChanged below announces them.
        if (adapter.notifs.isEmpty()) {
            adapter.notifs.addAll(notifications)
        } else {
            // Appends at the end and reports the first new row as changed and the rest as
            // inserted. For example, 20 existing plus 10 new items gives a change at 20 and an
            // insert at 21 with count 9. notifyDataSetChanged then invalidates everything anyway.
            val position = adapter.notifs.size
            adapter.notifs.addAll(position, notifications)
            adapter.notifyItemChanged(position)
            adapter.notifyItemRangeInserted(position + 1,
                    notifications.size - 1)
        }
        adapter.notifyDataSetChanged()
    }

    fun hideAdapterLoading() {
        // Does nothing until an adapter exists.
        getNotifAdapter()?.setLoading(false)
    }

    fun showProgress() {
        progressBar.visibility = View.VISIBLE
    }

    fun hideProgress() {
        progressBar.visibility = View.GONE
    }

    /**
     * Stops both spinners, since either layout may have started the refresh.
     */
    fun hideRefreshing() {
        feedbackSwipeLayout.isRefreshing = false
        recyclerSwipeLayout.isRefreshing = false
    }

    fun showRecyclerView() {
        feedbackSwipeLayout.visibility = View.GONE
        recyclerSwipeLayout.visibility = View.VISIBLE
    }

    /**
     * Does nothing when the fragment has no activity. With showRetry, the snackbar action calls
     * presenter.refresh; without it, the action calls presenter.loadNotifications.
     */
    fun showErrorSnackbar(errorStatus: Int, showRetry: Boolean) {
        if (activity == null) return
        val listener = if (showRetry) NotifCenterClickListener(this, NotifCenterClickListener.REFRESH_CLICK_TYPE)
            else NotifCenterClickListener(this, NotifCenterClickListener.RETRY_CLICK_TYPE)

        // Statuses -1 and -2 build the snackbar without an error context. Any other status is reported
        // under section NCE and function 02.
        errorSnackbar = if (errorStatus == -1 || errorStatus == -2) {
            ErrorSnackbarHandler.show(requireActivity(), recyclerView, listener, null)
        } else {
            ErrorSnackbarHandler.show(
                    requireActivity(), recyclerView, listener,
                    ErrorCodeContext(NOTIFCENTER_ERROR_SECTION, NOTIFCENTER_RECYCLER_ERROR_FUNCTION,
                        errorStatus, javaClass.simpleName, null))
        }
       errorSnackbar!!.show()
    }

    /**
     * Shows the full-screen error in errorContainer and leaves the list views as they are.
     */
    fun showErrorFeedback(errorStatus: Int) {
        errorContainer.visibility = View.VISIBLE
        val listener: View.OnClickListener?
        val errorInfo: ErrorCodeContext?
        if (errorStatus == -1 || errorStatus == -2) {
            listener = NotifCenterClickListener(this, NotifCenterClickListener.ERROR_RETRY_CLICK_TYPE)
            errorInfo = null
        } else {
            // Retry is offered for 3xx and 5xx statuses only
            listener = if (errorStatus == -1 || errorStatus == -2 ||
                    (errorStatus < 400 || errorStatus >= 500) &&
                    (errorStatus >= 500 || errorStatus >= 300 && errorStatus < 400)) {
                NotifCenterClickListener(
                        this, NotifCenterClickListener.ERROR_STATUS_RETRY_CLICK_TYPE)
            } else {
                null
            }
            errorInfo = ErrorCodeContext(NOTIFCENTER_ERROR_SECTION, NOTIFCENTER_RECYCLER_ERROR_FUNCTION,
                    errorStatus, javaClass.simpleName, null)
        }
        ScreenHelpers.showErrorScreen(errorContainer, listener, errorInfo)
    }

    /**
     * Replaces the list and banner with the feedback view and disables pulling it. Its button
     * starts login through LOG_IN_CLICK_TYPE.
     */
    fun showNotLoggedIn() {
        recyclerSwipeLayout.visibility = View.GONE
        bannerContainer.visibility = View.GONE
        feedbackSwipeLayout.visibility = View.VISIBLE
        feedbackSwipeLayout.isEnabled = false
        feedbackView.setImage(R.drawable.notifcenter_nolog)
        feedbackView.setTitle(R.string.notifcenter_not_logged_title)
        feedbackView.setSubtitle(null)
        val listener = NotifCenterClickListener(this, NotifCenterClickListener.LOG_IN_CLICK_TYPE)
        feedbackView.setButton(R.string.notifcenter_splash_activity_login_button,
                listener)
    }

    /**
     * Swaps in the feedback view like showNotLoggedIn, but leaves feedbackSwipeLayout.isEnabled as
     * it was. Passing nulls removes the button.
     */
    fun showEmptyState() {
        recyclerSwipeLayout.visibility = View.GONE
        bannerContainer.visibility = View.GONE
        feedbackSwipeLayout.visibility = View.VISIBLE
        feedbackView.setImage(R.drawable.notifcenter_zrp)
        feedbackView.setTitle(R.string.notifcenter_empty_title)
        feedbackView.setSubtitle(R.string.notifcenter_empty_text)
        feedbackView.setButton(null as String?, null)
    }

    companion object {
        @JvmField
        val INITIAL_POSITION = 0
        /**
         * Section and function codes attached through ErrorCodeContext to status errors from the
         * list.
         */
        private const val NOTIFCENTER_ERROR_SECTION = "NCE"
        private const val NOTIFCENTER_RECYCLER_ERROR_FUNCTION = "02"
        /**
         * GateKeeper flag that decides whether the toolbar's preferences item is visible.
         */
        private const val GK_NOTIFICATION_CENTER_PREFERENCES = "notification_center_preferences_android"
    }
}
