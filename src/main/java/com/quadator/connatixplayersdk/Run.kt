/*
 * Runs a callback once, after a delay in milliseconds, on the calling thread's Looper.
 */
package com.quadator.connatixplayersdk

import android.os.Handler

class Run {

    companion object {
        fun after(delay: Long, process: () -> Unit) {
            Handler().postDelayed(Runnable {
                process.invoke()
            }, delay)
        }
    }
}
