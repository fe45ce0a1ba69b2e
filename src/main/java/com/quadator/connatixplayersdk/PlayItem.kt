/*
 * Serializable description of one media item, where only the title is required.
 */
package com.quadator.connatixplayersdk

import kotlinx.serialization.Serializable

@Serializable
data class PlayItem(
    val title: String,
    val description: String?,
    val sources: List<String>?,
    val imageUrl: String?
)
