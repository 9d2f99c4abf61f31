/*
 * Handles two WebView chrome events: each console message triggers consoleMessageListener, and
 * each file-chooser request becomes a content-picker intent launched through a PageUiController.
 * When capture is enabled and the camera permission is granted, a camera intent is offered
 * alongside the picker. onResult wraps filePathCallback and is handed to a PageResultListener
 * subscribed on the Dispatcher topic page_for_result_topic.
 */
package com.quanerex.android.mlwebkit.core.clients

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Parcelable
import android.provider.MediaStore
import android.webkit.ConsoleMessage
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import com.tortadex.driver.R
import com.quanerex.android.commons.data.dispatcher.Dispatcher
import com.quanerex.android.mlwebkit.core.config.webview.FileChooserLauncher
import com.quanerex.android.mlwebkit.core.config.webview.WebViewCallback
import com.quanerex.android.mlwebkit.core.config.webview.WebViewOptions
import com.quanerex.android.mlwebkit.page.ui.PageResultListener
import com.quanerex.android.mlwebkit.page.ui.PageUiController

public class WebKitChromeClient : WebChromeClient() {

    /**
     * When null, file requests are answered with null; otherwise it must be a PageUiController,
     * because onShowFileChooser casts it.
     */
    internal var fileChooserHandler: WebViewOptions? = null
    /**
     * Only notified that a message arrived; the message itself is not passed on.
     */
    internal var consoleMessageListener: WebViewCallback? = null

    override fun onConsoleMessage(consoleMessage: ConsoleMessage?): Boolean {
        consoleMessageListener?.onApplied()
        return super.onConsoleMessage(consoleMessage)
    }

    override fun onShowFileChooser(
        webView: WebView?,
        filePathCallback: ValueCallback<Array<Uri>>?,
        fileChooserParams: WebChromeClient.FileChooserParams?
    ): Boolean {
        // Only MODE_OPEN_MULTIPLE gives MULTIPLE; MODE_OPEN, MODE_SAVE and null params all give
        // SINGLE.
        val mode = when (fileChooserParams?.mode) {
            WebChromeClient.FileChooserParams.MODE_OPEN_MULTIPLE -> FileChooserLauncher.Mode.MULTIPLE
            else -> FileChooserLauncher.Mode.SINGLE
        }
        val useCamera = fileChooserParams?.isCaptureEnabled ?: false

        val handler = fileChooserHandler
        if (handler != null) {
            val mimeTypes = fileChooserParams?.acceptTypes?.toList() ?: emptyList()
            // Converts the picked list to the array form filePathCallback needs; an empty list
            // sends an empty array, not null.
            val onResult: (List<Uri>) -> Unit = { uris ->
                filePathCallback?.onReceiveValue(uris.toTypedArray())
            }
            val controller = handler as PageUiController
            val title = controller.activity.getString(R.string.webkit_select_file)

            var intent = Intent(Intent.ACTION_GET_CONTENT)
            intent.addCategory(Intent.CATEGORY_OPENABLE)
            // The wildcard type lets EXTRA_MIME_TYPES carry the page's accepted types instead.
            intent.type = "*/*"
            intent.putExtra(Intent.EXTRA_MIME_TYPES, mimeTypes.toTypedArray())
            intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, mode == FileChooserLauncher.Mode.MULTIPLE)

            if (useCamera) {
                if (ContextCompat.checkSelfPermission(controller.activity, Manifest.permission.CAMERA)
                    != PackageManager.PERMISSION_GRANTED
                ) {
                    // Without the permission, asks for it with code 115 and closes the request at
                    // once with no files, so the page must open the chooser again.
                    ActivityCompat.requestPermissions(controller.activity, arrayOf(Manifest.permission.CAMERA), 115)
                    onResult(emptyList())
                    return true
                }
                // The capture target URI is kept on the controller, so it outlives this call.
                controller.imageUri =
                    controller.imageUriBuilder.getUriForImage(controller.activity.applicationContext)
                val captureIntent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
                captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, controller.imageUri)
                // Offers the camera capture next to the file picker.
                intent = Intent(Intent.ACTION_CHOOSER)
                    .putExtra(Intent.EXTRA_INTENT, intent)
                    .putExtra(Intent.EXTRA_TITLE, title)
                    .putExtra(Intent.EXTRA_INITIAL_INTENTS, arrayOf<Parcelable>(captureIntent))
            }

            val chooserIntent = Intent.createChooser(intent, title)
            controller.navigator.startActivityForResult(chooserIntent, 115)
            // Subscribed after launch; filePathCallback is answered only if this listener calls
            // onResult.
            Dispatcher.subscribe("page_for_result_topic", PageResultListener(controller, onResult))
        } else {
            // A null value tells the WebView that the chooser was cancelled.
            filePathCallback?.onReceiveValue(null)
        }

        return true
    }
}
