/*
 * Adapts the SDK player view to the Elements player type. Setup passes the config on, tagged with
 * that type, scripts run inside the base class's web view, and received events are forwarded to
 * whatever getDelegate() returns.
 */
package com.quadator.connatixplayersdk

import android.content.Context
import android.util.AttributeSet

class ElementsPlayer(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
    delegate: Listenable
) : ConnatixPlayerSDK(context, attrs, defStyleAttr, delegate), Listenable {

    fun setupPlayer(config: ElementsConfig) {
        setupPlayer(PlayerType.Elements, config)
    }

    override fun stopPlayer() {
        super.stopPlayer()
    }

    fun setAutoQuality() {
        evaluate("window.player.setAutoQuality();")
    }

    private fun evaluate(script: String) {
        // Posting runs the script on the view's UI thread, where WebView calls must be made; the
        // null callback discards the script's result.
        playerWebview.post {
            playerWebview.evaluateJavascript(script, null)
        }
    }

    override fun receivedConnatixEvent(event: Event) {
        getDelegate().receivedConnatixEvent(event)
    }
}
