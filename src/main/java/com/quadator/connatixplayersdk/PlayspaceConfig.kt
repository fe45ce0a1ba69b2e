/*
 * Serializable settings for a Playspace player: player id, optional story id, app settings, and
 * optional player settings and custom parameters.
 */
package com.quadator.connatixplayersdk

import kotlinx.serialization.Serializable

@Serializable
data class PlayspaceConfig (
    val playerId: String,
    val storyId: String?,
    val _appSettings: AppSettings,
    val settings: PlayerSettings? = null,
    val customParam1: String?,
    val customParam2: String?,
    val customParam3: String?
) {
    /**
     * These constructors pass null for the custom parameters, which have no defaults and cannot
     * otherwise be omitted.
     */
    constructor(playerId: String, storyId: String?, _appSettings: AppSettings, settings: PlayerSettings?) :
            this(playerId, storyId, _appSettings, settings, null, null, null)

    constructor(playerId: String, storyId: String?, _appSettings: AppSettings) :
            this(playerId, storyId, _appSettings, null, null, null, null)
}
