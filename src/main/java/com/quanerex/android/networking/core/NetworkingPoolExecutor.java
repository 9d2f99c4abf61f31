package com.quanerex.android.networking.core;

import com.quanerex.android.networking.FutureRequest;
import com.quanerex.android.networking.Request;
import com.quanerex.android.networking.core.exception.InvalidExecutionException;

import java.util.Collection;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.Callable;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RunnableFuture;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Custom ThreadPoolExecutor.
 * <p/>
 * The main idea on creating a custom one is to allow us to allow grouping logically the concurrent requests send by the
 * library.
 */
@Deprecated
public final class NetworkingPoolExecutor extends ThreadPoolExecutor {

    /**
     * Every task must come in through submitRequest so it is recorded in runningTasks with its
     * Request.
     */
    private static final String NON_REQUEST_TASK_EXCEPTION_MESSAGE =
            "Cannot submit a non @Request task inside this executor.";
    /*
    Lower bound for the pool size.
     */
    private static final int MINIMUM_CONCURRENT_REQUESTS = 3;
    /**
     * build() interprets this as milliseconds. With core and maximum sizes equal, it only matters
     * if core thread timeout is enabled.
     */
    private static final int THREAD_KEEP_ALIVE = 10;
    private static final int NUMBER_OF_AVAILABLE_PROCESSORS = Runtime.getRuntime().availableProcessors();
    /**
     * At least 3 even on one- or two-core devices: 2 cores give 3, 8 cores give 8.
     */
    public static final int NETWORKING_POOL_SIZE = Math.max(NUMBER_OF_AVAILABLE_PROCESSORS, MINIMUM_CONCURRENT_REQUESTS);
    /**
     * Keyed by the task wrapper that afterExecute receives, so removal matches insertion. Guarded
     * by this, because HashMap is not thread-safe.
     */
    private final Map<Runnable, Request> runningTasks;

    /**
     * @param corePoolSize the core pool size for this Executor.
     * @param maximumPoolSize the maximum pool size that can reach this executor.
     * @param keepAliveTime the time a thread is allowed to remain idle before that it is shutdown.
     * @param unit the {@link java.util.concurrent.TimeUnit} to interpret when the `keepAliveTime` value.
     * @param workQueue work queue.
     */
    private NetworkingPoolExecutor(int corePoolSize, int maximumPoolSize, long keepAliveTime, TimeUnit unit,
            BlockingQueue<Runnable> workQueue) {

        super(corePoolSize, maximumPoolSize, keepAliveTime, unit, workQueue);
        this.runningTasks = new HashMap<>(NETWORKING_POOL_SIZE);
    }

    @Override
    public void beforeExecute(Thread t, Runnable r) {
        super.beforeExecute(t, r);
    }

    @Override
    public void afterExecute(Runnable r, Throwable t) {
        // Holds the same lock as submitRequest, so an entry is never removed before its put
        // finishes.
        synchronized (this) {
            super.afterExecute(r, t);
            runningTasks.remove(r);
        }
    }

    /**
     * Checks if a task is running for an specific Id. You can use this one to check if - If the first request is still
     * running even when another one was requested and called back with cache response. - You are asking for cache but
     * still doing requests eventhough you won't get que response since it only send to first one.
     *
     * @param identifier The Request Id to check
     *
     * @return True if a task is running. False if not.
     */

    public boolean isTaskRunning(int identifier) {
        synchronized (this) {
            final Collection<Request> requests = runningTasks.values();
            for (Request request : requests) {
                // Tasks still queued are counted too, since entries are added at submit time
                // rather than when they start.
                if (request.getIdentifier() == identifier) {
                    return true;
                }
            }
            return false;
        }
    }

    /**
     * A Request runs as a {@link FutureRequest}, so a PendingRequest holding its future can tell
     * which request it runs.
     */
    @Override
    @SuppressWarnings("unchecked")
    protected <T> RunnableFuture<T> newTaskFor(Callable<T> callable) {
        if (callable instanceof Request) {
            return (RunnableFuture<T>) new FutureRequest((Request) callable);
        }
        return super.newTaskFor(callable);
    }

    @Override
    public <T> Future<T> submit(Callable<T> task) {
        throw new InvalidExecutionException(NON_REQUEST_TASK_EXCEPTION_MESSAGE);
    }

    @Override
    public <T> Future<T> submit(Runnable task, T result) {
        throw new InvalidExecutionException(NON_REQUEST_TASK_EXCEPTION_MESSAGE);
    }

    @Override
    public Future<?> submit(Runnable task) {
        throw new InvalidExecutionException(NON_REQUEST_TASK_EXCEPTION_MESSAGE);
    }

    /**
     * Submits a Request inside the Executor.
     *
     * @param task the Request to be executed.
     *
     * @return a Future instance holding the Task.
     */
    public FutureTask submitRequest(Request task) {
        synchronized (this) {
            if (task == null) {
                throw new NullPointerException();
            }
            // The one-argument newTaskFor wraps the Request as a Callable in a FutureTask, and
            // that wrapper becomes the map key.
            RunnableFuture<?> ftask = newTaskFor(task);
            // Put before execute. Because the lock is held, afterExecute on a worker thread waits
            // until the entry exists.
            runningTasks.put(ftask, task);
            execute(ftask);
            return (FutureTask) ftask;
        }
    }

    public static NetworkingPoolExecutor build() {
        // The queue is unbounded, so the pool never grows past its core size and never rejects;
        // extra requests wait in the queue.
        return new NetworkingPoolExecutor(NETWORKING_POOL_SIZE, NETWORKING_POOL_SIZE, THREAD_KEEP_ALIVE, TimeUnit
                .MILLISECONDS, new LinkedBlockingQueue<Runnable>());
    }
}
