package com.quanerex.android.notifications.devices.services;

import android.content.Context;
import android.content.Intent;

import androidx.core.app.JobIntentService;

/**
 * A JobIntentService that names its own job id, so that work can be handed to it through an
 * instance: {@code new Service().enqueueWork(context, intent)}.
 */
public abstract class AbstractJobIntentService extends JobIntentService {

    /**
     * @return the job id to be used for the job
     */
    public abstract int getJobId();

    /**
     * Queues the intent for this service class under its job id.
     */
    public void enqueueWork(final Context context, final Intent intent) {
        enqueueWork(context, getClass(), getJobId(), intent);
    }
}
