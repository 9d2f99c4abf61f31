package com.quanerex.android.melidata.behaviour

import android.content.Context
import android.content.res.TypedArray
import android.os.Handler
import android.view.GestureDetector
import com.facebook.soloader.UnpackingSoSource.Dso as LibraryDescriptor
import com.google.gson.internal.ObjectConstructor
import com.google.zxing.ChecksumException
import com.google.zxing.common.reedsolomon.ReedSolomonException
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder
import com.quanerex.android.authentication.logout.infrastructure.networking.LogoutNetworkingProvider
import com.quanerex.android.mobile_cryptography.core.domain.service.CryptographyService
import io.opentelemetry.api.metrics.Meter
import io.opentelemetry.api.metrics.MeterBuilder
import io.opentelemetry.sdk.metrics.SdkMeterProvider
import java.io.DataInput
import java.io.DataOutput
import java.io.IOException
import java.util.ArrayDeque
import kotlin.jvm.internal.DefaultConstructorMarker

/**
 * Implements several unrelated callback interfaces. Each override casts `target` to the type it
 * needs, so `target` must hold that type when that override runs, or a ClassCastException is
 * thrown. Only the roles the project reaches are kept: a holder of one value (the scanner and
 * filter trackers, the action mode, the track builder), the gesture detector, the logout
 * networking provider, the Reed-Solomon corrector, the library manifest, the meter provider and
 * the deque constructor.
 */
class BehaviourAdapter : ObjectConstructor<Any?>, io.opentelemetry.api.metrics.MeterProvider {
    @JvmField
    var target: Any? = null

    /** The logout networking form: the provider its use case builds the logout services on. */
    val networkingProvider: Any?
        get() = target

    /**
     * Stores the value as given. read() passes a LibraryDescriptor array here, which is the type
     * write() casts `target` back to.
     */
    constructor(expected: Any?) {
        target = expected
    }

    constructor(service: CryptographyService) {
        target = service
    }

    constructor(client: LogoutNetworkingProvider?, mask: Int, marker: DefaultConstructorMarker?) {
        target = client ?: LogoutNetworkingProvider()
    }

    /**
     * Falls back to a NoFilter instance if any of these fail: index 9 is missing or null,
     * the class cannot be loaded or instantiated, or the instance is not a Filter.
     */
    constructor(array: TypedArray) {
        target = null
        val fragClassName: String? = array.getString(9)
        target = try {
            Class.forName(fragClassName).newInstance() as com.otaliastudios.cameraview.filter.Filter
        } catch (e: Exception) {
            com.otaliastudios.cameraview.filter.NoFilter()
        }
    }

    constructor() {
        target = ReedSolomonDecoder(com.google.zxing.common.reedsolomon.GenericGF.MAXICODE_FIELD_64)
    }

    constructor(context: Context, listener: GestureDetector.OnGestureListener) {
        target = GestureDetector(context, listener, null as Handler?)
    }

    constructor(nativeCode: com.facebook.imagepipeline.nativecode.c) {
    }

    /**
     * Mode 0 corrects all dataBytes + ecBytes bytes as one block. A non-zero mode corrects one of
     * two interleaved halves. Example: dataBytes 10, ecBytes 6, mode 2 gives 16 bytes, and data
     * holds the 8 odd indices 1..15, decoded with 3 EC symbols.
     */
    @Throws(ChecksumException::class)
    fun correctErrors(codewordBytes: ByteArray, start: Int, dataBytes: Int, ecBytes: Int, interleaveMode: Int) {
        val nb_bytes: Int = dataBytes + ecBytes
        val nb_ec_and_data_bytes: Int
        nb_ec_and_data_bytes = if (interleaveMode == 0) {
            1
        } else {
            2
        }
        // Each half of an interleaved block holds half the bytes, so both the buffer and the EC
        // count are divided by this value.
        val data: IntArray = IntArray(nb_bytes / nb_ec_and_data_bytes)
        for (i in 0..nb_bytes - 1) {
            // with a non-zero mode, only the bytes whose index parity is interleaveMode - 1 are taken
            if (interleaveMode == 0 || i % 2 == interleaveMode - 1) {
                data[i / nb_ec_and_data_bytes] = codewordBytes[start + i].toInt() and 0xFF
            }
        }
        // Decoding runs before any write-back, so a failed decode leaves codewordBytes unchanged.
        try {
            (target as ReedSolomonDecoder).decode(data, ecBytes / nb_ec_and_data_bytes)
        } catch (rse: ReedSolomonException) {
            // Reed-Solomon failures reach callers only as ChecksumException.
            throw ChecksumException.getChecksumInstance()
        }

        // put the correctedData back into the raw array, omitting the EC data bytes
        for (i in 0..dataBytes - 1) {
            if (interleaveMode == 0 || i % 2 == interleaveMode - 1) {
                codewordBytes[start + i] = data[i / nb_ec_and_data_bytes].toByte()
            }
        }
    }

    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun read(input: DataInput): BehaviourAdapter {
            val manifestVersion: Int = input.readByte().toInt()
            if (manifestVersion != 1) {
                throw RuntimeException("wrong dso manifest version")
            }
            val length: Int = input.readInt()
            // Rejected before allocation, since arrayOfNulls throws on a negative size.
            if (length < 0) {
                throw RuntimeException("illegal number of shared libraries")
            }
            val descriptors: Array<LibraryDescriptor?> = arrayOfNulls<LibraryDescriptor>(length)
            for (i in 0..length - 1) {
                val name: String = input.readUTF()
                val hash: String = input.readUTF()
                val desc: LibraryDescriptor = LibraryDescriptor(name, hash)
                descriptors[i] = desc
            }
            return BehaviourAdapter(descriptors)
        }
    }

    @Throws(IOException::class)
    fun write(output: DataOutput) {
        // Must mirror read(): version byte 1, count, then name and hash per entry, in that order.
        // `target` must be a LibraryDescriptor array.
        output.writeByte(1) // Write version
        output.writeInt((target as Array<LibraryDescriptor>).size)
        val descriptors = target as Array<LibraryDescriptor>
        for (i in 0..descriptors.size - 1) {
            output.writeUTF(descriptors[i].name)
            output.writeUTF(descriptors[i].hash)
        }
    }

    override fun get(s: String): Meter {
        return (target as SdkMeterProvider).get(s)
    }

    override fun meterBuilder(s: String): MeterBuilder {
        return (target as SdkMeterProvider).meterBuilder(s)
    }

    /**
     * Returns a new empty deque on every call.
     */
    override fun construct(): Any? {
        return ArrayDeque<Any>()
    }
}
