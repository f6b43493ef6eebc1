package com.sdk.matmsdk;

import androidx.compose.ui.graphics.ColorKt;

public final class ColorPalette {
    public static final long brandColor;

    static {
        // The argument is a packed ARGB long.
        brandColor = ColorKt.Color(4281616476L);
    }

    /**
     * Returns the packed Compose color value as a long, not an Android color int.
     */
    public static final long getBrandColor() {
        return brandColor;
    }
}
