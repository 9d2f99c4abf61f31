/*
 * Runs a PDF download screen. When a view attaches, the presenter registers for sticky events on
 * the default EventBus and branches on the integer errorCode of a shared DownloadStatus: it
 * resumes the loading view, opens the file, shows the recorded error again, or starts a new
 * download. startDownload arms a one-minute timeout, checks connectivity and the stored download
 * id, then passes the URL to UrlUtils.validatePDFContentType. The two onEvent overloads take
 * DownloadManager completions and connectivity changes. Each one queries the DownloadManager row
 * and moves the state to finished, retry-scheduled or error. Errors are recorded through
 * showError, and detachView unregisters from the bus and cancels the timeout.
 */
package com.quanerex.android.pdfviewer.presenter

import android.Manifest
import android.app.DownloadManager
import android.content.Context
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Handler
import android.text.TextUtils
import android.text.format.DateUtils
import android.view.View
import android.webkit.URLUtil
import de.greenrobot.event.EventBus
import com.quanerex.android.action.bar.behavior.internal.BehaviorDelegate
import com.quanerex.android.commons.core.AbstractActivity
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.core.utils.UrlValidator
import com.quanerex.android.errorhandler.v2.core.errorsnackbar.ErrorSnackbarClickDispatcher
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.networking.ErrorUtils
import com.quanerex.android.permission.PermissionComponent
import com.quanerex.android.pdfviewer.model.ConnectivityChangeEvent
import com.quanerex.android.pdfviewer.model.DownloadCompleteEvent
import com.quanerex.android.pdfviewer.model.DownloadStatus
import com.quanerex.android.pdfviewer.tracking.TrackerEvent
import com.quanerex.android.pdfviewer.tracking.TrackerRepositoryImpl
import com.quanerex.android.pdfviewer.utils.PDFErrors
import com.quanerex.android.pdfviewer.utils.UrlUtils
import com.quanerex.android.pdfviewer.view.PDFViewerView
import com.quanerex.android.pdfviewer.view.PDFViewerViewActivity
import com.quanerex.android.ui.widgets.MeliSpinner
import com.quanerex.android.uicomponents.mvp.MvpPresenter
import com.quanerex.android.uicomponents.mvp.ViewContract
import java.io.File
import java.net.HttpURLConnection

/**
 * Its state lives in public fields, and downloadState is only created in attachView when it is
 * null. A DownloadStatus set on the presenter therefore carries across detach and reattach.
 */
open class PDFViewerPresenter(
    @JvmField val trackingBehavior: BehaviorDelegate
) : MvpPresenter<PDFViewerView>() {

    @JvmField
    var context: Context? = null

    @JvmField
    var sourceUrl: String? = null

    @JvmField
    var url: String? = null

    /**
     * The errorCode values used here are -3 initial, -2 waiting for permissions, -1 error, 0
     * downloading, 1 finished and 2 retry scheduled. A downloadId of -1 means no download is being
     * tracked.
     */
    @JvmField
    var downloadState: DownloadStatus? = null

    /**
     * This field is kept so that cancelTimeout can remove the same instance it posted on
     * timeoutHandler.
     */
    @JvmField
    var timeoutRunnable: androidx.constraintlayout.helper.widget.TargetKindRunnable? = null

    /**
     * This runnable is created on the first failed download and reused for every later delayed
     * retry.
     */
    @JvmField
    var retryRunnable: com.google.firebase.perf.metrics.KindRunnable? = null

    @JvmField
    var flow: String? = null

    /**
     * The no-argument Handler binds to the Looper of the thread that builds the presenter, so
     * posted runnables run on that thread.
     */
    @JvmField
    val retryHandler = Handler()

    @JvmField
    val timeoutHandler = Handler()

    /**
     * retry() sets this to 2, and each STATUS_FAILED result lowers it while it is positive. A
     * download started through retry() therefore fails at most twice silently before the error is
     * shown.
     */
    @JvmField
    var retryCount = 0

    @JvmField
    var errorLabel: String? = null

    /**
     * Besides gating trackEvent, this flag decides whether a finished download is shown directly
     * or only reveals the loading view and content icon.
     */
    @JvmField
    var trackingEnabled = false

    @JvmField
    var optionEnabled = false

    fun setContext(context: Context?) {
        this.context = context
    }

    /**
     * This getter requires context to be set, because the !! throws otherwise. It creates the
     * documents_data directory under the app's internal files directory when that directory is
     * missing, and always returns the same internal_pdf.pdf path.
     */
    val internalPdfFile: File
        get() {
            val path: String = context!!.applicationContext.filesDir.toString() + "/documents_data/"
            val file = File(path)
            if (!file.exists()) {
                file.mkdir()
            }
            return File(path, "internal_pdf.pdf")
        }

    /**
     * Every read of this property builds a new dispatcher instance.
     */
    val retryClickListener: View.OnClickListener
        get() = ErrorSnackbarClickDispatcher(this, 6)

    /*
     * MvpPresenter
     */
    override fun attachView(view: ViewContract) {
        super.attachView(view)
        val eventBus = EventBus.getDefault()
        // Sticky registration makes EventBus deliver the latest sticky event of each subscribed
        // type right away, so an event posted while no view was attached still reaches onEvent.
        eventBus.registerSticky(this)
        if (downloadState == null) {
            downloadState = DownloadStatus()
        }
        val state = downloadState!!
        when (state.errorCode) {
            // retry scheduled
            2 -> {
                showLoading(view as PDFViewerView)
            }

            // download in progress
            0 -> {
                val activity = view as PDFViewerViewActivity
                // The status is queried once per branch test. If it changes between the two
                // queries, both tests miss and the code falls through to showLoading.
                if (DownloadManager.STATUS_SUCCESSFUL == queryDownloadStatus(activity.downloadManager, state.downloadId)) {
                    activity.openPdf()
                } else if (DownloadManager.STATUS_FAILED == queryDownloadStatus(activity.downloadManager, state.downloadId)) {
                    val downloadManagerNotRunning = activity.downloadManager
                    val id = state.downloadId
                    val query = DownloadManager.Query().setFilterById(id)
                    val queryCursor = downloadManagerNotRunning.query(query)
                    // For a failed download the reason column holds the HTTP status or a
                    // DownloadManager error code. A missing row gives -1, which handleHttpError
                    // maps to CANCELED.
                    val reason = if (queryCursor.moveToFirst()) queryCursor.getInt(queryCursor.getColumnIndex(DownloadManager.COLUMN_REASON)) else -1
                    queryCursor.close()
                    handleHttpError(reason)
                } else {
                    showLoading(activity)
                }
            }

            // download finished
            1 -> {
                if (trackingEnabled) {
                    (getView() as PDFViewerViewActivity).showPdf()
                } else {
                    val activity = getView() as PDFViewerViewActivity
                    activity.loadingView.visibility = View.VISIBLE
                    activity.contentIcon.visibility = View.VISIBLE
                }
            }

            // last attempt ended with an error
            -1 ->
                showError(state.errorType, PDFErrors.DEFAULT, state.paused)

            // initial state
            -3 -> {
                val pdfUrl = url
                // TextUtils.isEmpty is true for null and the checks short-circuit, so pdfUrl!! is
                // only reached once the URL is non-empty and passes UrlValidator.
                if (TextUtils.isEmpty(pdfUrl) || !UrlValidator.isValid(pdfUrl) || !validatePDFURL(
                        pdfUrl!!
                    )
                ) {
                    showError(ErrorUtils.ErrorType.CLIENT, PDFErrors.INVALID_URL, false)

                } else if ((view as PDFViewerViewActivity).hasStoragePermissions()) {
                    // retry() resets the retry budget to 2 before starting the download.
                    retry()
                } else if (!isViewAttached()) {
                    return
                } else {
                    // waiting for the storage permissions
                    downloadState?.errorCode = -2
                    downloadState?.errorType = null
                    downloadState?.paused = false
                    downloadState?.downloadId = -1
                    val activity: AbstractActivity = getView() as PDFViewerViewActivity
                    // The permissions are only requested on API 28 and below. On newer versions
                    // the state stays at -2 and no request is made here.
                    if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                        (activity.getBehaviour(PermissionComponent::class.java) as PermissionComponent)
                            .doRequestPermissions(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                            )
                    }
                }
            }
        }
    }

    override fun detachView(retainInstance: Boolean) {
        super.detachView(retainInstance)
        EventBus.getDefault().unregister(this)
        // Cancelling here stops a pending timeout from firing while no view is attached.
        cancelTimeout()
    }
    /*
     * Methods
     */

    // Accepts only network urls that carry no other network url in their query parameters
    @Suppress("NestedBlockDepth")
    private fun validatePDFURL(sourceUrl: String): Boolean {
        if (URLUtil.isNetworkUrl(sourceUrl)) {
            val uri = Uri.parse(sourceUrl)
            val keys: Set<String> = uri.queryParameterNames
            for (key in keys) {
                val param: String? = uri.getQueryParameter(key)
                if (URLUtil.isNetworkUrl(param)) {
                    return false
                }
            }
            return true
        }
        return false
    }

    fun cancelTimeout() {
        if (timeoutRunnable != null) {
            // removeCallbacks needs the exact instance that was posted, which is why the field is
            // cleared only after the removal.
            timeoutHandler.removeCallbacks(timeoutRunnable!!)
            timeoutRunnable = null
        }
    }

    fun startDownload() {
        cancelTimeout()
        // cancelTimeout has just nulled timeoutRunnable, so a fresh runnable is created on every
        // call. The timeout is armed before the attach check, so it runs even when the method
        // returns early.
        timeoutHandler.postDelayed(
            if (timeoutRunnable != null) timeoutRunnable!! else androidx.constraintlayout.helper.widget.TargetKindRunnable(this, 19).also {
                timeoutRunnable = it
            },
            DateUtils.MINUTE_IN_MILLIS
        )
        if (!isViewAttached()) {
            return
        } else if (com.facebook.imagepipeline.nativecode.c.Y()) {
            val activity = getView() as PDFViewerViewActivity
            val connectivityManager = activity.getSystemService(
                "connectivity"
            ) as ConnectivityManager
            val networkInfo = connectivityManager.activeNetworkInfo
            if (networkInfo == null || !networkInfo.isConnectedOrConnecting) {
                // Being offline records a NETWORK error with paused true, and nothing is
                // requested.
                showError(ErrorUtils.ErrorType.NETWORK, PDFErrors.NETWORK, true)
                return
            }
            // A stored id other than -1 means a download is already tracked, so nothing new is
            // started.
            if (-1L != downloadState!!.downloadId) {
                return
            }
            if (null !== getView()) {
                val currentContext = context
                if (null !== currentContext) {
                    // The download continues through the PresenterDelegate callback, and this
                    // method itself never sets downloadId.
                    UrlUtils.validatePDFContentType(
                        currentContext,
                        url,
                        PresenterDelegate(this)
                    )
                }
            }
        } else {
            (getView() as PDFViewerViewActivity).startActivity(SafeIntent(getView() as PDFViewerViewActivity, Uri.parse("app://login.example")))
        }
    }

    fun cancelDownload() {
        if (downloadState == null) {
            return
        }
        if (isViewAttached()) {
            val dm
                    = (getView() as PDFViewerViewActivity).downloadManager
            // Only positive ids are removed, so the -1 "no download" marker and 0 are never passed
            // to DownloadManager.remove.
            if ((downloadState?.downloadId ?: 0L) > 0L) {
                dm.remove(downloadState?.downloadId ?: 0L)
            }
        }
        // The stored id and message are cleared even when no view is attached to reach the
        // DownloadManager.
        downloadState?.downloadId = -1
        downloadState?.message = null
    }

    fun showError(errorType: ErrorUtils.ErrorType?, errors: PDFErrors, paused: Boolean?) {
        // A null errorType leaves both the state and the screen unchanged.
        errorType?.let {
            // downloadState must already exist, so this runs only after attachView has created it.
            // The state is written even while detached, and a later attach then redisplays the
            // error with PDFErrors.DEFAULT, not with the original errors value.
            downloadState!!.errorCode = -1
            downloadState!!.errorType = errorType
            downloadState!!.paused = paused ?: false
            downloadState!!.downloadId = -1
            if (isViewAttached()) {
                (getView() as PDFViewerViewActivity).showError(errors, paused)
            }
        }
    }

    /**
     * Each reason leads to a single showError call, which sets downloadState. Unlisted reasons
     * show the CANCELED error with paused false.
     */
    fun handleHttpError(reason: Int) {
        when (reason) {
            HttpURLConnection.HTTP_UNAUTHORIZED -> {
                showError(ErrorUtils.ErrorType.CLIENT, PDFErrors.UNAUTHORIZED, false)
            }

            // A 400 response shows the same DOESNT_EXIST error as a 404.
            HttpURLConnection.HTTP_BAD_REQUEST -> {
                showError(ErrorUtils.ErrorType.CLIENT, PDFErrors.DOESNT_EXIST, false)
            }

            HttpURLConnection.HTTP_FORBIDDEN -> {
                showError(ErrorUtils.ErrorType.CLIENT, PDFErrors.FORBIDDEN, false)
            }

            HttpURLConnection.HTTP_NOT_FOUND -> {
                showError(ErrorUtils.ErrorType.CLIENT, PDFErrors.DOESNT_EXIST, false)
            }

            // Only 500 counts as a paused server error, and other 5xx codes fall through to
            // CANCELED.
            HttpURLConnection.HTTP_INTERNAL_ERROR -> {
                showError(ErrorUtils.ErrorType.SERVER, PDFErrors.SERVER, true)
            }

            else -> {
                // This covers unlisted reasons, including the -1 used when no download row was
                // found.
                showError(ErrorUtils.ErrorType.CANCELED, PDFErrors.DEFAULT, false)
            }
        }
    }

    fun showLoading(view: PDFViewerView) {
        (view as PDFViewerViewActivity).loadingView.visibility = View.VISIBLE
        view.progressBar.visibility = View.VISIBLE
        view.progressBar as MeliSpinner
        view.errorContainer.visibility = View.GONE
        // Removing the child views drops any error content that was added earlier, so it is not
        // shown again beside the spinner.
        view.errorContainer.removeAllViews()
    }

    fun retry() {
        retryCount = 2
        startDownload()
    }

    fun trackEvent(event: TrackerEvent) {
        if (trackingEnabled) {
            (trackingBehavior.delegate as TrackerRepositoryImpl).track(
                TrackType.EVENT, event.toString(),
                if (TextUtils.isEmpty(flow)) "no_flow" else flow!!
            )
        }
    }

    fun onEvent(event: DownloadCompleteEvent) {
        val id = event.downloadId
        // The timeout is cancelled for every completion event, including the events that the check
        // below ignores.
        cancelTimeout()
        val state = downloadState
        // Only a download in progress whose tracked id matches the event is handled. For example,
        // with a stored id of 42, an event for id 41 returns here.
        if (!isViewAttached()
            || state == null
            || 0 != state.errorCode
            || -1L == state.downloadId
            || state.downloadId != id
        ) {
            return
        }
        val downloadManager = (getView() as PDFViewerViewActivity).downloadManager
        val query = DownloadManager.Query().setFilterById(id)
        val statusQueryCursor = downloadManager.query(query)
        if (statusQueryCursor.moveToFirst()) {
            // Both the status and the reason are read before the cursor is closed, because the
            // reason is needed later for handleHttpError.
            val downloadStatus = statusQueryCursor.getInt(
                statusQueryCursor.getColumnIndex(
                    DownloadManager.COLUMN_STATUS
                )
            )
            val downloadReason = statusQueryCursor.getInt(
                statusQueryCursor.getColumnIndex(
                    DownloadManager.COLUMN_REASON
                )
            )
            statusQueryCursor.close()
            when (downloadStatus) {
                DownloadManager.STATUS_SUCCESSFUL -> {
                    downloadState?.errorCode = 1
                    downloadState?.errorType = null
                    downloadState?.paused = false
                    // Resetting the id to -1 makes any later event for the old download fail the
                    // id check above.
                    downloadState?.downloadId = -1
                    (getView() as PDFViewerViewActivity).openPdf()
                }

                DownloadManager.STATUS_FAILED -> {
                    var retry = false
                    // With retryCount at 2, the first failure posts the retry after 1000 ms and
                    // leaves 1, and the second failure leaves 0. The third failure shows the
                    // mapped HTTP error.
                    if (retryCount > 0) {
                        retryCount--
                        retryHandler.postDelayed(retryRunnable ?: com.google.firebase.perf.metrics.KindRunnable(this, 14).also {
                            retryRunnable = it
                        }, 1000L)
                        retry = true
                    }
                    if (retry) {
                        // Code 2 makes a reattaching view show the loading state while the delayed
                        // retry is pending.
                        downloadState?.errorCode = 2
                        downloadState?.errorType = null
                        downloadState?.paused = false
                        downloadState?.downloadId = -1
                        downloadState?.message = null
                    } else {
                        (getView() as PDFViewerViewActivity).hideLoading()
                        handleHttpError(downloadReason)
                    }
                }

                else -> {
                    // Any other status, such as pending or running at the time of the broadcast,
                    // clears the tracked download and closes the screen.
                    downloadState?.downloadId = -1
                    downloadState?.message = null
                    (getView() as PDFViewerViewActivity).finish()
                }
            }
        } else {
            // With no row for the id, the download is treated as canceled and an error is shown.
            statusQueryCursor.close()
            (getView() as PDFViewerViewActivity).hideLoading()
            handleHttpError(-1)
        }
    }

    fun onEvent(event: ConnectivityChangeEvent) {
        if (!isViewAttached()) {
            return
        }
        val networkInfo = event.networkInfo
        // Only a loss of connectivity is acted on, and regaining it does nothing here.
        if (networkInfo == null || !networkInfo.isConnectedOrConnecting()) {
            val downloadManager = (getView() as PDFViewerViewActivity).downloadManager
            // With an id of -1 the query finds no row and returns -1, so none of the active
            // statuses match and nothing happens.
            val downloadStatus: Int = queryDownloadStatus(downloadManager, downloadState!!.downloadId)
            if (DownloadManager.STATUS_PAUSED == downloadStatus
                || DownloadManager.STATUS_PENDING == downloadStatus
                || DownloadManager.STATUS_RUNNING == downloadStatus
            ) {
                // An active download is removed from DownloadManager before the NETWORK error is
                // recorded with paused true.
                cancelDownload()
                (getView() as PDFViewerViewActivity).hideLoading()
                showError(ErrorUtils.ErrorType.NETWORK, PDFErrors.NETWORK, true)
            }
        }
    }

    /**
     * The DownloadManager status of the download, or -1 when its row is gone.
     */
    private fun queryDownloadStatus(downloadManager: DownloadManager, downloadId: Long): Int {
        // use closes the cursor even when the return happens inside the block.
        downloadManager.query(DownloadManager.Query().setFilterById(downloadId)).use { cursor ->
            return if (cursor.moveToFirst()) {
                cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS))
            } else {
                -1
            }
        }
    }
}
