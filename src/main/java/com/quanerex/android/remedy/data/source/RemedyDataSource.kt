package com.quanerex.android.remedy.data.source

/**
 * Everything the remedy flow asks its backend: the challenges and the remote validations.
 */
interface RemedyDataSource : ChallengeDataSource, ValidationDataSource
