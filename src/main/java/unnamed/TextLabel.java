/*
 * Gives Java callers one static entry point that passes each argument, unchanged and in order, to
 * ComposeWrappers.text.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.ui.text.font.FontWeight;

/** material3 Text for the compiled screens (ComposeWrappers.text). */
public final class TextLabel {
    /**
     * Colour, font size, letter spacing and line height arrive as raw longs and overflow as an
     * int; the change ints and defaults mask must match ComposeWrappers.text's parameter order.
     */
    public static void text(String text, Modifier modifier, long color, long fontSize, FontWeight fontWeight, long letterSpacing,
            long lineHeight, int overflow, boolean softWrap, int maxLines, int minLines, TextStyle style, Composer composer,
            int changed, int changed1, int defaults) {
        ComposeWrappers.text(text, modifier, color, fontSize, fontWeight, letterSpacing, lineHeight, overflow, softWrap, maxLines,
                minLines, style, composer, changed, changed1, defaults);
    }
}
