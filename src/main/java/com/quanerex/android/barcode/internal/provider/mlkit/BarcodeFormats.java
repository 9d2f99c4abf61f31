/*
 * Tables of ML Kit barcode format codes and their names, split into one- and two-dimensional
 * groups, plus lists holding just the codes. Kotlin's mapOf keeps insertion order, so each code
 * list follows its map's declared order.
 */
package com.quanerex.android.barcode.internal.provider.mlkit;

import java.util.List;
import java.util.Map;

import kotlin.Lazy;
import kotlin.Pair;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;

public abstract class BarcodeFormats {
    /**
     * ML Kit one-dimensional barcode format codes mapped to their names.
     */
    public static final Map<Integer, String> ONE_D_FORMATS = MapsKt.mapOf(
            new Pair<>(8, "CODABAR"),
            new Pair<>(2, "CODE_39"),
            new Pair<>(4, "CODE_93"),
            new Pair<>(1, "CODE_128"),
            new Pair<>(64, "EAN_8"),
            new Pair<>(32, "EAN_13"),
            new Pair<>(128, "ITF"),
            new Pair<>(512, "UPC_A"),
            new Pair<>(1024, "UPC_E")
    );

    public static final List<Integer> ONE_D_NAMES = CollectionsKt.toList(ONE_D_FORMATS.keySet());

    public static final Map<Integer, String> TWO_D_FORMATS = MapsKt.mapOf(
            new Pair<>(4096, "AZTEC"),
            new Pair<>(16, "DATA_MATRIX"),
            new Pair<>(2048, "PDF_417"),
            new Pair<>(256, "QR_CODE")
    );

    public static final List<Integer> TWO_D_NAMES = CollectionsKt.toList(TWO_D_FORMATS.keySet());

    /**
     * The full code-to-name map is fetched from MLKitConstantsKt only on the first getValue call,
     * then cached.
     */
    public static final Lazy<Map<Integer, String>> ALL_FORMATS_LAZY = LazyKt.lazy(() -> MLKitConstantsKt.getBARCODE_FORMATS_MAP());

}
