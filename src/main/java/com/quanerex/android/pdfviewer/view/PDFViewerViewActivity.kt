/*
 * Shows a PDF whose download state the presenter owns, either inside a WebView page that reads an
 * internal copy of the file or by handing the downloaded file to an outside app. onCreate copies
 * the launching Uri's query parameters into the presenter, hides every view, maps the
 * WebViewAssetLoader paths, restores saved download state and registers two broadcast receivers.
 * The presenter then calls showPdf, openPdf, showError and hideLoading to move the screen between
 * its states. openPdf checks the downloaded file's MIME type. If tracking is enabled it copies the
 * file internally and calls showPdf; otherwise it launches a chooser. The presenter's
 * downloadState is saved to and restored from the instance Bundle, and it decides whether the
 * share item is visible.
 */
package com.quanerex.android.pdfviewer.view

import android.Manifest
import android.app.DownloadManager
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.widget.ImageView
import androidx.constraintlayout.widget.ScreenHelpers
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.webkit.WebViewAssetLoader
import com.tortadex.driver.R
import com.quanerex.android.action.bar.ActionBarComponent.Action
import com.quanerex.android.action.bar.behavior.internal.BehaviorDelegate
import com.quanerex.android.action.bar.normal.ActionBarBehaviour
import com.quanerex.android.action.bar.normal.NormalActionBarConfig
import com.quanerex.android.analytics.AnalyticsBehaviour
import com.quanerex.android.collaborators.CollaboratorComponent
import com.quanerex.android.commons.core.behaviour.BehaviourManager
import com.quanerex.android.commons.core.behaviour.BehaviourRegistry
import com.quanerex.android.commons.core.file.FileDeletionService
import com.quanerex.android.commons.data.dispatcher.EventDispatcher
import com.quanerex.android.errorhandler.utils.ErrorCodeContext
import com.quanerex.android.melidata.TrackType
import com.quanerex.android.mlwebkit.landing.injectors.tracking.ScreenTrackingInfo
import com.quanerex.android.networking.ErrorUtils
import com.quanerex.android.pdfviewer.LoginSuccessListener
import com.quanerex.android.pdfviewer.PdfViewerHost
import com.quanerex.android.pdfviewer.model.DownloadStatus
import com.quanerex.android.pdfviewer.presenter.PDFViewerPresenter
import com.quanerex.android.pdfviewer.tracking.TrackerEvent
import com.quanerex.android.pdfviewer.tracking.TrackerRepository
import com.quanerex.android.pdfviewer.tracking.TrackerRepositoryImpl
import com.quanerex.android.pdfviewer.utils.PDFErrors
import com.quanerex.android.pdfviewer.utils.UrlUtils
import com.quanerex.android.permission.permissions.PermissionsResultEvent
import com.quanerex.android.ui.widgets.MeliSpinner
import com.quanerex.android.uicomponents.mvp.MvpAbstractActivity
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream

/**
 * It shows a PDF document.
 *
 * The [MvpAbstractActivity] takes two parameters. The first one is the view contract that is
 * implemented, [PDFViewerView] in this case. The second one is the corresponding presenter,
 * [PDFViewerPresenter] in this case.
 */
class PDFViewerViewActivity : MvpAbstractActivity<PDFViewerView, PDFViewerPresenter>(), PDFViewerView,
    PlayStoreDialogListener, PdfViewerHost {

    /**
     * Host for error screens drawn by ScreenHelpers. onCreate hides it and each branch of
     * showError makes it visible again.
     */
    lateinit var errorContainer: ViewGroup
    /**
     * Shown together with contentIcon only when more than one app can open the PDF. hideLoading
     * hides it.
     */
    lateinit var loadingView: ViewGroup
    /**
     * Declared as a plain View, but hideLoading casts it to MeliSpinner, so the layout must supply
     * that type or the cast throws.
     */
    lateinit var progressBar: View
    lateinit var contentIcon: ImageView
    /**
     * Listens for DownloadManager.ACTION_DOWNLOAD_COMPLETE. It is built with second argument 0,
     * while connectivityReceiver uses 1.
     */
    lateinit var downloadReceiver: NetworkEventReceiver
    /**
     * Listens for ConnectivityManager.CONNECTIVITY_ACTION. onDestroy unregisters it only when it
     * was initialized.
     */
    lateinit var connectivityReceiver: NetworkEventReceiver
    /**
     * Shown when no activity can handle the view intent. This activity is set as its
     * dismissListener.
     */
    lateinit var playStoreDialog: PlayStoreRedirectionDialog
    lateinit var internalViewerContainer: View
    lateinit var webView: WebView
    /**
     * Nullable so onDestroy can drop the reference after unsubscribing it from "login_finish".
     */
    var loginSuccessListener: LoginSuccessListener? = null

    /**
     * Builds the external downloads directory plus "/pdf/" plus downloadState.message. For
     * example, with the directory ending in Download and message "receipt.pdf", the result ends in
     * Download/pdf/receipt.pdf. If the state or its message is null, StringBuilder appends the
     * text null. The !! throws when getExternalFilesDir returns null because external storage is
     * unavailable.
     */
    fun getPdfFilePath(): String {
        val externalFilesDir: File = getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS)!!
        return StringBuilder(
            externalFilesDir.absolutePath
        ).append("/").append("pdf").append("/").append((delegate.presenter as PDFViewerPresenter).downloadState?.message)
            .toString()
    }

    /**
     * Reveals the internal viewer and loads the bundled index.html. The internal copy's URL is
     * passed in the pdf query parameter. Both URLs resolve through the WebViewAssetLoader paths
     * that onCreate maps: /assets/ goes to app assets and /files/ goes to filesDir.
     */
    override fun showPdf() {
        internalViewerContainer.visibility = View.VISIBLE
        webView.visibility = View.VISIBLE

        val internalPdfFile = (delegate.presenter as PDFViewerPresenter).internalPdfFile
        val pdfUri: Uri = Uri.Builder()
            .scheme("https")
            .authority(WebViewAssetLoader.DEFAULT_DOMAIN)
            .appendPath("files")
            .appendPath("documents_data")
            .appendPath(internalPdfFile.name)
            .build()

        webView.loadUrl("https://${WebViewAssetLoader.DEFAULT_DOMAIN}/assets/pdf/index.html?pdf=$pdfUri")

        val presenter = (delegate.presenter as PDFViewerPresenter)
        // trackingEnabled comes from viewer_type=internal, so the same flag chooses internal
        // viewing and turns on the VIEW event. The flow falls back to "no_flow" when it is null or
        // empty.
        if (presenter.trackingEnabled) {
            val trackingBehavior = presenter.trackingBehavior
            val flow: String = if (TextUtils.isEmpty(presenter.flow)) "no_flow" else presenter.flow!!
            (trackingBehavior.delegate as TrackerRepository).track(TrackType.VIEW, "", flow)
        }
    }

    override fun hideLoading() {
        loadingView.visibility = View.GONE
        (progressBar as MeliSpinner).visibility = View.GONE
    }

    /**
     * Picks one of three error screens. NETWORK uses the standard screen. PERMISSION shows
     * permission texts with a platform-specific subtitle and back disabled. Every other error
     * shows the generic server texts, with back enabled only when backEnabled is exactly true, so
     * null counts as false. The custom screens carry an ErrorCodeContext holding "FPN" and the
     * error's code. All branches share the presenter's retryClickListener.
     */
    override fun showError(errorCode: PDFErrors, backEnabled: Boolean?) {
        when (errorCode) {
            PDFErrors.NETWORK -> {
                ScreenHelpers.showErrorScreen(errorContainer, (delegate.presenter as PDFViewerPresenter).retryClickListener, null)
                errorContainer.visibility = View.VISIBLE
            }
            PDFErrors.PERMISSION -> {
                val createErrorScreen = UrlUtils.createErrorScreen(
                    getString(R.string.ui_components_pdf_viewer_error_title_permission),
                    getString(
                        R.string.ui_components_pdf_viewer_error_subtitle_permission,
                        UrlUtils.getPlatform(applicationContext)
                    ),
                    false,
                    (delegate.presenter as PDFViewerPresenter).retryClickListener
                )
                val errorContext = ErrorCodeContext(
                    "FPN",
                    PDFErrors.PERMISSION.code,
                    null,
                    PDFViewerViewActivity::class.java.name,
                    null
                )
                ScreenHelpers.showCustomErrorScreen(errorContainer, createErrorScreen, errorContext)
                errorContainer.visibility = View.VISIBLE
            }
            else -> {
                val createErrorScreen = UrlUtils.createErrorScreen(
                    getString(R.string.ui_components_errorhandler_server_title),
                    getString(R.string.ui_components_errorhandler_server_subtitle),
                    backEnabled == true,
                    (delegate.presenter as PDFViewerPresenter).retryClickListener
                )
                val errorContext = ErrorCodeContext(
                    "FPN",
                    errorCode.code,
                    null,
                    PDFViewerViewActivity::class.java.name,
                    null
                )
                ScreenHelpers.showCustomErrorScreen(errorContainer, createErrorScreen, errorContext)
                errorContainer.visibility = View.VISIBLE
            }
        }
        // Rebuilding the menu makes onPrepareOptionsMenu check downloadState again, so the share
        // item follows the new state.
        invalidateOptionsMenu()

        (delegate.presenter as PDFViewerPresenter).trackEvent(TrackerEvent.SHOW_ERROR)
    }

    /**
     * Invalidates the menu first. It then requires the downloaded file to exist, finishing the
     * activity if it does not, and checks its MIME type before choosing internal display or an
     * outside viewer.
     */
    override fun openPdf() {
        invalidateOptionsMenu()

        val pdfFile = File(getPdfFilePath())
        if (!pdfFile.exists()) {
            finish()
            return
        } else {
            progressBar.visibility = View.GONE
        }

        val intent = Intent(Intent.ACTION_VIEW)
        val docUri: Uri = getFileUri(pdfFile)

        // FileProvider derives the type from the file extension. A file named report.pdf passes
        // this check, while one with no extension gets application/octet-stream and takes the
        // error path.
        val contentType: String? = contentResolver.getType(docUri)
        if (contentType == "application/pdf") {
            intent.setDataAndType(docUri, "application/pdf")
        } else {
            // A mismatched file gets the DEFAULT error with back disabled and is removed by
            // FileDeletionService, which receives its path in the "FILE_PATH" extra.
            showError(PDFErrors.DEFAULT, false)
            val fileDeletionIntent = Intent(this, FileDeletionService::class.java)
            fileDeletionIntent.putExtra("FILE_PATH", pdfFile.absolutePath)
            startService(fileDeletionIntent)
            return
        }
        // The read grant lets the receiving app open the content Uri without access to the
        // underlying path.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        // With tracking enabled the prepared intent is not used: the file is copied and shown in
        // the WebView instead. ActivityNotFoundException from the launch path falls back to the
        // Play Store dialog.
        try {
            if ((delegate.presenter as PDFViewerPresenter).trackingEnabled) {
                copyPdfFile(pdfFile)
            } else {
                launchPdfIntent(intent)
            }
        } catch (e: ActivityNotFoundException) {
            playStoreDialog.show(supportFragmentManager, "PlayStoreRedirectionDialog")
        }
    }

    /**
     * Copies the whole source, from position 0 through source.size(), into the presenter's
     * internalPdfFile. use closes both channels. Any exception shows the WRITE error and skips
     * showPdf, so the WebView never loads a copy that failed.
     */
    fun copyPdfFile(sourcePdfFile: File) {
        val destinationPdfFile = (delegate.presenter as PDFViewerPresenter).internalPdfFile
        try {
            FileInputStream(sourcePdfFile).channel.use { source ->
                FileOutputStream(destinationPdfFile).channel.use { destination ->
                    source.transferTo(0, source.size(), destination)
                }
            }
        } catch (e: Exception) {
            showError(PDFErrors.WRITE, false)
            return
        }
        showPdf()
    }

    /**
     * Asks the package manager which activities match the intent. With none it shows the Play
     * Store dialog. With more than one it shows loadingView and contentIcon behind the chooser.
     * The chooser is started for result with request code 1712, and onActivityResult handles the
     * result.
     */
    fun launchPdfIntent(intent: Intent) {
        val pdfViewers = packageManager.queryIntentActivities(intent, 0)
        if (pdfViewers.isEmpty()) {
            playStoreDialog.show(supportFragmentManager, "PlayStoreRedirectionDialog")
        } else {
            if (pdfViewers.size > 1) {
                loadingView.visibility = View.VISIBLE
                contentIcon.visibility = View.VISIBLE
            }
            val chooseIntent = Intent.createChooser(
                intent,
                resources.getString(R.string.ui_components_pdf_viewer_pick_one)
            )
            chooseIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            chooseIntent.flags = Intent.FLAG_ACTIVITY_NO_HISTORY
            startActivityForResult(chooseIntent, 1712)
        }
    }

    /**
     * Registers an action bar with a BACK action and an AnalyticsBehaviour that tracks a new
     * ScreenTrackingInfo. Operator support is turned on only if a CollaboratorComponent behaviour
     * is present.
     */
    override fun initBehaviours(registry: BehaviourRegistry) {
        // The first register call needs the cast to BehaviourManager. The second reuses the
        // smart-cast registry.
        val actionBarConfig = NormalActionBarConfig().withAction(Action.BACK) as NormalActionBarConfig
        val actionBarBehaviour = ActionBarBehaviour(actionBarConfig)
        (registry as BehaviourManager).register(actionBarBehaviour)

        val screenTrackingInfo = ScreenTrackingInfo()
        val analyticsBehaviour = AnalyticsBehaviour()
        analyticsBehaviour.trackable = screenTrackingInfo
        registry.register(analyticsBehaviour)

        getBehaviour(CollaboratorComponent::class.java)?.supportOperators(true)
    }

    /**
     * A cancelled result closes the screen whatever the request code, so leaving the chooser or
     * viewer without a result also leaves this activity.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == RESULT_CANCELED) {
            finish()
        } else {
            super.onActivityResult(requestCode, resultCode, data)
        }
    }

    /**
     * The presenter cancels its download first. The internal copy is then deleted, and the event is tracked
     * before super closes the screen.
     */
    override fun onBackPressed() {
        (delegate.presenter as PDFViewerPresenter).cancelDownload()
        val internalPdfFile = (delegate.presenter as PDFViewerPresenter).internalPdfFile
        // The internal copy exists only after copyPdfFile ran. Deletion goes through
        // FileDeletionService with the same "FILE_PATH" extra that openPdf uses.
        if (internalPdfFile.exists()) {
            val fileDeletionIntent = Intent(this, FileDeletionService::class.java)
            fileDeletionIntent.putExtra("FILE_PATH", internalPdfFile.absolutePath)
            startService(fileDeletionIntent)
        }
        (delegate.presenter as PDFViewerPresenter).trackEvent(TrackerEvent.BACK)
        super.onBackPressed()
    }

    /**
     * Order matters here: the layout must be set before the findViewById calls, and the presenter
     * must be filled from the Uri before the action bar title reads errorLabel.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.ui_components_pdf_viewer_activity_pdf_viewer)

        loginSuccessListener = LoginSuccessListener(this)
        // Paired with the unsubscribe in onDestroy, which uses the same "login_finish" key.
        EventDispatcher.subscribe("login_finish", loginSuccessListener)

        // Maps the parameters into the presenter: url to url, viewer_type compared
        // case-insensitively with "internal" to trackingEnabled, title to errorLabel, share to
        // optionEnabled, filename to sourceUrl and flow to flow. For example,
        // ?viewer_type=Internal&share=TRUE sets both flags true. A missing share becomes false
        // through toBoolean. Without intent data the presenter keeps its own values.
        intent.data?.let { uri ->
            (delegate.presenter as PDFViewerPresenter).url = uri.getQueryParameter("url")
            (delegate.presenter as PDFViewerPresenter).trackingEnabled =
                "internal".equals(uri.getQueryParameter("viewer_type"), true)
            (delegate.presenter as PDFViewerPresenter).errorLabel = uri.getQueryParameter("title")
            (delegate.presenter as PDFViewerPresenter).optionEnabled = uri.getQueryParameter("share").toBoolean()
            (delegate.presenter as PDFViewerPresenter).sourceUrl = uri.getQueryParameter("filename")
            (delegate.presenter as PDFViewerPresenter).flow = uri.getQueryParameter("flow")
        }
        (delegate.presenter as PDFViewerPresenter).setContext(applicationContext)

        // The !! requires the theme to provide a support action bar. Its title is the "title"
        // query parameter.
        supportActionBar!!.apply {
            setBackgroundDrawable(
                ColorDrawable(
                    ContextCompat.getColor(
                        this@PDFViewerViewActivity,
                        R.color.ui_components_android_color_primary
                    )
                )
            )
            elevation = 0f
            title = (delegate.presenter as PDFViewerPresenter).errorLabel
        }

        // Every view starts hidden. Only presenter callbacks and launchPdfIntent reveal them
        // later.
        errorContainer = findViewById(R.id.ui_components_pdf_viewer__pdf_error_view_container)
        errorContainer.visibility = View.GONE

        loadingView = findViewById(R.id.ui_components_pdf_viewer__pdf_loading_view)
        loadingView.visibility = View.GONE

        progressBar = findViewById(R.id.ui_components_pdf_viewer__progressbar)
        progressBar.visibility = View.GONE

        internalViewerContainer = findViewById(R.id.ui_components_pdf_viewer__pdf_internal_viewer_view_container)
        internalViewerContainer.visibility = View.GONE

        webView = findViewById(R.id.ui_components_pdf_viewer__webview)
        webView.visibility = View.GONE
        // Serves app assets under /assets/ and filesDir under /files/ on the loader's default
        // https domain. These are the paths that showPdf builds.
        val assetLoader: WebViewAssetLoader = WebViewAssetLoader.Builder()
            .addPathHandler(
                String.format("/%s/", "assets"),
                WebViewAssetLoader.AssetsPathHandler(this)
            )
            .addPathHandler(
                String.format("/%s/", "files"),
                WebViewAssetLoader.InternalStoragePathHandler(this, filesDir)
            )
            .build()

        // The client receives assetLoader so it can serve the /assets/ and /files/ requests made
        // by the viewer page.
        webView.webViewClient = InterceptingWebViewClient(assetLoader)

        // JavaScript stays on for the bundled viewer page. Access from file URLs and network loads
        // are turned off, and zoom works by gesture without on-screen controls.
        webView.settings.apply {
            javaScriptEnabled = true
            allowFileAccessFromFileURLs = false
            allowUniversalAccessFromFileURLs = false
            blockNetworkLoads = true
            builtInZoomControls = true
            setSupportZoom(true)
            displayZoomControls = false
        }
        webView.webChromeClient = WebChromeClient()

        contentIcon = findViewById(R.id.ui_components_pdf_viewer__content_icon)
        contentIcon.visibility = View.GONE

        // Restores the keys written by onSaveInstanceState, with defaults -2 for errorCode, false
        // for paused, -1 for downloadId and null for message. A stored error value of -1 means no
        // errorType. Any other value indexes ErrorType.values(), so reordering that enum changes
        // which type is restored.
        if (savedInstanceState != null) {
            val savedDownloadState = DownloadStatus()
            savedDownloadState.errorCode = savedInstanceState.getInt("currentState", -2)
            savedDownloadState.paused = savedInstanceState.getBoolean("showRetry", false)
            val errorTypeOrdinal = savedInstanceState.getInt("currentError", -1)
            if (errorTypeOrdinal > -1) {
                savedDownloadState.errorType =
                    ErrorUtils.ErrorType.values()[errorTypeOrdinal]
            } else {
                savedDownloadState.errorType = null
            }
            savedDownloadState.downloadId = savedInstanceState.getLong("pendingDownloadId", -1)
            savedDownloadState.message = savedInstanceState.getString("filename", null)
            (delegate.presenter as PDFViewerPresenter).downloadState = savedDownloadState
        }

        downloadReceiver = NetworkEventReceiver(this, 0)
        connectivityReceiver = NetworkEventReceiver(this, 1)
        // From API 33 each receiver gets an explicit export flag: exported for the download
        // broadcast and not exported for connectivity. Older versions use the two-argument
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(
                downloadReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE),
                Context.RECEIVER_EXPORTED
            )
            registerReceiver(
                connectivityReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            registerReceiver(
                downloadReceiver,
                IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE)
            )
            registerReceiver(
                connectivityReceiver,
                IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION)
            )
        }

        playStoreDialog = PlayStoreRedirectionDialog().apply { dismissListener = this@PDFViewerViewActivity }
    }

    /**
     * Inflates the share menu only when optionEnabled, which comes from share=true in the
     * launching Uri. The share icon is tinted andes_gray_800.
     */
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        if ((delegate.presenter as PDFViewerPresenter).optionEnabled) {
            val menuInflater = menuInflater
            menuInflater.inflate(R.menu.ui_components_pdf_viewer_menu, menu)
            val shareDrawable: Drawable = menu.findItem(R.id.ui_components_pdf_viewer_action_receipt_share).icon
            shareDrawable.setTint(
                resources.getColor(
                    R.color.andes_gray_800,
                    theme
                )
            )
        }
        return super.onCreateOptionsMenu(menu)
    }

    /**
     * The isInitialized checks skip unregistering when onCreate stopped before the receivers were
     * created, which would otherwise throw on the lateinit access.
     */
    override fun onDestroy() {
        EventDispatcher.unsubscribe("login_finish", loginSuccessListener)
        loginSuccessListener = null
        if (this::downloadReceiver.isInitialized) {
            unregisterReceiver(downloadReceiver)
        }
        if (this::connectivityReceiver.isInitialized) {
            unregisterReceiver(connectivityReceiver)
        }
        super.onDestroy()
    }

    /**
     * On API 28 or lower with both storage permissions granted, resets downloadState (errorCode
     * -3, no error type, not paused, downloadId -1, no message) and restarts the download. In
     * every other case it shows the PERMISSION error if hasStoragePermissions is true, and
     * finishes otherwise. So on API 30 this always shows the error screen, while a denial on API
     * 28 closes the activity.
     */
    fun onEvent(permissionsResult: PermissionsResultEvent) {
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P &&
            permissionsResult.areGranted(
                arrayOf(
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                )
            )
        ) {
            val presenter = (delegate.presenter as PDFViewerPresenter)
            val downloadState: DownloadStatus = presenter.downloadState!!
            downloadState.errorCode = -3
            downloadState.errorType = null
            downloadState.paused = false
            downloadState.downloadId = -1L
            downloadState.message = null
            presenter.startDownload()
        } else {
            val presenter = (delegate.presenter as PDFViewerPresenter)
            if (hasStoragePermissions()) {
                (presenter.view as PDFViewerViewActivity).showError(PDFErrors.PERMISSION, false)
            } else {
                (presenter.view as PDFViewerViewActivity).finish()
            }
        }
    }

    /**
     * Shares the external downloaded file rather than the internal copy, as application/pdf
     * through a chooser, and then tracks SHARE. Any other item goes to super.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.ui_components_pdf_viewer_action_receipt_share) {
            val sharingIntent: Intent = Intent().apply {
                action = Intent.ACTION_SEND
                putExtra(Intent.EXTRA_STREAM, getFileUri(File(getPdfFilePath())))
                type = "application/pdf"
            }
            startActivity(Intent.createChooser(sharingIntent, getString(R.string.ui_components_pdf_viewer_share)))
            (delegate.presenter as PDFViewerPresenter).trackEvent(TrackerEvent.SHARE)
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * findItem returns null when the menu was never inflated, so apply is skipped. Otherwise share
     * is visible only while downloadState.errorCode equals 1. The !! requires the presenter to
     * hold a state.
     */
    override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.findItem(R.id.ui_components_pdf_viewer_action_receipt_share)?.apply {
            val downloadState: DownloadStatus = (delegate.presenter as PDFViewerPresenter).downloadState!!
            isVisible = downloadState.errorCode == 1
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Writes the keys that onCreate reads back, storing errorType as its ordinal or -1 when it is
     * null.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        val downloadState: DownloadStatus = (delegate.presenter as PDFViewerPresenter).downloadState!!
        outState.putInt("currentState", downloadState.errorCode)
        downloadState.errorType?.let {
            outState.putInt("currentError", it.ordinal)
        } ?: outState.putInt("currentError", -1)
        outState.putBoolean("showRetry", downloadState.paused)
        outState.putLong("pendingDownloadId", downloadState.downloadId)
        outState.putString("filename", downloadState.message)
    }

    /**
     * The repository is wrapped in a BehaviorDelegate, and showPdf casts trackingBehavior.delegate
     * back to TrackerRepository.
     */
    override fun createPresenter(): PDFViewerPresenter {
        return PDFViewerPresenter(BehaviorDelegate(TrackerRepositoryImpl(applicationContext)))
    }

    /**
     * Always true above API 28. On API 28 or lower, both the read and write storage permissions
     * must be granted.
     */
    fun hasStoragePermissions(): Boolean {
        return Build.VERSION.SDK_INT > Build.VERSION_CODES.P || (
            ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.READ_EXTERNAL_STORAGE
            ) == PackageManager.PERMISSION_GRANTED &&
                ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            )
    }

    /**
     * The authority is the package name plus ".provider". It must match a FileProvider whose paths
     * cover the file, or getUriForFile throws IllegalArgumentException.
     */
    fun getFileUri(pdfFile: File): Uri {
        return FileProvider.getUriForFile(
            this,
            applicationContext.packageName + ".provider", pdfFile
        )
    }

    /**
     * The activity itself implements the view contract that the presenter drives.
     */
    override fun getMvpView(): PDFViewerView = this

    override fun shouldRetain(): Boolean = true

    /**
     * Looks up the system service on every access instead of caching it.
     */
    val downloadManager: DownloadManager
        get() = getSystemService(DOWNLOAD_SERVICE) as DownloadManager
}
