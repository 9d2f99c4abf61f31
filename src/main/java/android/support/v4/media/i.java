package android.support.v4.media;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import androidx.room.s;
import androidx.room.u;

import com.google.android.play.core.appupdate.internal.q;
import com.google.android.play.core.appupdate.internal.r;
import com.google.android.play.core.appupdate.internal.t;

/**
 * One ServiceConnection implementation serves several owner types; kind decides what owner is cast
 * to in each callback.
 */
public final class i implements ServiceConnection
{

    public final int kind;
    public final Object owner;

    public i(Object payload, Object owner, int kind)
    {
        this.kind = kind;
        this.owner = payload;
    }

    public final boolean fail() {
        c.A(owner);
        throw null;
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (kind) {
            case 1:
                {
                    s tracker = (s) owner;
                    int version = u.b;
                    androidx.room.l service;
                    // A null binder leaves the stored service null. A binder from the same process
                    // yields its local interface directly; any other binder is wrapped in k.
                    if (iBinder == null) {
                        service = null;
                    } else {
                        IInterface iface = iBinder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationService");
                        service = iface != null && iface instanceof androidx.room.l ? (androidx.room.l) iface : new androidx.room.k(iBinder);
                    }
                    // The service is stored before d is queued on executor c, so d runs after b
                    // has been set.
                    tracker.b = service;
                    s trackerAgain = (s) owner;
                    trackerAgain.c.execute(trackerAgain.d);
                    return;
                }
            case 2:
                {
                    ((t) owner).b.d("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
                    t service = (t) owner;
                    q task = new q(this, iBinder);
                    // The work is posted to the handler returned by a(), so it runs there rather
                    // than inside this callback.
                    service.a().post(task);
                    return;
                }
            case 3:
                {
                    ((com.google.android.play.core.review.internal.k) owner).b.C("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
                    com.google.android.play.core.review.internal.k manager = (com.google.android.play.core.review.internal.k) owner;
                    com.google.android.play.core.review.internal.h task = new com.google.android.play.core.review.internal.h(this, iBinder);
                    manager.a().post(task);
                    return;
                }
            case 4:
                {
                    ((com.google.android.play.core.splitinstall.internal.d) owner).b.s("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
                    com.google.android.play.core.splitinstall.internal.d manager = (com.google.android.play.core.splitinstall.internal.d) owner;
                    com.google.android.play.core.splitinstall.internal.b task = new com.google.android.play.core.splitinstall.internal.b(this, iBinder);
                    manager.a().post(task);
                    return;
                }

            // Kind 0 and any value other than 1 to 4 end up here, so owner must then be an m.
            default:
                {
                    ((com.google.android.play.integrity.internal.m) owner).b.b("ServiceConnectionImpl.onServiceConnected(%s)", componentName);
                    com.google.android.play.integrity.internal.m manager = (com.google.android.play.integrity.internal.m) owner;
                    com.google.android.play.integrity.internal.j task = new com.google.android.play.integrity.internal.j(this, iBinder);
                    manager.a().post(task);
                    return;
                }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (kind) {
            case 1:
                {
                    s tracker = (s) owner;
                    // Task e is queued on executor c first and b is cleared right after. Because e
                    // runs asynchronously, it may see b already null.
                    tracker.c.execute(tracker.e);
                    ((s) owner).b = null;
                    return;
                }
            case 2:
                {
                    ((t) owner).b.d("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
                    t service = (t) owner;
                    r task = new r(this, 1);
                    service.a().post(task);
                    return;
                }
            case 3:
                {
                    ((com.google.android.play.core.review.internal.k) owner).b.C("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
                    com.google.android.play.core.review.internal.k manager = (com.google.android.play.core.review.internal.k) owner;
                    com.google.android.play.core.review.internal.i task = new com.google.android.play.core.review.internal.i(this, 1);
                    manager.a().post(task);
                    return;
                }
            case 4:
                {
                    ((com.google.android.play.core.splitinstall.internal.d) owner).b.s("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
                    com.google.android.play.core.splitinstall.internal.d manager = (com.google.android.play.core.splitinstall.internal.d) owner;
                    com.google.android.play.core.splitinstall.internal.c task = new com.google.android.play.core.splitinstall.internal.c(this, 0);
                    manager.a().post(task);
                    return;
                }

            // As in onServiceConnected, every kind outside 1 to 4 falls through to the m branch.
            default:
                {
                    ((com.google.android.play.integrity.internal.m) owner).b.b("ServiceConnectionImpl.onServiceDisconnected(%s)", componentName);
                    com.google.android.play.integrity.internal.m manager = (com.google.android.play.integrity.internal.m) owner;
                    com.google.android.play.integrity.internal.k task = new com.google.android.play.integrity.internal.k(this, 1);
                    manager.a().post(task);
                    return;
                }
        }
    }
}
