package com.quanerex.android.login

/**
 * Posted by SmartLockResolutionRequiredActivity when it is ready to run a Smart Lock resolution;
 * the waiting handler attaches itself to the activity and starts the resolution from it.
 */
class ResolutionRequiredActivityCallbackEvent(@JvmField val activity: SmartLockResolutionRequiredActivity)
