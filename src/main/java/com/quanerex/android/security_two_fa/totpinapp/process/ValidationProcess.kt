/*
 * Builds cold flows for confirming second-factor challenges, so each request runs again on every
 * collection. getContextData first pings the health-check endpoint to record server time from the
 * response headers. It then fetches the challenge context and turns it into display strings (age,
 * location, localized operation) plus a metrics Flow model. getSeedValidation starts a validation
 * with a generated code. The two complete methods post a challenge-bound code over the QR or
 * web-mobile endpoint. The companion factory wires every dependency from a Context.
 */
package com.quanerex.android.security_two_fa.totpinapp.process

import android.content.Context
import com.tortadex.driver.R
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.flox.networking.factory.FloxConverterFactory
import com.quanerex.android.restclient.RestClient
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import com.quanerex.android.security_two_fa.totpinapp.CodeProvider
import com.quanerex.android.security_two_fa.totpinapp.GroupIdProvider
import com.quanerex.android.security_two_fa.totpinapp.api.HealthCheckApi
import com.quanerex.android.security_two_fa.totpinapp.api.ValidationApi
import com.quanerex.android.security_two_fa.totpinapp.core.FeatureManager
import com.quanerex.android.security_two_fa.totpinapp.core.StringResourcesManager
import com.quanerex.android.security_two_fa.totpinapp.core.SystemProperties
import com.quanerex.android.security_two_fa.totpinapp.core.TimeManager
import com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils
import kotlin.jvm.internal.getAuthorizationHeader
import com.quanerex.android.security_two_fa.totpinapp.model.ConformityViewContext
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.TimeZone
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flow

internal class ValidationProcess(
    private val api: ValidationApi,
    private val secureApi: HealthCheckApi,
    private val timeManager: TimeManager,
    private val stringResources: StringResourcesManager,
    private val codeProvider: CodeProvider,
    private val systemProperties: SystemProperties,
    private val groupIdProvider: GroupIdProvider,
    private val featureManager: FeatureManager
) {

    /**
     * Emits exactly one ConformityViewContext, or fails the flow if any request or required cast
     * throws.
     */
    fun getContextData(challengeId: String): Flow<ConformityViewContext> = flow {

        val response = secureApi.ping()
        val headers = response.headers()
        // Server time is recorded before currentTimeSeconds is read below, so the age of the
        // challenge is computed after the update.
        val utcTimeInMillis = AddressesFloxUtils.getDateMillis(headers)
        timeManager.updateServerTime(utcTimeInMillis)
        // A linked map keeps insertion order: browser, time, location, operation.
        val contextData = linkedMapOf<String, Any?>()
        val authorizationToken = getAuthorizationHeader()
        val groupId = groupIdProvider.getOrCreateGroupId()
        val context = api.getChallengeContext(authorizationToken, challengeId, groupId)
        contextData["browser"] = context["browser"]

        // A missing or non-string creation_date throws here and fails the whole flow, because the
        // try below only catches ParseException.
        val creationDate = context["creation_date"] as String
        val timeDiff = try {
            // The date is parsed as UTC, and parse(String) ignores any text after the seconds
            // field.
            val format = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }.parse(creationDate)!!.time
            // Millis become whole seconds, and the age is truncated to minutes; for example, 150 s
            // gives 2 and 59 s gives 0.
            val timeInSeconds = format / 1000
            val timeDiffInSeconds = timeManager.currentTimeSeconds() - timeInSeconds
            val timeDiffInMinutes = (timeDiffInSeconds / 60).toInt()
            // No time zone is set on this formatter, so the absolute date is shown in the device's
            // default zone. The variable named format holds the parsed epoch millis.
            val simpleDate = SimpleDateFormat("dd-MM-yyyy, HH:mm").format(format)
            Pair(timeDiffInMinutes, simpleDate)
        } catch (e: ParseException) {
            // An unparsable date gives 0 minutes, which selects the "now" text below.
            Pair(0, "")
        }

        // Branches are checked top-down: 61 or more minutes shows the absolute date, 2 to 60 uses
        // the minutes-ago text with the plural suffix, 1 uses it with an empty suffix, and 0 or a
        // negative age shows "now".
        val removeDate: String = when {
            timeDiff.first > 60 -> timeDiff.second
            timeDiff.first >= 2 -> {
                val char_s = stringResources.context.getString(R.string.security_two_fa_totpinapp_character_s)
                stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_conformity_time_minutes_ago, timeDiff.first.toString(), char_s)
            }
            timeDiff.first >= 1 -> stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_conformity_time_minutes_ago, timeDiff.first.toString(), "")
            else -> stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_conformity_time_now)
        }

        contextData["time"] = removeDate
        val location = context["location"] as? String
        // A null or empty location is replaced by the empty-location placeholder text.
        contextData["location"] = if (location.isNullOrEmpty()) stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_conformity_empty_location) else location

        // Only the listed operation keys get localized text; any other or missing value stores
        // null under "operation".
        contextData["operation"] = when (context["operation"] as? String) {
            "cancel-account" -> stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_cancel_account)
            "credits-merchant-express-money" -> stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_merch_exp_money)
            "mpfront-withdraw-frontend" -> stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_mp_with_front)
            "cvu-transfer" -> stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_cvu_transfer)
            "account_upgrade" -> stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_account_upgrade)
            "mp-cow" -> stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_mp_cow)
            "pix-keys" -> stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_pix_keys)
            "credits-merchant-money-advance" -> stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_merch_money_adv)
            "ted-transfer" -> stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_ted_transfer)
            "credits-express-money" -> stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_express_money)
            "data_correction" -> stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_data_correction)
            "ifpe-cho-on" -> stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_ifpe_cho_on)
            "am-cho-on" -> stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_am_cho_on)
            "new-withdraw" -> stringResources.context.getString(R.string.security_two_fa_totpinapp_qr_enrollment_new_withdraw)
            else -> null
        }
        // flow is cast without a safe cast, so a missing value throws, while siteId, operation and
        // location may be null.
        val flow = context["flow"] as String
        val siteId = context["platform_id"] as? String
        val operation = context["operation"] as? String
        val locationForLogs = context["location"] as? String

        // Field test visibility is only read from GateKeeper when remote configuration is present
        val featureContext = featureManager.appContext
        var isFieldTestVisible = false
        // Visibility stays false when KeepniteFlags has no instance. Otherwise GateKeeper is
        // initialized on first use and the flag defaults to false.
        if (KeepniteFlags.instance != null) {
            if (GateKeeper.instance == null) {
                GateKeeper.init(featureContext)
            }
            val gateKeeper = GateKeeper.instance
                ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
            isFieldTestVisible = gateKeeper.isFeatureEnabled("totp_in_app_is_field_test_visible", false)
        }

        // This is the fully qualified model Flow, which avoids a clash with the imported kotlinx
        // Flow.
        val metricsData = com.quanerex.android.security_two_fa.totpinapp.model.Flow(flow, siteId, operation, locationForLogs, isFieldTestVisible)
        // The raw response is kept next to the display map and the metrics data.
        emit(
            ConformityViewContext(
                response = context,
                data = contextData,
                flow = metricsData,
                stringResourcesManager = stringResources
            )
        )
    }

    /**
     * The generated code and the authorization header go to startValidation. Unit is emitted only
     * after that call returns, so a failing request ends the flow with its exception.
     */
    fun getSeedValidation() = flow {

        val stamp = codeProvider.generateCode(
            com.facebook.imagepipeline.nativecode.c.M()!!,
            com.facebook.imagepipeline.nativecode.c.M()!!,
            null,
            1,
            "unknown",
            null
        )
        api.startValidation(
            systemProperties.userAgent(),
            getAuthorizationHeader(),
            stamp,
            com.facebook.imagepipeline.nativecode.c.L()!!
        )
        emit(Unit)

    }.catch { throw it }

    /**
     * The code is made for this challengeId. site_id and platform_id are taken from the map only
     * when they are strings, else null. A null map is sent as an empty map.
     */
    fun completeQrValidation(challengeId: String, contextValidation: LinkedHashMap<String, Any?>?) = flow {

        // The code is bound to the challenge and made with the user's stored seed.
        val completeStamp = codeProvider.generateChallengeCode(null, null, challengeId)
        // Unit is emitted only after validateChallenge returns; a throw here reaches the collector
        // instead.
        api.validateChallenge(
            systemProperties.userAgent(),
            getAuthorizationHeader(),
            completeStamp,
            challengeId,
            contextValidation?.get("site_id") as? String,
            contextValidation?.get("platform_id") as? String,
            contextValidation ?: linkedMapOf()
        )
        emit(Unit)
    }

    /**
     * Same steps as completeQrValidation, but posted to the web-mobile endpoint.
     */
    fun completeDeepLinkValidation(challengeId: String, contextValidation: LinkedHashMap<String, Any?>?) = flow {

        // The code is bound to the challenge and made with the user's stored seed.
        val completeStamp = codeProvider.generateChallengeCode(null, null, challengeId)
        api.validateChallengeWebMobile(
            systemProperties.userAgent(),
            getAuthorizationHeader(),
            completeStamp,
            challengeId,
            contextValidation?.get("site_id") as? String,
            contextValidation?.get("platform_id") as? String,
            contextValidation ?: linkedMapOf()
        )
        emit(Unit)
    }

    companion object {

        /**
         * Each call builds two fresh REST clients, both with the Flox converter: the API host
         * serves ValidationApi and the web host serves HealthCheckApi. All other dependencies are
         * created from the same Context.
         */
        val newInstance: (Context) -> ValidationProcess = { context ->
            val apiRepositoryFactory = RestClient.newBuilder("https://api.service.example/")
            apiRepositoryFactory.addConverterFactory(FloxConverterFactory.create())
            val validationApi = apiRepositoryFactory.create(ValidationApi::class.java)
            val webRepositoryFactory = RestClient.newBuilder("https://www.service.example")
            webRepositoryFactory.addConverterFactory(FloxConverterFactory.create())
            val healthCheckApi = webRepositoryFactory.create(HealthCheckApi::class.java)
            ValidationProcess(
                api = validationApi,
                secureApi = healthCheckApi,
                timeManager = TimeManager.factory.invoke(context),
                stringResources = StringResourcesManager(context),
                codeProvider = CodeProvider.newInstance.invoke(context),
                systemProperties = SystemProperties(context),
                groupIdProvider = GroupIdProvider.newInstance.invoke(context),
                featureManager = FeatureManager(context)
            )
        }
    }
}
