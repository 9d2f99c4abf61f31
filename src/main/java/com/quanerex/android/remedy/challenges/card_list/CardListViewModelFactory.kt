/*
 * Builds one of three challenge view models from a Challenge, chosen by kind: 0 for
 * CardListViewModel, 1 for EmptyChallengeViewModel and any other value for
 * MultipleOptionsViewModel. create first checks that the requested class can hold the chosen type
 * and throws IllegalArgumentException otherwise. So kind and the class passed to
 * ViewModelProvider.get must agree.
 */
package com.quanerex.android.remedy.challenges.card_list

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.quanerex.android.remedy.challenges.empty.EmptyChallengeViewModel
import com.quanerex.android.remedy.challenges.multiple_options.MultipleOptionsViewModel
import com.quanerex.android.remedy.dtos.Challenge

class CardListViewModelFactory(
    private val challenge: Challenge,
    private val kind: Int
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype request such as ViewModel itself. Asking for
        // EmptyChallengeViewModel with kind 0 throws.
        return if (modelClass.isAssignableFrom(
                when (kind) {
                    0 -> CardListViewModel::class.java
                    1 -> EmptyChallengeViewModel::class.java
                    else -> MultipleOptionsViewModel::class.java
                }
            )
        ) {
            (
                when (kind) {
                    // This mapping repeats the one above, so both must change together for the
                    // check to describe what is returned.
                    0 -> CardListViewModel(challenge)
                    1 -> EmptyChallengeViewModel(challenge)
                    else -> MultipleOptionsViewModel(challenge)
                } as T
                )
        } else {
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
