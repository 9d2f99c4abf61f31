package com.quanerex.android.commons.site

import android.app.Application
import android.graphics.Path
import android.os.Bundle
import android.view.View
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.accessibility.AccessibilityViewCommand
import androidx.core.view.m
import androidx.core.view.n
import androidx.viewpager2.widget.ViewPager2
import com.airbnb.lottie.animation.content.v
import com.airbnb.lottie.utils.Utils
import com.facebook.imagepipeline.cache.q
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.play.core.splitinstall.internal.t
import com.google.android.play.core.splitinstall.internal.zzbx
import com.google.android.play.core.splitinstall.testing.i
import com.google.android.play.core.splitinstall.zzbe
import com.google.crypto.tink.shaded.protobuf.ByteString
import com.google.crypto.tink.shaded.protobuf.CodedOutputStream
import com.google.crypto.tink.shaded.protobuf.f1
import com.google.crypto.tink.shaded.protobuf.o
import com.google.crypto.tink.shaded.protobuf.t0
import com.google.firebase.abt.AbtException
import com.google.gson.internal.j
import com.google.zxing.ChecksumException
import com.google.zxing.FormatException
import com.google.zxing.common.d
import com.google.zxing.common.reedsolomon.ReedSolomonException
import com.google.zxing.datamatrix.decoder.c
import com.tortadex.android.fluxclient.datasource.geofence.GeofenceDataSource
import com.tortadex.android.fluxclient.datasource.geofence.GeofenceLocalDataSource
import com.quanerex.android.action.bar.behavior.internal.ErrorCorrectionDecoder
import com.quanerex.android.authentication.localstorage.catalog.LocalStorageCatalog
import com.quanerex.android.authentication.localstorage.repository.LocalStorageRepository
import com.quanerex.android.authentication.localstorage.repository.SharedPreferencesRepository
import com.quanerex.android.authentication.localstorage.repository.StorageRepository
import com.quanerex.android.authentication.localstorage.repository.TypeStore
import com.quanerex.android.commons.core.model.SiteId
import com.quanerex.android.commons.crashtracking.CrashTracker
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.serialization.Serializer
import com.quanerex.android.flox.engine.Flox
import com.quanerex.android.flox.engine.performers.PerformCallback
import com.quanerex.android.flox.engine.view_builders.BuildState
import com.quanerex.android.flox.engine.view_builders.FloxViewBuilder
import com.quanerex.android.mlwebkit.page.deafultqueryparams.datasource.DefaultQueryParamsDataSource
import com.quanerex.android.mobile_cryptography.core.domain.error.CryptoError
import com.quanerex.android.mobile_cryptography.core.domain.results.Failure
import com.quanerex.android.mobile_cryptography.core.domain.results.Success
import com.quanerex.android.mobile_cryptography.core.infrastructure.service.SecretKeyService
import com.quanerex.android.remedy.core.dialogs.RemedyDialog
import com.quanerex.android.remedy.dtos.PopUp
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingContext
import com.quanerex.android.security.native_reauth.domain.OperationInformation
import `j$`.util.Optional
import java.io.IOException
import java.lang.reflect.Type
import java.util.ArrayList
import java.util.HashMap
import java.util.LinkedHashSet
import java.util.Locale
import java.util.Objects
import kotlin.text.p
import okhttp3.ResponseBody
import org.json.JSONException
import retrofit2.k

/**
 * Multi-purpose delegate whose behaviour depends on [kind].
 */
class TaggedDelegate: AccessibilityViewCommand, q, n, com.google.android.play.core.appupdate.internal.b, i, t, Continuation<Any?, Any?>, j, PerformCallback, k{
    @JvmField
    var kind: Int = 0
    @JvmField
    var delegate: Any? = null

    constructor(application: Application) {
        this.kind = 16
        delegate = application
    }

    companion object {
        @JvmField
        var instance: TaggedDelegate? = null

        /**
         * Retrieves the unique instance of this class.
         *
         * @return the unique instance of this class.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): TaggedDelegate {
            return instance ?: TaggedDelegate(0).also { instance = it }
        }
    }

    @Throws(CodedOutputStream.OutOfSpaceException::class)
    fun writeFloat(i: Int, f: Float) {
        val newDelegate = delegate as o
        val i2 = java.lang.Float.floatToRawIntBits(f)
        newDelegate.E(i, i2)

    }

    @Throws(IOException::class)
    fun writeGroup(i: Int, obj: Any, schema: f1) {
        val delegate = delegate as o
        val message = obj as t0
        delegate.M(i, 3)
        schema.j(message, delegate.a)
        delegate.M(i, 4)
    }

    @Throws(CodedOutputStream.OutOfSpaceException::class)
    fun writeUInt64(i: Int, j: Long) {
        val newDelegate = delegate as o
        newDelegate.P(i, j)

    }

    @Throws(IOException::class)
    fun writeMessage(i: Int, obj: Any, schema: f1) {
        val delegate = delegate as o
        val message = obj as t0
        delegate.M(i, 2)
        val intValue: Int = (message as com.google.crypto.tink.shaded.protobuf.b).a(schema)
        delegate.O(intValue)
        schema.j(message, delegate.a)
    }

    @Throws(CodedOutputStream.OutOfSpaceException::class)
    fun writeFixed32(i: Int, i2: Int) {
        val newDelegate = delegate as o
        newDelegate.E(i, i2)

    }

    @Throws(CodedOutputStream.OutOfSpaceException::class)
    fun writeFixed64(i: Int, j: Long) {
        val newDelegate = delegate as o
        newDelegate.G(i, j)

    }

    @Throws(CodedOutputStream.OutOfSpaceException::class)
    fun writeSInt32(i: Int, i2: Int) {
        val newDelegate = delegate as o
        newDelegate.N(i, (i2 shl 1) xor (i2 shr 31))

    }

    @Throws(CodedOutputStream.OutOfSpaceException::class)
    fun writeSInt64(i: Int, j: Long) {
        val newDelegate = delegate as o
        newDelegate.P(i, o.z(j))

    }


    override fun a(view: View): Boolean {
        val pager = view as ViewPager2
        val newDelegate = delegate as androidx.viewpager2.widget.k
        newDelegate.J(pager.currentItem -1)
        return true
    }



    override fun onFinish() {
        val holder = delegate as com.google.firebase.iid.h
        (holder.b as BuildState).inProgress.set(false)
        (holder.d_2 as FloxViewBuilder).rebuild(holder.c_2 as Flox, false)
    }

    fun applyTrimPaths(trimPath: Path) {
        for (i in (delegate as List<v?>).indices.reversed()) {
            (delegate as List<v?>).get(i)?.let {
                if (!it.a) {
                    Utils.a(trimPath, it.d.l() / 100f, it.e.l() / 100f, it.f.l() / 360.0f)
                }
            }
        }
    }

    fun build(): RemedyDialog {

        val remedy = RemedyDialog()
        remedy.arguments = delegate as Bundle?
        return remedy

    }

    /**
     * Reads the Data Matrix codewords of [image] and error-corrects them block by block.
     */
    @Throws(ChecksumException::class, FormatException::class)
    fun decode(image: com.google.zxing.common.b): d {
        val detector = com.google.maps.android.clustering.algo.d(image)
        val ddr = detector.d_2 as c
        val rawCodewords = ddr.g
        val codewords = ByteArray(rawCodewords)
        val sampleGrid = detector.b as com.google.zxing.common.b
        val numRows = sampleGrid.b
        val numColumns = sampleGrid.a

        var row = 4
        var column = 0

        var codewordsRead = 0
        var corner1Read = false
        var corner2Read = false
        var corner3Read = false
        var corner4Read = false
        var nominalCodeword: Int

        do {
            if ((row == numRows) && (column == 0) && !corner1Read) {
                nominalCodeword = if (detector.A(numRows - 1, 0, numRows, numColumns)) 1 else 0
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(numRows - 1, 1, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(numRows - 1, 2, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(0, numColumns - 2, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(0, numColumns - 1, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(1, numColumns - 1, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(2, numColumns - 1, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(3, numColumns - 1, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                codewords[codewordsRead++] = nominalCodeword.toByte()
                row -= 2
                column += 2
                corner1Read = true
            } else if ((row == numRows - 2) && (column == 0) && ((numColumns and 0x03) != 0) && !corner2Read) {
                nominalCodeword = if (detector.A(numRows - 3, 0, numRows, numColumns)) 1 else 0
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(numRows - 2, 0, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(numRows - 1, 0, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(0, numColumns - 4, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(0, numColumns - 3, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(0, numColumns - 2, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(0, numColumns - 1, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(1, numColumns - 1, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                codewords[codewordsRead++] = nominalCodeword.toByte()
                row -= 2
                column += 2
                corner2Read = true
            } else if ((row == numRows + 4) && (column == 2) && ((numColumns and 0x07) == 0) && !corner3Read) {
                nominalCodeword = if (detector.A(numRows - 1, 0, numRows, numColumns)) 1 else 0
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(numRows - 1, numColumns - 1, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(0, numColumns - 3, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(0, numColumns - 2, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(0, numColumns - 1, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(1, numColumns - 3, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(1, numColumns - 2, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(1, numColumns - 1, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                codewords[codewordsRead++] = nominalCodeword.toByte()
                row -= 2
                column += 2
                corner3Read = true
            } else if ((row == numRows - 2) && (column == 0) && ((numColumns and 0x07) == 4) && !corner4Read) {
                nominalCodeword = if (detector.A(numRows - 3, 0, numRows, numColumns)) 1 else 0
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(numRows - 2, 0, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(numRows - 1, 0, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(0, numColumns - 2, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(0, numColumns - 1, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(1, numColumns - 1, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(2, numColumns - 1, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                nominalCodeword = nominalCodeword shl 1
                if (detector.A(3, numColumns - 1, numRows, numColumns)) {
                    nominalCodeword = nominalCodeword or 1
                }
                codewords[codewordsRead++] = nominalCodeword.toByte()
                row -= 2
                column += 2
                corner4Read = true
            } else {
                do {
                    if ((row < numRows) && (column >= 0) && !(detector.c_2 as com.google.zxing.common.b).b(column, row)) {
                        nominalCodeword = detector.B(row, column, numRows, numColumns)
                        codewords[codewordsRead++] = nominalCodeword.toByte()
                    }
                    row -= 2
                    column += 2
                } while ((row >= 0) && (column < numColumns))
                row++
                column += 3

                do {
                    if ((row >= 0) && (column < numColumns) && !(detector.c_2 as com.google.zxing.common.b).b(column, row)) {
                        nominalCodeword = detector.B(row, column, numRows, numColumns)
                        codewords[codewordsRead++] = nominalCodeword.toByte()
                    }
                    row += 2
                    column -= 2
                } while ((row < numRows) && (column >= 0))

                row += 3
                column++
            }
        } while ((row < numRows) || (column < numColumns))

        if (codewordsRead != (detector.d_2 as c).g) {
            throw FormatException.getFormatInstance()
        }

        return bit(codewords, ddr)
    }

    private fun bit(rawCodewords: ByteArray, version: c): d {
        val dbda = version.f
        val ecBlocks = dbda.b as Array<m>
        val totalBlocks = ecBlocks.sumOf { it.b() }
        val dataBlocks = Array(totalBlocks) { null as com.datadog.android.core.internal.persistence.file.batch.e? }
        var dataBlocksCount = 0

        for (block in ecBlocks) {
            for (i in 0 until block.b()) {
                val dataCodewordCount = block.c()
                val numBlockCodewords = dbda.a + dataCodewordCount
                dataBlocks[dataBlocksCount++] =
                    com.datadog.android.core.internal.persistence.file.batch.e(dataCodewordCount, ByteArray(numBlockCodewords), 1)
            }
        }

        val longerBlocksTotalCodewords = dataBlocks[0]!!.c.size.minus(dbda.a)
        val longerBlocksNumDataCodewords = longerBlocksTotalCodewords.minus(1)
        var rawCodewordsOffset = 0
        for (i in 0 until longerBlocksNumDataCodewords) {
            for (dataBlock in dataBlocks) {
                dataBlock!!.c[i] = rawCodewords[rawCodewordsOffset++]
            }
        }
        val max = version.a
        val specialVersion = max == 24
        val noOfBlocksToCheck = if (specialVersion) 8 else dataBlocksCount
        for (j in 0 until noOfBlocksToCheck) {
            dataBlocks[j]!!.c[longerBlocksNumDataCodewords] = rawCodewords[rawCodewordsOffset++]
        }
        val max2 = dataBlocks[0]!!.c.size
        for (ib in longerBlocksTotalCodewords until max2) {
            for (jb in 0 until dataBlocksCount) {
                val iOffset = if (specialVersion) (jb + 8) % dataBlocksCount else jb
                val jOffset = if (specialVersion && iOffset > 7) ib - 1 else ib
                dataBlocks[iOffset]!!.c[jOffset] = rawCodewords[rawCodewordsOffset++]
            }
        }


        require(rawCodewordsOffset == rawCodewords.size)


        var dataBlocksTotal2 = 0
        for (db2 in dataBlocks) {
            dataBlocksTotal2 += db2!!.b()
        }

        val codewordBytes = ByteArray(dataBlocksTotal2)
        for (j in 0 until totalBlocks) {
            val decodedBlock = dataBlocks[j]!!
            val numDataCodewords = decodedBlock.b()
            if (!correct(decodedBlock.c, numDataCodewords)) {
                throw ChecksumException.getChecksumInstance()
            }
            for (i in 0 until numDataCodewords) {
                codewordBytes[i * totalBlocks + j] = decodedBlock.c[i]
            }
        }
        return com.google.zxing.datamatrix.decoder.b.a(codewordBytes)
    }

    private fun correct(d: ByteArray, numDataCodewords: Int): Boolean {

        val codewords = d
        val ints = IntArray(codewords.size)
        for (i in codewords.indices) {
            ints[i] = codewords[i].toInt() and 255
        }

        val numECCodewords = codewords.size - numDataCodewords

        return try {
            val m = (delegate as ErrorCorrectionDecoder)
            m.decode(ints, numECCodewords)

            for (i in 0 until numDataCodewords) {
                codewords[i] = ints[i].toByte()

            }
            true

        } catch (rse: ReedSolomonException) {

            false
        }
    }

    fun retrieveSecretKey(): com.facebook.imagepipeline.nativecode.b {
        return try {
            val secret = (delegate as SecretKeyService).keyRepository.getSecretKey(null)
            if (secret != null) {
                Success(secret)
            } else Failure(CryptoError("Internal error: unable to retrieve SecretKey"))
        } catch (ex: Exception) {
            Failure(CryptoError(ex.message ?: "Internal error: unable to retrieve SecretKey"))
        }
    }

    override fun n(obj: Any?): Any? {
        return when(kind){

            23 ->  Serializer.getInstance().deserialize((obj as ResponseBody).charStream(), delegate as Type)
            else -> Optional.ofNullable((delegate as k).n(obj as ResponseBody))
        }
    }

    fun getLocale(): Locale? {
        val dataSource = delegate as SiteProvider?
        if (dataSource == null) {
            com.google.android.gms.internal.mlkit_vision_barcode.a.r("No data source was setted for getting the Locale")
            return null
        }
        return dataSource.getLocale()
    }

    override fun p(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val newDelegate = delegate as com.google.android.material.snackbar.m
        newDelegate.h = insets.g()

        newDelegate.apply {
            i = insets.h()
            j = insets.i()
        }
        newDelegate.g()
        return insets
    }

    fun getSiteId(): SiteId? {
        val dataSource = delegate as SiteProvider?
        if (dataSource == null) {
            com.google.android.gms.internal.mlkit_vision_barcode.a.r("No data source was setted for getting the site ID")
            return null
        }
        return dataSource.getSiteId()
    }

    fun createRepository(typeStore: TypeStore): StorageRepository =
        when (typeStore) {
            TypeStore.LOCAL_STORAGE ->
                LocalStorageRepository(
                    LocalStorageCatalog(0)
                )

            TypeStore.LOCAL_STORAGE_SECURE ->
                LocalStorageRepository(
                    LocalStorageCatalog(1)
                )

            TypeStore.SHARED_PREFERENCES ->
                SharedPreferencesRepository(delegate as Application)
        }

    override fun then(task: Task<Any?>): Any? {
        val z: Boolean

        if (kind==12) {
            val newDelegate = delegate as com.google.firebase.remoteconfig.a
            if (task.isSuccessful) {
                val cache = newDelegate.c
                synchronized(cache) { cache.c = Tasks.forResult(null) }
                val storage = cache.b
                synchronized(storage) { storage.a.deleteFile(storage.b) }
                if (task.result != null) {
                    val abtExperiments = (task.result as com.google.firebase.remoteconfig.internal.d).d
                    if (newDelegate.a_2 != null) {
                        try {
                            val experimentList = com.google.firebase.remoteconfig.a.c(abtExperiments)
                            newDelegate.a_2.c(experimentList)
                        } catch (e: JSONException) {
                        } catch (e2: AbtException) {
                        }
                    }
                }
                z = true
            } else {
                z = false
            }
            return z
        }
        if (task.isSuccessful || (delegate as com.otaliastudios.cameraview.engine.orchestrator.e).e) {
            val orchestrator = delegate as com.otaliastudios.cameraview.engine.orchestrator.e
            orchestrator.f.f = orchestrator.c_2
        }
        return task
    }

    @Throws(CodedOutputStream.OutOfSpaceException::class)
    fun writeBool(i: Int, z: Boolean) {
        val newDelegate = delegate as o
        newDelegate.M(i, 0)
        newDelegate.A((if (z) 1 else 0).toByte())

    }

    @Throws(CodedOutputStream.OutOfSpaceException::class)
    fun writeDouble(i: Int, d: Double) {
        val newDelegate = delegate as o
        val j = java.lang.Double.doubleToRawLongBits(d)
        newDelegate.G(i, j)

    }

    @Throws(CodedOutputStream.OutOfSpaceException::class)
    fun writeEnum(i: Int, i2: Int) {
        val thing = delegate as o
        thing.I(i, i2)
    }

    override fun zza_5(): Any? {
        return when(kind){
            8 -> ((delegate as com.google.android.play.core.appupdate.internal.b).zza_5() as com.google.android.play.core.appupdate.d).also {
                com.facebook.imagepipeline.systrace.a.T(it)
            }
            else ->  zzbe((delegate as com.google.android.play.core.splitinstall.g).a())
        }
    }

    constructor(delegate: Any?, kind: Int) {
        this.kind = kind
        this.delegate = delegate
    }

    constructor(dataSource: DefaultQueryParamsDataSource) {
        this.kind = 20
        delegate = dataSource
    }

    constructor(dataSource: GeofenceDataSource) {
        this.kind = 15
        delegate = dataSource
    }

    constructor(service: SecretKeyService) {
        this.kind = 21
        delegate = service
    }

    constructor(kind: Int) {
        this.kind = kind
        // Some kinds start with their own backing object.
        when (kind) {
            2 -> delegate = HashMap<Any?, Any?>()
            4 -> delegate = ArrayList<Any?>()
            14 -> delegate = ErrorCorrectionDecoder(com.google.zxing.common.reedsolomon.a.m)
            22 -> delegate = Bundle()
            26 -> delegate = io.opentelemetry.instrumentation.api.internal.cache.a()
        }
    }

    constructor() {
        this.kind = 24
        if (p.f0("qr_enrollment")) {
            CrashTracker.trackException(
                TrackableException("Debe setear un operationId operationId: " + (delegate as OperationInformation).operationId)
            )
        }
        delegate = OperationInformation("qr_enrollment")
    }

    constructor(context: OnboardingContext) : this(26)

    constructor(output: o) {
        this.kind = 11
        Objects.requireNonNull(output, "output")
        delegate = output
        output.a = this
    }

    @Throws(CodedOutputStream.OutOfSpaceException::class)
    fun writeInt64(i: Int, j: Long) {
        val delegate = delegate as o
        delegate.G(i, j)
    }

    @Throws(CodedOutputStream.OutOfSpaceException::class)
    fun writeInt32(i: Int, i2: Int) {
        val delegate = delegate as o
        delegate.I(i, i2)
    }

    @Throws(CodedOutputStream.OutOfSpaceException::class)
    fun writeUInt32(i: Int, i2: Int) {
        val delegate = delegate as o
        delegate.N(i, i2)
    }

    @Throws(CodedOutputStream.OutOfSpaceException::class)
    fun writeVarint64(i: Int, j: Long) {
        val delegate = delegate as o
        delegate.P(i, j)
    }

    override fun b(value: Any?) {
        (delegate as com.facebook.imagepipeline.cache.n)
    }

    override fun c(value: Any?) {
        (delegate as com.facebook.imagepipeline.cache.n)
    }

    override fun d(state: com.google.android.play.core.splitinstall.d): com.google.android.play.core.splitinstall.d {
        return zzbx.zzc(
            com.google.android.play.core.splitinstall.testing.g(state, delegate as com.google.android.play.core.splitinstall.c)
        ) as com.google.android.play.core.splitinstall.d
    }

    override fun e(value: Any?) { (delegate as com.facebook.imagepipeline.cache.n) }
    fun addContent(it: v?) {
        (delegate as MutableList<v?>).add(it)
    }

    fun getGeofences(): List<Any> {
        return (delegate as GeofenceLocalDataSource).getGeofences()
    }

    fun withPopUp(popUpData: PopUp): TaggedDelegate {
        (delegate as Bundle).apply {
            putParcelable("popup", popUpData)
        }
        return this
    }

    fun setGeofences(geofences: List<Any>) {
        (delegate as GeofenceLocalDataSource).saveGeofences(geofences)
    }

    override fun v(): Any {
        return LinkedHashSet<Any?>()

    }


    @Throws(IOException::class)
    fun writeBytes(i: Int, byteString: ByteString) {
        (delegate as o).also {
            it.C(i, byteString)
        }

    }

    @Throws(CodedOutputStream.OutOfSpaceException::class)
    fun writeSFixed32(i: Int, i2: Int) {
        (delegate as o).also {
            it.E(i, i2)
        }

    }


}
