/*
 * Holds the string keys, event names, flag names and numeric ids that the notifications code
 * shares, grouped into nested objects so a caller writes a path such as
 * NOTIFICATIONS.CHANNELS.DEFAULT. Every member is a compile-time const, so its value is copied
 * into each use site, and changing one needs the users rebuilt. Several constants in different
 * groups hold the same text, such as NOTIFICATIONS.SHOWN and MELIDATA.EVENTS.SHOWN, so editing one
 * does not change the other.
 */
package com.quanerex.android.notifications.commons.constants

@SuppressWarnings("TooManyFunctions")
object NotificationConstants {
    // Notification payload and track keys
    const val NOTIFICATION_VALIDATION_KEY = "validation_key"
    /**
     * This key differs from NOTIFICATION_ID_LOWER only in letter case; string lookups are
     * case-sensitive, so the two are separate keys.
     */
    const val NOTIFICATION_ID = "NOTIFICATION_ID"
    const val NOTIFICATION_ID_LOWER = "notification_id"
    const val NOTIFICATION_TYPE = "notification_type"
    const val NOTIFICATION_ITEM_ID = "item_id"
    const val NOTIFICATION_ITEM_TITLE = "item_title"
    const val NOTIFICATION_BADGE = "badge"
    const val NOTIFICATION_QUESTION_ID = "question_id"
    const val NOTIFICATION_ORDER_ID = "order_id"
    const val NOTIFICATION_TEXT = "text"
    const val NOTIFICATION_URL = "url"
    const val NOTIFICATION_TRACK = "track"
    const val NOTIFICATION_DATE_CREATED = "date_created"
    /**
     * Not the same as VALIDATIONS.NOTIFICATION_SILENT, which has the same name but the text
     * "silent_notification", so references must be qualified to pick one.
     */
    const val NOTIFICATION_SILENT = "silent"
    const val NOTIFICATION_NEWS_ID = "news_id"
    const val NOTIFICATION_QUESTION_TEXT = "question_text"
    const val NOTIFICATION_THUMBNAIL = "thumbnail"
    const val NOTIFICATION_AUTHENTICATED = "authenticated"
    const val NOTIFICATION_COUNTERS = "counter_type"
    const val NOTIFICATION_PAGE_ID = "page_id"
    const val NOTIFICATION_GROUP_ID = "group_id"
    const val NOTIFICATION_USER_ID = "user_id"
    const val NOTIFICATION_BITMAP_SIZE = "bitmap_size_bytes"
    const val NOTIFICATION_TITLE = "title"
    const val NOTIFICATION_BIG_PICTURE = "big_picture"
    const val NOTIFICATION_ACTIONS = "actions"
    const val NOTIFICATION_ACTION_ID = "id"
    const val NOTIFICATION_INSTANCE = "notification_instance"
    /**
     * These schedule keys name the id, date and tolerance fields of a scheduled notification.
     */
    const val NOTIFICATION_SCHEDULE_ID = "schedule_id"
    const val NOTIFICATION_SCHEDULE_DATE = "schedule_date"
    const val NOTIFICATION_SCHEDULE_TOLERANCE = "schedule_tolerance"
    const val NOTIFICATION_SCHEDULE_EXECUTED_ON_APP_INITIALIZATION = "on_app_initialization"
    const val DISMISS_REASON = "dismiss_reason"
    const val DISCARD_REASON = "discard_reason"
    const val NOTIFICATION_MEDIATIONS_CLAIM_ID = "claim_id"
    const val NOTIFICATION_MEDIATIONS_MESSAGE = "message"

    /* Used on feedback tracks */
    const val NOTIFICATION_ACTION_INSTANCE = "notification_action_instance"
    const val NOTIFICATION_ANSWER_TEXT = "answer_text"
    const val NOTIFICATION_ANSWER_ACTION_FEEDBACK = "answer_feedback"
    const val NOTIFICATION_ASK_ACTION_FEEDBACK = "ask_feedback"
    const val FEEDBACK_ERROR_MSG = "error_msg"

    // Card stack constants
    const val NOTIFICATION_CARDS_COUNT = "cards_count"

    // Failure to create notification
    const val NOTIFICATION_CREATED_ERROR = "notification_created_error"

    // Navigation Notification Source for Auto Dismiss track
    const val AUTO_DISMISS_SOURCE = "source"

    // NotificationStyle Type : Default, BigPictureStyle etc.
    const val NOTIFICATION_STYLE = "notification_style"

    // FLAGS
    const val NOTIFICATION_IS_TEST_FLOW = "is_test_flow"

    /**
     * The keys in this group are flag names; the "is_..._enabled" ones read as booleans by name
     * only.
     */
    const val DISMISS_SCHEDULED_NOTIFICATION_CANCELLED_ENABLED =
        "is_remove_displayed_scheduled_notifications_enabled"
    const val ACK_NOTIFICATIONS = "is_ack_notifications_enabled"
    const val KEY_WORK_MANAGER_API = "work_manager"
    const val KEY_ALARM_MANAGER_API = "alarm_manager"
    const val NOTIFICATION_BACK_GROUND_SERVICE_TYPE = "schedule_background_service_api"

    // Notification Channel
    const val NOTIFICATION_CHANNEL_TYPE = "channel_type"

    // Notification Grouping
    const val NOTIFICATION_DEFAULT_GROUP_ID = "DEFAULT_IDENTIFIER"

    /**
     * An Int count, not a key, unlike most members here.
     */
    const val MAX_ACK_RETRIES_ATTEMPT = 2
    const val DEVICE_REGISTRATION_PROCESSOR = "deviceRegistrationProcessor"
    const val DEVICE_REGISTRATION_SERVICE_WORKER = "deviceRegistrationServiceWorker"
    const val DEVICE_REGISTRATION_EXCEPTION_LOG_FLAG = "device_registration_exception_log_flag"
    const val DEVICE_REGISTRATION_PROCESSOR_HALF_DAY_TIME = "deviceRegistrationProcessorHalfDayTime"
    const val DEVICE_REGISTRATION_SERVICE_WORKER_HALF_DAY_TIME =
        "deviceRegistrationServiceWorkerHalfDayTime"
    const val REGISTRATION_SERVICE = "REGISTRATION_SERVICE"

    const val LOGOUT_LOCATION = "logout"

    const val NOTIFICATIONS_RESEND = "NOTIFICATIONS_RESEND"

    /**
     * Values for action types; NOTIFICATION_ACTION_TYPE holds "type", the same text as
     * MELIDATA.TYPE.
     */
    object ACTIONS {
        /*notification actions*/
        const val DEEPLINKING_NOTIFICATION_ACTION = "deeplink"
        const val POSTPONE_NOTIFICATION_ACTION = "postpone"
        const val ASK_NOTIFICATION_ACTIONS = "ask"
        const val ANSWER_NOTIFICATION_ACTIONS = "answer"
        const val GOOGLEMAPS_LOCATION_ACTION = "directions"
        const val BOOKMARKS = "favorite"
        const val NOTIFICATION_ACTION_TYPE = "type"
        const val NOTIFICATION_ACTION_DIRECT_REPLY = "direct_reply_key"
        const val NOTIFICATION_ACTION_CANCEL_SCHEDULE = "schedule_cancel"
    }

    /**
     * OPEN and OPEN_ACTION are separate events: the second is for an open through an action
     * button.
     */
    object NOTIFICATIONS {
        const val NOTIFICATION_TRACKING_TOOL = "tool"
        const val NOTIFICATION_TRACKING_WORD = "word"
        const val NOTIFICATION_TRACKING_REFERRER = "referrer"
        const val SHOWN = "shown"
        const val OPEN_ACTION = "action_open" // Open using an action button
        const val AUTO_DISMISS = "auto_dismiss"
        const val DISMISS = "dismiss"
        const val DISCARDED = "discarded"
        const val ARRIVED = "arrived"
        const val OPEN = "open"
        const val CAROUSEL_NOTIF = "carousel"
        const val DEEP_LINKING_NOTIF = "deep_linking"
        const val MESSAGES_NEW = "messages-new"
        const val MESSAGES_READ = "messages-read"
        const val MEDIATIONS_COMPLAINANT = "mediations-complainant"

        object IDS {
            /**
             * Android notification ids are ints, and posting again with the same id replaces the
             * notification already shown under it.
             */
            const val FOREGROUND_SERVICE_NOTIFICATION_ID = 1323
        }

        object CHANNELS {
            /**
             * A String, not a number, because NotificationChannel ids are strings.
             * NotificationChannelUtils adds a channel with this id whenever the configured list
             * lacks one, before old channels are deleted, so it is never removed; for example,
             * configured channels ["200"] become ["200", "100"], and any other channel already on
             * the device is deleted. getChannelId and getChannelIdByNotificationType also return
             * it when no mapping matches.
             */
            const val DEFAULT = "100"
        }
    }

    /**
     * Two values, "none" and "required".
     */
    object AUTHENTICATION {
        const val NONE = "none"
        const val REQUIRED = "required"
    }

    /**
     * A key for marking an Intent as coming from a notification.
     */
    object INTENT {
        const val FROM_NOTIFICATION = "FROM_NOTIFICATION"
    }

    /**
     * Reason strings; NOTIFICATION_SCHEDULED_CANCELLED and NOTIFICATION_SCHEDULED_EVENT_CANCELLED
     * differ in text ("scheduled" vs "schedule"), so match each exactly.
     */
    object VALIDATIONS {
        const val NOTIFICATION_INVALID_USER = "invalid_user"
        const val NOTIFICATION_INVALID_PAYLOAD = "invalid_payload"
        const val NOTIFICATION_SHOW_DISABLED = "show_disabled"
        const val NOTIFICATION_SILENT = "silent_notification"
        const val NOTIFICATION_GROUPED = "grouped"
        const val NOTIFICATION_CHANNEL_DISABLED = "channel_disabled"
        const val NOTIFICATION_SETTINGS_DISABLED = "settings_disabled"

        const val NOTIFICATION_SCHEDULED_CANCELLED = "scheduled_cancelled"
        const val NOTIFICATION_SCHEDULED_EVENT_CANCELLED = "schedule_event_cancelled"
        const val NOTIFICATION_SCHEDULED_TIME_OUT_TOLERANCE = "timeout_tolerance"
    }

    /**
     * ACTION_REGISTER and ACTION_UNREGISTER are action values; the rest are extra keys.
     */
    object REGISTRATION {
        const val ACTION_REGISTER = "GCM_REGISTERED"
        const val ACTION_UNREGISTER = "UNREGISTER"
        const val USER_ID_EXTRA = "USER_ID_EXTRA"
        const val REGISTRATION_ID_EXTRA = "REGISTRATION_ID_EXTRA"
        const val ACCESS_TOKEN_EXTRA = "ACCESS_TOKEN_EXTRA"
        const val INTENT_ACTION = "INTENT_ACTION"
    }

    object MELIDATA {

        /* TYPE OF TRACK */
        const val TRACK_MELIDATA = "melidata"
        /**
         * Begins with a slash, so it is meant to follow a base path directly.
         */
        const val NOTIFICATIONS_PATH = "/notification"

        const val ACTION_TYPE = "action_type"
        const val EVENT_TYPE = "event_type"
        const val TYPE = "type"
        const val AUTO_DISMISS_LOCATION = "dismiss_notification"

        /* Track's experiments values position */
        const val EXPERIMENTS = "experiments"

        object DATA {
            // Context of the notification
            const val CONTEXT = "context"
            const val CONTEXT_NOTIFICATION_TRAY = "notification"
        }

        /**
         * These hold the same text as the matching NOTIFICATIONS event names.
         */
        object EVENTS {
            /* tipo de evento */
            const val SHOWN = "shown"
            const val OPEN_ACTION = "action_open" // Open using an action button
            const val AUTO_DISMISS = "auto_dismiss"
            const val DISMISS = "dismiss"
            const val OPEN = "open"
            const val ARRIVED = "arrived"
            const val DISCARDED = "discarded"
        }
    }

    /**
     * The base URLs have no trailing slash, so paths added to them must begin with one.
     */
    object API {
        const val API_ML_BASE_URL = "https://api.marketplace.example"
        const val MOBILE_BASE_URL = "https://mobile.marketplace.example"

        /**
         * Both request ids hold 1, so the value alone does not tell the two requests apart.
         */
        const val GET_NOTIFICATIONS_REQUEST_ID = 1
        const val READ_MARK_PUT_REQUEST_ID = 1
        const val NOTIFICATIONS_PROXY_KEY = "NOTIFICATIONS_PROXY_KEY"
        const val FRONTEND_BASE_URL = "https://frontend.marketplace.example"
    }
}
