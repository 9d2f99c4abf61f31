/*
 * Reformats an editable text to a mask in which each '#' takes one input character and every other
 * mask character is inserted literally. afterTextChanged strips earlier mask characters, rebuilds
 * the text and writes it back, and the updating flag guards against the nested call that this
 * write triggers.
 */
package com.tortadex.driver.util;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.HashSet;

public final class MaskTextWatcher implements TextWatcher {
    public final String mask;

    public boolean updating;

    public MaskTextWatcher(final String mask) {
        this.mask = mask;
    }

    @Override
    public final void beforeTextChanged(final CharSequence s, final int start, final int count, final int after) {
    }

    @Override
    public final void onTextChanged(final CharSequence s, final int start, final int before, final int count) {
    }

    @Override
    public final void afterTextChanged(final Editable s) {
        // The s.replace below fires afterTextChanged again, and this return stops that nested call
        // from reformatting.
        if (updating) {
            return;
        }

        updating = true;

        final String str = stripMaskCharacters(s.toString());
        final int length = str.length();
        final StringBuilder maskedStringBuilder = new StringBuilder();

        int pos = 0;

        final char[] maskArray = mask.toCharArray();
        final char[] stringArray = str.toCharArray();

        // With mask "(##) ###", input "12345" gives "(12) 345", while "12" stops at the ')' and
        // gives "(12".
        if (length > 0) {
            for (final char maskChar : maskArray) {
                if (pos >= stringArray.length) {
                    break;
                } else if (maskChar == '#') {
                    maskedStringBuilder.append(stringArray[pos]);
                    ++pos;
                } else {
                    maskedStringBuilder.append(maskChar);
                }
            }
        }

        // Characters beyond the mask's '#' slots are kept unformatted, so "1234567" gives "(12)
        // 345" followed by "67".
        if (pos < length) {
            maskedStringBuilder.append(str.substring(pos)); // add rest of digits when user hits max number of mask
        }

        s.replace(0, s.length(), maskedStringBuilder.toString());

        updating = false;
    }

    public final String stripMaskCharacters(final String str) {
        String cleanedString = str;

        final HashSet<Character> filters = new HashSet<>();
        final char[] characters = mask.replaceAll("#", "").toCharArray();

        for (final char ch : characters) {
            final Character character = ch;

            // Each distinct literal is removed once, backslash-escaped in the regex, and any input
            // character equal to a mask literal is removed too.
            if (!filters.contains(character)) {
                cleanedString = cleanedString.replaceAll(String.format("\\%s", Character.toString(ch)), "");
                filters.add(character);
            }
        }

        return cleanedString;
    }
}
