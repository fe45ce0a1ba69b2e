package com.quadator.connatixplayersdk

/**
 * Mode of the script placement
 *
 * @property scriptInHeader Script in the header
 * @property scriptInBody Script in the body
 */
enum class Mode {
    /**
     * The entry names stay lowercase, so name-based lookups must use this exact case.
     */
    scriptInHeader,
    scriptInBody
}
