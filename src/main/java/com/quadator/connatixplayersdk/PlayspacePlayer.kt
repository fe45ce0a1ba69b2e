package com.quadator.connatixplayersdk

import android.content.Context
import android.content.pm.PackageManager
import android.util.AttributeSet
import org.json.JSONObject

/** A view hosting the Connatix Playspace player. */
class PlayspacePlayer(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    delegate: Listenable): ConnatixPlayerSDK(context, attrs, defStyleAttr, delegate), Listenable {

    /**
     * Sets up the player with the given configuration.
     *
     * @param config The configuration for the player.
     */
    @Throws(PackageManager.NameNotFoundException::class)
    fun setupPlayer(config: PlayspaceConfig) {
        setupPlayer(PlayerType.Playspace, config)
    }

    /**
     * Stops the player.
     */
    override fun stopPlayer() {
        super.stopPlayer()
    }

    /**
     * Sets the position of the story.
     *
     * @param position The position of the story.
     */
    fun setStoryPosition(position: Int) {
        evaluate("window.player.setStoryPosition($position);")
    }

    /**
     * Sets the layout of the player.
     *
     * @param layout The layout of the player.
     */
    fun setLayout(layout: StoryLayout) {
        // The enum's numeric value is sent, not its name, e.g. Landscape becomes setLayout(1).
        evaluate("window.player.setLayout(${layout.value});")
    }
    /**
     * Sets the label of the CTA.
     *
     * @param slideIndex The index of the slide.
     * @param label The label of the CTA.
     */
    fun setCtaLabel(slideIndex: Int, label: String) {
        // JSONObject.quote escapes quotes, backslashes and newlines, so any label becomes a valid
        // JavaScript string literal and cannot break the script.
        evaluate("window.player.setCtaLabel($slideIndex, ${JSONObject.quote(label)});")
    }

    /**
     * Evaluates the given script in the WebView.
     *
     * @param script The script to evaluate.
     */
    private fun evaluate(script: String) {
        // evaluateJavascript must run on the WebView's UI thread, so the call is posted to it and
        // may be called from any thread.
        playerWebview.post {
            // The null callback means any result of the script is discarded.
            playerWebview.evaluateJavascript(script, null)
        }
    }

    /**
     * Events are passed on unchanged to the delegate.
     */
    override fun receivedConnatixEvent(event: Event) {
        getDelegate().receivedConnatixEvent(event)
    }
}
