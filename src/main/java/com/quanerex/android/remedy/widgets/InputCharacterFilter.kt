/*
 * Limits typing according to the input model. Each one-character edit goes through
 * OnboardingDataSource.filterCharacter along with the field's current text, and the filter's
 * result replaces it. Any other edit is accepted unchanged.
 */
package com.quanerex.android.remedy.widgets

import android.text.InputFilter
import android.text.Spanned
import com.quanerex.android.remedy.dtos.InputModel
import com.quanerex.android.remedy.unified_onboarding.core.OnboardingDataSource

/**
 * Filter to allow char input based on the input model
 *
 */
public class InputCharacterFilter(
    private val inputModel: InputModel,
    private val formField: InputFormRemedyTextField
) : InputFilter {
    override fun filter(
        source: CharSequence,
        start: Int,
        end: Int,
        dest: Spanned?,
        dstart: Int,
        dend: Int
    ): CharSequence? {
        // Only edits of exactly one character are filtered. Returning null tells InputFilter to
        // keep the source as typed, so empty edits and multi-character edits pass through.
        if (source.toString().length == ONE) {
            return OnboardingDataSource.filterCharacter(inputModel, source, formField.getText(), -1)
        }
        return null
    }

    private companion object {
        private const val ONE = 1
    }
}
