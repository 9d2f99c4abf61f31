package com.quanerex.android.melidata.behaviour

import android.content.Context
import android.content.res.TypedArray
import android.os.Handler
import android.view.GestureDetector
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.g
import androidx.core.view.n
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.snackbar.k
import com.google.android.play.core.appupdate.e
import com.google.android.play.core.appupdate.internal.b
import com.google.android.play.core.appupdate.internal.c
import com.google.gson.internal.j
import com.google.zxing.ChecksumException
import com.google.zxing.common.reedsolomon.ReedSolomonException
import com.tortadex.driver.step.scanner.util.LibraryDescriptor
import com.google.zxing.common.reedsolomon.ReedSolomonDecoder
import com.quanerex.android.authentication.logout.infrastructure.networking.LogoutNetworkingProvider
import com.quanerex.android.mobile_cryptography.core.infrastructure.service.CryptographyService
import com.quanerex.android.scanner.base.internal.resolve.ScanResolver
import com.quanerex.android.security_two_fa.faceauth.domine.source.FaceAuthSource
import io.opentelemetry.api.metrics.m
import io.opentelemetry.sdk.metrics.o
import java.io.DataInput
import java.io.DataOutput
import java.io.IOException
import java.util.ArrayDeque
import java.util.Objects
import kotlin.jvm.internal.DefaultConstructorMarker
import org.xmlpull.v1.XmlPullParserException

/**
 * Implements several unrelated callback interfaces. Each override casts `target` to the type it
 * needs, so `target` must hold that type when that override runs, or a ClassCastException is
 * thrown.
 */
class BehaviourAdapter : g, n, k, b, com.google.android.play.core.splitinstall.testing.k,
    SuccessContinuation<Void?, Any?>, j, ScanResolver, io.opentelemetry.api.metrics.n {
    @JvmField
    var target: Any? = null

    constructor(source: c) {
    }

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

    constructor(source: FaceAuthSource) {
        target = source
    }

    constructor(client: LogoutNetworkingProvider?, mask: Int, marker: DefaultConstructorMarker?) {
        target = LogoutNetworkingProvider()
    }

    /** The logout use cases' networking provider (the form above). */
    val networkingProvider: Any?
        get() = target

    /**
     * Falls back to a default filter.b instance if any of these fail: index 9 is missing or null,
     * the class cannot be loaded or instantiated, or the instance is not a filter.a.
     */
    constructor(array: TypedArray) {
        target = null
        val fragClassName: String? = array.getString(9)
        target = try {
            Class.forName(fragClassName).newInstance() as com.otaliastudios.cameraview.filter.a
        } catch (e: Exception) {
            com.otaliastudios.cameraview.filter.b()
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

    /**
     * Stores the insets only when ViewCompat.r(layout) is true, otherwise null. Relayout and the
     * draw flag are refreshed only when the stored value changes. The insets are returned
     * unconsumed.
     */
    override fun p(
        v: View, inWindowInsets: WindowInsetsCompat
    ): WindowInsetsCompat {
        val layout = target as AppBarLayout
        val newInsets: WindowInsetsCompat? = if (ViewCompat.r(layout)) {
            inWindowInsets
        } else {
            null
        }
        if (!Objects.equals(layout.g, newInsets)) {
            layout.g = newInsets
            layout.setWillNotDraw(!(layout.r != null && layout.getTopInset() > 0))
            layout.requestLayout()
        }
        return inWindowInsets
    }

    /**
     * Starts both fetches, then waits until both finish. whenAllComplete succeeds whether each
     * task succeeded or failed. The continuation runs on remoteConfig.b.
     */
    override fun then(result: Void?): Task<Any?> {
        val remoteConfig = target as com.google.firebase.remoteconfig.a
        val task: Task<*> = remoteConfig.c.b()
        val task1: Task<*> = remoteConfig.d.b()
        return Tasks.whenAllComplete(task, task1)
            .continueWithTask(remoteConfig.b, android.support.v4.media.session.g(remoteConfig, task, task1, 29, null))
    }

    override fun zza_5(): Any? {
        val context: Context = ((target as b) as e).a()
        return com.google.android.play.core.appupdate.k(context)
    }

    @Throws(IOException::class, XmlPullParserException::class)
    override fun zza() {
        val parsing = target as com.google.android.play.core.splitinstall.testing.c

        // Obtain the module name and error code attributes.
        var moduleName: String? = null
        var errorCode: String? = null
        for (i in 0..parsing.a.getAttributeCount() - 1) {
            if ("module" == parsing.a.getAttributeName(i)) {
                moduleName = parsing.a.getAttributeValue(i)
            }
            if ("errorCode" == parsing.a.getAttributeName(i)) {
                errorCode = parsing.a.getAttributeValue(i)
            }
        }

        // Ensure the necessary attributes are present.
        if (moduleName == null || errorCode == null) {
            throw XmlPullParserException(
                String.format("'%s' element does not contain 'module'/'errorCode' attributes.", "split-install-error"),
                parsing.a,
                null
            )
        }

        // Store the error code.
        val builder = parsing.b
        val code = com.google.android.play.core.splitinstall.model.a.a(errorCode)
        val errorCodesByModule = builder.b
            ?: throw IllegalStateException("Property \"splitInstallErrorCodeByModule\" has not been set")
        errorCodesByModule.put(moduleName, code)

        // Skip to the element's end tag.
        while (parsing.a.next() != 3) { // END_TAG
        }
    }

    override fun a(s: String): m {
        return (target as o).a(s)
    }

    /**
     * Returns a new empty deque on every call.
     */
    override fun v(): Any? {
        return ArrayDeque<Any>()
    }
}
