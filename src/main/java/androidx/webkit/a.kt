/*
 * Holds three untyped fields whose meaning is set by the chosen constructor, and serves several
 * unrelated callers from them. The executor form defers Runnables in a deque while queueing and
 * hands them to the executor when queueing stops. The context form builds the next
 * account-recovery intent, the fragment form drives the logo screen, the pagination form loads
 * more pages on scroll, and the config form continues a remote-config task. A method called on an
 * instance built by another constructor fails its casts with ClassCastException.
 */
package androidx.webkit

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.widget.NestedScrollView
import com.facebook.imagepipeline.producers.ThreadHandoffProducerQueue
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.splitinstall.MergedBase
import com.google.firebase.iid.KindResolver
import com.tortadex.driver.R
import com.quanerex.android.accountrecovery.commons.navigation.RecoveryNavigation
import com.quanerex.android.accountrecovery.data.model.RecoveryAttemptStatusResponse
import com.quanerex.android.accountrecovery.ui.internal.congrats.activity.CongratsActivity
import com.quanerex.android.commons.site.TaggedDelegate
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.event_data_models.request.RequestEventData
import com.quanerex.android.flox.engine.flox_models.FloxEvent
import com.quanerex.android.flox.engine.view_builders.PaginatedListBrickViewBuilder
import com.quanerex.android.flox.engine.view_builders.PaginationState
import com.quanerex.android.login.api.LoginRequestException
import com.quanerex.android.remedy.unified_onboarding.challenges.logo.LogoViewModel
import com.quanerex.android.remedy.unified_onboarding.challenges.logo.OULogoFragment
import com.quanerex.android.remedy.unified_onboarding.challenges.logo.model.LogoModel
import com.quanerex.android.remedy.unified_onboarding.core.pending_result.PendingResultHolder
import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Deque
import java.util.Objects
import java.util.concurrent.Executor

// The meaning of c_2, b and a_2 depends on the constructor that was used.
class a : ThreadHandoffProducerQueue, SuccessContinuation<Void, com.google.firebase.remoteconfig.internal.ConfigContainer>, NestedScrollView.OnScrollChangeListener {

    /**
     * Main collaborator: a Context, fragment, callback string, LoginRequestException, builder,
     * container, executor or list, by constructor.
     */
    var c_2: Any? = null
    /**
     * Secondary value: the callback or origin string, a result, a Uri, a PaginationState, a cache
     * client, the command deque or a host name.
     */
    var b: Any? = null
    /**
     * Flag whose role depends on the form: queueing on or off, result present, pagination enabled,
     * or whether then() writes the container to memory.
     */
    var a_2: Boolean = false

    /**
     * Context form read by b(): the state string is the callback placed in the return URL or the
     * congrats extras, and the flag sent as the bad-face extra is false.
     */
    constructor(context: Context, state: String) {
        this.c_2 = context
        this.b = state
        this.a_2 = false
    }

    /**
     * Fragment form read by d(): hasResult chooses between delivering result and asking the view
     * model to handle a missing one.
     */
    constructor(fragment: OULogoFragment, hasResult: Boolean, result: com.google.zxing.common.MergedScrollChangeListener?) {
        c_2 = fragment
        a_2 = hasResult
        b = result
    }

    /**
     * The origin lands in b and the callback in c_2, the reverse of the parameter order.
     */
    constructor(origin: String, callback: String) {
        b = origin
        c_2 = callback
        a_2 = false
    }

    constructor(path: Uri, verificationDetails: LoginRequestException) {
        a_2 = true
        b = path
        c_2 = verificationDetails
    }

    /**
     * The pagination form is used by onScrollChange(). a_2 enables loading more pages.
     */
    constructor(bricksScrollView: PaginatedListBrickViewBuilder, state: PaginationState, limit: Boolean) {
        c_2 = bricksScrollView
        this.b = state
        a_2 = limit
    }

    /**
     * The flag is true here, so then() routes the container through the cache's put.
     */
    constructor(cacheClient: com.google.firebase.remoteconfig.internal.ConfigCacheClient, container: com.google.firebase.remoteconfig.internal.ConfigContainer) {
        this.b = cacheClient
        a_2 = true
        this.c_2 = container
    }

    /**
     * Executor form backing the queue methods; it starts not queueing, so a() runs commands at
     * once until startQueueing() is called.
     */
    constructor(executor: Executor) {
        a_2 = false
        Objects.requireNonNull(executor)
        c_2 = executor
        b = ArrayDeque<Runnable>()
    }

    constructor() {
        a_2 = false
        b = "appassets.androidplatform.net"
        c_2 = ArrayList<Any?>()
    }

    /**
     * While queueing, commands are appended to the deque; otherwise the executor runs them
     * directly. Holding the lock means a command is either queued before a drain or executed after
     * it, never left in the deque once queueing has stopped.
     */
    @Synchronized
    fun a(command: Runnable) {
        if (a_2) {
            (b as Deque<Runnable>).add(command)
        } else {
            (c_2 as Executor).execute(command)
        }
    }

    override fun addToQueueOrExecute(runnable: Runnable) = a(runnable)

    /**
     * Only flips the flag; commands already handed to the executor are not affected.
     */
    @Synchronized
    override fun startQueueing() {
        a_2 = true
    }

    /**
     * Stops queueing and hands the queued commands, in order, to the executor.
     */
    @Synchronized
    override fun stopQueuing() {
        // add() appends at the tail and pop() takes from the head, so order is kept: r1 then r2
        // queued reach the executor as r1, r2.
        a_2 = false
        val queue = b as Deque<Runnable>
        while (queue.isNotEmpty()) {
            (c_2 as Executor).execute(queue.pop())
        }
    }

    /**
     * Removes the first matching command still waiting in the deque; one already given to the
     * executor is not recalled.
     */
    @Synchronized
    override fun remove(runnable: Runnable) {
        (b as Deque<Runnable>).remove(runnable)
    }

    @Synchronized
    override fun isQueueing(): Boolean = a_2

    /**
     * With no pending challenge, returns a CongratsActivity intent carrying the callback, the
     * response and the flag. With a pending challenge that has a deeplink, returns a deep-link
     * intent. Without a deeplink it reports an error and returns null.
     */
    fun b(response: RecoveryAttemptStatusResponse): Intent? {
        return if (response.hasPendingChallenges()) {
            val challenge = response.firstPendingChallenge
            if (challenge.hasDeeplink()) {
                val trackId = response.transactionId
                val internalUrl = challenge.info.deeplink
                val context = c_2 as Context
                val returnKey = context.getString(R.string.accountrecovery_deep_link_return_key)
                val finalTrackId = context.getString(R.string.accountrecovery_transaction_id_key)
                val finalChallengeId = context.getString(R.string.accountrecovery_challenge_id_key)
                val finalCallback = context.getString(R.string.accountrecovery_callback_key)
                // The query keys come from string resources; the values are the transaction id,
                // the challenge type and the callback string from b.
                val returnUrl = Uri.parse("meli://accountrecovery/update_status").buildUpon()
                    .appendQueryParameter(finalTrackId, trackId)
                    .appendQueryParameter(finalChallengeId, challenge.type)
                    .appendQueryParameter(finalCallback, b as String)
                    .build().toString()
                // The built return URL is handed to the navigation under the return-key resource
                // string.
                RecoveryNavigation.deepLinkIntent(internalUrl!!, context, mapOf(Pair(returnKey, returnUrl)))
            } else {
                com.google.firebase.MergedHelpers.reportError("AccountRecovery: Internal challenge \'${challenge.type}\' not found")
                null
            }
        } else {
            Intent(c_2 as Context, CongratsActivity::class.java).apply {
                putExtra((c_2 as Context).getString(R.string.accountrecovery_callback_key), b as String)
                putExtra((c_2 as Context).getString(R.string.accountrecovery_recovery_status_key), response)
                putExtra((c_2 as Context).getString(R.string.accountrecovery_is_bad_face_key), a_2)
            }
        }
    }

    /**
     * Validates against the model's own validation rules before showing the content.
     */
    fun c() {
        val logoViewModel = (c_2 as OULogoFragment).viewModel as LogoViewModel
        logoViewModel.validate((logoViewModel.model as LogoModel).validations)
        OULogoFragment.showContent(c_2 as OULogoFragment)
    }

    /**
     * Logo fragment form: the logo's resource failed to load, so the screen stops waiting and
     * offers the actions for a missing logo.
     */
    fun onResourceError() {
        OULogoFragment.showContent(c_2 as OULogoFragment)
        OULogoFragment.refreshState(c_2 as OULogoFragment)
    }

    /**
     * With a result, its three parts go to handleImageResult and the shared PendingResultHolder
     * result is cleared afterwards. Without one, the view model handles the missing result. Both
     * paths end by showing the content.
     */
    fun d() {
        if (a_2) {
            val fragment = c_2 as OULogoFragment
            val res = b as com.google.zxing.common.MergedScrollChangeListener
            fragment.handleImageResult(res.a, res.b, res.c as Intent?)
            PendingResultHolder.INSTANCE.result = null
        } else {
            val logoViewModel = (c_2 as OULogoFragment).viewModel as LogoViewModel
            logoViewModel.handleMissingResult()
        }
        OULogoFragment.showContent(c_2 as OULogoFragment)
    }

    override fun onScrollChange(view: NestedScrollView, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int) {
        val paginationState = b as PaginationState
        val enabled = a_2
        // Maximum scroll offset: child height minus viewport height. With a 3000 px child in a
        // 1000 px view the limit is 2000, so a downward scroll reaching scrollY 1000 qualifies.
        val scrollLimit = view.getChildAt(0).getMeasuredHeight() - view.getMeasuredHeight()
        // Load the next page once the user scrolls down past half of the content.
        if (paginationState.handler != null && enabled && !paginationState.running.get() && scrollY > oldScrollY && scrollY >= scrollLimit / 2) {
            // Once running is true, later scroll events fail the check and start no further loads.
            paginationState.running.set(true)
            val performerCallback: KindResolver = paginationState.handler
            val event = performerCallback.a as FloxEvent<*>?
            if (event != null) {
                val requestEventData = event.data as RequestEventData?
                if (requestEventData != null) {
                    // The request is marked with the custom loading mode before the event is
                    // dispatched.
                    requestEventData.loadingMode = "custom"
                }
                (performerCallback.b as PaginationState).running.set(true)
                (performerCallback.d_2 as PaginatedListBrickViewBuilder).setLoadingMore(performerCallback.c_2 as Flox, true)
                (performerCallback.c_2 as Flox).performEvent(performerCallback.a as FloxEvent<*>, TaggedDelegate(performerCallback, 18))
            }
        }
    }

    /**
     * The input is ignored. With a_2 the cache also keeps c_2 in memory; the result holds c_2.
     */
    override fun then(unused: Void?): Task<com.google.firebase.remoteconfig.internal.ConfigContainer> {
        val remoteConfigCache = b as com.google.firebase.remoteconfig.internal.ConfigCacheClient
        val updateInMemory = a_2
        val configHandler = c_2 as com.google.firebase.remoteconfig.internal.ConfigContainer
        if (updateInMemory) {
            // The cache's in-memory task is its own; its public put(container, true) stores the
            // container again and makes it the in-memory one.
            return remoteConfigCache.put(configHandler, true)
        }
        // Without the flag the cache is not touched and the container comes back as an already
        // completed task.
        return Tasks.forResult(configHandler)
    }
}
