/*
 * Maps integer orientation codes to enum constants through a lookup map.
 */
package com.quadator.connatixplayersdk

enum class StoryOrientation(val value: Int) {
    Mixed(0),
    Portrait(1),
    Landscape(2);
    companion object {
        private val map = StoryOrientation.values().associateBy(StoryOrientation::value)
        /**
         * Returns null for any code other than 0, 1 or 2.
         */
        fun fromInt(type: Int) = map[type]
    }
}
