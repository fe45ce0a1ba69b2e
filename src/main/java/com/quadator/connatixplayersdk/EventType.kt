/*
 * Lists the player events the SDK recognizes, each with the raw string name it is matched by.
 */
package com.quadator.connatixplayersdk

enum class EventType(val rawValue: String) {
    ready("ready"),
    adClick("adClick"),
    adPlay("adPlay"),
    adPause("adPause"),
    adImpression("adImpression"),
    /**
     * The ad quartile constants say Completed while the video ones below say Complete, and their
     * raw values use the same spelling.
     */
    adCompleted25("adCompleted25"),
    adCompleted50("adCompleted50"),
    adCompleted75("adCompleted75"),
    adCompleted100("adCompleted100"),
    adSkipped("adSkipped"),
    adStopped("adStopped"),
    adCompanion("adCompanion"),
    videoStarted("videoStarted"),
    videoComplete25("videoComplete25"),
    videoComplete50("videoComplete50"),
    videoComplete75("videoComplete75"),
    videoComplete100("videoComplete100"),
    isViewable("isViewable"),
    play("play"),
    pause("pause"),
    volumeChanged("volumeChanged"),
    /**
     * This is the only constant whose raw value differs from its name, so lookups by raw value
     * must use fullscreen, not fullscreenChanged.
     */
    fullscreenChanged("fullscreen"),
    qualityChanged("qualityChanged"),
    subtitlesVisibilityChanged("subtitlesVisibilityChanged"),
    playerClicked("playerClicked"),
    setupError("setupError"),
    playError("playError"),
    adError("adError"),
    contentStart("contentStart"),
    changeSlide("changeSlide"),
    contentComplete("contentComplete"),
    progressBarItemClicked("progressBarItemClicked"),
    callToActionClicked("callToActionClicked"),
    brandingClicked("brandingClicked"),
    layoutChanged("layoutChanged")
}
