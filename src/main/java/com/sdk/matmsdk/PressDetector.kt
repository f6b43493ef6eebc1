/*
 * Each detect call waits for one gesture step and toggles the shared state through
 * PressScaleModifier: from any state other than Pressed it waits for a down and writes Pressed,
 * otherwise it waits for release or cancellation and writes Idle.
 */
package com.sdk.matmsdk

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.waitForUpOrCancellation
import androidx.compose.runtime.MutableState
import androidx.compose.ui.input.pointer.PointerInputScope

/**
 * PressDetector handles gesture detection only and writes the resulting
 * press state to the shared state.
 */
class PressDetector(private val pressState: MutableState<PressState>) {
    suspend fun detect(scope: PointerInputScope) = with(scope) {
        awaitPointerEventScope {
            val currentState = PressScaleModifier.readPressState(pressState)
            if (currentState != PressState.Pressed) {
                // With requireUnconsumed = false, a down that another handler already consumed
                // still counts as a press.
                awaitFirstDown(requireUnconsumed = false)
                PressScaleModifier.writePressState(pressState, PressState.Pressed)
            } else {
                waitForUpOrCancellation()
                PressScaleModifier.writePressState(pressState, PressState.Idle)
            }
        }
    }
}
