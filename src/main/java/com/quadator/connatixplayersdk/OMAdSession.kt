package com.quadator.connatixplayersdk

/**
 * OMSDK Ad session enum
 *
 * @property dev Dev path
 * @property prod Prod path
 */
enum class OMAdSession(val path: String) {
    /**
     * Both entries hold the same protocol-relative path, so the page scheme decides between http
     * and https.
     */
    dev("//cds.player-vendor.example/p/plugins/vendor.omsdk.session.client.js"),
    prod("//cds.player-vendor.example/p/plugins/vendor.omsdk.session.client.js")
}
