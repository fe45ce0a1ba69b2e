package com.quadator.connatixplayersdk

import kotlinx.serialization.Serializable

/**
 * Marked serializable so a video description can be decoded from the JSON text the web player
 * sends.
 */
@Serializable
data class VideoDescription (

    // video description/body
    var description: String,
    // video playtime
    var duration: Float,
    // video id
    var id: String,
    // video description/body keywords
    var keywords: List<String>,
    // video title
    var title: String,
    // video url
    var url: String
)
