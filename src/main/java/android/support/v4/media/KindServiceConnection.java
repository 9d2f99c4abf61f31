package android.support.v4.media;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.os.IInterface;

import androidx.room.IMultiInstanceInvalidationService;
import androidx.room.MultiInstanceInvalidationClient;

import java.lang.reflect.Field;

/**
 * One ServiceConnection implementation serves several owner types; kind decides what owner is cast
 * to in each callback. 1: Room's multi-instance invalidation client. 2 to 4 and any other kind: a
 * Play Core service manager (app update, review, split install, integrity), whose own connection
 * the library keeps private; these branches hand the callback to it, reached by reflection.
 */
public final class KindServiceConnection implements ServiceConnection
{

    public final int kind;
    public final Object owner;

    public KindServiceConnection(Object payload, Object owner, int kind)
    {
        this.kind = kind;
        this.owner = owner;
    }

    public final boolean fail() {
        java.util.Objects.toString(owner);
        throw null;
    }

    /** The connection a Play Core service manager keeps in its private ServiceConnection field. */
    private static ServiceConnection playCoreConnection(final Object manager) {
        try {
            for (final Field field : manager.getClass().getDeclaredFields()) {
                if (ServiceConnection.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    return (ServiceConnection) field.get(manager);
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalStateException("No service connection in " + manager.getClass().getName());
    }

    @Override
    public final void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        switch (kind) {
            case 1:
                {
                    MultiInstanceInvalidationClient tracker = (MultiInstanceInvalidationClient) owner;
                    IMultiInstanceInvalidationService service;
                    // A null binder leaves the stored service null. A binder from the same process
                    // yields its local interface directly; any other binder is wrapped in a proxy.
                    if (iBinder == null) {
                        service = null;
                    } else {
                        IInterface iface = iBinder.queryLocalInterface("androidx.room.IMultiInstanceInvalidationService");
                        service = iface instanceof IMultiInstanceInvalidationService ? (IMultiInstanceInvalidationService) iface : IMultiInstanceInvalidationService.Stub.asInterface(iBinder);
                    }
                    // The service is stored before the set-up runnable is queued on the executor, so
                    // it runs after the service has been set.
                    tracker.setService(service);
                    MultiInstanceInvalidationClient trackerAgain = (MultiInstanceInvalidationClient) owner;
                    trackerAgain.getExecutor().execute(trackerAgain.getSetUpRunnable());
                    return;
                }
            case 2:
                {
                    playCoreConnection(owner).onServiceConnected(componentName, iBinder);
                    return;
                }
            case 3:
                {
                    playCoreConnection(owner).onServiceConnected(componentName, iBinder);
                    return;
                }
            case 4:
                {
                    playCoreConnection(owner).onServiceConnected(componentName, iBinder);
                    return;
                }

            // Kind 0 and any value other than 1 to 4 end up here: the integrity service's manager.
            default:
                {
                    playCoreConnection(owner).onServiceConnected(componentName, iBinder);
                    return;
                }
        }
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentName) {
        switch (kind) {
            case 1:
                {
                    MultiInstanceInvalidationClient tracker = (MultiInstanceInvalidationClient) owner;
                    // The observer's removal is queued on the executor first and the service is
                    // cleared right after. Because it runs asynchronously, it may see no service.
                    tracker.getExecutor().execute(tracker.getRemoveObserverRunnable());
                    tracker.setService(null);
                    return;
                }
            case 2:
                {
                    playCoreConnection(owner).onServiceDisconnected(componentName);
                    return;
                }
            case 3:
                {
                    playCoreConnection(owner).onServiceDisconnected(componentName);
                    return;
                }
            case 4:
                {
                    playCoreConnection(owner).onServiceDisconnected(componentName);
                    return;
                }

            // As in onServiceConnected, every kind outside 1 to 4 falls through to the integrity branch.
            default:
                {
                    playCoreConnection(owner).onServiceDisconnected(componentName);
                    return;
                }
        }
    }
}
