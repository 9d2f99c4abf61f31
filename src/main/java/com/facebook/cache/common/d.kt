/*
 * Gathers helpers that keep no per-instance state: local storage factories, request error checks,
 * an app version comparison, registration screens, API and intents, navigation command runners,
 * CardView shadow padding, Andes colors and icons, protobuf serialization, and registration step
 * binding and congrats mapping. The storage provider must be set once through initializeStorage;
 * until then the storage factories return failures and copyLegacyValues does nothing. Both
 * factories look up a catalog definition, fall back to a default one and wrap the outcome in
 * Success or Failure, and copyLegacyValues repeats that path for each entry, once to read and once
 * to write.
 */
package com.facebook.cache.common

import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ScreenHelpers
import com.airbnb.lottie.parser.FloatParser
import com.datadog.android.v2.core.internal.storage.o
import com.google.android.datatransport.Transformer
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import com.tortadex.driver.R
import com.quanerex.android.andesui.badge.size.AndesBadgePillSize
import com.quanerex.android.andesui.badge.type.AndesBadgeTypeInterface
import com.quanerex.android.andesui.card.hierarchy.AndesCardHierarchy
import com.quanerex.android.andesui.card.style.AndesCardStyleInterface
import com.quanerex.android.andesui.color.AndesColor
import com.quanerex.android.andesui.floatingmenu.width.AndesFloatingMenuWidthInterface
import com.quanerex.android.andesui.icons.IconProvider
import com.quanerex.android.andesui.radiobutton.status.AndesRadioButtonStatusInterface
import com.quanerex.android.andesui.utils.toBadgeIcon
import com.quanerex.android.app_monitoring.setup.infra.moduleTracking.ModuleTracking
import com.quanerex.android.authchallenges.phonevalidation.data.model.PVRequestContext
import com.quanerex.android.authentication.signature.AppsVersion
import com.quanerex.android.authentication.signature.ComparisonResult
import com.quanerex.android.commons.core.intent.SafeIntent
import com.quanerex.android.commons.crashtracking.CrashTracker
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.devices_sdk.devices.MobileDeviceProfileSession
import com.quanerex.android.errorhandler.utils.ErrorCodeContext
import com.quanerex.android.local.storage.catalog.DataId
import com.quanerex.android.local.storage.catalog.FolderDataDefinition
import com.quanerex.android.local.storage.catalog.KvsDataDefinition
import com.quanerex.android.local.storage.catalog.Scope
import com.quanerex.android.local.storage.catalog.SecurityType
import com.quanerex.android.local.storage.catalog.Team
import com.quanerex.android.local.storage.catalog.TtlConfig
import com.quanerex.android.local.storage.catalog.ValueDataDefinition
import com.quanerex.android.local.storage.error.LocalStorageError
import com.quanerex.android.local.storage.kvs.defaults.DefaultFileStorage
import com.quanerex.android.local.storage.kvs.defaults.DefaultKvsStorage
import com.quanerex.android.local.storage.kvs.defaults.repositories.KvsRepository
import com.quanerex.android.local.storage.kvs.defaults.repositories.LegacyKvsRepository
import com.quanerex.android.local.storage.provider.StorageProvider
import com.quanerex.android.local.storage.repository.RepositoryType
import com.quanerex.android.local.storage.result.Failure
import com.quanerex.android.local.storage.result.StorageResult
import com.quanerex.android.local.storage.result.Success
import com.quanerex.android.navigation_manager.core.client.command.NavigationClientCommand
import com.quanerex.android.navigation_manager.core.client.command.NavigationCommand
import com.quanerex.android.registration.core.model.Component
import com.quanerex.android.registration.core.model.Congrats
import com.quanerex.android.registration.core.model.Instance
import com.quanerex.android.registration.core.model.Step
import com.quanerex.android.registration.core.model.Value
import com.quanerex.android.registration.core.model.mapping.Mapper
import com.quanerex.android.registration.core.networking.RegistrationApi
import com.quanerex.android.registration.core.networking.HttpStatus
import com.quanerex.android.registration.core.view.default_step.StepDelegate
import com.quanerex.android.registration.core.view.default_step.setup.action.ActionStrategy
import com.quanerex.android.registration.core.view.default_step.setup.view.ValueTextWatcher
import com.quanerex.android.registration.core.view.default_step.setup.view.SetUpStrategy
import com.quanerex.android.registration.core.view.default_step.setup.view.FieldFocusListener
import com.quanerex.android.registration.core.view.default_step.validation.ValidatableTextField
import com.quanerex.android.registration.core.view.events.ActionTriggeredEvent
import com.quanerex.android.remedy.data.repositories.RemedyRepository
import com.quanerex.android.remedy.data.source.RemedyDataSource
import com.quanerex.android.remedy.dtos.RemoteValidation
import com.quanerex.android.remedy.validators.kyc.remote.RemoteKycValidator
import com.quanerex.android.restclient.RestClient
import com.quanerex.android.restclient.adapter.bus.entity.RequestException
import com.quanerex.android.restclient.adapter.bus.tag.RequesterId
import java.io.IOException
import java.io.Serializable
import kotlin.math.ceil
import kotlin.jvm.internal.createDefaultCatalogEntry
import kotlin.jvm.internal.findDefinition

/**
 * Implements several unrelated interfaces at once; because no method keeps state on the instance,
 * any instance of this class answers the same as any other.
 */
class d : o, Transformer<Any?, ByteArray>, com.google.firebase.components.ComponentFactory<Any>, AndesBadgeTypeInterface, AndesCardStyleInterface, AndesFloatingMenuWidthInterface, AndesRadioButtonStatusInterface, Mapper, ActionStrategy, SetUpStrategy, RemoteKycValidator {

    companion object {

        @JvmField
        var instance: d? = null

        /**
         * Assigned only by initializeStorage; while it is null both storage factories return a
         * NotInitializedError failure and copyLegacyValues returns early.
         */
        @JvmField
        var storageProvider: StorageProvider? = null

        @JvmField
        var current: d? = null

        /**
         * Each of these ten holders is a separate instance created when the companion is loaded;
         * with no instance state they differ only in identity.
         */
        @JvmField
        val shared = d()

        @JvmField
        val standard = d()

        @JvmField
        val common = d()

        @JvmField
        val basic = d()

        @JvmField
        val simple = d()

        @JvmField
        val plain = d()

        @JvmField
        val main = d()

        @JvmField
        val base = d()

        @JvmField
        val global = d()

        @JvmField
        val generic = d()

        /**
         * The first provider wins: it is stored and true returned only while none is set, and any
         * later call returns false and leaves the stored provider in place.
         */
        @JvmStatic
        fun initializeStorage(provider: StorageProvider): Boolean = if (storageProvider == null) {
            storageProvider = provider
            true
        } else false

        /**
         * Name of the private preferences file that holds the one-time flag used by
         * copyLegacyValues.
         */
        private const val SHARED_PREFERENCES = "temp_shared_prefs"
        /**
         * Once this flag is true, copyLegacyValues skips its work unless it is forced.
         */
        private const val COPY_LEGACY_VALUES_KEY = "temp_copy_legacy_values_key_v3"

        @JvmStatic
        fun createKvsStorage(id: DataId, team: Team): StorageResult {
            // The provider is read once into a local, so the null check and the later use see the
            // same value.
            val provider = storageProvider
            // Fallback definition for this id and team, used when the catalog returns none.
            val defaultDefinition = createDefaultCatalogEntry(id, team)
            val definitionResult = if (provider == null) {
                Failure(LocalStorageError.NotInitializedError("Local storage seems to be not intialized. Maybe you forgot to call it?"))
            } else {
                // A catalog entry of another definition type fails this cast with
                // ClassCastException instead of becoming a Failure.
                Success((findDefinition(provider, id, team) ?: defaultDefinition) as KvsDataDefinition)
            }
            return when (definitionResult) {
                is Failure -> Failure(definitionResult.error)
                is Success -> {
                    // The !! holds because a Success is built only in the branch where provider
                    // was non-null.
                    val factory = provider!!.kvsStorageFactory
                    Success(DefaultKvsStorage(factory.context, definitionResult.value as KvsDataDefinition))
                }
            }
        }

        /** [initializeStorage] under its short name. */
        @JvmStatic
        fun B(provider: StorageProvider): Boolean = initializeStorage(provider)

        /** [createKvsStorage] under its short name. */
        @JvmStatic
        fun H(id: DataId, team: Team): StorageResult = createKvsStorage(id, team)

        /** [createFileStorage] under its short name. */
        @JvmStatic
        fun t(id: DataId, team: Team): StorageResult = createFileStorage(id, team)

        /**
         * Mirrors createKvsStorage for folders: without a provider it returns a
         * NotInitializedError failure, otherwise it uses the catalog's definition or an app-scoped
         * standard default with a default TtlConfig.
         */
        @JvmStatic
        fun createFileStorage(id: DataId, team: Team): StorageResult {
            val provider = storageProvider
            val defaultDefinition = FolderDataDefinition(id, team, TtlConfig(), Scope.APP, RepositoryType.STANDARD)
            val definitionResult = if (provider == null) {
                Failure(LocalStorageError.NotInitializedError("Local storage seems to be not intialized. Maybe you forgot to call it?"))
            } else {
                Success((findDefinition(provider, id, team) ?: defaultDefinition) as FolderDataDefinition)
            }
            return when (definitionResult) {
                is Failure -> Failure(definitionResult.error)
                is Success -> {
                    val factory = provider!!.fileStorageFactory
                    val definition = definitionResult.value as FolderDataDefinition
                    // Unlike the KVS storage, the file storage also receives the factory's
                    // settings.
                    Success(DefaultFileStorage(factory.context, definition, factory.settings))
                }
            }
        }

        /**
         * Returned by getModuleForPackage when no key prefixes the package or the module map is
         * not available.
         */
        private const val MODULE_DEFAULT_VALUE = "all_else_mobile"

        /**
         * Asset names for the pill badge icon: the 16 variant is used for SMALL pills and the 24
         * variant for all other sizes.
         */
        private const val ICON_SMALL = "andes_ui_feedback_error_16"
        private const val ICON_NORMAL = "andes_ui_feedback_error_24"
    }

    /**
     * Null when there is no exception or it carries no response; otherwise the response's HTTP
     * status code.
     */
    fun getErrorCode(exception: RequestException?): Int? {
        return if (exception != null && exception.response != null) {
            exception.response.code
        } else null
    }

    /**
     * True only for a response with CONFLICT status that also carries a body, so a caller can go
     * on to read that body.
     */
    fun isConflictWithBody(exception: RequestException?): Boolean {
        return exception != null
                && exception.response != null
                && exception.response.code == HttpStatus.CONFLICT
                && exception.response.body != null
    }

    fun isUpdateRequired(iid: String?,
                         updatedIid: String?,
                         devVersion: AppsVersion,
                         androidVersion: AppsVersion
    ): Boolean {

        // Versions are compared only when both ids are equal; different ids give false at once.
        if (iid == updatedIid) {
            val versionRegex = AppsVersion.VERSION_PATTERN
            val androidMatch = versionRegex.matchEntire(androidVersion.versionName)
            // The dev version is matched only after the Android version matched; otherwise both
            // count as unmatched.
            val devMatch = if (androidMatch != null) versionRegex.matchEntire(devVersion.versionName) else null
            val compared = if (androidMatch != null && devMatch != null) {
                // Components are compared from major to patch and the first nonzero one decides,
                // so major 0 with a negative minor gives LOWER even when patch is positive.
                val major = androidVersion.compareComponent(androidMatch, devMatch, 1)
                val minor = androidVersion.compareComponent(androidMatch, devMatch, 2)
                val patch = androidVersion.compareComponent(androidMatch, devMatch, 3)
                when {
                    major > 0 -> ComparisonResult.GREATER.value
                    major < 0 -> ComparisonResult.LOWER.value
                    minor > 0 -> ComparisonResult.GREATER.value
                    minor < 0 -> ComparisonResult.LOWER.value
                    patch > 0 -> ComparisonResult.GREATER.value
                    patch < 0 -> ComparisonResult.LOWER.value
                    else -> ComparisonResult.EQUAL.value
                }
            } else {
                // When either version name fails the pattern, LOWER is chosen, which leads to the
                // same answer as a lower Android version.
                ComparisonResult.LOWER.value
            }

            // Only a negative comparison value makes an update required; other values fall through
            // to false.
            if (compared < 0) {
                return true
            }
        }
        return false
    }

    fun createPhoneValidationData(
            application: Application,
    ): PVRequestContext {
        // A new device profile session is built on each call; nothing is cached between calls.
        val mobileDeviceProfileSession = MobileDeviceProfileSession(application)
        return PVRequestContext(mobileDeviceProfileSession)
    }

    fun showErrorScreen(
        container: ViewGroup,
        errorCode: String = "01",
        statusCode: Int = 500,
        message: String? = null,
        listener: View.OnClickListener? = null
    ) {
        // The codes are wrapped in an error context with the REG prefix, so a call with only a
        // container shows code 01 with status 500 and no message.
        ScreenHelpers.showErrorScreen(container, listener, ErrorCodeContext("REG", errorCode, statusCode, null, message))
    }

    /**
     * Each call builds a new client for the registration base address, and each of its requests is
     * tagged with the given requester id.
     */
    fun createRegistrationApi(requesterId: RequesterId): RegistrationApi {
        val builder = RestClient.newBuilder("https://api.marketplace.example/registration-me/")
        builder.tags.put(RequesterId::class.java, requesterId)
        return builder.create(RegistrationApi::class.java)
    }

    fun isNoResponse(exception: RequestException?):Boolean {
        // True when a request failed with no HTTP response at all; a null exception, or one that
        // has a response, gives false.
        return exception != null && exception.response == null
    }

    /**
     * Copies the values of AES encrypted definitions from the legacy repository into the current one.
     * Runs only once unless [force] is set.
     */
    fun copyLegacyValues(context: Context, force: Boolean) {
        // The done flag lives in a private preferences file, apart from the storage catalog.
        val sharedPrefs = context.getSharedPreferences(SHARED_PREFERENCES, Context.MODE_PRIVATE)
        // A forced call ignores the flag and runs the copy again.
        if (!force && sharedPrefs.getBoolean(COPY_LEGACY_VALUES_KEY, false)) {
            return
        }
        // Without a provider it returns before the flag is set, so a later call made after
        // initialization still performs the copy.
        if (storageProvider == null) return
        storageProvider?.let { provider ->
            provider.catalog.getAllDefinitions()
                .filter {
                    // Only value or KVS definitions whose filter is AES-128-GCM or AES-256-GCM are
                    // copied; all other definitions are left alone.
                    listOf(SecurityType.Aes128Gcm, SecurityType.Aes256Gcm).contains(it.filter)
                            && (it is ValueDataDefinition || it is KvsDataDefinition)
                }
                .forEach { source ->
                    val sourceProvider = storageProvider
                    // The definition is resolved again by the entry's property and team, falling
                    // back to a default entry, as createKvsStorage does.
                    val sourceDefault = createDefaultCatalogEntry(source.property, source.team)
                    val sourceDefinition = if (sourceProvider == null) {
                        Failure(LocalStorageError.NotInitializedError("Local storage seems to be not intialized. Maybe you forgot to call it?"))
                    } else {
                        Success((findDefinition(sourceProvider, source.property, source.team) ?: sourceDefault) as KvsDataDefinition)
                    }
                    val legacyStorage = when (sourceDefinition) {
                        is Failure -> Failure(sourceDefinition.error)
                        is Success -> {
                            val factory = sourceProvider!!.kvsStorageFactory
                            val definition = sourceDefinition.value as KvsDataDefinition
                            // The source storage reads through LegacyKvsRepository, while the
                            // destination below writes through KvsRepository, both for the same
                            // definition.
                            val repository = LegacyKvsRepository(factory.context, definition)
                            Success(DefaultKvsStorage(factory.context, definition, repository = repository))
                        }
                    }
                    if (legacyStorage is Success) {
                        // A read failure or a stored null skips this entry without writing; the
                        // value must also pass the Serializable cast.
                        val readResult = (legacyStorage.value as DefaultKvsStorage).read()
                        val value = when (readResult) {
                            is Failure -> null
                            is Success -> readResult.value
                        } as Serializable? ?: return@forEach

                        val destinationProvider = storageProvider
                        val destinationDefault = createDefaultCatalogEntry(source.property, source.team)
                        val destinationDefinition = if (destinationProvider == null) {
                            Failure(LocalStorageError.NotInitializedError("Local storage seems to be not intialized. Maybe you forgot to call it?"))
                        } else {
                            Success((findDefinition(destinationProvider, source.property, source.team) ?: destinationDefault) as KvsDataDefinition)
                        }
                        val destinationStorage = when (destinationDefinition) {
                            is Failure -> Failure(destinationDefinition.error)
                            is Success -> {
                                val factory = destinationProvider!!.kvsStorageFactory
                                val definition = destinationDefinition.value as KvsDataDefinition
                                val repository = KvsRepository(factory.context, definition)
                                Success(DefaultKvsStorage(factory.context, definition, repository = repository))
                            }
                        }
                        val destination = when (destinationStorage) {
                            is Failure -> null
                            is Success -> destinationStorage.value as DefaultKvsStorage
                        } ?: return@forEach
                        destination.write(value)
                    }
                }
        }
        // The flag is set after the loop, whatever happened to single entries, so skipped entries
        // are not retried unless force is passed.
        sharedPrefs.edit().putBoolean(COPY_LEGACY_VALUES_KEY, true).apply()
    }

    fun executeNavigationCommand(navigationCommand: NavigationCommand): Boolean {
        // Returns false instead of throwing; the tracker receives a TrackableException only when
        // the exception has a message, and null otherwise.
        return try {
            navigationCommand.execute()
            true
        } catch (e: Exception) {
            CrashTracker.trackException(e.message?.let { TrackableException(it, e) })
            false
        }
    }

    fun executeClientCommand(navigationClientCommand: NavigationClientCommand): Boolean {
        // Same contract as executeNavigationCommand, applied to client commands.
        return try {
            navigationClientCommand.execute()
            true
        } catch (e: Exception) {
            CrashTracker.trackException(e.message?.let { TrackableException(it, e) })
            false
        }
    }

    fun createWebViewIntent(context: Context, url: String, title: String, isModal: Boolean): Intent {
        val uri = Uri.parse(url)
        val barTitle = uri.getQueryParameter("bar_title")
        // The intent targets the webview deep link from resources and carries the URL, the bar
        // title and the modal flag as extras.
        return SafeIntent(context, Uri.parse(context.getString(R.string.kyc_webview_deeplink))).apply {
            putExtra("extra_param_url", url)
            // A non-empty bar_title query parameter in the URL wins over the title argument; for
            // example, a URL ending in ?bar_title=Help shows Help.
            putExtra("extra_param_bar_title", if (barTitle.isNullOrEmpty()) title else uri.getQueryParameter("bar_title"))
            putExtra("extra_param_is_modal", isModal)
            // NO_HISTORY keeps the opened activity out of the back stack once the user leaves it.
            addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY)
        }
    }

    fun getModuleForPackage(packagePath: String): String {
        var matchingPackagePath = ""
        var moduleName: String? = null
        // The module map is filled once ModuleTracking has read its whitelist; before that there
        // is none.
        val modulesMap: Map<String, String>? = try {
            ModuleTracking.initiativeMap
        } catch (e: UninitializedPropertyAccessException) {
            null
        }
        // Longest-prefix match: with keys com.a and com.a.b, the path com.a.b.c gets the module of
        // com.a.b; on equal lengths the first key met stays because the check is strict.
        modulesMap?.forEach { entry ->
            if (packagePath.startsWith(entry.key) && matchingPackagePath.length < entry.key.length) {
                matchingPackagePath = entry.key
                moduleName = entry.value
            }
        }

        return moduleName ?: MODULE_DEFAULT_VALUE
    }

    fun getRepository(source: RemedyDataSource): RemedyRepository {
        // Double-checked creation: the unlocked read serves the common case, and the second read
        // inside the lock stops two threads from each building a repository. Once one exists,
        // later source arguments are ignored.
        return RemedyRepository.instance ?: synchronized(this) {
            RemedyRepository.instance
                ?: RemedyRepository(
                    source).also { RemedyRepository.instance = it }
        }
    }

    fun updateCardPadding(callback: retrofit2.adapter.rxjava2.f) {
        // The callback's second value must be a CardView; anything else fails the cast.
        val card = callback.second as CardView
        if (!card.useCompatPadding) {
            // Without compat padding the card gets no inset at all. With it, the insets are
            // derived from the card's maximum elevation and radius and the corner overlap flag.
            callback.setShadowPadding(0, 0, 0, 0)
        } else {
            // Insets are rounded up: with max elevation 4, radius 8 and corner overlap prevented,
            // horizontal is 4 + 0.293 × 8 ≈ 6.34, giving 7, and vertical is 6 + 2.34 ≈ 8.34,
            // giving 9.
            val hPadding = ceil(
                    horizontalShadowPadding(card.maxCardElevation, card.radius, callback.getPreventCornerOverlap())
                    .toDouble()
        ).toInt()

            val vPadding = ceil(
                    verticalShadowPadding(card.maxCardElevation, card.radius, callback.getPreventCornerOverlap())
                    .toDouble()
        ).toInt()

            // Left and right get the horizontal inset, top and bottom the vertical one.
            callback.setShadowPadding(hPadding, vPadding, hPadding, vPadding)
        }
    }

    /** The shadow's horizontal inset; corners add the part of the radius outside a 45 degree chord. */
    private fun horizontalShadowPadding(maxShadowSize: Float, cornerRadius: Float, addPaddingForCorners: Boolean): Float =
        if (addPaddingForCorners) (maxShadowSize + (1 - Math.cos(Math.toRadians(45.0))) * cornerRadius).toFloat() else maxShadowSize

    /** The shadow's vertical inset: one and a half times the shadow size, plus the corners' part. */
    private fun verticalShadowPadding(maxShadowSize: Float, cornerRadius: Float, addPaddingForCorners: Boolean): Float =
        if (addPaddingForCorners) (maxShadowSize * 1.5f + (1 - Math.cos(Math.toRadians(45.0))) * cornerRadius).toFloat() else maxShadowSize * 1.5f

    fun setCardElevation(callback: retrofit2.adapter.rxjava2.f, elevation: Float) {
        // The card hands the elevation, with its compat padding and corner overlap flags, to its
        // background drawable, which is rebuilt and invalidated only when one of them changed.
        // Padding is recomputed on every call regardless, because useCompatPadding may have
        // changed on the view alone.
        (callback.second as CardView).maxCardElevation = elevation

        updateCardPadding(callback)
    }

    fun getCardElevation(callback: retrofit2.adapter.rxjava2.f): Float {
        return (callback.second as CardView).maxCardElevation
    }

    fun getCardRadius(callback: retrofit2.adapter.rxjava2.f): Float {
        return (callback.second as CardView).radius
    }

    fun getIcon(context: Context, withOutline: Boolean): Drawable? {
        val iconProvider = IconProvider(context)
        // With an outline the 40 drawable is chosen; without one the null falls through the elvis
        // to the 32 drawable.
        val outline = if (withOutline) R.drawable.andes_ui_feedback_error_40 else null

        return iconProvider.getIconById(outline ?: R.drawable.andes_ui_feedback_error_32)
    }

    fun createBackground(context: Context, color: AndesColor): GradientDrawable {
        val shape = GradientDrawable()
        // Rounded shape with the radio button corner radius, filled with the color resolved
        // against this context.
        shape.cornerRadius = context.resources.getDimension(R.dimen.andes_radiobutton_radius)
        shape.setColor(color.colorInt(context))
        return shape
    }

    @Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
    fun getPillIcon(context: Context, size: AndesBadgePillSize, color: Int): Drawable {
        val assetIcon = if (size == AndesBadgePillSize.SMALL) ICON_SMALL else ICON_NORMAL
        // The provider must return a BitmapDrawable here; any other drawable type throws
        // ClassCastException.
        val badgeDrawable = IconProvider(context).getIconByName(assetIcon)
        // The badge height is converted from dp to pixels and truncated, so 15 dp at density 1.5
        // gives 22 px; the outline color is fixed to the gray 250 resource.
        return ((badgeDrawable as BitmapDrawable).toBadgeIcon(context, AndesColor(R.color.andes_gray_250), color, (size.heightDp * context.resources.displayMetrics.density).toInt()))
    }

    override fun getBackgroundColor(): AndesColor =
        AddressesFloxUtils.createAndesColor(R.color.andes_gray_070_solid)

    /**
     * Text and icon share one color resource; the border uses another.
     */
    fun getTextColor(): AndesColor =
        AddressesFloxUtils.createAndesColor(R.color.andes_gray_550_solid)

    fun getIconColor(): AndesColor =
        AddressesFloxUtils.createAndesColor(R.color.andes_gray_550_solid)

    fun getBorderColor(): AndesColor =
        AddressesFloxUtils.createAndesColor(R.color.andes_gray_250)

    /**
     * Only PRIMARY cards are raised, using the elevated shadow dimension; every other hierarchy
     * gets an elevation of 0.
     */
    override fun getElevation(context: Context, hierarchy: AndesCardHierarchy): Float =
        if (hierarchy == AndesCardHierarchy.PRIMARY) {
            context.resources.getDimension(R.dimen.andes_card_elevated_shadow)
        } else 0F

    override fun apply(input: Any?): ByteArray {
        // The input must be a protobuf MessageLite; any other type fails the cast before the try
        // block is entered.
        val message = input as com.google.protobuf.MessageLite
        return try {
            // The buffer is sized to exactly size bytes. After the write no space may be left,
            // and any shortfall throws IllegalStateException instead of returning a partly filled
            // array.
            val size = message.serializedSize
            val result = ByteArray(size)
            val output = com.google.protobuf.CodedOutputStream.newInstance(result)
            message.writeTo(output)
            if (output.spaceLeft() == 0) {
                result
            } else {
                throw IllegalStateException("Did not write as much data as expected.")
            }
        } catch (ex: IOException) {
            // An IOException from writing to an in-memory array is rethrown unchecked, so callers
            // see only runtime exceptions.
            throw RuntimeException(
                "Serializing " + message.javaClass.name
                        + " to a " + "byte array" + " threw an IOException (should never happen).",
                ex)
        }

    }

    /**
     * Ties a text field to a form component: it registers the field for validation, adds focus
     * handling, stores any initial value and then starts watching edits.
     */
    override fun bind(view: View, component: Component, callback: StepDelegate) {
        val segmented = view as ValidatableTextField
        callback.registerValidator(segmented)

        // At least one selector value is required; an empty list throws IndexOutOfBoundsException
        // here.
        val firstInstance = component.data.selector.values[0] as Value
        val instance = firstInstance.id

        // The first value's id travels to the text watcher through this object.
        val switchData = androidx.navigation.j(1).apply { c_2 = instance }
        segmented.setFocusChangeListener(FieldFocusListener(segmented))

        // The initial value goes straight to the delegate before the watcher exists, so it is
        // stored once without passing through the watcher.
        if (component.hasValueFirstInstance())
            callback.storeFormValue(component.outputFirstInstance, component.valueFirstInstance)

        segmented.addTextWatcher(ValueTextWatcher(switchData, component, callback))
    }

    override fun handleAction(view: View, component: Component, callback: StepDelegate) {
        view.requestFocus()
        // A missing input method service is tolerated by the safe cast; HIDE_NOT_ALWAYS hides the
        // keyboard only if the user did not open it explicitly.
        val inputManager = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
        inputManager?.hideSoftInputFromWindow(view.applicationWindowToken, InputMethodManager.HIDE_NOT_ALWAYS)
        // The event must be assigned before dispatchPendingAction, which dispatches whatever event the
        // callback holds.
        callback.pendingActionTriggeredEvent = ActionTriggeredEvent("sync", component.data.behaviour.target, view, component)
        callback.dispatchPendingAction()
    }

    /**
     * Width from the last measure pass, 0 if the view has not been measured yet.
     */
    override fun getWidth(view: View): Int =
        view.measuredWidth

    /**
     * Always reports unavailable, and every remote check below fails whatever the input or
     * validation.
     */
    override fun isAvailable(): Boolean =
        false

    override fun validateRemote(userInput: String, validation: RemoteValidation?): Boolean =
        false

    override fun map(input: Any?): Any {
        var title: String? = ""
        var message: String? = ""
        var dismiss: String? = ""

        // Input must be a Step; its components are copied into a list before the loop.
        val congratsStep = input as Step
        val components = ArrayList(congratsStep.components.values)

        // Later components of the same type overwrite earlier ones; title and message come from
        // the first instance's message entry, or an empty string when a component has no
        // instances. An unknown ui type is reported to the crash tracker and then skipped.
        components.forEach { component ->
            when (component.uiType) {
                "title", "titleWithMargin" -> title = if (component.instances == null) "" else (component.instances[0] as Instance).data["message"] as String?
                "message" -> message = if (component.instances == null) "" else (component.instances[0] as Instance).data["message"] as String?
                "primary_action" -> dismiss = component.data.messages["caption"]
                else -> CrashTracker.trackException(TrackableException("Bad Congrats format from the server, Id was ${component.uiType}"))
            }
        }

        // Any field whose component is absent keeps the empty string it started with.
        return Congrats(title, message, dismiss, congratsStep.dataStep.track)
    }

    /** Runs a navigation command for the navigation controller's command target. */
    fun s(action: com.quanerex.android.navigation_manager.core.navigation.command.NavigationAction) {
        action.execute()
    }

    fun y(reader: com.airbnb.lottie.parser.moshi.JsonReader, scale: Float): Any {
        // Delegates to the library's shared float parser, passing the given scale through.
        return FloatParser.INSTANCE.parse(reader, scale)
    }

    override fun l(
        datadogContext: com.datadog.android.v2.api.context.a,
        force: Boolean,
        callback: Function1<Any?, Unit>
    ) {
    }

    override fun e(
        onCreateHandler: Function0<Unit>, callback: Function4<*, *, *, *, *>
    ) {
    }

    override fun f(batchId: com.datadog.android.v2.core.internal.storage.b, callback: (List<ByteArray>) -> Unit) {
    }

    override fun create(container: com.google.firebase.components.ComponentContainer): Any {
        // Looks up the FirebaseApp in the container and returns the FirebaseInstanceId for that
        // app.
        return com.google.firebase.iid.FirebaseInstanceId.getInstance(container.get(com.google.firebase.FirebaseApp::class.java))
    }

}
