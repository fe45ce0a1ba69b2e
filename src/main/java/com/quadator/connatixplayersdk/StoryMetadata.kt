/*
 * Serializable holder for a story's title, duration and click URL, each nullable.
 */
package com.quadator.connatixplayersdk

import kotlinx.serialization.Serializable

@Serializable
data class StoryMetadata(
    val title: String?,
    val duration: Int?,
    val clickUrl: String?
)
