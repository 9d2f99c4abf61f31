package androidx.work.impl.constraints.trackers

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.view.SupportActionModeWrapper
import androidx.appcompat.view.menu.MenuItemWrapperICS
import androidx.appcompat.view.menu.MenuWrapperICS
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.collection.SimpleArrayMap
import androidx.core.content.ContextCompat
import androidx.room.EntityInsertionAdapter
import androidx.room.RoomDatabase
import androidx.room.SharedSQLiteStatement
import com.facebook.common.internal.ImmutableList
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore
import com.google.android.datatransport.runtime.scheduling.persistence.SQLiteEventStore_Factory
import com.google.android.datatransport.runtime.time.Clock
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.play.core.splitinstall.internal.zzcb
import com.google.android.play.core.splitinstall.testing.FakeSplitInstallManager
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.remoteconfig.FirebaseRemoteConfigClientException
import com.google.firebase.remoteconfig.FirebaseRemoteConfigException
import com.tortadex.driver.manager.AppBarOffsetListener
import com.tortadex.driver.manager.AppBarStateListener
import com.quanerex.android.melidata.TrackType
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import io.opentelemetry.api.common.Attributes
import io.opentelemetry.api.trace.Tracer
import io.opentelemetry.api.trace.TracerBuilder
import io.opentelemetry.sdk.internal.ComponentRegistry
import javax.inject.Provider
import java.io.File
import java.util.ArrayList
import java.util.Date
import java.util.Objects
import uk.co.chrisjenx.calligraphy.TypefaceUtils

// Holds four untyped values whose meaning depends on the constructor that was used.
class h : androidx.appcompat.view.ActionMode.Callback, androidx.core.os.CancellationSignal.OnCancelListener, Provider<SQLiteEventStore>, zzcb, Continuation<Any?, Any?>, TracerBuilder {
    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    @JvmField
    var third: Any? = null

    @JvmField
    var fourth: Any? = null

    /** The `h(11)` form, GeolocationManager's location settings: whether they are switched on. */
    @JvmField
    var a_2: Any? = null

    /** The step screen's toolbar views (toolbar helper form); the same values as first to fourth. */
    @JvmField
    var activity: Activity? = null

    @JvmField
    var collapsingToolbar: CollapsingToolbarLayout? = null

    @JvmField
    var toolbar: Toolbar? = null

    @JvmField
    var appBarLayout: AppBarLayout? = null

    /**
     * Toolbar helper of a flow step screen: first is the activity, second its collapsing toolbar,
     * third its toolbar and fourth its app bar, each null when the screen's layout lacks it.
     */
    constructor(activity: AppCompatActivity, collapsingToolbar: CollapsingToolbarLayout?, toolbar: Toolbar?, appBarLayout: AppBarLayout?) {
        this.first = activity
        this.second = collapsingToolbar
        this.third = toolbar
        this.fourth = appBarLayout
        this.activity = activity
        this.collapsingToolbar = collapsingToolbar
        this.toolbar = toolbar
        this.appBarLayout = appBarLayout
    }

    constructor(networkInfo: com.google.firebase.iid.KindResolver) {
        val constraintsList: List<Any?>? = networkInfo.a as List<Any?>?
        this.first = if (constraintsList != null) ImmutableList.copyOf(constraintsList) else null
        val exponentialBackoffSpikeUpload: com.facebook.common.internal.Supplier<*>? = networkInfo.b as com.facebook.common.internal.Supplier<*>?
        this.third = if (exponentialBackoffSpikeUpload == null) com.facebook.common.internal.Suppliers.of(false) else exponentialBackoffSpikeUpload
        this.second = networkInfo.c_2 as com.facebook.drawee.backends.pipeline.PipelineDraweeControllerFactory?
        this.fourth = networkInfo.d_2 as com.facebook.fresco.ui.common.ImagePerfDataListener?
    }

    public companion object {
        @JvmField
        var instance: h? = null

        /**
         * Synchronized so that concurrent first calls build only one instance. Later calls ignore
         * their arguments and return the first one built.
         */
        @JvmStatic
        @Synchronized
        public fun getInstance(context: Context, taskExecutor: androidx.work.impl.utils.taskexecutor.TaskExecutor): h {
            if (instance == null) {
                instance = h(context, taskExecutor)
            }
            return instance as h
        }

        @JvmStatic
        fun create(): com.google.firebase.iid.KindResolver {
            return com.google.firebase.iid.KindResolver(4)
        }
    }

    /**
     * Usage below fixes the roles: second is used by insertWorkSpec, third by deleteById and
     * fourth by deleteAll, all against the database in first.
     */
    constructor(constraintsTrackers: RoomDatabase) {
        this.first = constraintsTrackers
        this.second = androidx.work.impl.model.WorkProgressInsertionAdapter(this, constraintsTrackers, 4)
        this.third = androidx.work.impl.model.WorkProgressDeleteStatement(constraintsTrackers, 0)
        this.fourth = androidx.work.impl.model.WorkProgressDeleteStatement(constraintsTrackers, 1)
    }

    /**
     * Per-instance caches: third keeps the wrapped action modes and fourth maps each menu to its
     * wrapper, so a repeated mode or menu gets the same wrapper.
     */
    constructor(context: Context?, delegate: ActionMode.Callback?) {
        this.second = context
        this.first = delegate
        this.third = ArrayList<Any?>()
        this.fourth = SimpleArrayMap<Any?, Any?>()
    }

    constructor(tokenClaims: Any?, bearerToken: Any?, ruleSetsJson: Any?, transformationConfigJson: Any?) {
        this.first = tokenClaims
        this.second = bearerToken
        this.third = ruleSetsJson
        this.fourth = transformationConfigJson
    }

    constructor(calcDepth: Int) {
        // Cases 14 and 12 fill all four fields and 11 leaves every field null. Any other value
        // sets three f(256, 0) objects and a 32-slot array.
        when (calcDepth) {
            14 -> {
                this.first = ArrayList<Any?>()
                this.second = io.opentelemetry.sdk.resources.Resource.getDefault()
                this.third = io.opentelemetry.sdk.internal.RandomSupplier.platformDefault()
                this.fourth = io.opentelemetry.sdk.common.Clock.getDefault()
            }
            12 -> {
                this.first = ArrayList<Any?>()
                this.second = ArrayList<Any?>()
                this.third = ArrayList<Any?>()
                this.fourth = ArrayList<Any?>()
            }
            11 -> {
            }
            else -> {
                this.first = androidx.constraintlayout.core.KindPool(256, 0)
                this.second = androidx.constraintlayout.core.KindPool(256, 0)
                this.third = androidx.constraintlayout.core.KindPool(256, 0)
                this.fourth = arrayOfNulls<androidx.constraintlayout.core.SolverVariable>(32)
            }
        }
    }

    /**
     * Tracer builder of an OpenTelemetry tracer provider: first is the provider's tracer registry,
     * second the instrumentation scope name. third (version) and fourth (schema URL) stay null
     * unless their setters run before build().
     */
    constructor(repository: ComponentRegistry<*>?, value: String?) {
        this.first = repository
        this.second = value
    }

    constructor(context: Context, taskExecutor: androidx.work.impl.utils.taskexecutor.TaskExecutor) {
        // Every tracker gets the application context, not the one passed in, so none keeps a
        // shorter-lived context alive.
        val applicationContext = context.applicationContext
        this.first = BatteryChargingTracker(applicationContext, taskExecutor)
        this.second = BatteryNotLowTracker(applicationContext, taskExecutor)
        this.third = NetworkStateTracker(applicationContext, taskExecutor)
        this.fourth = StorageNotLowTracker(applicationContext, taskExecutor)
    }

    constructor(type: TrackType, key: String?, value: String?) {
        this.first = type
        // second is fixed to "/pdf_viewer" whatever the arguments.
        this.second = "/pdf_viewer"
        this.third = key
        this.fourth = value
    }

    /**
     * Cancel listener of a fragment's animation: listList is the special effects controller (the
     * fragment library's internal type), emptyList the animated view, callManager its container
     * and animo the completion of the animation's special effect.
     */
    constructor(listList: Any?, emptyList: View?, callManager: ViewGroup?, animo: Runnable?) {
        // Field order differs from parameter order: emptyList goes into first and listList into
        // fourth. onCancel relies on first, second and third.
        this.fourth = listList
        this.first = emptyList
        this.second = callManager
        this.third = animo
    }

    fun deleteById(id: String?) {
        (this.first as RoomDatabase).assertNotSuspendingTransaction()
        val acquire = (this.third as SharedSQLiteStatement).acquire()
        // The null and non-null id take different binding calls on the same index, 1.
        if (id == null) {
            acquire.bindNull(1)
        } else {
            acquire.bindString(1, id)
        }
        (this.first as RoomDatabase).beginTransaction()
        // endTransaction() and release(acquire) sit in finally, so they run even if the update
        // throws. setTransactionSuccessful() is reached only after it returns normally.
        try {
            acquire.executeUpdateDelete()
            (this.first as RoomDatabase).setTransactionSuccessful()
        } finally {
            (this.first as RoomDatabase).endTransaction()
            (this.third as SharedSQLiteStatement).release(acquire)
        }
    }

    /**
     * Same order as deleteById, but the statement comes from fourth and nothing is bound.
     */
    fun deleteAll() {
        (this.first as RoomDatabase).assertNotSuspendingTransaction()
        val acquire = (this.fourth as SharedSQLiteStatement).acquire()
        (this.first as RoomDatabase).beginTransaction()
        try {
            acquire.executeUpdateDelete()
            (this.first as RoomDatabase).setTransactionSuccessful()
        } finally {
            (this.first as RoomDatabase).endTransaction()
            (this.fourth as SharedSQLiteStatement).release(acquire)
        }
    }

    /**
     * Same assert, begin, success-on-return and end-in-finally order as the deletes, with no
     * statement acquired.
     */
    fun insertWorkSpec(workSpec: androidx.work.impl.model.WorkProgress) {
        (this.first as RoomDatabase).assertNotSuspendingTransaction()
        (this.first as RoomDatabase).beginTransaction()
        try {
            (this.second as EntityInsertionAdapter<androidx.work.impl.model.WorkProgress>).insert(workSpec)
            (this.first as RoomDatabase).setTransactionSuccessful()
        } finally {
            (this.first as RoomDatabase).endTransaction()
        }
    }

    /**
     * A new event store is built on every call from the four providers (wall clock, uptime clock,
     * store config, schema). The casts expect the fields in this exact order. The store's package
     * name (its metrics' app namespace) is the app's process name.
     */
    override fun get(): SQLiteEventStore {
        return SQLiteEventStore_Factory.newInstance(
            (this.first as Provider<*>).get() as Clock,
            (this.second as Provider<*>).get() as Clock,
            (this.third as Provider<*>).get(),
            (this.fourth as Provider<*>).get(),
            Provider { android.app.Application.getProcessName() }
        )
    }

    /**
     * The fake split install manager over the context and modules directory that first and second
     * provide; its public constructor builds the split-install service and listener registry that
     * third and fourth provide to the library's own factory.
     */
    override fun zza(): Any? {
        val context = (this.first as zzcb).zza() as Context
        val file = (this.second as zzcb).zza() as File
        return FakeSplitInstallManager(context, file)
    }

    public fun addAppBarListener(listener: AppBarStateListener?) {
        (this.fourth as AppBarLayout).addOnOffsetChangedListener(AppBarOffsetListener(listener))
    }

    /**
     * Overwrites third (the instrumentation version) and returns this so calls can be chained
     * before build().
     */
    override fun setInstrumentationVersion(uri: String?): TracerBuilder {
        this.third = uri
        return this
    }

    /** Overwrites fourth (the schema URL) and returns this, like the version setter. */
    override fun setSchemaUrl(schemaUrl: String?): TracerBuilder {
        this.fourth = schemaUrl
        return this
    }

    /**
     * Every callback maps mode through getActionModeFor, so the delegate sees one stable
     * ActionMode per support mode.
     */
    override fun onDestroyActionMode(mode: androidx.appcompat.view.ActionMode?) {
        (this.first as ActionMode.Callback).onDestroyActionMode(this.getActionModeFor(mode))
    }

    override fun onActionItemClicked(mode: androidx.appcompat.view.ActionMode?, item: MenuItem?): Boolean {
        return (this.first as ActionMode.Callback).onActionItemClicked(
            this.getActionModeFor(mode),
            MenuItemWrapperICS(this.second as Context, item as androidx.core.internal.view.SupportMenuItem)
        )
    }

    override fun onCreateActionMode(mode: androidx.appcompat.view.ActionMode?, menu: Menu?): Boolean {
        return (this.first as ActionMode.Callback).onCreateActionMode(this.getActionModeFor(mode), this.wrapMenu(menu))
    }

    override fun onPrepareActionMode(mode: androidx.appcompat.view.ActionMode?, menu: Menu?): Boolean {
        return (this.first as ActionMode.Callback).onPrepareActionMode(this.getActionModeFor(mode), this.wrapMenu(menu))
    }

    /**
     * Needs the tracer registry in first. second, third and fourth (name, version, schema URL) go
     * to its get in that order; the registry keeps one tracer per scope.
     */
    override fun build(): Tracer {
        return (this.first as ComponentRegistry<*>)
            .get(this.second as String?, this.third as String?, this.fourth as String?, Attributes.empty()) as Tracer
    }

    public override fun then(config: Task<Any?>): Any? {
        val fetchHandler = this.first as ConfigFetchHandler
        val installationIdTask = this.second as Task<*>
        val authTokenTask = this.third as Task<*>
        val fetchTime = this.fourth as Date?
        val resultTask: Task<*>
        // The config task itself is never read; only the installation ID and token tasks decide
        // the outcome. The ID is checked first, so when both fail only its error is reported.
        if (!installationIdTask.isSuccessful) {
            resultTask = Tasks.forException<Any?>(
                FirebaseRemoteConfigClientException(
                    "Firebase Installations failed to get installation ID for fetch.",
                    installationIdTask.exception
                )
            )
        } else if (!authTokenTask.isSuccessful) {
            resultTask = Tasks.forException<Any?>(
                FirebaseRemoteConfigClientException(
                    "Firebase Installations failed to get installation auth token for fetch.",
                    authTokenTask.exception
                )
            )
        } else {
            // Both tasks succeeded. The handler's own fetch reads the installation ID and token
            // again, fetches from the backend with its clock's time (fetchTime is when this fetch
            // was asked for) and caches the response; a zero minimum interval keeps it from being
            // skipped as fresh.
            Objects.requireNonNull(fetchHandler)
            resultTask = fetchHandler.fetch(0L)
        }
        return resultTask
    }

    fun setToolbarColor(fabCall: Int) {
        (this.third as Toolbar).setBackgroundColor(ContextCompat.getColor(this.first as Activity, fabCall))
    }

    /** Removes the toolbar's title and navigation icon, leaving a bare bar. */
    fun clearToolbar() {
        toolbar?.title = null
        toolbar?.navigationIcon = null
    }

    fun show() {
        (this.fourth as AppBarLayout).setVisibility(View.VISIBLE)
    }

    fun getActionModeFor(mode: androidx.appcompat.view.ActionMode?): ActionMode {
        // The search matches by identity. The list only grows, so each distinct mode keeps one
        // wrapper for the life of this object. Each entry pairs a support mode with its wrapper.
        for (i in (this.third as ArrayList<*>).indices) {
            val wrappedSupport = (this.third as ArrayList<*>).get(i) as Pair<*, *>?
            if (wrappedSupport != null && wrappedSupport.first === mode) {
                return wrappedSupport.second as SupportActionModeWrapper
            }
        }
        val wrappedFrameworkCallback = SupportActionModeWrapper(this.second as Context, mode)
        (this.third as ArrayList<Any?>).add(Pair(mode, wrappedFrameworkCallback))
        return wrappedFrameworkCallback
    }

    fun wrapMenu(listener: Menu?): Menu {
        // The first call for a menu builds a MenuWrapperICS and stores it. Later calls with the same
        // menu return that stored wrapper.
        var metadataRunnable: Menu? = (this.fourth as SimpleArrayMap<Any?, Any?>).getOrDefault(listener, null) as Menu?
        if (metadataRunnable == null) {
            metadataRunnable = MenuWrapperICS(this.second as Context, listener as androidx.core.internal.view.SupportMenu)
            (this.fourth as SimpleArrayMap<Any?, Any?>).put(listener, metadataRunnable)
        }
        return metadataRunnable
    }

    public override fun onCancel() {
        (this.first as View).clearAnimation()
        (this.second as ViewGroup).endViewTransition(this.first as View)
        // third completes the animation's special effect (the fragment operation waits for it).
        (this.third as Runnable).run()
    }

    /**
     * marginTop is a dimension resource id converted to pixels, not a pixel value. typefacePath is
     * loaded from the activity's assets.
     */
    fun setExpandedTitle(toolbarId: Int, typefacePath: String?, marginTop: Int) {
        (this.second as CollapsingToolbarLayout).setExpandedTitleTextAppearance(toolbarId)
        (this.second as CollapsingToolbarLayout).setExpandedTitleTypeface(TypefaceUtils.load((this.first as Activity).getAssets(), typefacePath))
        (this.second as CollapsingToolbarLayout).setExpandedTitleMarginTop((this.first as Activity).getResources().getDimensionPixelSize(marginTop))
    }

    fun getToken(): Task<*> {
        val firebaseInstanceId = this.first as FirebaseInstanceId
        val instanceId: String? = this.second as String?
        val otpPrefix: String? = this.third as String?
        val extra: String? = this.fourth as String?
        // The token of authorized entity otpPrefix and scope extra for this instance ID, asked of
        // the instance ID service; the call blocks, so the task runs it on a background thread.
        Objects.requireNonNull(instanceId)
        return Tasks.call(android.os.AsyncTask.THREAD_POOL_EXECUTOR) {
            firebaseInstanceId.getToken(otpPrefix!!, extra!!)
        }
    }
}
