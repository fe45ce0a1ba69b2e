/*
 * Carries the settings an Elements player is set up with, as a kotlinx-serializable value; the two
 * secondary constructors fill every field they leave out with null.
 */
package com.quadator.connatixplayersdk

import kotlinx.serialization.Serializable

@Serializable
data class ElementsConfig(
    val playerId: String,
    val _appSettings: AppSettings,
    val settings: PlayerSettings? = null,
    val accountId: String? = null,
    val mediaId: String?,
    val playlistId: String? = null,
    val customParam1: String?,
    val customParam2: String?,
    val customParam3: String?,
) {
    /**
     * Sets the three custom parameters to null, since the primary constructor gives them no
     * default.
     */
    constructor(
        playerId: String,
        _appSettings: AppSettings,
        settings: PlayerSettings?,
        accountId: String? = null,
        mediaId: String?,
        playlistId: String?,
    ) : this(playerId, _appSettings, settings, accountId, mediaId, playlistId, null, null, null)

    constructor(
        playerId: String,
        _appSettings: AppSettings,
    ) : this(playerId, _appSettings, null, null, null, null, null, null, null)
}
