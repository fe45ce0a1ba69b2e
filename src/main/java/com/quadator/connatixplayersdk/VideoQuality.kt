/*
 * Enumerates video quality levels, each holding the number shown in its name.
 */
package com.quadator.connatixplayersdk

enum class VideoQuality(val value: Int) {
    Low144p(144),
    Low240p(240),
    Medium360p(360),
    Medium480p(480),
    High720p(720),
    High1080p(1080)
}
