package com.quadator.connatixplayersdk

/**
 * Logo position of the video
 *
 * @property None No logo is displayed
 * @property ControlBar Logo is displayed on the control bar
 * @property BottomRight Logo is displayed on the bottom right corner
 * @property BottomLeft Logo is displayed on the bottom left corner
 * @property TopRight Logo is displayed on the top right corner
 * @property TopLeft Logo is displayed on the top left corner
 */
enum class LogoPosition(val value: Int) {
    /**
     * Each value is an integer code, so entries must keep their numbers even if reordered. None
     * uses zero, and the other positions run consecutively from one.
     */
    None(0),
    ControlBar(1),
    BottomRight(2),
    BottomLeft(3),
    TopRight(4),
    TopLeft(5)
}
