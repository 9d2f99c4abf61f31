package com.quanerex.android.remedy.dtos.responses

/**
 * The upload service's answer to the files of a challenge. Only its arrival counts: the screen
 * goes on to submit the challenge, so nothing of its body is read.
 */
class IVResponse
