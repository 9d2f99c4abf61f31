/*
 * Drives the notification center screen: on attach it registers with the REST bus, the login
 * dispatcher and two event buses, loads pages of notifications through NewsApi, and hands them to
 * the NotifCenterFragment; on detach it unregisters again. One NotifStatus field records where the
 * screen is. It blocks overlapping requests and decides what attachView redraws when a view comes
 * back. Paging values come from each successful response and are adjusted by pendingDeletes and
 * removedCount before the next page request. Taps, opens, swipes and delete results arrive as bus
 * events and update dismissedNotifs, pendingNotifs and displayedNotifs, while responses land in
 * the two callbacks keyed by NOTIF_GET_TOKEN.
 */
package com.quanerex.notificationcenter.mvp.presenter

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Handler
import android.text.TextUtils
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import androidx.room.KindRunnable
import com.tortadex.driver.R
import com.quanerex.android.andesui.snackbar.AndesSnackbar
import com.quanerex.android.andesui.snackbar.action.AndesSnackbarAction
import com.quanerex.android.andesui.snackbar.duration.AndesSnackbarDuration
import com.quanerex.android.andesui.snackbar.type.AndesSnackbarType
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.data.dispatcher.DataDispatcher
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.metrics.MetricsFactory
import com.quanerex.android.metrics.trace.DefaultTrace
import com.quanerex.android.notifications.NotificationsServiceLocator
import com.quanerex.android.notifications.event.NotificationEvent
import com.quanerex.android.notifications.managers.DismissNotificationManager
import com.quanerex.android.notifications.types.DismissNotification
import com.quanerex.android.registration.core.view.default_step.setup.component.ComponentConverter
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import com.quanerex.android.restclient.RestClient
import com.quanerex.android.restclient.adapter.bus.RestClientBus
import com.quanerex.android.restclient.adapter.bus.annotation.RequestCallback
import com.quanerex.android.restclient.adapter.bus.entity.PendingRequest
import com.quanerex.android.restclient.adapter.bus.entity.RequestException
import com.quanerex.android.restclient.adapter.bus.tag.RequesterId
import com.quanerex.android.security_two_fa.totpinapp.core.CoreConfig
import com.quanerex.android.uicomponents.mvp.MvpPresenter
import com.quanerex.android.uicomponents.mvp.ViewContract
import com.quanerex.notificationcenter.events.NotificationCenterActionOpen
import com.quanerex.notificationcenter.events.NotificationCenterDeleteFail
import com.quanerex.notificationcenter.events.NotificationCenterPictureOpen
import com.quanerex.notificationcenter.events.NotificationCenterSwipeConfirmed
import com.quanerex.notificationcenter.events.NotificationCenterSwipeRequest
import com.quanerex.notificationcenter.events.NotificationCenterTap
import com.quanerex.notificationcenter.mvp.NewsApi
import com.quanerex.notificationcenter.mvp.NotificationCenterView
import com.quanerex.notificationcenter.mvp.model.NewsList
import com.quanerex.notificationcenter.mvp.model.NotifDto
import com.quanerex.notificationcenter.mvp.model.picture.NotifPictureContentData
import com.quanerex.notificationcenter.mvp.view.NotifCenterFragment
import com.quanerex.notificationcenter.mvp.view.UndoRemoveClickListener
import com.quanerex.notificationcenter.mvp.view.recyclerview.RecyclerViewNotifAdapter
import de.greenrobot.event.EventBus
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.jvm.internal.trackNotificationEvent
import retrofit2.Response

class NotificationCenterPresenter(val component: ComponentConverter) :
    MvpPresenter<NotificationCenterView>(), NotifPresenterContract {

    /**
     * Both traces start as soon as the presenter is built; only firstPaintTrace receives a status
     * here, set to error, empty or success by the request callbacks.
     */
    var fullPaintTrace: DefaultTrace = MetricsFactory.startTrace(FULL_PAINT_TRACE) as DefaultTrace
    var firstPaintTrace: DefaultTrace = MetricsFactory.startTrace(FIRST_PAINT_TRACE) as DefaultTrace
    /**
     * Built lazily in attachView and kept across detach and attach, so one API instance serves the
     * presenter's whole life.
     */
    var notificationsApi: NewsApi? = null
    /**
     * Taken from the attached fragment's class simple name; the same value registers this
     * presenter on RestClientBus and tags the REST builder, which is how responses find their way
     * back to the callbacks below.
     */
    var requesterId: RequesterId? = null
    /**
     * Holds the latest page or refresh request; every call to loadNotifications or refresh
     * replaces it.
     */
    var pendingRequest: PendingRequest<NewsList>? = null
    /**
     * Set when a visible notification arrives; attachView and refresh check it to call
     * showNewNotifsBarAnimated(false).
     */
    var hasNewArrival = false

    /**
     * status allows to keep control of the app state
     */
    var status: NotifStatus =
        NotifStatus.DISPLAYING

    /**
     * Limit and offset indicate the offset value to perform the next request to fetch all the
     * notifications that haven't been fetched already.
     */
    var limit = -1
    /**
     * Until the first response, total is -1, so with offset 0 the offset >= total checks in
     * loadNotifications treat any non-empty list as fully loaded.
     */
    var offset = 0
    var total = -1


    /**
     * Keeps a reference of those notifications that need to be marked as NOT dirty.
     */
    val dismissedNotifs: MutableList<NotifDto?> = ArrayList()

    /**
     * Keeps track of those items being displayed in the RecyclerView.
     */
    var displayedNotifs: MutableList<NotifDto>? = ArrayList()

    /**
     * Notifications queued for deletion; their count shifts the paging offset and limit.
     */
    val pendingDeletes: MutableList<NotifDto> = ArrayList()
    /**
     * Counts deletions the server has confirmed; loadNotifications subtracts it from offset once,
     * and a successful refresh resets it to 0.
     */
    var removedCount = 0
    /**
     * HTTP code of the last failed request, -1 when none could be read, and EMPTY_ERROR_CODE after
     * a success; attachView reuses it to redraw the error screen.
     */
    var errorCode = 0
    /**
     * Subscribed to "login_finish" in attachView and unsubscribed and cleared in detachView.
     */
    var loginListener: LoginSuccessListener? = null

    /**
     * Indicates if the ZRP should be suppressed.
     */
    var isEmptyStateSuppressed = false

    /**
     * Whether the notification permission banner is showing; the fragment drops it once
     * notifications are enabled again.
     */
    var bannerShown = false

    /**
     * Opened notifications whose read mark is still to be sent; the fragment sends it when the
     * screen resumes.
     */
    val pendingNotifs: MutableList<NotifDto> = ArrayList()

    override fun attachView(view: ViewContract) {
        super.attachView(view)

        // super.attachView must run first so view is set; fragmentContext is then forced non-null,
        // so the attached view has to be a Fragment that already has a context.
        requesterId = RequesterId.from(fragmentContext!!.javaClass.simpleName)
        RestClientBus.register(this,
            requesterId
        )

        loginListener = LoginSuccessListener(this)
        DataDispatcher.subscribe(
            "login_finish", loginListener
        )

        // This bus delivers NotificationEvent to onEventMainThread for the new-arrivals bar.
        NotificationsServiceLocator.getNotificationManager().notificationsEventBus.register(this)

        // The guard is needed because registering the same subscriber twice on the default
        // EventBus throws; registerSticky also delivers the last sticky events posted before
        // attach.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().registerSticky(this)
        }

        val requesterId = this@NotificationCenterPresenter.requesterId
        if (notificationsApi == null) {
            // The builder is tagged with requesterId so that requests made through this NewsApi
            // report to the callbacks registered on RestClientBus above.
            val builder = RestClient.newBuilder("https://api.example")
            builder.tags[RequesterId::class.java] = requesterId!!
            notificationsApi = builder.create(NewsApi::class.java)
        }

        // Redraws the screen from the state kept while no view was attached, starting with any
        // notifications already loaded.
        if (isViewAttached) {
            // A refresh can replace displayedNotifs, so a null list is rebuilt here before the
            // status checks below use it with !!.
            if (displayedNotifs == null) {
                displayedNotifs = ArrayList()
            } else if (displayedNotifs!!.isNotEmpty()) {
                (this.view as NotifCenterFragment).showNotifications(displayedNotifs!!)
            }

            // Restores the view that matches status; for example, SHOWING_ERROR with two loaded
            // notifications shows the error snackbar, while with none it shows the full error
            // feedback.
            when (status) {
                NotifStatus.SHOWING_ERROR_REFRESH, NotifStatus.SHOWING_ERROR -> if (displayedNotifs!!.isEmpty()) {
                    (this.view as NotifCenterFragment).showErrorFeedback(errorCode)
                } else {
                    val errorRefresh = status === NotifStatus.SHOWING_ERROR_REFRESH
                    (this.view as NotifCenterFragment).showErrorSnackbar(
                        errorCode,
                        errorRefresh
                    )
                }
                // A refresh still in flight only has its spinners restored; its response is
                // handled by onGetNotificationSuccess or onGetNotificationFailure.
                NotifStatus.REFRESHING -> {
                    val fragment = this.view as NotifCenterFragment
                    fragment.recyclerSwipeLayout.isRefreshing = true
                    fragment.feedbackSwipeLayout.isRefreshing = true
                }
                NotifStatus.REQUESTING -> if (displayedNotifs!!.isEmpty()) {
                    (this.view as NotifCenterFragment).showProgress()
                }
                NotifStatus.SHOWING_LOGIN -> (this.view as NotifCenterFragment).showNotLoggedIn()
                NotifStatus.SHOWING_ZRP -> (this.view as NotifCenterFragment).showEmptyState()
                // DISPLAYING with nothing loaded means no page has been fetched yet, so the first
                // load starts here.
                NotifStatus.DISPLAYING -> if (displayedNotifs!!.isEmpty()) {
                    loadNotifications()
                }
                else -> {}
            }

            // The same CoreConfig event is posted again in refresh.
            EventBus.getDefault().post(CoreConfig(15))

            if (hasNewArrival) {
                (this.view as NotifCenterFragment).showNewNotifsBarAnimated(false)
            }
        }

        // Opened notifications are forgotten on every attach, so markAllRead only touches those
        // opened during the current attachment.
        dismissedNotifs.clear()
    }

    override fun detachView(cancelPending: Boolean) {
        // Unregistration mirrors attachView: the REST bus, the login listener, the notifications
        // bus and finally the default EventBus.
        super.detachView(cancelPending)

        RestClientBus.unregister(
            this,
            requesterId
        )
        DataDispatcher.unsubscribe(
            "login_finish", loginListener
        )
        loginListener = null

        NotificationsServiceLocator.getNotificationManager().notificationsEventBus.unregister(this)

        if (!cancelPending && pendingRequest != null && !pendingRequest!!.isCancelled) {
            pendingRequest!!.cancel()
        }

        // Resetting to DISPLAYING matters because a status left at REQUESTING or REFRESHING would
        // make every later loadNotifications call return early.
        status = NotifStatus.DISPLAYING

        EventBus.getDefault().unregister(this)
    }

    /**
     * Null whenever no view is attached or the view is not a Fragment.
     */
    val fragmentContext: Context?
        get() = if (view != null && view is Fragment) {
            (view as Fragment).context
        } else null

    /**
     * Sets the dirty flag of every dismissed notification to false.
     */
    fun markAllRead() {
        // Null entries are skipped; only the dirty flag changes, and the list itself is kept.
        for (dismissedNotif in dismissedNotifs) {
            if (dismissedNotif != null) {
                dismissedNotif.isDirty = false
            }
        }
    }

    /**
     * A load will add new items to the previous fetched ones.
     */
    fun loadNotifications() {

        // When this check fails, no request is made; the not-logged-in screen is shown and
        // SHOWING_LOGIN makes attachView show it again later.
        if (!com.facebook.imagepipeline.nativecode.c.Y()) {
            if (isViewAttached) {
                (view as NotifCenterFragment).showNotLoggedIn()
            }
            status =
                NotifStatus.SHOWING_LOGIN
            return
        }

        // Checks against the requesting and refreshing status.
        if (NotifStatus.REQUESTING == status || NotifStatus.REFRESHING == status) {
            return
        }

        if (isViewAttached) {
            if (NotifStatus.DISPLAYING == status) {
                // An empty list gets the full-screen progress. Once offset reaches total every
                // page is loaded and the adapter's loading row is hidden. Otherwise the adapter
                // shows a loading row below the current items.
                if (displayedNotifs!!.isEmpty()) {
                    (view as NotifCenterFragment).showProgress()
                } else if (offset >= total) {
                    (view as NotifCenterFragment).hideAdapterLoading()
                    return
                } else {
                    (view as NotifCenterFragment).hideProgress()
                    val fragment = view as NotifCenterFragment
                    if (fragment.getNotifAdapter() != null) {
                        fragment.getNotifAdapter()?.setLoading(true)
                    }
                }
            } else if (NotifStatus.SHOWING_ERROR == status && displayedNotifs!!.isEmpty()) {
                (view as NotifCenterFragment).showProgress()
                (view as NotifCenterFragment).showRecyclerView()
            } else if (NotifStatus.SHOWING_ZRP == status) {
                // In the empty state a new load only starts if the server reported more items than
                // the current offset.
                if (offset >= total) {
                    return
                }
                (view as NotifCenterFragment).showProgress()
                (view as NotifCenterFragment).showRecyclerView()
            }
        }

        // Setting REQUESTING before the request is sent is what makes repeated calls, such as one
        // per scroll, return at the status check above.
        status = NotifStatus.REQUESTING
        val pendingDeletedSize = pendingDeletes.size

        /*
         * Shifts the offset back by the notifications already removed on the server.
         */if (removedCount > 0 && offset > removedCount) {
            // Example: offset 20 and removedCount 3 give offset 17 and reset the count; with
            // offset 3 and removedCount 3 nothing changes, and the count waits for a larger
            // offset.
            offset -= removedCount
            removedCount = 0
        }
        val initialOffset = 0

        // Items queued for deletion still sit on the server, so the offset moves back by their
        // number: offset 17 with 2 pending gives 15, while offset 2 with 2 pending falls back to
        // 0.
        val currentOffset: Int = if (offset > pendingDeletedSize) {
            offset - pendingDeletedSize
        } else {
            initialOffset
        }

        // The limit grows by the number of pending deletes.
        val currentLimit = limit + pendingDeletedSize

        /* If the current offset is the first one, no need to increment the limit.*/
        pendingRequest = notificationsApi!!.getNewsGroups(
            currentOffset,
            if (currentOffset == 0) 10 else currentLimit
        )
    }

    /**
     * A refresh will pull to refresh the newly fetched notifications.
     */
    fun refresh() {
        // Refresh needs the fragment for its spinners and activity, so it does nothing without a
        // view.
        if (!isViewAttached) {
            return
        }
        val fragment = view as NotifCenterFragment
        // A refresh already in flight only keeps both spinners visible; no second request is sent.
        if (NotifStatus.REFRESHING == status) {
            fragment.recyclerSwipeLayout.isRefreshing = true
            fragment.feedbackSwipeLayout.isRefreshing = true
            return
        }

        if (hasNewArrival) {
            fragment.showNewNotifsBarAnimated(false)
        }

        EventBus.getDefault().post(CoreConfig(15))
        status = NotifStatus.REFRESHING
        val extras = Bundle()
        extras.putString("source", "notification_center")
        // Dismisses the notifications with a source extra of notification_center before reloading
        // from offset 0 without a limit; the success branch for REFRESHING then replaces the whole
        // list.
        DismissNotificationManager.with(fragment.activity).dismissNotifications(extras)
        pendingRequest = notificationsApi!!.getNewsGroups(0, null)
    }

    /**
     * Removes from the fetched notifications those already contained in the given list.
     *
     * @param dismissed notifications to filter out.
     */
    fun removeDismissed(fetchedNotifs: MutableList<NotifDto?>, dismissed: List<NotifDto?>?) {
        // Matching uses NotifDto equality via contains; fetched items with a null newsgroupId are
        // always kept, and null or empty dismissed lists leave fetchedNotifs untouched.
        if (dismissed == null || dismissed.isEmpty()) {
            return
        }
        val iterator =
            fetchedNotifs.iterator()
        while (iterator.hasNext()) {
            val notifDto = iterator.next()
            if (notifDto != null && notifDto.newsgroupId != null && dismissed
                    .contains(
                        notifDto
                    )
            ) {
                iterator.remove()
            }
        }
    }

    /**
     * Switches to the empty state and shows it when a view is attached.
     */
    fun showZrpState() {
        // The status changes even without a view, so attachView shows the empty state once a view
        // attaches.
        status = NotifStatus.SHOWING_ZRP
        if (isViewAttached) {
            (view as NotifCenterFragment).showEmptyState()
        }
    }

    fun onEvent(event: NotificationCenterPictureOpen) {
        // The context is held weakly by the event; if it has been collected, the event is ignored.
        val context = event.contextRef.get()
            ?: return
        val notifDto = event.notifDto
        // Earlier opened notifications lose their dirty flag first; the one opened now is added
        // afterwards and stays dirty until the next open or updateNotifItem.
        markAllRead()
        dismissedNotifs.add(notifDto)
        // The event must carry picture content data: any other content type fails the cast, and
        // null content fails at the !! on the next line.
        val data = notifDto.contentData as NotifPictureContentData?
        val deeplink = data!!.picture.deeplink
        val intent: Intent = SafeIntent(context, Uri.parse(deeplink))
        intent.putExtra("FROM_NOTIF_CENTER", true)
        context.startActivity(intent)
        val extras = Bundle()
        extras.putString("action_type", "picture")
        extras.putString("newsgroup_id", notifDto.newsgroupId)
        extras.putString("deeplink", data.picture.deeplink
        )
        trackNotificationEvent("open",
            notifDto.track,
            extras
        )
    }

    /**
     * Only ARRIVE events reach the bar, and only while a view is attached.
     */
    fun onEventMainThread(event: NotificationEvent) {
        if (!isViewAttached) {
            return
        }
        if (NotificationEvent.NotificationEventType.ARRIVE != event.eventType) {
            return
        }
        // Dismiss notifications and silent ones do not count as new arrivals.
        if (event.createdNotification !is DismissNotification && !event.createdNotification
                .isSilent
        ) {
            hasNewArrival = true
            (view as NotifCenterFragment).showNewNotifsBarAnimated(true)
            val extras = Bundle()
            extras.putString("action_type", "twitter_bar")
            trackNotificationEvent("shown",
                HashMap(),
                extras
            )
        }
    }

    /**
     * Called for failed requests tagged with NOTIF_GET_TOKEN; the crash report below needs a
     * fragment context because GateKeeper may have to be initialised with it.
     */
    @RequestCallback(identifier = NOTIF_GET_TOKEN)
    fun onGetNotificationFailure(e: RequestException) {
        val fragmentContext = fragmentContext
        if (fragmentContext != null) {
            // Crash tracking is reported only when the remote flag enables it.
            val trackEnabled: Boolean
            // With no KeepniteFlags instance the report is skipped; otherwise GateKeeper is
            // initialised on first use and its flag, false by default, decides.
            if (KeepniteFlags.instance == null) {
                trackEnabled = false
            } else {
                if (GateKeeper.instance == null) {
                    GateKeeper.init(fragmentContext)
                }
                val gateKeeper = GateKeeper.instance
                    ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
                trackEnabled = gateKeeper.isFeatureEnabled("is_notif_center_track_enabled", false)
            }
            if (trackEnabled) {
                CrashReporter.reportException(
                    TrackableException(
                        "onGetNotificationFailure",
                        e
                    )
                )
            }
        }
        // Any problem reading the response code falls back to -1, the same value used when there
        // is no response.
        try {
            val exception = e
            errorCode =
                if (exception.response != null) exception.response.code else -1
        } catch (expt: Exception) {
            errorCode = -1
        }
        if (!isViewAttached) {
            return
        }
        (view as NotifCenterFragment).hideAdapterLoading()
        // With nothing on screen the full error feedback replaces the list; otherwise the list
        // stays and a snackbar reports the error, flagged when a refresh failed.
        if (displayedNotifs!!.isEmpty()) {
            (view as NotifCenterFragment).hideProgress()
            (view as NotifCenterFragment).showErrorFeedback(errorCode)
        } else {
            val refreshing = NotifStatus.REFRESHING == status
            (view as NotifCenterFragment).showErrorSnackbar(errorCode, refreshing)
        }
        // A failed refresh becomes SHOWING_ERROR_REFRESH, so the next success is handled by the
        // refresh branch and replaces the list.
        if (NotifStatus.REFRESHING == status) {
            (view as NotifCenterFragment).hideRefreshing()
            status =
                NotifStatus.SHOWING_ERROR_REFRESH
        } else {
            status =
                NotifStatus.SHOWING_ERROR
        }
        firstPaintTrace.netInfo.setStatus("error")
    }

    @RequestCallback(identifier = NOTIF_GET_TOKEN)
    fun onGetNotificationSuccess(p: Response<NewsList>) {
        // A successful response is expected to have a body; a null body throws here.
        val newsList = p.body()!!
        if (isViewAttached) {
            // An error snackbar left by an earlier failure is dismissed once a request succeeds.
            val snackbar = (view as NotifCenterFragment).errorSnackbar
            if (snackbar != null && snackbar.isShown()) {
                snackbar.dismiss()
            }
            (view as NotifCenterFragment).hideAdapterLoading()
        }
        errorCode = EMPTY_ERROR_CODE
        // Paging values always come from the latest response; offset is set in each branch below.
        total = newsList.paging.total
        limit = newsList.paging.limit
        when (status) {
            // A refresh, or a success after a failed refresh, starts over: the queued deletes and
            // removed count belong to the old list and are cleared.
            NotifStatus.SHOWING_ERROR_REFRESH, NotifStatus.REFRESHING -> {
                val fetchedDisplayable = newsList.results
                pendingDeletes.clear()
                removedCount = 0

                status = NotifStatus.DISPLAYING
                offset = newsList.paging.offset
                // displayedNotifs now refers to the response's own results list, and later pages
                // are appended to that list.
                displayedNotifs = fetchedDisplayable
                if (isViewAttached) {
                    val fragment = view as NotifCenterFragment
                    if (fragment.getNotifAdapter() != null) {
                        // The old adapter is detached before the new list is shown.
                        fragment.recyclerView.adapter = null
                    }
                    fragment.hideRefreshing()
                    if (displayedNotifs!!.isEmpty()) {
                        // isEmptyStateSuppressed keeps the empty state hidden while status is
                        // already DISPLAYING.
                        if (!isEmptyStateSuppressed) {
                            showZrpState()
                        }
                    } else {
                        fragment.showRecyclerView()
                        fragment.showNotifications(displayedNotifs!!)
                    }
                }
            }
            else -> {
                // Page branch: results are appended to what is already displayed.
                val fetchedDisplayable = newsList.results
                offset = newsList.paging.offset
                if (isViewAttached && displayedNotifs!!.isEmpty()) {
                    (view as NotifCenterFragment).hideProgress()
                }
                // Only when nothing has been fetched and nothing is displayed does the empty state
                // apply; without a view the method returns before changing status.
                if (fetchedDisplayable.isEmpty() && displayedNotifs!!.isEmpty()) {
                    if (!isViewAttached) {
                        return
                    }
                    if (!isEmptyStateSuppressed) {
                        showZrpState()
                    } else {
                        status =
                            NotifStatus.DISPLAYING
                    }
                    firstPaintTrace.netInfo.setStatus("empty")
                } else {
                    // The first page is appended as is, with no duplicate filtering.
                    if (displayedNotifs!!.isEmpty()) {
                        displayedNotifs!!.addAll(fetchedDisplayable)
                        if (isViewAttached) {
                            (view as NotifCenterFragment).showNotifications(
                                fetchedDisplayable
                            )
                        }
                    } else {
                        // Later pages drop items already shown or queued for deletion. Example:
                        // displayed A and B, fetched B, C and D, pending delete D: only C is
                        // appended.
                        if (fetchedDisplayable.isNotEmpty()) {
                            /* Drops fetched notifications that are already displayed or
                            * pending deletion.*/
                            removeDismissed(fetchedDisplayable, displayedNotifs)
                            removeDismissed(fetchedDisplayable, pendingDeletes)
                        }
                        displayedNotifs!!.addAll(fetchedDisplayable)
                        if (isViewAttached) {
                            (view as NotifCenterFragment).showNotifications(
                                fetchedDisplayable
                            )
                        }
                        firstPaintTrace.netInfo.setStatus("empty")
                    }
                    status =
                        NotifStatus.DISPLAYING
                    firstPaintTrace.netInfo.setStatus("success")
                }
            }
        }
    }

    /**
     * Same flow as a picture open, but the deeplink comes from the notification itself.
     */
    fun onEvent(event: NotificationCenterTap) {
        val context = event.contextRef.get()
            ?: return
        val notifDto = event.notifDto
        markAllRead()
        dismissedNotifs.add(notifDto)
        // Its read mark is sent when the center shows again (the fragment's onResume).
        pendingNotifs.add(notifDto)
        val deeplink = notifDto.deeplink
        val intent = SafeIntent(context, Uri.parse(deeplink))
        // Marks the intent as opened from the notification center.
        intent.putExtra("FROM_NOTIF_CENTER", true)
        context.startActivity(intent)

        val extras = Bundle()
        extras.putString("newsgroup_id", notifDto.newsgroupId)
        extras.putString("deeplink", notifDto.deeplink)
        trackNotificationEvent("open",
            notifDto.track,
            extras
        )
    }

    /**
     * Opening an action also hides the new-notifications bar.
     */
    fun onEvent(event: NotificationCenterActionOpen) {
        val context = event.contextRef.get()
            ?: return
        val notifDto = event.notifDto
        markAllRead()
        dismissedNotifs.add(notifDto)
        if (isViewAttached) {
            (view as NotifCenterFragment).showNewNotifsBarAnimated(false)
        }
        val deeplink = event.action.deeplink
        val intent = SafeIntent(context, Uri.parse(deeplink))
        // Marks the intent as opened from the notification center.
        intent.putExtra("FROM_NOTIF_CENTER", true)
        context.startActivity(intent)
        val extras = Bundle()
        extras.putString("newsgroup_id", notifDto.newsgroupId)
        extras.putString("action_type", event.action.id)
        extras.putString("deeplink", event.action.deeplink)
        trackNotificationEvent("action_open",
            notifDto.track,
            extras
        )
    }

    /**
     * Only the first pending delete with the same newsgroupId is dropped; removedCount is not
     * changed, so the paging offset ignores this item again.
     */
    fun onEvent(event: NotificationCenterDeleteFail) {
        val currentNewsGroupId = event.newsId
        if (TextUtils.isEmpty(currentNewsGroupId)) {
            return
        }
        if (pendingDeletes.isEmpty()) {
            return
        }

        // If the deletion request was not success, the notification is no longer
        // queued for removal.
        val pendingDeletedIterator =
            pendingDeletes.iterator()
        while (pendingDeletedIterator.hasNext()) {
            val pendingItemNewsGroupId =
                pendingDeletedIterator.next().newsgroupId
            if (currentNewsGroupId == pendingItemNewsGroupId) {
                pendingDeletedIterator.remove()
                break
            }
        }
    }

    /**
     * Counts a notification deleted on the server and removes it from the pending deletes.
     */
    fun onEvent(event: NotificationCenterSwipeConfirmed) {
        // Empty ids are ignored.
        val currentNewsGroupId = event.newsId
        if (TextUtils.isEmpty(currentNewsGroupId)) {
            return
        }

        // If the deleted item has already been marked as pending for deletion we need to remove
        // it from the pending items list and increment the removed count.
        if (pendingDeletes.isNotEmpty()) {
            val pendingDeletesIterator =
                pendingDeletes.iterator()
            while (pendingDeletesIterator.hasNext()) {
                val pendingNotifId = pendingDeletesIterator.next().newsgroupId
                if (currentNewsGroupId == pendingNotifId) {
                    removedCount++
                    pendingDeletesIterator.remove()
                    break
                }
            }
            return
        }

        /* Otherwise counts the matching displayed notifications as removed.*/
        for (removedItemNotifDto in displayedNotifs!!) {
            if (currentNewsGroupId == removedItemNotifDto.newsgroupId) {
                removedCount++
            }
        }
    }

    /**
     * Removes the swiped item from the dismissed notifications and the recyclerview, and shows
     * a snackbar to undo the removal.
     */
    fun onEvent(event: NotificationCenterSwipeRequest) {
        // Every step below needs the fragment, so nothing happens without a view.
        if (!isViewAttached) {
            return
        }
        val notifDto = event.notifDto
        val dismissed: MutableList<NotifDto?> = ArrayList()
        // Every opened entry with the same newsgroupId is removed, not only the swiped instance.
        for (dismissedNotif in dismissedNotifs) {
            if (notifDto.newsgroupId == dismissedNotif?.newsgroupId) {
                dismissed.add(dismissedNotif)
            }
        }
        dismissedNotifs.removeAll(dismissed)

        if (isViewAttached) {
            val fragment = view as NotifCenterFragment?
            if (fragment!!.getNotifAdapter() != null) {
                val adapter: RecyclerViewNotifAdapter = fragment.getNotifAdapter()!!

                if (adapter != null && adapter.notifs != null) {
                    // The index is taken before removal so notifyItemRemoved animates the right
                    // row; an item missing from the adapter is left alone.
                    val index: Int = adapter.notifs.indexOf(notifDto)
                    if (index != -1) {
                        adapter.notifs.remove(notifDto)
                        adapter.notifyItemRemoved(index)
                    }
                }
            }
            displayedNotifs!!.remove(notifDto)
        }
        val fragment = view as NotifCenterFragment
        val position = event.notifPosition
        if (fragment.activity != null) {
            // The same AtomicBoolean goes to the undo listener and to the runnable posted 3100 ms
            // later, so both share whether undo was pressed.
            val undoClicked = AtomicBoolean(false)
            fragment.deleteSnackbar = AndesSnackbar(
                fragment.context!!,
                fragment.feedbackSwipeLayout,
                AndesSnackbarType.NEUTRAL,
                fragment.context!!.getString(R.string.notifcenter_snackbar_swipe_message),
                AndesSnackbarDuration.SHORT
            )
            fragment.deleteSnackbar.setAction(
                AndesSnackbarAction(
                    fragment.context!!.getString(R.string.notifcenter_snackbar_swipe_action),
                    UndoRemoveClickListener(fragment, notifDto, position, undoClicked)
                )
            )
            // Handler() binds to the calling thread's Looper, so this event must be delivered on a
            // thread that has one.
            Handler().postDelayed(KindRunnable(fragment, undoClicked, notifDto, 10), 3100L)
            val layoutParams: ViewGroup.MarginLayoutParams =
                fragment.deleteSnackbar.layoutParams as FrameLayout.LayoutParams
            // setMargins takes pixels, so this raises the snackbar 64 px above the bottom of the
            // layout.
            layoutParams.setMargins(0, 0, 0, 64)
            fragment.deleteSnackbar.layoutParams = layoutParams
            fragment.deleteSnackbar.show()
        }
        // Removing the last displayed item switches to the empty state unless it is suppressed.
        if (displayedNotifs!!.isEmpty()) {
            if (!isEmptyStateSuppressed) {
                showZrpState()
            }
        }
    }

    companion object {
        const val NOTIF_GET_TOKEN = 212
        /**
         * errorCode gets this value after every successful response.
         */
        const val EMPTY_ERROR_CODE = 0
        private const val FIRST_PAINT_TRACE = "fmp-notificationCenter-notifCenterPresenter"
        private const val FULL_PAINT_TRACE = "fp-notificationCenter-notifCenterPresenter"


        /**
         * Clears the dirty flag of the notification, drops it from the dismissed ones and
         * refreshes its row.
         */
        @JvmStatic
        fun updateNotifItem(presenter: NotificationCenterPresenter, notifDto: NotifDto) {
            // A notification that is not displayed still loses its dirty flag and its place in
            // dismissedNotifs; only the row refresh is skipped.
            notifDto.isDirty = false
            presenter.dismissedNotifs.remove(notifDto)
            val position = presenter.displayedNotifs!!.indexOf(notifDto)
            // The row is refreshed only when a view is attached and the notification is in
            // displayedNotifs.
            if (presenter.isViewAttached && position != -1) {
                val adapter: RecyclerViewNotifAdapter? =
                    (presenter.view as NotifCenterFragment).getNotifAdapter()
                adapter?.notifyItemChanged(position)
            }
        }
    }

    /**
     * States of the notification center presenter.
     */
    enum class NotifStatus {
        /**
         * Idle with content or waiting for the first load; attachView starts a load in this state
         * when the list is empty.
         */
        DISPLAYING,
        /**
         * A page load is in flight; loadNotifications returns early.
         */
        REQUESTING,
        /**
         * A pull-to-refresh is in flight; its success replaces the whole list.
         */
        REFRESHING,
        SHOWING_ERROR,
        /**
         * A refresh failed; the next success takes the refresh branch.
         */
        SHOWING_ERROR_REFRESH,
        SHOWING_ZRP,
        SHOWING_LOGIN
    }
}
