/*
 * Priority levels numbered from 0 for House to 3 for Top.
 */
package com.quadator.connatixplayersdk

enum class Priority(val value: Int) {
    House(0),
    Default(1),
    Prefered(2),
    Top(3);
}
