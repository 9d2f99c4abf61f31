/*
 * Reads, writes and clears one key-value entry described by a KvsDataDefinition, storing
 * Serializable values through a repository chosen when the transaction is built. Every operation
 * first runs the base class's checkPreconditions and returns its FailureResult unchanged. Reads
 * and writes that pass end with finishTransaction for their type, while clearing does not. A
 * failed read maps the thrown exception to a LocalStorageError and, for every kind but the
 * catch-all, clears the stored value so the next read starts empty. GateKeeper flags decide
 * whether the dual-write repository is used and whether read failures go to the crash reporter.
 */
package com.quanerex.android.local.storage.kvs.defaults

import android.content.Context
import com.quanerex.android.commons.crashtracking.CrashReporter
import com.quanerex.android.commons.crashtracking.TrackableException
import com.quanerex.android.commons.gatekeeper.GateKeeper
import com.quanerex.android.commons.logging.Log2
import com.quanerex.android.local.storage.catalog.KvsDataDefinition
import com.quanerex.android.local.storage.catalog.SecurityType
import com.quanerex.android.local.storage.error.LocalStorageError
import com.quanerex.android.local.storage.io.aes.InvalidDecryptException
import com.quanerex.android.local.storage.kvs.defaults.repositories.CipheredPrefsRepository
import com.quanerex.android.local.storage.kvs.defaults.repositories.DualWriteRepository
import com.quanerex.android.local.storage.kvs.defaults.repositories.EncryptedPrefsRepository
import com.quanerex.android.local.storage.kvs.defaults.repositories.LocalStorageRepository
import com.quanerex.android.local.storage.result.FailureResult
import com.quanerex.android.local.storage.result.StorageResult
import com.quanerex.android.local.storage.result.SuccessResult
import com.quanerex.android.local.storage.transaction.BaseTransaction
import com.quanerex.android.local.storage.transaction.StorageTransactionCallback
import com.quanerex.android.metrics.MetricsFactory
import com.quanerex.android.metrics.trace.DefaultTrace
import com.quanerex.android.remote.configuration.keepnite.RemoteConfigurationKeepnite
import java.io.IOException
import java.io.InvalidClassException
import java.io.OptionalDataException
import java.io.Serializable
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Default KVS Transaction.
 *
 * Holds a [LocalStorageRepository] instance to access KVS values.
 */
internal class DefaultKvsTransaction(
    context: Context,
    override val definition: KvsDataDefinition,
    asyncExecutor: ExecutorService = Executors.newSingleThreadExecutor(),
    private val repository: LocalStorageRepository<Serializable> = if (
        isFeatureEnabled(context, "new_encrypted_preference_enable") &&
        arrayOf(
            SecurityType.Aes128Gcm,
            SecurityType.Aes256Gcm
        ).contains(definition.securityType)
    ) {
        /**
         * Used only when the new encrypted preference flag is on and the security type is
         * Aes128Gcm or Aes256Gcm; for example, Aes128Gcm with the flag off falls to the ciphered
         * repository alone. The choice is made once per construction unless a repository is passed
         * in.
         */
        DualWriteRepository(
            context,
            EncryptedPrefsRepository(context, definition),
            CipheredPrefsRepository(context, definition)
        )
    } else {
        CipheredPrefsRepository(context, definition)
    }
) : BaseTransaction(definition), StorageTransactionCallback {

    private val context: Context = context.applicationContext

    // Clears the stored value through the repository and returns SuccessResult(null); read calls
    // it to drop data it could not decode, and each such call checks the preconditions again.
    override fun execute(): StorageResult {
        return when (val validation = checkPreconditions()) {
            is FailureResult -> validation
            is SuccessResult -> {
                repository.clear()
                SuccessResult(null)
            }
        }
    }

    override fun read(): StorageResult {
        val corruptedDataErrorMessage = "The data attempted to read is corrupted"

        return when (val validation = checkPreconditions()) {
            is FailureResult -> validation
            is SuccessResult -> try {
                // OptionalDataException and InvalidClassException are IOException subclasses, so
                // their clauses must stay above the IOException clause or they would be reported
                // as generic IO errors.
                repository.get()
            } catch (e: OptionalDataException) {
                execute()
                FailureResult(LocalStorageError.DataIsCorrupted(e.message ?: corruptedDataErrorMessage, definition))
            } catch (e: InvalidClassException) {
                execute()
                FailureResult(
                    LocalStorageError.WrongDataDefinition(
                        e.message ?: "We can't parse this type of object. Check it's Serializable compilant",
                        definition
                    )
                )
            } catch (e: ClassNotFoundException) {
                execute()
                FailureResult(LocalStorageError.DataIsCorrupted(e.message ?: corruptedDataErrorMessage, definition))
            } catch (e: IOException) {
                execute()
                FailureResult(LocalStorageError.InternalError(e.message ?: "An internal IO error occurred", e))
            } catch (e: InvalidDecryptException) {
                // The value is cleared first; the crash report, sent only when the logging flag is
                // on, names the team and property ids and wraps the exception held by the
                // InvalidDecryptException.
                execute()
                if (isFeatureEnabled(context, "local_storage_log_exception_when_getting_a_value_enabled")) {
                    CrashReporter.reportException(
                        TrackableException(
                            "Error decrypting," +
                                " team id: " + definition.team.id +
                                ", property id: " + definition.property.id,
                            e.exception
                        )
                    )
                }
                FailureResult(LocalStorageError.InternalError(e.message ?: "Internal error occurred while decrypting", e))
            } catch (e: Exception) {
                // Only this catch-all leaves the stored value in place, and it reports only when
                // the logging flag is on.
                if (isFeatureEnabled(context, "local_storage_log_exception_when_getting_a_value_enabled")) {
                    CrashReporter.reportException(
                        TrackableException(
                            "Error getting a value," +
                                " team id: " + definition.team.id +
                                ", property id: " + definition.property.id,
                            e
                        )
                    )
                }
                FailureResult(LocalStorageError.InternalError(e.message ?: "Internal error", e))
            } finally {
                // Runs after every branch once the preconditions pass, including the branches
                // where execute has already cleared the value.
                finishTransaction(BaseTransaction.TransactionType.READ)
            }
        }
    }

    /** Reads a stored flag: a success holds the Boolean, or null when none was stored. */
    fun getBoolean(): StorageResult = read()

    /** Stores a flag as the definition's value. */
    fun putBoolean(value: Boolean): StorageResult = write(value)

    override fun write(value: Serializable): StorageResult {
        try {
            // Tags the write trace with the definition attribute keys.
            (MetricsFactory.startTrace("ls_kvs_write") as DefaultTrace).delegate.run {
                tag("definition_id")
                tag("team_id")
                tag("secure")
                tag("scope")
                tag("definition_size")
            }
        } catch (exception: Exception) {
            Log2.error("LocalStorage")
        }

        return when (val validation = checkPreconditions()) {
            is FailureResult -> validation
            is SuccessResult -> try {
                // Any exception from saving becomes an InternalError, and the finally closes the
                // WRITE transaction either way.
                repository.save(value)
            } catch (e: Exception) {
                FailureResult(LocalStorageError.InternalError(e.message ?: "Internal error", e))
            } finally {
                finishTransaction(BaseTransaction.TransactionType.WRITE)
            }
        }
    }
}

/** Reads a GateKeeper flag; it is disabled while the remote configuration is not initialized. */
private fun isFeatureEnabled(context: Context, feature: String): Boolean {
    // Without an initialized remote configuration, every flag reads as disabled and GateKeeper is
    // not touched.
    if (RemoteConfigurationKeepnite.instance == null) {
        return false
    }
    if (GateKeeper.instance == null) {
        // GateKeeper is set up lazily on first need. If init still leaves no instance, the next
        // line throws IllegalStateException to the caller, which can be the constructor's default
        // repository choice.
        GateKeeper.init(context)
    }
    val gateKeeper = GateKeeper.instance
        ?: throw IllegalStateException("instance for GateKeeper is null, did you call init?")
    return gateKeeper.isFeatureEnabled(feature, false)
}
