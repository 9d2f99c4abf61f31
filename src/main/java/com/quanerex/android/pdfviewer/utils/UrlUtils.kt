/*
 * Checks whether a URL serves a PDF and, if it does, queues its download with the Android
 * DownloadManager; it also builds error-screen configs and picks a platform label from the package
 * name. validatePDFContentType reads the content type on the IO dispatcher, then moves to Main,
 * where the callback is cast to PresenterDelegate. That presenter's url, sourceUrl, view and
 * downloadState drive the file name, the download request and the stored download id. Every
 * failure caught in the try ends in presenter.showError with PDFErrors.CONTENT_TYPE.
 */
package com.quanerex.android.pdfviewer.utils

import android.app.DownloadManager
import android.content.Context
import android.net.Uri
import android.os.Environment
import android.text.TextUtils
import android.view.View
import com.facebook.imagepipeline.nativecode.c
import com.google.android.gms.internal.mlkit_vision_barcode.AppHelpers
import com.google.firebase.perf.network.FirebasePerfUrlConnection
import com.tortadex.driver.R
import com.quanerex.android.errorhandler.core.errorscreen.ErrorScreenConfig
import com.quanerex.android.mlwebkit.page.config.WebkitConfigResolver
import com.quanerex.android.networking.ErrorUtils
import com.quanerex.android.pdfviewer.presenter.PresenterDelegate
import com.quanerex.android.pdfviewer.view.PDFViewerViewActivity
import com.quanerex.android.restclient.interceptor.host.ServerHostInterceptor
import java.io.File
import java.net.HttpURLConnection
import java.net.URL
import java.net.URLConnection
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UrlUtils private constructor() {

    companion object {
        @JvmStatic
        fun validatePDFContentType(context: Context, url: String?, callback: PDFViewerCallback?) {
            // Crear SupervisorJob que aísla fallos
            val supervisorJob = SupervisorJob()
            // Each call builds its own scope on Dispatchers.Default, so nothing outlives or is
            // shared with other calls.
            val coroutineScope = CoroutineScope(supervisorJob + Dispatchers.Default)

            // Crear CoroutineExceptionHandler
            val exceptionHandler = CoroutineExceptionHandler { _, _ ->
                CoroutineScope(Dispatchers.Main).launch {
                    (callback as PresenterDelegate).presenter.showError(ErrorUtils.ErrorType.CLIENT, PDFErrors.CONTENT_TYPE, false)
                }
            }

            // The handler only receives exceptions that escape the try/catch below, such as one
            // thrown inside the catch block itself.
            val networkJob = coroutineScope.launch(exceptionHandler) {
                try {
                    // Operaciones de red en background thread
                    val isPDF = withContext(Dispatchers.IO) {
                        // The host goes to the server the tortadex.servers setting names for it, as the app's REST calls do.
                        val address = URL(url).let { u -> ServerHostInterceptor.serverFor(u.host)?.let { URL(it.scheme, it.host, it.port, u.file) } ?: u }
                        // Only the header is read; a non-HTTP URL gives null here, so contentType
                        // becomes "" and the check reports not-PDF, while a null or malformed url
                        // throws and reaches the catch.
                        val network = (FirebasePerfUrlConnection.instrument(address.openConnection()) as URLConnection) as? HttpURLConnection
                        val contentType = (network?.contentType ?: "")
                        network?.disconnect()
                        // The match is exact after lowercasing: "Application/PDF" passes, but
                        // "application/pdf; charset=utf-8" with a space does not.
                        contentType.lowercase() == "application/pdf" || contentType.lowercase() == "application/pdf;charset=utf-8"
                    }

                    // Volver al main thread para actualizar UI
                    withContext(Dispatchers.Main) {
                        // A callback that is null or not a PresenterDelegate makes this cast
                        // throw, which lands in the catch below.
                        val presenter = (callback as PresenterDelegate).presenter
                        if (isPDF) {
                            // Verificar que exista el directorio de descargas
                            val mainDir = File(presenter.context?.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "pdf")
                            // This creates the same Downloads/pdf folder that the request
                            // destination writes into; the result of mkdirs is ignored.
                            if (!mainDir.exists()) {
                                mainDir.mkdirs()
                            }

                            // Obtener nombre del archivo
                            val fileName = when {
                                !TextUtils.isEmpty(presenter.sourceUrl) -> presenter.sourceUrl!!
                                // The last path segment of the url, else the default name
                                else -> presenter.url?.let { Uri.parse(it).lastPathSegment }
                                    ?: (presenter.view?.let { view ->
                                        (view as PDFViewerViewActivity).getString(R.string.ui_components_pdf_viewer_default_file_name)
                                    } ?: "Documento")
                            }

                            // Configurar y iniciar descarga
                            presenter.view?.let { view ->
                                val downloadManager = (view as PDFViewerViewActivity).downloadManager
                                // The download targets presenter.url as given; the host rerouting
                                // applied to the content-type probe is not applied here.
                                val uri = Uri.parse(presenter.url)
                                val request = DownloadManager.Request(uri)
                                // Mobile or Wi-Fi only, never while roaming, saved under the
                                // app-specific Downloads/pdf/<fileName>.
                                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE or DownloadManager.Request.NETWORK_WIFI)
                                    .setAllowedOverRoaming(false)
                                    .setTitle(fileName)
                                    .setDestinationInExternalFilesDir(presenter.context, Environment.DIRECTORY_DOWNLOADS, "pdf/$fileName")
                                // The session token goes only to a host of the app's allowed domains
                                if (WebkitConfigResolver.defaultConfig.isUrlAuthorizedValidator?.isAllowedDomain(uri) == true) {
                                    // When the validator is null or returns false, no
                                    // Authorization header is added.
                                    request.addRequestHeader("Authorization", " Bearer ${c.y()}")
                                }

                                // The id returned by enqueue is kept so the download can be
                                // tracked later; the state fields are reset so an earlier error or
                                // pause does not carry over, and nothing is stored if
                                // downloadState is null.
                                val downloadId = downloadManager.enqueue(request)
                                presenter.downloadState?.apply {
                                    errorCode = 0
                                    errorType = null
                                    paused = false
                                    this.downloadId = downloadId
                                    message = fileName
                                }

                                // With a null view, the else branch only logs: no loading and no
                                // error is shown.
                                presenter.showLoading(view)
                            } ?: AppHelpers.logError("getView() on PDFViewerPresenter is null! Cannot continue")
                        } else {
                            // This also covers an empty content type from a non-HTTP connection.
                            presenter.showError(ErrorUtils.ErrorType.CLIENT, PDFErrors.CONTENT_TYPE, false)
                        }
                    }
                } catch (e: Throwable) {
                    // Reportar error en main thread
                    withContext(Dispatchers.Main) {
                        val presenter = (callback as PresenterDelegate).presenter
                        presenter.showError(ErrorUtils.ErrorType.CLIENT, PDFErrors.CONTENT_TYPE, false)
                    }
                }
            }

            // Limpiar scope cuando termine
            networkJob.invokeOnCompletion {
                // Cancels this call's scope once networkJob ends, whether it succeeded or failed.
                supervisorJob.cancel()
            }
        }

        @JvmStatic
        fun createErrorScreen(title: String, subtitle: String?, showAction: Boolean, action: View.OnClickListener?): ErrorScreenConfig {
            // A null subtitle becomes "", and the action is passed on only when showAction is
            // true, even if a non-null listener was given.
            return if (showAction) {
                ErrorScreenConfig(title, subtitle ?: "", action)
            } else {
                ErrorScreenConfig(title, subtitle ?: "", null)
            }
        }

        @JvmStatic
        fun getPlatform(context: Context): String {
            // Only the exact package name "com.quanerex" gets the first label; any other, e.g.
            // "com.quanerex.debug", gets the second.
            return if (context.packageName == "com.quanerex") "Mercado Libre" else "Mercado Pago"
        }
    }
}
