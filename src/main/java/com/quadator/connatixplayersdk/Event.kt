/*
 * Pairs an event type with its content string; both fields can be reassigned.
 */
package com.quadator.connatixplayersdk

data class Event(
    var type: EventType,
    var content: String
)
