package com.quanerex.android.notifications.types;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcel;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.quanerex.android.commons.core.intent.SafeIntent;
import com.quanerex.android.notifications.misc.ManagersFactory;

/**
 * Notification that opens its url when tapped. If nothing can handle the url, it may send the user
 * to the store page of the target app.
 */
public class DeepLinkingNotification extends AbstractNotification {

    public static final Creator<DeepLinkingNotification> CREATOR = new Creator<DeepLinkingNotification>() {
        @Override
        public DeepLinkingNotification createFromParcel(final Parcel source) {
            return new DeepLinkingNotification(source);
        }

        @Override
        public DeepLinkingNotification[] newArray(final int size) {
            return new DeepLinkingNotification[size];
        }
    };

    /**
     * Mercadopago string value.
     */
    private static final String MERCADOPAGO = "mercadopago";
    /**
     * Mercadolibre deeplinking string value.
     */
    private static final String MERCADOLIBRE = "meli";
    /**
     * Mercadopago package name string value.
     */
    private static final String MERCADOPAGO_PACKAGE_NAME = "com.mercadopago.wallet";
    /**
     * Mercadolibre package name string value.
     */
    private static final String MERCADOLIBRE_PACKAGE_NAME = "com.quanerex";
    /**
     * Mercadopago app url on google play string value.
     */
    private static final String MERCADOPAGO_PLAYSTORE_APP_URL = "market://details?id=" + MERCADOPAGO_PACKAGE_NAME;
    /**
     * Mercadopago web url on google play string value.
     */
    private static final String MERCADOPAGO_PLAYSTORE_WEB_URL = "https://play.google.com/store/apps/details?id=" + MERCADOPAGO_PACKAGE_NAME;
    /**
     * Mercadolibre app url on google play string value.
     */
    private static final String MERCADOLIBRE_PLAYSTORE_APP_URL = "market://details?id=" + MERCADOLIBRE_PACKAGE_NAME;
    /**
     * Mercadolibre web url on google play string value.
     */
    private static final String MERCADOLIBRE_PLAYSTORE_WEB_URL = "https://play.google.com/store/apps/details?id=" + MERCADOLIBRE_PACKAGE_NAME;
    /**
     * Notification url string value.
     */
    @SerializedName("url") private final String url;
    /**
     * Notification page id string value.
     */
    @SerializedName("notificationPageId") private final String notificationPageId;

    /**
     * A payload without "url" leaves url null. shouldNotify then rejects it, so it is never
     * displayed.
     */
    public DeepLinkingNotification(final Bundle bundle) {
        super(bundle);

        this.url = bundle.getString("url", null);
        this.notificationPageId = bundle.getString("page_id");
    }

    /**
     * Reads its two fields after the superclass fields, matching writeToParcel.
     */
    public DeepLinkingNotification(final Parcel in) {
        super(in);

        url = in.readString();
        notificationPageId = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public String toString() {
        final StringBuilder sb = new StringBuilder();
        sb.append("DeepLinkingNotification{"); sb.append("url='"); sb.append(url).append('\''); sb.append(", groupId='"); sb.append(groupId).append('\''); sb.append(", notificationPageId='"); sb.append(notificationPageId).append('\''); sb.append('}');
        return sb.toString();
    }

    @Override
    public void writeToParcel(final Parcel dest, final int flags) {
        // Superclass fields must come first, in the order the Parcel constructor expects.
        super.writeToParcel(dest, flags);
        dest.writeString(url);
        dest.writeString(notificationPageId);
    }

    @Override
    public String getNotificationText(final Context context) {
        return notificationText;
    }

    /**
     * Provides a way to create a onNoficationOpen intent.
     *
     * @param context the application context.
     * @return the on notification open intent.
     */
    public SafeIntent createOnNotificationOpenIntent(final Context context) {
        // Uri.parse needs a non-null url. The notification only reaches this point after
        // shouldNotify has checked the url.
        SafeIntent intent = new SafeIntent(context, Uri.parse(url));
        if (!TextUtils.isEmpty(this.notificationPageId)) {
            intent.putExtra("page_id", notificationPageId);
        }
        intent.putExtra("FROM_NOTIFICATION", true);
        intent.putExtra("news_id", getNewsId());
        // Required by Android when the activity is started from a context that is not an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Gets the deeplinking url.
     *
     * @return the deeplinking url string.
     */
    public String getUrl() {
        return url;
    }

    @Override
    public String getNotificationTitle(final Context context) {
        // We first test if the notification title is filled, otherwise the super class will return it
        return TextUtils.isEmpty(notificationTitle) ? super.getNotificationTitle(context) : notificationTitle;
    }

    /**
     * Title, text and url must all be non-empty. Some installed activity must also resolve an
     * ACTION_VIEW of the url, so links nothing can open are never shown.
     */
    @Override
    public boolean shouldNotify(final Context context) {
        final boolean hasTitle = !TextUtils.isEmpty(notificationTitle);
        final boolean hasText = !TextUtils.isEmpty(notificationText);
        final boolean hasUrl = !TextUtils.isEmpty(url);
        final boolean hasHandler = !TextUtils.isEmpty(url) && ManagersFactory.getNotificationUtils(context).existsHandlingActivityForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));

        return super.shouldNotify(context) && hasUrl && hasTitle && hasText && hasHandler;
    }

    /**
     * Estimate if the url has a valid deeplinking or not. That is checking if the provider installed application
     * can handle or not the deeplinking.
     *
     * @param intent deeplink intent.
     * @param context the application context.
     * @return true if the deeplinking can be properly handled, or false otherwise.
     */
    private boolean canHandleDeeplink(final Intent intent, final Context context) {
        // MATCH_DEFAULT_ONLY limits resolution to activities in the default category. Those are
        // the ones startActivity can pick for an implicit intent.
        return context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) != null;
    }

    /**
     * Check if the application is installed in the device.
     *
     * @param context the application context.
     * @param packageName the package name to check.
     * @return true if the applicaton is installed on the device, or false otherwise.
     */
    private boolean isAppInstalled(final Context context, final String packageName) {
        try {
            // Flags of 0 request only the basic info; a NameNotFoundException means the package is
            // not installed.
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (final PackageManager.NameNotFoundException e) {
            return false;
        }
        return true;
    }

    /**
     * If no activity resolves the link, the user may be sent to a store page. The MERCADOPAGO
     * check runs first, so a url containing both keys goes there. When neither key matches, or the
     * matching app is installed, the tap does nothing.
     */
    @Override
    public void onNotificationOpen(final Context context) {
        final Intent intent = createOnNotificationOpenIntent(context);
        if (canHandleDeeplink(intent, context)) {
            context.startActivity(intent);
        } else {
            if (isMeliDeeplink(intent.getDataString(), MERCADOPAGO) && !isAppInstalled(context, MERCADOPAGO_PACKAGE_NAME)) {
                openAppInPlayStore(context, MERCADOPAGO_PLAYSTORE_APP_URL, MERCADOPAGO_PLAYSTORE_WEB_URL);
            } else if (isMeliDeeplink(intent.getDataString(), MERCADOLIBRE) && !isAppInstalled(context, MERCADOLIBRE_PACKAGE_NAME)) {
                openAppInPlayStore(context, MERCADOLIBRE_PLAYSTORE_APP_URL, MERCADOLIBRE_PLAYSTORE_WEB_URL);
            }
        }
    }

    /**
     * Open an application in the application store.
     *
     * @param context the application context.
     * @param appStoreIntent the application store app intent.
     * @param appStoreWeb the application store web intent.
     */
    private void openAppInPlayStore(final Context context, final String appStoreIntent, final String appStoreWeb) {
        // Tries the store app through the market: scheme first. It falls back to the web page only
        // when no activity handles that scheme.
        try {
            openActionView(context, appStoreIntent);
        } catch (final ActivityNotFoundException e) {
            openActionView(context, appStoreWeb);
        }
    }

    /**
     * Opens a specific url deeplink.
     *
     * @param context the application context.
     * @param url deeplink
     */
    private void openActionView(final Context context, final String url) {
        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /**
     * Checks if the current deeplink should be handled by a specific application
     *
     * @param dataString deeplink.
     * @param search string key to be searched in the deeplink to be processed.
     * @return true if the deeplink contains the passed search string, or false otherwise.
     */
    private boolean isMeliDeeplink(final String dataString, final String search) {
        return dataString.contains(search);
    }
}
