/*
 * Gives the pre-, mid- and post-roll slots the integer values 0, 1 and 2.
 */
package com.quadator.connatixplayersdk

enum class ExcludedSlots(val value: Int) {
    PreRoll(0),
    MidRoll(1),
    PostRoll(2),
}
