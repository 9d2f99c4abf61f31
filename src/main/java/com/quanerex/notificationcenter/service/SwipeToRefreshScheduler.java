/*
 * Runs the delayed retry job scheduled after a failed delete. It copies the news id and retry
 * count from the job extras into an intent and enqueues SwipeToRefreshService with it.
 */
package com.quanerex.notificationcenter.service;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Intent;

public class SwipeToRefreshScheduler extends JobService {

    // id for the next scheduled retry job
    public static int nextJobId = 1 << 17;


    @Override
    public final boolean onStartJob(JobParameters params) {

        // get the params
        final String newsId = params.getExtras().getString("NEWS_ID");
        final int retryCount = params.getExtras().getInt("NEWS_RETRY", 0);

        // intent wrap
        final Intent intent = new Intent();
        intent.putExtra("NEWS_ID", newsId);
        intent.putExtra("NEWS_RETRY", retryCount);

        // launch service
        final SwipeToRefreshService refreshService = new SwipeToRefreshService();
        refreshService.enqueueWork(getApplicationContext(), intent);

        // False tells JobScheduler the job is finished, because the actual work is handed to the
        // queued service.
        return false;
    }

    @Override
    public final boolean onStopJob(JobParameters params) {
        // False asks JobScheduler not to reschedule the job if it is stopped.
        return false;
    }
}
