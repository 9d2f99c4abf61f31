/*
 * Fills a WebKitCoreConfigBuilder from a PageConfigurator when invoked as a function. It sets
 * several things on the builder: the interceptor lists for each load stage, a user-agent provider,
 * the native API and file chooser launcher, the full native action list, and the startup and
 * command execution listeners. pageConfigurator.pageConfig is read in three places: inside the
 * interceptors block, inside the user-agent lambda each time it is called, and directly while
 * invoke runs for nativeActions. So a page config swapped between those moments can produce a mix.
 * Each interceptor list is the page's own list combined with built-in defaults through
 * PageConfigurator.mergeLists.
 */
package com.quanerex.android.mlwebkit.page.pageconfig

import android.net.Uri
import android.os.Build
import com.quanerex.android.commons.utils.versionchecker.VersionCheckerDefaults
import com.quanerex.android.mlwebkit.configurator.validation.ValidationConfig
import com.quanerex.android.mlwebkit.core.config.webkit.WebKitCoreConfigBuilder
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.BarColorAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.BarElevationAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.BarLeftButtonStyleAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.BarRightButtonIconAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.BarTitleAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.BarVisibilityAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.TopBarDisableAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.TopBarEnableAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.FullScreenModeAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.SetUpBarAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.bar.StatusBarColorAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.events.DispatchEventAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.events.SubscribeEventAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.events.UnsubscribeEventAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.ScreensGroupAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.BarContentColorAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.SetGroupStoreAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.CanOpenDeeplinkAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.CloseAllAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.DisableBackEventDelegateAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.EnableBackEventDelegateAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.GetGroupStoreAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.legacy.LegacyCloseAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.OpenExternalDeeplinkAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.OpenForResultAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.OpenInAppBrowserAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.OpenLinkAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.PopAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.PushAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.ReloadAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.legacy.LegacyOpenExternalUrlAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.legacy.LegacyOpenInternalUrlAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.legacy.LegacyOpenInternalDeeplinkAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.navigation.legacy.LegacyBackAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.session.ContextInfoAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.settings.RefreshModeAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.settings.AttachmentAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.tracking.TrackAnalyticsAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.tracking.TrackBugAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.tracking.melidata.MelidataTrackAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.tracking.firebase.TrackFirebaseAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions.Base64ImageDownloadAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions.DownloadImageAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions.PickImageAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions.UserAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions.UserCommandAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.useractions.legacy.ShareSheetAction
import com.quanerex.android.mlwebkit.pagenativeactions.actions.security.AttestDeviceAction

/**
 * Being a (WebKitCoreConfigBuilder) -> Unit, an instance can be passed wherever a builder
 * configuration lambda is taken. All values come from the single PageConfigurator given here, and
 * the builder is only written to, never read.
 */
internal class WebkitPageConfiguratorConfig1(private val pageConfigurator: PageConfigurator) :
    (WebKitCoreConfigBuilder) -> Unit {
    /**
     * Only assigns builder properties and returns nothing. The assignments do not depend on each
     * other, so their order has no effect on the outcome.
     */
    override fun invoke(webKitCoreConfigBuilder: WebKitCoreConfigBuilder) {
        // This is a lambda with the interceptor config as receiver, so pageConfig is looked up
        // when the builder runs the block, not when invoke runs. The load started, error and
        // resource request stages pass emptyList() as their defaults, so whatever mergeLists
        // yields for them comes from the page config alone.
        webKitCoreConfigBuilder.interceptors = {
            val pageConfig = pageConfigurator.pageConfig
            this.beforeLoadUrlInterceptors = PageConfigurator.mergeLists(pageConfigurator, 
                pageConfig.interceptors.beforeLoadUrlInterceptors,
                listOf(
                    pageConfigurator.loadingModeInterceptor,
                    pageConfigurator.userAgentInterceptor,
                    pageConfigurator.landingHeaderInterceptor,
                    pageConfigurator.sessionIdInterceptor,
                    pageConfigurator.commandInterceptor,
                    pageConfigurator.authenticationInterceptor,
                    pageConfigurator.engineVersionInterceptor,
                    pageConfigurator.webAppInterfaceInterceptor
                )
            )
            this.loadStartedInterceptors = PageConfigurator.mergeLists(pageConfigurator, 
                pageConfig.interceptors.loadStartedInterceptor,
                emptyList()
            )
            this.loadFinishedInterceptors = PageConfigurator.mergeLists(pageConfigurator, 
                pageConfig.interceptors.loadFinishedInterceptor,
                listOf(
                    pageConfigurator.loadFinishedInterceptor,
                    pageConfigurator.loadFinishedErrorInterceptor
                )
            )
            this.errorInterceptors = PageConfigurator.mergeLists(pageConfigurator, 
                pageConfig.interceptors.errorInterceptors,
                emptyList()
            )
            this.navigationInterceptors = PageConfigurator.mergeLists(pageConfigurator, 
                pageConfig.interceptors.navigationInterceptors,
                listOf(pageConfigurator.navigationInterceptor)
            )
            this.resourceRequestInterceptors = PageConfigurator.mergeLists(pageConfigurator, 
                pageConfig.interceptors.resourceRequestInterceptors,
                emptyList()
            )
            this.onBridgeJsConnectedInterceptors = PageConfigurator.mergeLists(pageConfigurator, 
                pageConfig.interceptors.configBehaviourInterceptor,
                listOf(pageConfigurator.bridgeConnectInterceptor)
            )
        }
        // Called with the engine's default user agent. When the page config has no
        // userAgentProvider, the default is returned untouched; otherwise a custom string is built
        // and returned in place of it.
        webKitCoreConfigBuilder.userAgentProvider = { defaultUserAgent ->
            pageConfigurator.pageConfig.userAgentProvider?.let {
                // The provider must be a ValidationConfig. With the as cast, any other type throws
                // ClassCastException inside this lambda instead of falling back to
                // defaultUserAgent. Its key becomes the prefix of the agent string, and its
                // context supplies the package name for the version lookup.
                val validation = it as ValidationConfig
                val appKey = validation.key
                val context = validation.context
                val packageName = context.packageName

                // A null result, or a null versionName, turns into UNKNOWN on the next line, so
                // the version slot is never empty.
                val commonsVersionInfo = VersionCheckerDefaults.defaultDriver
                    .getCommonsVersionInfo(packageName, context)

                val appVersionName = commonsVersionInfo?.versionName ?: UNKNOWN

                // The characters ;, /, ( and ) are used as separators in the agent format below,
                // so each is turned into # to keep the model from breaking the fields. For
                // example, "Tab (7)" becomes "Tab #7#". A null MODEL gives UNKNOWN.
                val deviceModel =
                    Build.MODEL?.replace(";", "#")
                        ?.replace("/", "#")
                        ?.replace("(", "#")
                        ?.replace(")", "#") ?: UNKNOWN

                // The release string goes into the agent without the separator replacement applied
                // to the model.
                val androidVersionOS = Build.VERSION.RELEASE

                val buildFingerprint = Build.FINGERPRINT
                // A fingerprint follows the brand/product/device:release/id/incremental:type/tags
                // layout, so a well-formed one splits on / into exactly six parts.
                val buildCode: List<String> = buildFingerprint.split("/")

                // Index 3 is the build id. For example, "b/p/d:11/ID1/42:user/keys" gives six
                // parts and "ID1". Any other part count, such as five from a missing segment or
                // seven from an extra slash, gives UNKNOWN instead of a wrong field.
                val buildNumber = if (buildCode.size == 6) buildCode[3] else UNKNOWN

                // For example, with key "app", version "1.2.0", model "Tab #7#", release "11" and
                // build "ID1", this gives "app-Android/1.2.0 (Tab #7#; Android 11; Build/ID1)".
                val userAgent =
                    "$appKey-Android/$appVersionName ($deviceModel; Android $androidVersionOS; Build/$buildNumber)"

                // Uri.encode percent-encodes every character outside letters, digits and
                // _-!.~'()*. The spaces, slashes and semicolons in the example therefore become
                // %20, %2F and %3B, and the encoded form is what the lambda returns.
                Uri.encode(userAgent)
            } ?: defaultUserAgent
        }
        // The same nativeActions object serves as the bridge API, and uiController launches the
        // file picker for file inputs.
        webKitCoreConfigBuilder.webKitNativeApi = pageConfigurator.nativeActions
        webKitCoreConfigBuilder.fileChooserLauncher = pageConfigurator.uiController
        // Groups are flattened in the order written, and the page's own nativeActions are
        // appended after every built-in action.
        webKitCoreConfigBuilder.nativeActions = listOf(
            listOf(
                // Navigation
                CanOpenDeeplinkAction(),
                CloseAllAction(),
                GetGroupStoreAction(),
                OpenExternalDeeplinkAction(),
                OpenForResultAction(),
                OpenInAppBrowserAction(),
                OpenLinkAction(),
                PopAction(),
                PushAction(),
                ReloadAction(),
                SetGroupStoreAction(),
                ScreensGroupAction(),
                EnableBackEventDelegateAction(),
                DisableBackEventDelegateAction(),
                LegacyCloseAction(),
                LegacyOpenExternalUrlAction(),
                LegacyOpenInternalUrlAction(),
                LegacyOpenInternalDeeplinkAction(),
                LegacyBackAction()
            ),
            listOf(
                // Bar
                BarColorAction(),
                BarElevationAction(),
                BarLeftButtonStyleAction(),
                BarRightButtonIconAction(),
                BarTitleAction(),
                BarVisibilityAction(),
                TopBarDisableAction(),
                TopBarEnableAction(),
                FullScreenModeAction(),
                SetUpBarAction(),
                StatusBarColorAction(),
                BarContentColorAction(),
            ),
            listOf(
                // Events
                DispatchEventAction(),
                SubscribeEventAction(),
                UnsubscribeEventAction(),
            ),
            listOf(
                // Session
                ContextInfoAction(),
            ),
            listOf(
                // Settings
                RefreshModeAction(),
                AttachmentAction()
            ),
            listOf(
                // Tracking
                TrackAnalyticsAction(),
                TrackBugAction(),
                MelidataTrackAction(),
                TrackFirebaseAction()
            ),
            listOf(
                // User Actions
                DownloadImageAction(),
                PickImageAction(),
                UserAction(),
                UserCommandAction(),
                ShareSheetAction(),
                Base64ImageDownloadAction()
            ),
            listOf(
                // Security
                AttestDeviceAction()
            )
        ).flatten() + pageConfigurator.pageConfig.nativeActions

        // pageTrackerHolder is the only listener notified on startup execution.
        webKitCoreConfigBuilder.startupExecuteListeners = listOf(
            pageConfigurator.pageTrackerHolder
        )
        // pageTracker is the only listener for command execution. It is a separate member from the
        // holder used for startup.
        webKitCoreConfigBuilder.commandExecuteListeners = listOf(
            pageConfigurator.pageTracker
        )
    }

    /**
     * UNKNOWN fills the app version, device model and build number whenever their lookups give
     * null or an unexpected shape.
     */
    companion object {
        /**
         * Lowercase literal inserted as is into the agent string before encoding.
         */
        private const val UNKNOWN = "unknown"
    }
}
