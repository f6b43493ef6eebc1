package com.sdk.matmsdk

/**
 * Idle is the starting state before any press; only Pressed shrinks the element.
 */
enum class PressState { Idle, Pressed, Released }
