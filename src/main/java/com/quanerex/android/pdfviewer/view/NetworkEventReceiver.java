/*
 * A broadcast receiver whose job is chosen by the getType fixed at construction. Type 0 turns a
 * download-finished broadcast into a sticky DownloadCompleteEvent carrying the download id. Any
 * other value reads the active network from the activity's ConnectivityManager and posts it as a
 * ConnectivityChangeEvent. Both events go to the default EventBus.
 */
package com.quanerex.android.pdfviewer.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import de.greenrobot.event.EventBus;
import com.quanerex.android.pdfviewer.model.ConnectivityChangeEvent;
import com.quanerex.android.pdfviewer.model.DownloadCompleteEvent;

public final class NetworkEventReceiver extends BroadcastReceiver {

    public final PDFViewerViewActivity activity;
    /**
     * 0 selects download handling; every other value falls to the connectivity branch.
     */
    public final int getType;

    @Override
    public final void onReceive(Context context, Intent intent) {

        switch (getType) {

            case 0:

                intent.getAction();

                // When the intent has no "extra_download_id" extra the default -1 is used, so the
                // event then carries -1 instead of a real id.
                Long downloadId = intent.getLongExtra("extra_download_id", -1L);

                DownloadCompleteEvent downloadCompleteEvent = new DownloadCompleteEvent(downloadId);

                // Sticky, so a presenter that attaches later still hears about the finished download.
                EventBus.getDefault().postSticky(downloadCompleteEvent);

                break;

            default:
                ConnectivityManager connectivityManager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
                // getActiveNetworkInfo returns null when no network is active, and that null is
                // passed into the event unchanged.
                NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
                ConnectivityChangeEvent connectivityChangeEvent = new ConnectivityChangeEvent(activeNetwork);

                // Posted without sticky, so only subscribers registered at this moment receive the
                // change.
                EventBus.getDefault().post(connectivityChangeEvent);
        }
    }

    public NetworkEventReceiver(PDFViewerViewActivity activity, int getType) {
        super();
        this.activity = activity;
        this.getType = getType;
    }
}
