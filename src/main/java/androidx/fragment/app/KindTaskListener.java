package androidx.fragment.app;

import android.content.IntentSender;

import androidx.annotation.NonNull;

import com.google.android.gms.common.api.ResolvableApiException;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.Task;
import com.tortadex.driver.presenterview.flow.MeliDriverFlowActivity;
import com.tortadex.driver.util.gpsdialog.GpsManagerDialog;

/**
 * Task listeners of several screens, merged into one class; the selector picks the behaviour:
 * 3 is the driver's location settings check (target the GpsManagerDialog): when the settings fall
 * short and the device can fix them, the resolution dialog is shown once, for request code 1235,
 * whose result MeliDriverFlowActivity.onActivityResult handles.
 * 1 is the login's reCAPTCHA holder (target): a failed close of its client handle is logged.
 * 2 is a registration step's SMS handler (target): when the SMS retriever fails to start, it stops listening.
 * As a floating menu's show listener (selector 1, target the function a dropdown menu delegate was
 * given, or null), it runs that function when the menu opens.
 * 4 is melidata's app set id request (target the firebase.perf.metrics.KindRunnable whose b is the
 * AppSetManager): a successful answer becomes the manager's app set id and scope, and is stored.
 * A selector without a branch here throws.
 */
public final class KindTaskListener implements OnCompleteListener, OnFailureListener,
        com.quanerex.android.andesui.floatingmenu.FloatingMenu.OnShowListener {

    public final Object target;
    public final int kind;

    public KindTaskListener(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void onComplete(@NonNull Task task) {
        switch (kind) {
            case 3:
                final GpsManagerDialog dialog = (GpsManagerDialog) target;
                final Exception error = task.getException();
                final MeliDriverFlowActivity activity = dialog.activityRef.get();
                if (error instanceof ResolvableApiException && activity != null && !activity.isFinishing() && !dialog.shown) {
                    try {
                        dialog.shown = true;
                        ((ResolvableApiException) error).startResolutionForResult(activity, 1235);
                    } catch (IntentSender.SendIntentException ignored) {
                        dialog.shown = false;
                    }
                }
                return;
            case 4:
                final com.quanerex.android.melidata.storage.AppSetManager manager =
                        (com.quanerex.android.melidata.storage.AppSetManager) ((com.google.firebase.perf.metrics.KindRunnable) target).b;
                if (task.isSuccessful()) {
                    final com.google.android.gms.appset.AppSetIdInfo info = (com.google.android.gms.appset.AppSetIdInfo) task.getResult();
                    manager.appSetId = info.getId();
                    manager.appSetScope = info.getScope();
                    com.quanerex.android.melidata.storage.MelidataStorageManager.setAppSetId(manager.context, info.getId());
                    com.quanerex.android.melidata.storage.MelidataStorageManager.setAppSetScope(manager.context, info.getScope());
                }
                return;
            default:
                throw new IllegalStateException("No task branch " + kind);
        }
    }

    @Override
    public final void onFailure(@NonNull Exception e) {
        switch (kind) {
            case 1:
                ((de.greenrobot.event.g) target).h(e);
                return;
            case 2:
                // the registration step's SMS retriever could not start: its handler stops listening
                ((com.google.maps.android.clustering.algo.d) target).h();
                return;
            default:
                throw new IllegalStateException("No failure branch " + kind);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public final void onShow() {
        if (target instanceof kotlin.jvm.functions.Function0) {
            ((kotlin.jvm.functions.Function0<Object>) target).invoke();
        }
    }
}
