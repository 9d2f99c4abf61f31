/*
 * Gathers unrelated adapters into one class: a bitmap pool that recycles on release and hands out
 * bitmaps one pixel wide, a fixed checkbox colour scheme, a monotonic and a wall clock, and
 * Firebase component and encoder setup. Helpers alongside them cap a shared screen-tracking queue,
 * check whether a URI can be opened, turn loosely typed maps and JSON colour arrays into typed
 * values, read a feature flag and build a fragment with its arguments. Shared state lives outside
 * the instance: TrackingServices.pendingEvents, the GateKeeper singleton and the companion's
 * sharedInstance, which getInstance creates lazily under a class lock.
 */
package com.quanerex.android.scanner.base.behaviour

import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.os.SystemClock
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.airbnb.lottie.parser.moshi.JsonReader
import com.google.gson.JsonSyntaxException
import com.tortadex.driver.R
import com.quanerex.android.addresses.core.presentation.view.core.FloxFragment
import com.quanerex.android.andesui.checkbox.status.AndesCheckboxStatus
import com.quanerex.android.andesui.checkbox.type.AndesCheckboxTypeInterface
import com.quanerex.android.andesui.color.AndesColor
import com.quanerex.android.andesui.textview.color.AndesTextViewColorInterface
import com.quanerex.android.andesui.textview.color.AndesTextViewColorConstants
import com.quanerex.android.app_monitoring.core.services.trackingdata.IdentifiableScreen
import com.quanerex.android.app_monitoring.setup.features.sdkActivator.trackingData.services.TrackingServices
import com.quanerex.android.app_monitoring.setup.infra.moduleTracking.ModuleTracking
import com.quanerex.android.collaborators.tracking.TrackerRepository
import com.quanerex.android.collaborators.tracking.TrackerType
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.errorhandler.v2.utils.ErrorCodeContext
import com.quanerex.android.hub.data.model.ErrorResponse
import com.quanerex.android.mlwebkit.webkitcomponent.model.GsonProvider
import com.quanerex.android.mlwebkit.webkitcomponent.model.WebArgs
import com.quanerex.android.mlwebkit.webkitcomponent.model.WebArgsPerformance
import com.quanerex.android.remedy.validators.kyc.local.LocalKycValidator
import com.quanerex.android.remote.configuration.keepnite.KeepniteFlags
import java.util.Queue
import kotlin.math.ceil

class ScannerBehaviourDelegate() :
	com.datadog.android.event.a, com.facebook.imagepipeline.memory.BitmapPool,
	com.google.firebase.components.ComponentFactory<Any>, com.google.firebase.encoders.config.Configurator, com.lyft.kronos.Clock,
	AndesCheckboxTypeInterface,
	TrackerRepository, LocalKycValidator
{
	constructor(sdkCore: com.datadog.android.v2.api.i) : this()

	// Span events pass through unchanged.
	override fun d(event: Any?): Any? {
		return event
	}

	// Recycling frees the pixel memory at once, so the caller must not draw or reuse a bitmap
	// after releasing it.
	override fun release(value: Bitmap) {
		value.recycle()
	}

	// Every bitmap is recycled as soon as it is released, so the pool holds nothing to trim.
	override fun trim(trimType: com.facebook.common.memory.MemoryTrimType) {
	}

	// Builds a new bitmap one pixel wide and ceil(size / 2) pixels tall, with nothing taken from a
	// pool. For example, size 7 gives 4 rows, which is 8 bytes at two bytes per RGB_565 pixel.
	override fun get(size: Int): Bitmap {

		return Bitmap.createBitmap(1, ceil(size / 2.0).toInt(), Bitmap.Config.RGB_565)
	}

	fun addTrackingData(screenName: String) {
		// The cast is unchecked, so a queue of another element type is not caught at this point.
		@Suppress("UNCHECKED_CAST")
		val rebuilt: Queue<IdentifiableScreen> = TrackingServices.pendingEvents as Queue<IdentifiableScreen>

		// At ten or more entries the head entry is dropped first. Only one entry is removed per
		// call, so a queue filled past ten elsewhere keeps its size instead of shrinking back to
		// ten.
		if (rebuilt.size >= 10) {
			rebuilt.remove()
		}

		// Keeps the text after the last dot, e.g. "a.b.HomeActivity" gives "HomeActivity", and a
		// name without dots stays whole. The module lookup below still gets the full name.
		val name = screenName.split(".").last()
		val moduleName = com.facebook.cache.common.d.shared.getModuleForPackage(screenName)

		rebuilt.add(IdentifiableScreen(name, moduleName))
	}

	// With debug false, any activity that handles ACTION_VIEW for the URI is enough; with debug
	// true, one of the matches must belong to this app's own package. Flags 0 means the query is
	// not limited to default-category activities.
	fun canOpenUri(context: Context, uri: Uri?, debug: Boolean): Boolean {
		val intent = Intent(Intent.ACTION_VIEW, uri)

		var canBeOpened = false
		val packageManager = context.packageManager

		val matchedInfos = packageManager.queryIntentActivities(intent, 0)

		if(!debug) {
			return matchedInfos.isNotEmpty()
		}

		val providerPackageName = context.packageName

		if (matchedInfos.isNotEmpty()) {
			for (info in matchedInfos) {
				if (info.activityInfo.packageName == providerPackageName) {
					canBeOpened = true
					break
				}
			}
		}

		return canBeOpened
	}

	// Icon and background both reuse fillColor, so changing that method changes both.
	override fun iconColor(context: Context?, status: AndesCheckboxStatus) =
		fillColor(context, status)

	// Red for every status.
	override fun borderColor(context: Context?, status: AndesCheckboxStatus):AndesColor  {
		return AndesColor(R.color.andes_red_500)
	}

	// For example, i = 15 gives "15 " followed by the localized discount text; the number gets no
	// locale formatting.
	fun discountAccessibilityText(i: Int, resources: Resources) =
		"$i ${resources.getString(R.string.andes_money_amount_discount_accessibility)}"


	// This no-argument overload is separate from the checkbox backgroundColor(context, status)
	// below, which returns fillColor instead.
	fun backgroundColor(): AndesColor
		= com.google.firebase.ml.modeldownloader.internal.AddressesFloxUtils.createAndesColor(R.color.andes_white)

	// Only emptiness is checked, so whitespace such as " " counts as valid. validate delegates
	// here.
	fun isValid(value: String): Boolean {
		return value.isNotEmpty()
	}

	override fun validate(value: String): Boolean = isValid(value)

	override fun backgroundColor(context: Context?, status: AndesCheckboxStatus): AndesColor =
		fillColor(context, status)

	// White for every status, so icon and background look the same in each checkbox state.
	fun fillColor(context: Context?, status: AndesCheckboxStatus): AndesColor {
		return AndesColor(R.color.andes_white)
	}

	// Returns null for anything but a non-empty map. When the map has a non-null "args" entry,
	// only that entry is parsed as WebArgs. Otherwise the whole map is parsed as
	// WebArgsPerformance and becomes the first WebArgs argument, so a map like {"url": ...} yields
	// WebArgs(performance, null).
	fun toWebkitComponentModel(obj: Any?): WebArgs? {
		val args: Any?
		if (obj is Map<*, *> && obj.isNotEmpty()) {
			args = obj["args"]
			if (args == null) {
				val argsAsPerformance: WebArgsPerformance? = if (obj.isEmpty()) {
					null
				} else {
					var model: WebArgsPerformance? = null
					try {
						// The untyped map is written to JSON and read back through Gson to fill
						// the typed model field by field. On a JsonSyntaxException the model stays
						// null, so the result is WebArgs(null, null) instead of null.
						val json: String = GsonProvider.getGson().toJson(obj)
						model = GsonProvider.getGson().fromJson(
							json,
							WebArgsPerformance::class.java
						)
					} catch (e: JsonSyntaxException) {
						// malformed payload is treated as missing
					}
					model
				}
				return WebArgs(argsAsPerformance, null)
			}

			// On this path a JsonSyntaxException makes the whole method return null, unlike the
			// performance path above.
			try {
				val json: String = GsonProvider.getGson().toJson(args)

				return GsonProvider.getGson().fromJson(json, WebArgs::class.java)
			} catch (e: JsonSyntaxException) {
				// malformed payload is treated as missing
			}
			return null
		}
		return null
	}

	// For example, base "api" gives "api/shield/" for ANALYTICS and "api/shield" for MELIDATA. The
	// when is an expression with no else branch, so a new TrackerType entry stops this from
	// compiling until it gets its own branch.
	fun formatTrackerUrl(type: TrackerType, urlBase: String): String = run {
		when (type) {
			TrackerType.ANALYTICS -> String.format("%s%s/", urlBase, "/shield")
			TrackerType.MELIDATA -> String.format("%s%s", urlBase, "/shield")
		}
	}

	// Returns defaultValue without touching GateKeeper when KeepniteFlags.config is null.
	// Otherwise GateKeeper is initialized on first use with the given context. An
	// IllegalStateException follows if init still leaves no instance.
	fun isGateKeeperEnabled(context: Context, key: String?, defaultValue: Boolean): Boolean {
		var result = defaultValue
		if (KeepniteFlags.config != null) {
			if (GateKeeper.instance == null) {
				GateKeeper.init(context)
			}
			val gateKeeper = GateKeeper.instance
				?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
			result = gateKeeper.isFeatureEnabled(key, defaultValue)
		}
		return result
	}

	// Whatever reads these arguments must use the same three key strings.
	fun newFloxFragment(floxId: String, brickId: String, firstFragment: Boolean): FloxFragment {
		return FloxFragment().apply {
			val b= bundleOf(Pair("FLOX_ID_EXTRA", floxId),
				Pair("BRICK_ID_EXTRA", brickId),
				Pair("FIRST_FRAGMENT_EXTRA", firstFragment))
			arguments = b
		}
	}

	// Reads three or four numbers, either inside a JSON array or bare in the stream; a fourth
	// number is taken as alpha only if the next token is a number. A null reader throws
	// NullPointerException immediately.
	fun parse(reader: JsonReader?, scale: Float): Int {
		var isArray = reader!!.peek() === JsonReader.Token.BEGIN_ARRAY
		if (isArray) {
			reader.beginArray()
		}
		var r = reader.nextDouble()
		var g = reader.nextDouble()
		var b = reader.nextDouble()
		var a = reader.peek() === JsonReader.Token.NUMBER
		// Without a fourth number, alpha is 1.0. It becomes 255 only when the colour is on the
		// 0..1 scale.
		var alpha = if (a) reader.nextDouble() else 1.0
		if (isArray) {
			reader.endArray()
		}
		// components given in the 0..1 range are scaled to 0..255
		if (r <= 1.0 && g <= 1.0 && b <= 1.0) {
			r *= 255.0
			g *= 255.0
			b *= 255.0
			if (alpha <= 1.0) {
				alpha *= 255.0
			}
		}
		// toInt truncates the values. For example, [1, 0.5, 0] becomes r 255, g 127, b 0, alpha
		// 255, while [255, 128, 0] stays unscaled and keeps alpha 1.
		return Color.argb(alpha.toInt(), r.toInt(), g.toInt(), b.toInt())
	}

	companion object {
		//instance
		var sharedInstance: ScannerBehaviourDelegate? = null

		/**
		 * Locking on the class object makes concurrent first calls create just one instance; every
		 * later call still takes the lock.
		 */
		@JvmStatic
		fun getInstance(): ScannerBehaviourDelegate {
			synchronized(ScannerBehaviourDelegate::class.java) {
				if (sharedInstance == null) {
					sharedInstance = ScannerBehaviourDelegate()
				}
				return sharedInstance!!
			}
		}

		@JvmStatic
		fun showErrorResponse(
			delegate: ScannerBehaviourDelegate,
			view: ViewGroup?,
			errorCode: String? = "01",
			errorResponse: ErrorResponse = ErrorResponse.defaultServiceError,
			transactionId: String? = null,
			errorListener: View.OnClickListener? = null
		) {
			com.facebook.imagepipeline.nativecode.CryptoResult.showRequestErrorScreen(
				view,
				errorListener.takeIf { errorResponse.retryEnabled },
				ErrorCodeContext(
					"REG",
					errorCode,
					errorResponse.status,
					null,
					transactionId
				)
			)
		}

	}

	// Monotonic time since boot, including deep sleep; changes to the wall clock do not affect it.
	override fun getElapsedTimeMs(): Long {
		return SystemClock.elapsedRealtime()
	}

	// Wall-clock time, which can jump when the user or the network changes the clock.
	override fun getCurrentTimeMs(): Long {
		return System.currentTimeMillis()
	}


	override fun textColor(): AndesTextViewColorInterface {
		return AndesTextViewColorConstants.DEFAULT
	}

	// Construction is handed to DefaultHeartBeatController's own component factory with the same
	// container, so the controller resolves its dependencies from that container.
	override fun create(container: com.google.firebase.components.ComponentContainer): Any {
		val context = container.get(Context::class.java) as Context
		container.setOf(com.google.firebase.heartbeatinfo.HeartBeatConsumer::class.java)

		return com.google.firebase.heartbeatinfo.DefaultHeartBeatController.component().factory.create(container)
	}

	// Registrations come in pairs, each pair sharing one encoder singleton. A new model class
	// needs its own line next to the encoder that should handle it.
	override fun configure(config: com.google.firebase.encoders.config.EncoderConfig<*>) {
		val logEventEncoder = com.google.firebase.ml.modeldownloader.internal.LogEventEncoder.INSTANCE

		config.registerEncoder(com.google.firebase.ml.modeldownloader.internal.s::class.java, logEventEncoder)
		config.registerEncoder(com.google.firebase.ml.modeldownloader.internal.g::class.java, logEventEncoder)
		val eventEncoder = com.google.firebase.ml.modeldownloader.internal.SystemInfoEncoder.INSTANCE
		config.registerEncoder(com.google.firebase.ml.modeldownloader.internal.r::class.java, eventEncoder)
		config.registerEncoder(com.google.firebase.ml.modeldownloader.internal.l::class.java, eventEncoder)
		val downloadEventEncoder = com.google.firebase.ml.modeldownloader.internal.ModelDownloadLogEventEncoder.INSTANCE;
		config.registerEncoder(com.google.firebase.ml.modeldownloader.internal.q::class.java, downloadEventEncoder);
		config.registerEncoder(com.google.firebase.ml.modeldownloader.internal.i::class.java, downloadEventEncoder);

		val modelEventEncoder = com.google.firebase.ml.modeldownloader.internal.ModelOptionsEncoder.INSTANCE;
		config.registerEncoder(com.google.firebase.ml.modeldownloader.internal.MergedBase::class.java, modelEventEncoder);
		config.registerEncoder(com.google.firebase.ml.modeldownloader.internal.j::class.java, modelEventEncoder);

		val modelDetailsEncoder = com.google.firebase.ml.modeldownloader.internal.ModelInfoEncoder.INSTANCE;
		// k stands alone here (its base o is the app facade, no class of its own), so both lines register k.
		config.registerEncoder(com.google.firebase.ml.modeldownloader.internal.k::class.java, modelDetailsEncoder);
		config.registerEncoder(com.google.firebase.ml.modeldownloader.internal.k::class.java, modelDetailsEncoder);

		val modelEvenDownloadResultEncoderEncoder = com.google.firebase.ml.modeldownloader.internal.DeleteModelLogEventEncoder.INSTANCE;
		config.registerEncoder(com.google.firebase.ml.modeldownloader.internal.n::class.java, modelEvenDownloadResultEncoderEncoder);
		config.registerEncoder(com.google.firebase.ml.modeldownloader.internal.h::class.java, modelEvenDownloadResultEncoderEncoder);

	}
}
