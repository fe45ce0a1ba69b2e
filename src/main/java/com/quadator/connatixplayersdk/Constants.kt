/*
 * Compile-time string constants naming two player events, an Android interface and a JavaScript
 * object path.
 */
package com.quadator.connatixplayersdk

class Constants {
    companion object {
        public const val playerLoadedEventName: String = "playerLoaded"
        public const val playerRenderedEventName: String = "playerRendered"
        public const  val androidSDKInterface = "androidSDKInterface"
        public const  val jsPlayer = "window.player"

    }
}
