package com.quanerex.android.mlwebkit.core.config.webview

class FileChooserLauncher {

    /**
     * Indicates the mode which the chooser launch.
     */
    enum class Mode {
        /**
         * Lets the user pick one file, or several files.
         */
        SINGLE,
        MULTIPLE
    }
}
