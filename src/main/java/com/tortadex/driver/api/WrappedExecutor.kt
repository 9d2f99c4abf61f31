package com.tortadex.driver.api

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.atomic.AtomicBoolean

class WrappedExecutor : Executor {

    @JvmField
    val delegate: Any

    @JvmField
    val configuration: Any

    // 0: posts to the main looper, otherwise forwards to the wrapped executor while the flag is unset
    @JvmField
    val mode: Int

    /**
     * Mode 1: the flag starts unset, so commands are forwarded until it is set; after that they
     * are dropped without error.
     */
    constructor(delegate: Executor) {
        mode = 1
        this.delegate = delegate
        configuration = AtomicBoolean()
    }

    /**
     * Mode 0: every command runs on the main thread; the configuration is only stored and never
     * read in this class.
     */
    constructor(configuration: RepositoryFactoryConfiguration) {
        mode = 0
        delegate = Handler(Looper.getMainLooper())
        this.configuration = configuration
    }

    override fun execute(command: Runnable) {
        when (mode) {
            0 -> (delegate as Handler).post(command)
            else -> {
                if (!(configuration as AtomicBoolean).get()) {
                    // The flag is read again when the command runs, so one set in between drops it too.
                    (delegate as Executor).execute(Runnable {
                        if (!configuration.get()) {
                            command.run()
                        }
                    })
                }
            }
        }
    }
}
