/*
 * Carries page parts and script placement mode that getHTMLCode assembles.
 */
package com.quadator.connatixplayersdk

data class HTMLStruct(
    var headerContent: String,
    var bodyContent: String,
    var script: String,
    var mode: Mode
)
