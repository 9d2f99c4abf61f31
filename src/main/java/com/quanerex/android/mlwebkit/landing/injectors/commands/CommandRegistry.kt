/*
 * Turns a command name into a new Strategy object. The name is looked up in commandClasses, a
 * table of name-to-class pairs, and the matched class is instantiated by reflection on each call,
 * so commands never share a Strategy instance through the registry. A name missing from the table
 * still yields a Strategy, a GuardedStrategy carrying that name, so callers never get null back.
 */
package com.quanerex.android.mlwebkit.landing.injectors.commands

import com.quanerex.android.mlwebkit.webkitcomponent.strategy.ErrorTrackerStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.ShareStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.AnalyticsStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.SubscribeStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.UnsubscribeStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.WebAppInfoStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.SafetynetStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.Strategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.CloseStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.TitleStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.firebasetracker.FirebaseTrackerStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.ScreenStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.NavigationTypeStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.CheckDeeplinkStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.CloseWithResultStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.DeviceInfoStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.PublishTopicStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.DownloadStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.OpenDeeplinkStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.OpenUrlStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.NavigationHistoryStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.OpenDeeplinkInAppStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.OpenCustomTabStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.TrackingStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.GuardedStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.OpenAuthUrlStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.PickImageStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.RefreshModeStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.ShareRequestStrategy
import com.quanerex.android.mlwebkit.webkitcomponent.strategy.ColorStrategy

object CommandRegistry {

    /**
     * Keys match exactly and case-sensitively, so "Close" misses "close". The map decides
     * behaviour, not the class names: "open_internal_url" builds OpenCustomTabStrategy, "back"
     * builds ScreenStrategy and "open_url" builds OpenAuthUrlStrategy. Each key appears once; a
     * repeated key in linkedMapOf would keep only the later class. The type bound limits values to
     * Strategy subclasses, and because this is a public mutable LinkedHashMap, entries put into it
     * at runtime are found by createCommand too.
     */
    val commandClasses = linkedMapOf<String, Class<out Strategy>>(
        "context_info" to DeviceInfoStrategy::class.java,
        "open_internal_deeplink" to OpenDeeplinkInAppStrategy::class.java,
        "open_external_deeplink" to OpenDeeplinkStrategy::class.java,
        "can_open_deeplink" to CheckDeeplinkStrategy::class.java,
        "open_internal_url" to OpenCustomTabStrategy::class.java,
        "set_title" to TitleStrategy::class.java,
        "open_external_url" to OpenUrlStrategy::class.java,
        "track_analytics" to AnalyticsStrategy::class.java,
        "history" to NavigationHistoryStrategy::class.java,
        "track_melidata" to TrackingStrategy::class.java,
        "track_firebase" to FirebaseTrackerStrategy::class.java,
        "track" to ErrorTrackerStrategy::class.java,
        "back" to ScreenStrategy::class.java,
        "subscribe_event" to SubscribeStrategy::class.java,
        "unsubscribe_event" to UnsubscribeStrategy::class.java,
        "dispatch_event" to PublishTopicStrategy::class.java,
        "bar_color" to ColorStrategy::class.java,
        "close" to CloseWithResultStrategy::class.java,
        "back_style" to NavigationTypeStrategy::class.java,
        "back_action" to CloseStrategy::class.java,
        "open_url" to OpenAuthUrlStrategy::class.java,
        "share_image" to ShareRequestStrategy::class.java,
        "download_image" to DownloadStrategy::class.java,
        "pick_image" to PickImageStrategy::class.java,
        "share_sheet" to ShareStrategy::class.java,
        "web_app_info" to WebAppInfoStrategy::class.java,
        "refresh_action" to RefreshModeStrategy::class.java,
        "attest_device" to SafetynetStrategy::class.java
    )

    @JvmStatic
    fun createCommand(method: String): Strategy = commandClasses[method]?.newInstance() ?: GuardedStrategy(method, 0)
}
