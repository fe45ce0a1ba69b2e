/*
 * Shared, companion-level flags recording whether the player loaded and rendered events have been
 * reported.
 */
package com.quadator.connatixplayersdk

class PlayerStatus {
    companion object {
        internal var loaded = false
        internal var rendered = false

        /**
         * Unmatched strings are ignored, and a repeated event leaves its flag true because this
         * method never clears either flag.
         */
        internal fun setStatus(status: String) {
            if (status == Constants.playerLoadedEventName) {
                loaded = true
            }
            if (status == Constants.playerRenderedEventName) {
                rendered = true
            }
        }
    }
}
