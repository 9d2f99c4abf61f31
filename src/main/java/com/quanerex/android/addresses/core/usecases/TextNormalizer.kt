package com.quanerex.android.addresses.core.usecases

import java.text.Normalizer
import java.util.Locale

/**
 * Texts may differ in several aspects:
 * - Accents
 * - Mayus / Minus
 * - Punctuation signs and spaces
 *
 * In order to compare strings among them, we should normalize these texts. This class contains the method
 * that should be used to compare them.
 */
class TextNormalizer {

    // Normalizing text in order to compare with other texts
    fun normalize(text: String): String {
        val removeAccent = removeAccents(text.lowercase(Locale.US))
        val removePunctuation = Regex("(\\p{Punct}| )").replace(removeAccent, "")
        return removePunctuation
    }

    companion object {
        /** [text] without its diacritics: "canción" gives "cancion". */
        @JvmStatic
        fun removeAccents(text: String): String =
            Normalizer.normalize(text, Normalizer.Form.NFD).replace("\\p{Mn}+".toRegex(), "")
    }

}
