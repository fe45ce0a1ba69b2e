/*
 * Serializable ad settings, where no property has a default, so each must be passed to the
 * constructor, and the nullable ones accept null.
 */
package com.quadator.connatixplayersdk

import kotlinx.serialization.Serializable

@Serializable
data class Advertising(
    var lineItems: List<LineItem>,
    var blockConnatixDemand: Boolean?,
    var timeBetweenAds: String?,
    var macros: List<String>,
    var preRollBreak: Int?,
    var postRollBreak: Int?,
    var maxNumberOfMidRolls: Int?
)
