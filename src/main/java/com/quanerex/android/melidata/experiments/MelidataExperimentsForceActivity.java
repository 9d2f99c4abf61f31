/*
 * Handles an incoming link that forces experiment state, then forwards to another screen. Each
 * query parameter is handled in turn: target_link picks the destination, forced_d2id stores a
 * device id, and any other name and value go to an ExperimentsJob built around a fresh
 * ExperimentsForceManagerFacade. That facade then replaces the manager on
 * MeliDataExperiments.instance and a refresh is triggered. A link with no data goes straight to
 * the default route.
 */
package com.quanerex.android.melidata.experiments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.ml.modeldownloader.internal.AppUiHelpers;
import com.quanerex.android.commons.core.AbstractActivity;
import com.quanerex.android.commons.core.intent.SafeIntent;
import com.quanerex.android.melidata.MelidataCore;
import com.quanerex.android.melidata.MeliDataExperiments;
import com.quanerex.android.melidata.storage.MelidataStorageManager;
import com.quanerex.android.melidata.storage.UidManager;

import java.util.concurrent.ExecutionException;

@SuppressWarnings({"PMD.PossibleSingleton", "PMD"})
public class MelidataExperimentsForceActivity extends AbstractActivity {

    private static final String TARGET_LINK = "target_link";
    private static final String DEFAULT_LINK = "meli://home";

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        SafeIntent intent = new SafeIntent(this);
        intent.setAction(Intent.ACTION_VIEW);
        String routeToGo = DEFAULT_LINK;
        Uri data = getIntent().getData();
        if (data != null) {
            ExperimentsManager exp = new ExperimentsForceManagerFacade(MelidataCore.INSTANCE.context);
            for (String queryParameter : data.getQueryParameterNames()) {
                String queryParameter2 = data.getQueryParameter(queryParameter);
                if (queryParameter.equals(TARGET_LINK)) {
                    // The destination stays the default unless the link passes isTrustedUrl and
                    // some activity resolves the VIEW intent.
                    routeToGo = (!AppUiHelpers.isTrustedUrl(data.getQueryParameter(TARGET_LINK)) || getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) ? DEFAULT_LINK : data.getQueryParameter(TARGET_LINK);
                } else if (queryParameter.equals("forced_d2id")) {
                    UidManager.deviceIdForced = true;
                    MelidataStorageManager.setDeviceId(getApplicationContext(), data.getQueryParameter(queryParameter));
                } else {
                    try {
                        // get() waits on the calling thread, so jobs finish one by one in query
                        // order; a failed or interrupted job is only printed and the loop goes on.
                        ExperimentsManager.executor.submit(new com.facebook.imagepipeline.cache.ExperimentsJob(exp, queryParameter, queryParameter2, 1)).get();
                    } catch (ExecutionException e) {
                        e.printStackTrace();
                    } catch (InterruptedException e2) {
                        e2.printStackTrace();
                    }
                }
            }
            MeliDataExperiments experimentsManager = MeliDataExperiments.instance;
            experimentsManager.experimentsManager = exp;
            // Runs only after every per-parameter job has completed, since each was waited on
            // above.
            experimentsManager.experimentsManager.triggerAPICallIfNotRunning();
        }
        intent.setData(Uri.parse(routeToGo));
        startActivity(intent);
        finish();
    }
}
