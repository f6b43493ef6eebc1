package com.sdk.matmsdk;

import androidx.compose.ui.graphics.ColorKt;

public final class ColorPalette {
    public static final long brandColor;

    static {
        /* Only the brand color is kept; the other palette colors are built and discarded. */
        ColorKt.Color(4290479868L);
        ColorKt.Color(4284612846L);
        ColorKt.Color(4281794739L);
        ColorKt.Color(4278442693L);
        ColorKt.Color(4278222848L);
        ColorKt.Color(4293282384L);
        ColorKt.Color(4278243025L);
        ColorKt.Color(4279142100L);
        ColorKt.Color(4294937600L);
        // Arguments are packed ARGB longs; only this value is stored, the earlier calls only build
        // colors and keep nothing.
        brandColor = ColorKt.Color(4281616476L);
        ColorKt.Color(4278190080L);
        ColorKt.Color(4294967295L);
    }

    /**
     * Returns the packed Compose color value as a long, not an Android color int.
     */
    public static final long getBrandColor() {
        return brandColor;
    }
}
