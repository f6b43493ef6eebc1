/*
 * Graphics-layer block that sets both scaleX and scaleY from one shared State, read through
 * PressScaleModifier.readFloat.
 */
package com.sdk.matmsdk

import androidx.compose.runtime.State
import androidx.compose.ui.graphics.GraphicsLayerScope

class ScaleGraphicsLayer(private val scale: State<Float>) : (GraphicsLayerScope) -> Unit {
    override fun invoke(scope: GraphicsLayerScope) {
        scope.scaleX = PressScaleModifier.readFloat(scale)
        scope.scaleY = PressScaleModifier.readFloat(scale)
    }
}
