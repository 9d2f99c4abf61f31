package com.quanerex.android.security_two_fa.faceauth.domine.manager

/**
 * The face authentication manager the face-auth view model holds (the shared holder in
 * firebase.perf.logging implements it); the view model calls none of its members.
 */
interface FaceAuthManager
