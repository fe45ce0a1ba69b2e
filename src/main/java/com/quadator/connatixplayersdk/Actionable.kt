/*
 * Generic callback: an implementer receives one value of type T through onResult.
 */
package com.quadator.connatixplayersdk

interface Actionable<T> {
    fun onResult(result: T)
}
