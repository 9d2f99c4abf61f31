/*
 * One FileFilter class serves two owners, with the constructor fixing kind and owner for the
 * filter's lifetime; in kind 1 the owner's map i acts as a cache of accepted files.
 */
package androidx.multidex

import com.datadog.android.core.internal.persistence.file.c
import java.io.File
import java.io.FileFilter

// Kind 0 skips the MultiDex lock file; kind 1 accepts and remembers matching batch files.
internal class KindFileFilter : FileFilter {
    private val kind: Int
    private val owner: Any

    constructor(batch: com.datadog.android.core.internal.persistence.file.batch.a) {
        kind = 1
        owner = batch
    }

    constructor(outer: MultiDexExtractor) {
        kind = 0
        owner = outer
    }

    /**
     * Kind 0 requires a non-null file and throws on null through !!, while kind 1 rejects null.
     */
    override fun accept(file: File?): Boolean {
        when (kind) {
            0 -> return file!!.name != "MultiDex.lock"
            else -> {
                if (file != null) {
                    val batch = owner as com.datadog.android.core.internal.persistence.file.batch.a
                    // Cached files are accepted without rechecking c.e or the pattern k.
                    if (batch.i[file] != null) {
                        return true
                    }
                    if (c.e(file) &&
                        com.datadog.android.core.internal.persistence.file.batch.a.k.matches(file.name)
                    ) {
                        batch.i.put(file, Unit)
                        return true
                    }
                }
                return false
            }
        }
    }
}
