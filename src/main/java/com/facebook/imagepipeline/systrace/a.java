package com.facebook.imagepipeline.systrace;

import android.os.Bundle;

import com.google.gson.JsonElement;
import com.quanerex.android.commons.serialization.SerializationManager;
import com.quanerex.android.login.api.data.ChallengeResponseResource;
import com.quanerex.android.login.api.data.LoginTransactionResource;
import com.quanerex.android.login.api.data.SupportDeeplinkResource;
import com.quanerex.android.mobile_permissions.permissions.PermissionsBase;

import com.google.zxing.WriterException;
import com.google.zxing.common.BitArray;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.google.zxing.qrcode.decoder.Version;
import com.google.zxing.qrcode.encoder.ByteMatrix;

import java.util.Map;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

/**
 * Static helpers of several modules, merged into one class.
 * F, y and I read a login challenge response: its navigation, a value of its challenges' data
 * and its support deep links. n is the screen's orientation and size for the error tracks. p is
 * the failure a web page's call gets when its data does not validate.
 */
public final class a {

    private a() {
    }

    /** The failure payload of a web page's call whose data does not validate: its cause and [info]. */
    public static java.util.HashMap<String, Object> p(String info) {
        final java.util.HashMap<String, Object> error = new java.util.HashMap<>();
        error.put("cause", "validation_error");
        error.put("info", info);
        return error;
    }

    /** The navigation of the response's login, or null when the response carries none. */
    public static LoginTransactionResource.Navigation F(ChallengeResponseResource response) {
        if (response == null || response.embedded == null || response.embedded.login == null) {
            return null;
        }
        return response.embedded.login.navigation;
    }

    /** The value under key in the data of the response's first challenge that has it. */
    public static JsonElement y(ChallengeResponseResource response, String key) {
        return response == null ? null : response.getValueByChallengeDataKey(key);
    }

    /** The support data ("support") of the response's challenges: complaint codes and deep links. */
    public static SupportDeeplinkResource I(ChallengeResponseResource response) {
        final JsonElement support = y(response, "support");
        return support == null || support.isJsonNull() ? null
            : SerializationManager.getGson().fromJson(support, SupportDeeplinkResource.class);
    }

    /**
     * The bundle of a PERMISSIONS_RESULT event: each required permission name of each permission
     * in results, mapped to whether that permission was granted.
     */
    public static Bundle r(Map<? extends PermissionsBase, Boolean> results) {
        Bundle bundle = new Bundle();
        for (Map.Entry<? extends PermissionsBase, Boolean> entry : results.entrySet()) {
            boolean granted = Boolean.TRUE.equals(entry.getValue());
            for (String name : entry.getKey().getRequiredPermissions()) {
                bundle.putBoolean(name, granted);
            }
        }
        return bundle;
    }

    /**
     * n: the screen of [context] as the error tracks report it: its orientation ("portrait",
     * "landscape" or "undefined") and its size in pixels.
     */
    public static ScreenInfo n(android.content.Context context) {
        android.util.DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int orientation = context.getResources().getConfiguration().orientation;
        String name = orientation == android.content.res.Configuration.ORIENTATION_PORTRAIT ? "portrait"
                : orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE ? "landscape" : "undefined";
        return new ScreenInfo(name, metrics.widthPixels, metrics.heightPixels);
    }

    /** A screen's orientation and size in pixels (see n). */
    // QR code matrix helpers (ISO/IEC 18004) for the QR encoder of RemediesViewUtils: b builds the
    // symbol for one mask pattern, a scores its runs (penalty rule 1), D and E tell whether the four
    // cells beside a finder-like run are light along a row or a column (rule 3).

    private static final int TYPE_INFO_POLY = 0x537;
    private static final int TYPE_INFO_MASK = 0x5412;
    private static final int VERSION_INFO_POLY = 0x1f25;
    private static final int[][] TYPE_INFO_COORDINATES = {
        {8, 0}, {8, 1}, {8, 2}, {8, 3}, {8, 4}, {8, 5}, {8, 7}, {8, 8},
        {7, 8}, {5, 8}, {4, 8}, {3, 8}, {2, 8}, {1, 8}, {0, 8},
    };

    /** Penalty rule 1: each run of five or more cells of one colour scores 3 plus its length past 5. */
    public static int a(ByteMatrix matrix, boolean isHorizontal) {
        int penalty = 0;
        final int iLimit = isHorizontal ? matrix.getHeight() : matrix.getWidth();
        final int jLimit = isHorizontal ? matrix.getWidth() : matrix.getHeight();
        final byte[][] array = matrix.getArray();
        for (int i = 0; i < iLimit; i++) {
            int sameCount = 0;
            int previous = -1;
            for (int j = 0; j < jLimit; j++) {
                final int bit = isHorizontal ? array[i][j] : array[j][i];
                if (bit == previous) {
                    sameCount++;
                } else {
                    if (sameCount >= 5) {
                        penalty += 3 + (sameCount - 5);
                    }
                    sameCount = 1;
                    previous = bit;
                }
            }
            if (sameCount >= 5) {
                penalty += 3 + (sameCount - 5);
            }
        }
        return penalty;
    }

    /** Whether the cells of row from from (inclusive) to to (exclusive), clipped to the row, are all light. */
    public static boolean D(byte[] row, int from, int to) {
        final int start = Math.max(from, 0);
        final int end = Math.min(to, row.length);
        for (int i = start; i < end; i++) {
            if (row[i] == 1) {
                return false;
            }
        }
        return true;
    }

    /** Whether the cells of column col from row from to row to (exclusive), clipped, are all light. */
    public static boolean E(byte[][] array, int col, int from, int to) {
        final int start = Math.max(from, 0);
        final int end = Math.min(to, array.length);
        for (int i = start; i < end; i++) {
            if (array[i][col] == 1) {
                return false;
            }
        }
        return true;
    }

    /**
     * Builds the symbol into matrix: finder, separator, alignment and timing patterns, the dark module,
     * format and version information, then the data bits in the zigzag order under maskPattern.
     */
    public static void b(BitArray dataBits, ErrorCorrectionLevel ecLevel, Version version, int maskPattern,
            ByteMatrix matrix) throws WriterException {
        matrix.clear((byte) -1);
        final int size = matrix.getWidth();
        embedFinderPattern(0, 0, matrix);
        embedFinderPattern(size - 7, 0, matrix);
        embedFinderPattern(0, size - 7, matrix);
        // Separators: a light line of 8 cells beside each finder pattern.
        for (int i = 0; i < 8; i++) {
            matrix.set(i, 7, 0);
            matrix.set(size - 8 + i, 7, 0);
            matrix.set(i, size - 8, 0);
        }
        for (int i = 0; i < 7; i++) {
            matrix.set(7, i, 0);
            matrix.set(size - 8, i, 0);
            matrix.set(7, size - 7 + i, 0);
        }
        // The dark module above the lower-left separator.
        matrix.set(8, size - 8, 1);
        if (version.getVersionNumber() >= 2) {
            final int[] centers = version.getAlignmentPatternCenters();
            for (int y : centers) {
                for (int x : centers) {
                    if (matrix.get(x, y) == -1) {
                        embedAlignmentPattern(x - 2, y - 2, matrix);
                    }
                }
            }
        }
        // Timing patterns: alternating cells along row 6 and column 6, dark on even indexes.
        for (int i = 8; i < size - 8; i++) {
            final int bit = (i + 1) % 2;
            if (matrix.get(i, 6) == -1) {
                matrix.set(i, 6, bit);
            }
            if (matrix.get(6, i) == -1) {
                matrix.set(6, i, bit);
            }
        }
        // Format information: EC level and mask with its BCH(15,5) code, masked, in two copies.
        final int typeInfo = (ecLevel.getBits() << 3) | maskPattern;
        final int typeBits = ((typeInfo << 10) | bchCode(typeInfo, TYPE_INFO_POLY)) ^ TYPE_INFO_MASK;
        for (int i = 0; i < 15; i++) {
            final boolean bit = ((typeBits >> i) & 1) == 1;
            matrix.set(TYPE_INFO_COORDINATES[i][0], TYPE_INFO_COORDINATES[i][1], bit);
            if (i < 8) {
                matrix.set(size - 1 - i, 8, bit);
            } else {
                matrix.set(8, size - 7 + (i - 8), bit);
            }
        }
        // Version information (versions 7 and up): the number with its BCH(18,6) code, in two 6x3 blocks.
        if (version.getVersionNumber() >= 7) {
            final int number = version.getVersionNumber();
            final int versionBits = (number << 12) | bchCode(number, VERSION_INFO_POLY);
            int bitIndex = 0;
            for (int i = 0; i < 6; i++) {
                for (int j = 0; j < 3; j++) {
                    final boolean bit = ((versionBits >> bitIndex) & 1) == 1;
                    bitIndex++;
                    matrix.set(i, size - 11 + j, bit);
                    matrix.set(size - 11 + j, i, bit);
                }
            }
        }
        // Data: two-column strips from the lower right, moving up and down in turn, skipping column 6.
        int bitIndex = 0;
        int direction = -1;
        int x = size - 1;
        int y = size - 1;
        while (x > 0) {
            if (x == 6) {
                x--;
            }
            while (y >= 0 && y < size) {
                for (int i = 0; i < 2; i++) {
                    final int xx = x - i;
                    if (matrix.get(xx, y) != -1) {
                        continue;
                    }
                    boolean bit = false;
                    if (bitIndex < dataBits.getSize()) {
                        bit = dataBits.get(bitIndex);
                        bitIndex++;
                    }
                    if (maskPattern != -1 && isMasked(maskPattern, xx, y)) {
                        bit = !bit;
                    }
                    matrix.set(xx, y, bit);
                }
                y += direction;
            }
            direction = -direction;
            y += direction;
            x -= 2;
        }
        if (bitIndex != dataBits.getSize()) {
            throw new WriterException("Not all bits consumed: " + bitIndex + '/' + dataBits.getSize());
        }
    }

    /** A 7x7 finder pattern at (left, top): dark border, light ring, dark 3x3 centre. */
    private static void embedFinderPattern(int left, int top, ByteMatrix matrix) {
        for (int dy = 0; dy < 7; dy++) {
            for (int dx = 0; dx < 7; dx++) {
                final int ring = Math.max(Math.abs(dx - 3), Math.abs(dy - 3));
                matrix.set(left + dx, top + dy, ring == 2 ? 0 : 1);
            }
        }
    }

    /** A 5x5 alignment pattern at (left, top): dark border, light ring, dark centre. */
    private static void embedAlignmentPattern(int left, int top, ByteMatrix matrix) {
        for (int dy = 0; dy < 5; dy++) {
            for (int dx = 0; dx < 5; dx++) {
                final int ring = Math.max(Math.abs(dx - 2), Math.abs(dy - 2));
                matrix.set(left + dx, top + dy, ring == 1 ? 0 : 1);
            }
        }
    }

    /** The remainder of value shifted past the polynomial's degree, divided by poly over GF(2). */
    private static int bchCode(int value, int poly) {
        final int polyBits = 32 - Integer.numberOfLeadingZeros(poly);
        int remainder = value << (polyBits - 1);
        while (32 - Integer.numberOfLeadingZeros(remainder) >= polyBits) {
            remainder ^= poly << (32 - Integer.numberOfLeadingZeros(remainder) - polyBits);
        }
        return remainder;
    }

    /** The eight data mask conditions; x is the column and y the row. */
    private static boolean isMasked(int maskPattern, int x, int y) {
        final int product = x * y;
        final int value;
        switch (maskPattern) {
            case 0: value = (y + x) & 1; break;
            case 1: value = y & 1; break;
            case 2: value = x % 3; break;
            case 3: value = (y + x) % 3; break;
            case 4: value = ((y / 2) + (x / 3)) & 1; break;
            case 5: value = (product & 1) + (product % 3); break;
            case 6: value = ((product & 1) + (product % 3)) & 1; break;
            case 7: value = ((product % 3) + ((y + x) & 1)) & 1; break;
            default: throw new IllegalArgumentException("Invalid mask pattern: " + maskPattern);
        }
        return value == 0;
    }

    public static final class ScreenInfo {
        public final String orientation;
        public final int width;
        public final int height;

        public ScreenInfo(String orientation, int width, int height) {
            this.orientation = orientation;
            this.width = width;
            this.height = height;
        }
    }

    /**
     * The registration toolbar's title view: a one-line title in the given colour, centred
     * vertically at the toolbar's start, with the id the toolbar decorators look it up by.
     */
    public static TextView x(Toolbar toolbar, int textColor) {
        TextView title = new TextView(toolbar.getContext());
        title.setId(com.tortadex.driver.R.id.registration_toolbar_title);
        title.setTextColor(textColor);
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
        title.setSingleLine(true);
        title.setEllipsize(TextUtils.TruncateAt.END);
        title.setLayoutParams(new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.START | Gravity.CENTER_VERTICAL));
        return title;
    }
}
