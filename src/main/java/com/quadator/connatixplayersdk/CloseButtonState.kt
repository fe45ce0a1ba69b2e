/*
 * Close button modes, each carrying a fixed integer code in value.
 */
package com.quadator.connatixplayersdk

enum class CloseButtonState(val value: Int) {
    Off(0),
    On(1),
    OnAfterFirstAd(2)
}
