/*
 * Holds a player's optional display settings as one immutable, serializable value: sizing, control
 * visibility, colors, logo placement, story orientation, top-title colors and progress-bar
 * coloring. Every property is nullable, and null marks a setting left unspecified. Two secondary
 * constructors cover the color-only and size-only cases. Each passes its own arguments through and
 * sets every other property to null.
 */
package com.quadator.connatixplayersdk

import kotlinx.serialization.Serializable

/**
 * No property has a default value, so kotlinx.serialization treats each one as required when
 * decoding. Input must contain every key, even when its value is null, or decoding fails. Decoding
 * always goes through the primary constructor, never the secondary ones. The secondary
 * constructors take different numbers of arguments (four Strings versus a Boolean and four Ints),
 * so Customization(null, null, null, null) resolves to the color-only one.
 */
@Serializable
data class Customization(
    val responsive: Boolean?,
    val ratioWidth: Int?,
    val ratioHeight: Int?,
    val fixedWidth: Int?,
    val fixedHeight: Int?,
    val showMuteWatermark: Boolean?,
    val showExpandButton: Boolean?,
    val closedCaptionDefault: Boolean?,
    val closeButtonState: Int?,
    val iconsColor: String?,
    val accentColor: String?,
    val tooltipTextColor: String?,
    val tooltipBackgroundColor: String?,
    val logoPosition: Int?,
    val logoURL: String?,
    val orientation: StoryOrientation?,

    // Top Title
    val topTitleBackground: String?,
    val topTitleTextColor: String?,
    val topTitleSlideCounterBackground: String?,
    val topTitleSlideCounterColor: String?,

    // progress bar
    val useAccentColorForProgressBar : Boolean?
) {

    // Specific constructor for cases that only need iconsColor, accentColor, tooltipTextColor, and tooltipBackgroundColor
    constructor(
        iconsColor: String?,
        accentColor: String?,
        tooltipTextColor: String?,
        tooltipBackgroundColor: String?
    ) : this(
        iconsColor = iconsColor,
        accentColor = accentColor,
        tooltipTextColor = tooltipTextColor,
        tooltipBackgroundColor = tooltipBackgroundColor,
        responsive = null,
        ratioWidth = null,
        ratioHeight = null,
        fixedWidth = null,
        fixedHeight = null,
        showMuteWatermark = null,
        showExpandButton = null,
        closedCaptionDefault = null,
        closeButtonState = null,
        logoPosition = null,
        logoURL = null,
        orientation = null,
        topTitleBackground = null,
        topTitleTextColor = null,
        topTitleSlideCounterBackground = null,
        topTitleSlideCounterColor = null,
        useAccentColorForProgressBar = null
    )

     // Specific constructor for cases that only need responsive, ratioWidth, ratioHeight, fixedWidth, and fixedHeight
    constructor(
        responsive: Boolean?,
        ratioWidth: Int?,
        ratioHeight: Int?,
        fixedWidth: Int?,
        fixedHeight: Int?
    ) : this(
        responsive = responsive,
        ratioWidth = ratioWidth,
        ratioHeight = ratioHeight,
        fixedWidth = fixedWidth,
        fixedHeight = fixedHeight,
        iconsColor = null,
        accentColor = null,
        tooltipTextColor = null,
        tooltipBackgroundColor = null,
        showMuteWatermark = null,
        showExpandButton = null,
        closedCaptionDefault = null,
        closeButtonState = null,
        logoPosition = null,
        logoURL = null,
        orientation = null,
        topTitleBackground = null,
        topTitleTextColor = null,
        topTitleSlideCounterBackground = null,
        topTitleSlideCounterColor = null,
        useAccentColorForProgressBar = null
    )
}
