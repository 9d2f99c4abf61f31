/*
 * Deletes one news item on a background worker and retries failed deletes through JobScheduler.
 * onCreate registers the instance with RequestBus under a fixed requester id. onHandleWork stores
 * the id and retry count, fires deleteNews and blocks on a latch until one of the two handlers
 * counts it down. Success posts a confirmation event. Failure either posts a failure event after
 * the last attempt or schedules SwipeToRefreshScheduler after a growing delay, which enqueues this
 * service again with the count raised by one. The nested receiver enqueues the same work from a
 * broadcast.
 */
package com.quanerex.notificationcenter.service;

import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.PersistableBundle;
import android.text.TextUtils;

import com.quanerex.android.notifications.devices.services.AbstractJobIntentService;
import com.quanerex.android.restclient.RestClient;
import com.quanerex.android.restclient.RestClientBuilder;
import com.quanerex.android.restclient.adapter.bus.RequestBus;
import com.quanerex.android.restclient.adapter.bus.annotation.RequestHandler;
import com.quanerex.android.restclient.adapter.bus.entity.RequestException;
import com.quanerex.android.restclient.adapter.bus.tag.RequesterId;
import com.quanerex.notificationcenter.events.NotificationCenterDeleteFail;
import com.quanerex.notificationcenter.events.NotificationCenterSwipeConfirmed;
import com.quanerex.notificationcenter.mvp.NewsApi;

import de.greenrobot.event.EventBus;

import java.util.concurrent.CountDownLatch;

import retrofit2.Response;

public class SwipeToRefreshService extends AbstractJobIntentService {

    /**
     * Built lazily on the first work item and reused for later ones while this instance lives.
     */
    public NewsApi api;

    /**
     * newsId and retryCount are overwritten by each work item and read later by the request
     * handlers.
     */
    public String newsId;

    public int retryCount;

    public RequesterId requesterId;

    /**
     * A fresh latch per work item; each handler counts it down once to release onHandleWork.
     */
    public CountDownLatch latch;

    @Override
    public final void onCreate() {

        super.onCreate();

        // Must run before onHandleWork, which puts this same id on the REST client; onDestroy
        // unregisters with it.
        requesterId = RequesterId.from("SWIPE_TO_DELETE_PROXY_KEY");
        RequestBus.register(this, requesterId);
    }


    /**
     *
     * @return the job id to be used for the job
     */

    @Override
    public final int getJobId() {
        // Derived from the class name, so every enqueue of this service uses the same stable job
        // id.
        return this.getClass().getCanonicalName().hashCode();
    }

    @Override
    public final void onHandleWork(Intent intent) {

        final String newsId = intent.getStringExtra("NEWS_ID");
        final int retryCount = intent.getIntExtra("NEWS_RETRY", 0);
        // An empty or missing news id ends the work item without any request.
        if (!TextUtils.isEmpty(newsId)) {

            this.newsId = newsId;
            this.retryCount = retryCount;
            this.latch = new CountDownLatch(1);

            if (api == null) {

                RestClientBuilder builder = RestClient.newBuilder("https://frontend.quanerex.com");
                // Tags the client with the id registered in onCreate, tying calls through api to
                // this instance's handlers.
                builder.tags.put(RequesterId.class, this.requesterId);
                api = builder.create(NewsApi.class);
            }

            api.deleteNews(newsId);

            try {
                // Holds the worker thread until a handler answers, so the handlers still see this
                // item's newsId and retryCount.
                latch.await();
            } catch (InterruptedException e) {
                // normal flow
            }
        }
    }


    @RequestHandler(identifier = 213)
    public void onDeleteNotificationFaliure(final RequestException exception) {

        // Counts down first so onHandleWork is released whether the failure is final or retried.
        latch.countDown();
        // Attempts are counted from 0. At counts 0 to 3 a retry is scheduled after 2^(count % 5 +
        // 2) seconds: 4, 8, 16 and then 32 s. At count 4 the failure event is posted, which gives
        // one first request plus four retries.
        if (retryCount >= 4) {

            EventBus.getDefault().post(new NotificationCenterDeleteFail(newsId));

        } else {

            // exponential backoff before retrying
            final long retryDelay = Double.valueOf(Math.pow(2.0, (retryCount % 5) + 2) * 1000.0).longValue();
            final Context context = getApplicationContext();
            // Takes a fresh id from nextFreeJobId so this retry does not replace another retry
            // that is still pending.
            final JobInfo.Builder builder = new JobInfo.Builder(
                    nextFreeJobId((JobScheduler) context.getSystemService(Context.JOB_SCHEDULER_SERVICE)),
                    new ComponentName(context, SwipeToRefreshScheduler.class));

            builder.setMinimumLatency(retryDelay);
            builder.setRequiredNetworkType(JobInfo.NETWORK_TYPE_ANY);
            final PersistableBundle persistableBundle = new PersistableBundle();
            persistableBundle.putString("NEWS_ID", newsId);
            // The incremented count travels through the job extras to SwipeToRefreshScheduler,
            // which passes it back here.
            persistableBundle.putInt("NEWS_RETRY", retryCount + 1);
            builder.setExtras(persistableBundle);
            ((JobScheduler) context
                    .getSystemService(Context.JOB_SCHEDULER_SERVICE))
                    .schedule(builder.build());
        }
    }


    /**
     * Starts from the shared static counter (131072 at first) and keeps incrementing until it
     * finds an id that no pending job uses. The pending list is read once, before the loop.
     */
    private static int nextFreeJobId(final JobScheduler scheduler) {
        final java.util.List<JobInfo> pendingJobs = scheduler.getAllPendingJobs();
        int jobId;
        boolean taken;
        do {
            jobId = SwipeToRefreshScheduler.nextJobId++;
            taken = false;
            for (final JobInfo pending : pendingJobs) {
                if (pending.getId() == jobId) {
                    taken = true;
                    break;
                }
            }
        } while (taken);
        return jobId;
    }


    @RequestHandler(identifier = 213)
    public void onDeleteNotificationSuccess(final Response response) {

        // Releases the waiting worker and then announces the confirmed deletion for this newsId.
        latch.countDown();
        EventBus.getDefault().post(new NotificationCenterSwipeConfirmed(newsId));
    }



    @Override
    public final void onDestroy() {

        super.onDestroy();
        // Unregisters with the same requester id that onCreate registered.
        RequestBus.unregister(this, requesterId);
    }

    /**
     *  launch the intent service using broadcastreceiver
     */

    public static class SwipeToRefreshServiceReceiver extends BroadcastReceiver {

        @Override
        public final void onReceive(final Context context, final Intent incomingIntent) {

            // A missing retry count defaults to 0, so a broadcast without one starts a fresh
            // attempt sequence.
            final String newsId = incomingIntent.getStringExtra("NEWS_ID");
            final int retryCount = incomingIntent.getIntExtra("NEWS_RETRY", 0);
            final Intent intent = new Intent();
            intent.putExtra("NEWS_ID", newsId);
            intent.putExtra("NEWS_RETRY", retryCount);
            final SwipeToRefreshService refreshService = new SwipeToRefreshService();
            refreshService.enqueueWork(context, intent);
        }
    }
}
