package com.quadator.connatixplayersdk

/**
 * OMSDK Service
 *
 * @property dev Dev path
 * @property prod Prod path
 */
enum class OMService(val path: String) {
    /**
     * The dev and prod paths are identical here, so either entry loads the same script.
     */
    dev("//cds.player-vendor.example/p/plugins/vendor.omsdk.service.js"),
    prod("//cds.player-vendor.example/p/plugins/vendor.omsdk.service.js")
}
