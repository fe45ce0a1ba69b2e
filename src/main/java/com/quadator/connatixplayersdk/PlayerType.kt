/*
 * Player kinds, each carrying a short raw string identifier in rawValue.
 */
package com.quadator.connatixplayersdk

enum class PlayerType(
    val rawValue: String,
) {
    Elements("cnx"),
    Playspace("cnxps"),
}
