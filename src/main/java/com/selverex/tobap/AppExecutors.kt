/*
 * Bundles three executors so callers can choose where work runs: disk, network, or the main
 * thread. The no-argument constructor gives disk work a single thread, so disk tasks run one at a
 * time in order, and gives network work a pool of three threads.
 */
package com.selverex.tobap

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor
import java.util.concurrent.Executors

open class AppExecutors(private val mDiskIO: Executor, private val mNetworkIO: Executor, private val mMainThread: Executor)  {

    constructor() : this(Executors.newSingleThreadExecutor(), Executors.newFixedThreadPool(3), MainThreadExecutor())

    fun diskIO(): Executor {
        return mDiskIO
    }

    fun networkIO(): Executor {
        return mNetworkIO
    }

    fun mainThread(): Executor {
        return mMainThread
    }

    private class MainThreadExecutor : Executor {
        private val mainThreadHandler = Handler(Looper.getMainLooper())

        override fun execute(command: Runnable) {
            // Posting queues the Runnable on the main Looper, so it runs later on the UI thread
            // even when execute is called from that thread.
            mainThreadHandler.post(command)
        }
    }

}
