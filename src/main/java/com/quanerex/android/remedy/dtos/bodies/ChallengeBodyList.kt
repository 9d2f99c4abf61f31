package com.quanerex.android.remedy.dtos.bodies

/** The inputs of one row of a form of repeated rows. */
class ChallengeBodyList : ArrayList<RelationChallengeBody>()
