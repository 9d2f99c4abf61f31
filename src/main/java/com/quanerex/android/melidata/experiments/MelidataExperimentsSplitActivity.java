/*
 * Routes an A/B split link: it reads the link with KindResolver, asks MeliDataExperiments for the
 * variant of link.a while building a "/melidata/ab_split" view track, and takes the destination
 * from the variant's configuration. Placeholders are filled from the entries of link.d_2, and an
 * unfilled, untrusted or unresolvable result falls back to link.b or home. The static
 * fallbackToHome flag is reset on each creation and decides whether the track records a DEFAULT
 * experiment.
 */
package com.quanerex.android.melidata.experiments;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;

import com.google.firebase.iid.KindResolver;
import com.google.firebase.ml.modeldownloader.internal.AppUiHelpers;
import com.quanerex.android.commons.core.AbstractActivity;
import com.quanerex.android.commons.core.intent.SafeIntent;
import com.quanerex.android.melidata.MelidataCore;
import com.quanerex.android.melidata.MeliDataExperiments;
import com.quanerex.android.melidata.TrackBuilder;

import java.util.Map;
import java.util.Set;

@SuppressWarnings({"PMD", "PMD.PossibleSingleton"})
public class MelidataExperimentsSplitActivity extends AbstractActivity {

    public static boolean fallbackToHome;
    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        fallbackToHome = false;
        String routeToGo;
        KindResolver link = new KindResolver(getIntent().getData());
        TrackBuilder builder = MelidataCore.newViewTrack("/melidata/ab_split");
        Variant variant =
                MeliDataExperiments.instance.getVariant(builder, (String) link.a);
        routeToGo = (String) link.b;

        if (variant != null) {
            // With a non-empty link.c_2 such as "x", the key "target_link_x" is tried first, then
            // "target_link", then link.b.
            String targetLink = (String) variant.getValue(!((String) link.c_2).isEmpty()
                            ? "target_link" + "_" + (String) link.c_2 : "target_link",
                    (String) variant.getValue("target_link", (String) link.b));

            if (targetLink == null || targetLink.isEmpty()) {
                fallbackToHome = true;
            } else {
                // Each entry turns "${key}" into "key=value": "a?${q}" with q mapped to 5 becomes
                // "a?q=5".
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) link.d_2).entrySet()) {
                    targetLink =
                            targetLink.replace("${" + (String) entry.getKey() + "}",
                                    (String) entry.getKey() + "=" + (String) entry.getValue());
                }
                routeToGo = targetLink;
            }
        } else {
            fallbackToHome = true;
        }

        SafeIntent intent = new SafeIntent(this);
        intent.setAction(Intent.ACTION_VIEW);
        // Any placeholder left unfilled reverts the route to link.b and marks the fallback.
        if (routeToGo.contains("${"))
        {
            fallbackToHome = true;
            routeToGo = (String) link.b;
        }
        if (!AppUiHelpers.isTrustedUrl(routeToGo) ||
                getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY) == null) {
            routeToGo = "meli://home";
        }

        // The track is sent in every case; the fallback path also tags it with a DEFAULT variant
        // and the "invalid_link" context.
        if (fallbackToHome || routeToGo.equals("meli://home")) {
            builder.addExperiment((String) link.a, "DEFAULT");
            builder.withApplicationContext("invalid_link");
        }
        intent.setData(Uri.parse(routeToGo));
        builder.send();
        startActivity(intent);
        finish();
    }
}
