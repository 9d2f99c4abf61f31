package com.facebook.common.disk;

/**
 * Small no-argument classes of several modules, merged into one class (R8 horizontal merging).
 * A module whose role is not here yet adds it, with its members, documented below.
 * <ul>
 * <li>{@link #g_2}: the CPF (Brazilian taxpayer number) check digit calculator the driver's
 * document-format constraint uses; {@link #g0(String)} gives the check digit that follows the
 * given digits.</li>
 * </ul>
 */
public class a {

    /** The CPF check digit calculator. */
    public static final a g_2 = new a();

    /**
     * The CPF check digit after digits (9 digits give the first check digit, those 9 plus the
     * first check digit give the second): each digit is weighted from digits.length() + 1 down to
     * 2, and a weighted sum whose remainder modulo 11 is below 2 gives "0", else 11 minus that
     * remainder. A character that is not a digit makes the input invalid and gives "".
     */
    public String g0(String digits) {
        int sum = 0;
        int weight = digits.length() + 1;
        for (int i = 0; i < digits.length(); i++, weight--) {
            final char c = digits.charAt(i);
            if (c < '0' || c > '9') {
                return "";
            }
            sum += (c - '0') * weight;
        }
        final int remainder = sum % 11;
        return String.valueOf(remainder < 2 ? 0 : 11 - remainder);
    }
}
