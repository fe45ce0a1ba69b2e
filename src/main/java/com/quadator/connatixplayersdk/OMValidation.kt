package com.quadator.connatixplayersdk

/**
 * OMSDK Validation Verification
 *
 * @property dev Dev path
 * @property prod Prod path
 */
enum class OMValidation(val path: String) {
    /**
     * The path starts with "//" and carries no scheme. It only resolves as a full address inside a
     * page with a scheme.
     */
    dev("//cds.player-vendor.example/p/plugins/vendor.omsdk.validation.verification.js"),
    prod("//cds.player-vendor.example/p/plugins/vendor.omsdk.validation.verification.js")
}
