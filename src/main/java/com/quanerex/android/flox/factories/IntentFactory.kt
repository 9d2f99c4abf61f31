package com.quanerex.android.flox.factories

/** Builds the intents and arguments that open a flox's screens; see [DefaultIntentFactory]. */
interface IntentFactory
