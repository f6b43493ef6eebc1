package com.sdk.matmsdk

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State

/**
 * Idle is the starting state before any press; only Pressed shrinks the element.
 */
enum class PressState { Idle, Pressed, Released }

/** Reads and writes of the press and scale states, kept apart from the gesture code. */
object PressScaleModifier {
    fun readPressState(state: MutableState<PressState>): PressState = state.value

    fun writePressState(state: MutableState<PressState>, value: PressState) {
        state.value = value
    }

    fun readFloat(state: State<Float>): Float = state.value
}
