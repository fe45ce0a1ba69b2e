/*
 * Story layouts with integer codes; fromInt(1) gives Landscape, fromInt(2) gives null.
 */
package com.quadator.connatixplayersdk

enum class StoryLayout(val value: Int) {
    Portrait(0),
    Landscape(1);

    companion object {
        private val map = values().associateBy(StoryLayout::value)
        fun fromInt(type: Int) = map[type]
    }
}
