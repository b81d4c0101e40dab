/*
 * Draws a circular progress indicator by handing the modifier and colour to
 * ComposeWrappers.progress with changed 0.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;

/** material3's circular progress indicator in a colour. */
public final class ProgressIndicators {
    public static void circular(Modifier modifier, long color, float strokeWidth, long trackColor, int strokeCap, float gapSize,
            Composer composer, int changed, int defaults) {
        ComposeWrappers.progress(modifier, color, composer, 0);
    }
}
