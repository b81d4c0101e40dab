package unnamed;

/** androidx.compose.ui.graphics.Color from ARGB, as packed longs. */
public final class ColorKt {
    public static long color(long argb) {
        return androidx.compose.ui.graphics.ColorKt.Color(argb);
    }

    public static long colorFromInt(int argb) {
        return androidx.compose.ui.graphics.ColorKt.Color(argb);
    }
}
