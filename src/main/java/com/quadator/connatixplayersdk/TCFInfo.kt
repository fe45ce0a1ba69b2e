/*
 * Serializable holder for TCF consent strings, each of which stays null until set.
 */
package com.quadator.connatixplayersdk

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class TCFInfo(@Transient var isTCF: String = "false") {
    var tcString: String? = null
    var vendorConsents: String? = null
    var vendorLegitimateInterests: String? = null
    var purposeConsents: String? = null
    var purposeLegitimateInterests: String? = null
    var specialFeaturesOptIns: String? = null
}
