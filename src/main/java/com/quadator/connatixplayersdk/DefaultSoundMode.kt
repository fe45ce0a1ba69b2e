/*
 * Sound mode options, where On has code 0 and Off has 1.
 */
package com.quadator.connatixplayersdk

enum class DefaultSoundMode(val value: Int) {
    On(0),
    Off(1),
    OnHover(2)
}
