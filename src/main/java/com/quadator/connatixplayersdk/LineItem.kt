package com.quadator.connatixplayersdk

import kotlinx.serialization.Serializable

/**
 * Data class for ads
 *
 * @property id Id of the ad
 * @property title Name of the ad
 * @property cpm Cost per mille of the ad
 * @property url Url of the ad
 * @property priority Priority of the ad
 * @property contentRequestCap Request cap of the ad on the content
 * @property contentImpressionCap Impression cap of the ad on the content
 * @property ignoreFilledRequests Whether filled requests are ignored
 * @property excludedSlots Excluded slots of the ad
 * @property viewability Viewability flag
 * @property sound Sound flag
 */
@Serializable
data class LineItem (
    val id: String,
    val title: String?,
    val cpm: String?,
    val url: String?,
    val priority: Int?,
    val contentRequestCap: Int?,
    val contentImpressionCap: Int?,
    val ignoreFilledRequests: Boolean?,
    val excludedSlots: Int?,
    val viewability: Boolean?,
    val sound: Boolean?
)
