/*
 * Adds press feedback that shrinks an element to 70% while a pointer is down and animates it back
 * to full size on release or exit. Raw pointer events set a remembered PressState, and
 * animateFloatAsState smooths the change toward the target scale. graphicsLayer applies that scale
 * to both axes. A clickable with no indication and an empty handler is also attached.
 */
package com.sdk.matmsdk

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.input.pointer.PointerEventType
import androidx.compose.ui.input.pointer.pointerInput

fun Modifier.Companion.pressScale(): Modifier = composed {
    val pressState = remember { mutableStateOf(PressState.Idle) }
    val scale = androidx.compose.animation.core.animateFloatAsState(
        targetValue = if (pressState.value == PressState.Pressed) 0.7f else 1.0f
    )

    val interactionSource = remember { MutableInteractionSource() }

    this
        .graphicsLayer {
            scaleX = scale.value
            scaleY = scale.value
        }
        .clickable (interactionSource = interactionSource, indication = null){}
        .pointerInput(pressState.value) {
            awaitPointerEventScope {
                while (true) {
                    val event = awaitPointerEvent()
                    when (event.type) {
                        PointerEventType.Press   -> pressState.value = PressState.Pressed
                        PointerEventType.Release,
                        PointerEventType.Exit    -> pressState.value = PressState.Released
                        else                     -> Unit
                    }
                }
            }
        }
}
