package com.quadator.connatixplayersdk

/**
 * Next Video Mode
 *
 * @property Next Next
 * @property Loop Loop
 * @property Stop Stop
 */
enum class NextVideoMode(val value:Int) {
    /**
     * The integer codes are fixed per entry, so declaration order can change without changing the
     * values.
     */
    Next(0),
    Loop(1),
    Stop(2)
}
