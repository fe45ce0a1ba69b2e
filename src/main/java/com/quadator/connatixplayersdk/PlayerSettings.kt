/*
 * Carries serializable player configuration in nullable fields; the secondary constructors fill
 * only a few fields and pass null for the rest.
 */
package com.quadator.connatixplayersdk

import kotlinx.serialization.Serializable

@Serializable
data class PlayerSettings(
    val useExternalViewabilityService: Boolean?,
    val playbackMode: Int?,
    val defaultSoundMode: Int?,
    val nextVideoMode: Int?,
    val playlist: List<PlayItem>? = null,
    val customization: Customization?,
    val disableAdvertising: Boolean?,
    var advertising: Advertising?,
    val disableClickUrl: Boolean?,
    val disableCTARendering: Boolean?,
    val disableStoryProgressBarRendering: Boolean?,
    val disableTitleRendering: Boolean?

) {
    /**
     * Requires a non-null viewability flag; playlist, customization, advertising and every
     * rendering or click flag are null.
     */
    constructor(useExternalViewabilityService: Boolean, playbackMode: Int?, defaultSoundMode: Int?, nextVideoMode: Int?) :
            this(useExternalViewabilityService, playbackMode, defaultSoundMode, nextVideoMode, null, null, null, null, null, null, null, null)

    /**
     * Sets only customization, so every other setting is null.
     */
    constructor(customization: Customization?) :
            this(null, null, null, null, null, customization, null, null, null, null, null, null)
}
