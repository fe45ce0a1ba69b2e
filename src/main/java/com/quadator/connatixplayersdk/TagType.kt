/*
 * Internal enum listing seven tag kinds, visible only within this module.
 */
package com.quadator.connatixplayersdk

internal enum class TagType {
    titleTag, h1Tag, pTag, divTag, genericScriptTag, playerScriptTag, renderScriptTag
}
