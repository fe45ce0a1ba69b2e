/*
 * Serializable app and device metadata. The two transient flags are left out of the output and
 * written instead as required 0/1 integers, and the var identifiers are set after construction.
 */
package com.quadator.connatixplayersdk

import kotlinx.serialization.Required
import kotlinx.serialization.Serializable
import kotlinx.serialization.Transient

@Serializable
data class AppSettings(
    val domainURL: String?,
    val storeURL: String?,
    val appCategories:List<String>,
    @Transient val isPrivacyPolicy: Boolean = false,
    @Transient val isPaid: Boolean = false
){
    @Required val appPrivacyPolicy:Int = if (isPrivacyPolicy) 1 else 0
    @Required val appIsPaid:Int= if (isPaid) 1 else 0
    var bundleID :String? = ""
    var deviceID: String?= ""
    var appVersion : String? = ""
    var sdkVersion : String? = ""
    var usPrivacyString: String?=null
    @Required var cmp:GDPRInfo=GDPRInfo("false")
    @Required var tcf:TCFInfo=TCFInfo("false")

}
