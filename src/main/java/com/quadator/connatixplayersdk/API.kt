/*
 * Maps each player type to the script path stored on its matching enum constant.
 */
package com.quadator.connatixplayersdk

enum class API(val path: String) {
    elements("//cd.connatix.com/connatix.player.js"),
    playspace("//cd.connatix.com/connatix.playspace.js");

    companion object {
        fun apiPathForPlayerType(type: PlayerType): String {
            // There is no else branch, so adding a PlayerType value breaks compilation here until
            // it gets a branch.
            return when(type) {
                PlayerType.Elements -> API.elements.path
                PlayerType.Playspace -> API.playspace.path
            }
        }
    }
}
