/*
 * Defines a single callback method through which an implementer receives an Event.
 */
package com.quadator.connatixplayersdk

interface Listenable {
    fun receivedConnatixEvent(event: Event)
}
