package com.quadator.connatixplayersdk

import kotlinx.serialization.Serializable

@Serializable
data class GDPRInfo(
    @Transient var isGDPR: String
) {
    var cmpPresent: Boolean? = null
    var subjectToGDPR: String? = null
    var consentString: String? = null
    var parsedPurposeConsents: String? = null
    var parsedVendorConsents: String? = null
}
