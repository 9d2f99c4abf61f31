package com.quanerex.android.networking.core;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.quanerex.android.commons.logging.Log2;
import com.quanerex.android.networking.Request;
import com.quanerex.android.networking.common.PendingRequest;
import com.quanerex.android.networking.exception.RequestException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Tracks each start command as a PendingIntent and caps how many run at once. Commands over the
 * cap are held as WAITING until a running one completes.
 */
@Deprecated
public abstract class AbstractNetworkingRequestsService<T> extends Service {

    public static final String EXTRA_IMMEDIATE_NON_REQUEST = "IMMEDIATE_NON_REQUEST";
    public final List<PendingIntent> intents = new ArrayList<>();

    private boolean canFireNextRequest() {
        // An override can only lower the limit, never raise it. With a pool size of 4 the cap is
        // 3, even if getMaxConcurrentRequests() returns 10.
        int maxConcurrentRequests = Math.min(getMaxConcurrentRequests(), safeGetMaxConcurrentRequests());
        int runningRequests = 0;
        for (PendingIntent intent : intents) {
            // Only RUNNING entries with a request hold a slot. COMPLETED entries still in the list
            // are not counted.
            boolean isThereAnyRunningRequest =
                    (intent.pendingRequest != null) && (intent.pendingIntentState == PendingIntentState.RUNNING);
            if (isThereAnyRunningRequest) {
                runningRequests++;
            }
        }
        return runningRequests < maxConcurrentRequests;
    }

    private void dispatchIntentIfPossible(PendingIntent pending) {

        // Only WAITING entries are replayed, using their stored intent and original startId.
        if (pending.pendingIntentState == PendingIntentState.WAITING) {
            if (canFireNextRequest()) {
                Log2.debug(this, "Slot available. Dispatching Pending Intents");
                PendingRequest request = onHandleIntent(pending.waitingIntent, pending.startId);

                //In case the the intent was no request, put it as completed.
                if (request == null) {
                    // A null result means no network work was started, so the entry never occupies
                    // a slot.
                    pending.pendingIntentState = PendingIntentState.COMPLETED;
                } else {
                    pending.pendingIntentState = PendingIntentState.RUNNING;
                    pending.pendingRequest = request;
                }
            }
        }
    }

    /**
     * Returns null when no entry's request is this one.
     */
    private AbstractNetworkingRequestsService.PendingIntent getPendingIntentByRequest(Request request) {

        AbstractNetworkingRequestsService.PendingIntent intent = null;
        for (AbstractNetworkingRequestsService.PendingIntent i : intents) {
            if (i.pendingRequest != null) {
                if (i.pendingRequest.isMe(request)) {
                    intent = i;
                    break;
                }
            }
        }

        return intent;
    }

    /**
     * Must be called every time an Async request terminates so the service will try to recalculate if there is slot or
     * not for processing the next Queued Request.
     *
     * @param request Request associated to the pending intent that has finished.
     */
    public void handlePostRequestCallbackExecution(PendingRequest request) {

        if (intents.isEmpty()) {
            Log2.log(this);
        }

        // The finished entry is matched by reference and marked COMPLETED, which frees its slot
        // for the waiting entries checked after it. A null request matches nothing, so this pass
        // only tries to dispatch WAITING entries.
        for (PendingIntent pending : intents) {
            if (pending.pendingRequest != null) {
                if (pending.pendingRequest == request) {
                    pending.pendingIntentState = PendingIntentState.COMPLETED;
                }
            }
            dispatchIntentIfPossible(pending);
        }
    }

    /**
     * Same as on request success.
     */
    public void onRequestFailure(RequestException exception, final Request request) {

        final PendingIntent pending = getPendingIntentByRequest(request);
        PendingRequest pr = null;
        // A cancelled entry already freed its slot inside PendingIntent.cancel(), so running the
        // pass again is skipped.
        if (pending == null || pending.wasCancelled()) {
            pr = null;
        } else {
            pr = pending.pendingRequest;
        }

        if (pr != null) {
            handlePostRequestCallbackExecution(pr);
        } else {
            Log2.debug(this, "Ignoring onRequestFailure because this PendingIntent was already "
                    + "processed by PendingIntent.cancel()");
        }

        return;
    }

    /**
     * Must be called every time an Async request terminates so the service will try to recalculate if there is slot or
     * not for processing the next Queued Request.
     *
     * @param response Response that came from the Executed Request.
     * @param request Request associated to the pending intent that has finished.
     */
    public void onRequestSuccess(T response, Request request) {

        PendingIntent pending = getPendingIntentByRequest(request);
        PendingRequest pr = null;

        if (pending != null) {
            pr = pending.pendingRequest;
        }

        // If the request is unknown, pr is null and only the dispatch pass for WAITING entries
        // runs.
        handlePostRequestCallbackExecution(pr);
        return;
    }

    /**
     * The same as @onRequestSuccess.
     *
     * @param request Retrying request.
     * @param newPendingRequest The pending request for that request.
     *
     * @return True if a Pending Request is found for this. False otherwise.
     */
    public boolean onRetryingRequests(Request request, PendingRequest newPendingRequest) {
        PendingRequest pr;

        for (PendingIntent pending : intents) {
            if (pending.pendingIntentState == PendingIntentState.RUNNING) {
                pr = pending.pendingRequest;
                if (pr != null) {
                    if (pr.isMe(request)) {
                        // The entry stays RUNNING, but later callbacks must match the new
                        // PendingRequest, so it replaces the old one.
                        pending.pendingRequest = newPendingRequest;
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * You must call super before executing anything in that callback since that is the one putting and deleting the
     * PendingIntents for the request.
     */
    @Override
    public int onStartCommand(Intent intent, int flags, final int startId) {

        PendingIntent pending;
        PendingRequest pendingRequest = null;

        // IMMEDIATE intents bypass the cap and are never added to intents, so they never hold a
        // slot.
        if (!intent.getBooleanExtra(EXTRA_IMMEDIATE_NON_REQUEST, false)) {

            if (canFireNextRequest()) {
                pendingRequest = onHandleIntent(intent, startId);
                pending = new PendingIntent(startId, pendingRequest);
                pending.pendingIntentState = PendingIntentState.RUNNING;
            } else {
                Log2.debug(this, "Max Number of Concurrent Requests for service reached. Putting the Request on Hold");
                pending = new PendingIntent(startId, null);
                pending.pendingIntentState = PendingIntentState.WAITING;
                // Kept so dispatchIntentIfPossible can replay this exact intent once a slot frees.
                pending.waitingIntent = intent;
            }
            //This also credits for Requests that are cached and do not require Network.
            if ((pendingRequest == null) && (pending.pendingIntentState != PendingIntentState.WAITING)) {
                pending.pendingIntentState = PendingIntentState.COMPLETED;
            }

            for (Iterator<PendingIntent> it = intents.iterator(); it.hasNext(); ) {
                if (it.next().pendingIntentState == PendingIntentState.COMPLETED) {
                    it.remove();
                }
            }
            intents.add(pending);
        } else {
            Log2.debug(this, "Intent with IMMEDIATE extra received. Dispatching to onHandleIntent");
            pendingRequest = onHandleIntent(intent, startId);
        }

        // START_NOT_STICKY: if the process is killed, the system does not recreate the service to
        // redeliver these intents.
        return START_NOT_STICKY;
    }

    private int safeGetMaxConcurrentRequests() {
        int numberOfProcessors = NetworkingPoolExecutor.NETWORKING_POOL_SIZE;
        // Leaves one pool thread free. Since the pool size is at least 3, this is at least 2; a
        // pool of 8 gives 7.
        return numberOfProcessors > 1 ? numberOfProcessors - 1 : 1;
    }

    /**
     * Override it if you don't want the Executor to throttle the number of requests in parallel for this Service. By
     * defining a lower value tan the max the executor do, we allow the executor to better enqueue all the tasks from
     * inside the package, whilst letting the library user execute the requests externally without interfering with our
     * core channels.
     *
     * @return The number of Maximum Concurrent Requests that this service can execute. In case of reaching this number
     * any @yield() executions made to this Service will be put on a Queue (BLOCKING) to process them when there is slot
     * available.
     */
    public int getMaxConcurrentRequests() {
        return safeGetMaxConcurrentRequests();
    }

    @Override
    public IBinder onBind(Intent arg0) {
        return null;
    }

    public abstract PendingRequest onHandleIntent(Intent intent, int i);

    /**
     * NONE is only the initial value, before onStartCommand assigns a real state.
     */
    public enum PendingIntentState {
        NONE,
        RUNNING,
        WAITING,
        COMPLETED
    }

    public final class PendingIntent {
        public final int startId;
        public PendingRequest pendingRequest;
        public Intent waitingIntent;
        public PendingIntentState pendingIntentState = PendingIntentState.NONE;
        public boolean wasCancelled;

        public PendingIntent(int startId, PendingRequest pendingRequest) {
            this.startId = startId;
            this.pendingRequest = pendingRequest;
        }

        public void cancel() {

            if (this.pendingIntentState == PendingIntentState.COMPLETED) {
                Log2.debug(this, "Cannot Cancel, the PendingIntent was already COMPLETED.");
                return;
            }

            if (this.pendingIntentState == PendingIntentState.RUNNING) {
                Log2.debug(this, "The PendingIntent was RUNNING. Marking it as COMPLETED an cancelling the request.");
                wasCancelled = true;
                // Sets wasCancelled first so a later onRequestFailure for this request is ignored.
                // This call then marks the entry COMPLETED by reference match and frees the slot
                // before the future is cancelled.
                AbstractNetworkingRequestsService.this.handlePostRequestCallbackExecution(this.pendingRequest);
                if (this.pendingRequest != null) {
                    this.pendingRequest.cancel();
                }
                return;
            }

            // Reached for WAITING and NONE entries. Once COMPLETED, the stored intent is never
            // dispatched.
            this.pendingIntentState = PendingIntentState.COMPLETED;
            Log2.debug(this, "The PendingIntent was in WAITING state, so we mark it as COMPLETED and will not execute.");
        }

        @Override
        public String toString() {
            return "PendingIntent{"
                    + "startId=" + startId
                    + ", pendingRequest=" + pendingRequest
                    + ", waitingIntent=" + waitingIntent
                    + ", pendingIntentState=" + pendingIntentState
                    + ", wasCancelled=" + wasCancelled
                    + '}';
        }

        public PendingRequest getPendingRequest() {
            return pendingRequest;
        }

        public int getStartId() {
            return startId;
        }

        public boolean wasCancelled() {
            return wasCancelled;
        }
    }
}
