/*
 * Ways playback can start, each tied to a fixed integer code held in value.
 */
package com.quadator.connatixplayersdk

enum class PlaybackMode(val value: Int) {
    AutoPlay(0),
    ScrollToPlay(1),
    ClickToPlay(2),
}
