/*
 * Holds nullable string and boolean fields for kotlinx serialization; isGDPR is transient so
 * skipped, and data-class equality compares only isGDPR.
 */
package com.quadator.connatixplayersdk

import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class GDPRInfo(
    @Transient var isGDPR: String = "false"
) {
    var cmpPresent: Boolean? = null
    var subjectToGDPR: String? = null
    var consentString: String? = null
    var parsedPurposeConsents: String? = null
    var parsedVendorConsents: String? = null
}
