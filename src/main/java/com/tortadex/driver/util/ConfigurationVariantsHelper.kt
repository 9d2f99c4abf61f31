package com.tortadex.driver.util

import android.app.Activity

/**
 * Created once per flow screen by MeliDriverFlowActivity, for the activity it belongs to.
 */
class ConfigurationVariantsHelper(val activity: Activity)
