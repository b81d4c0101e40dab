/*
 * Gives Java code static entry points that forward every argument, including composer, changed and
 * defaults, unchanged to the button wrappers in ComposeWrappers. Null shapes, colours and paddings
 * are resolved there to the matching material3 defaults, so these methods hold no logic of their
 * own.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;

/** material3 Button, TextButton and OutlinedButton for the compiled screens (ComposeWrappers). */
public final class ButtonKt {
    /**
     * The filled variant; with enabled false it renders disabled and drops clicks.
     */
    public static void button(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            PaddingValues contentPadding, Function3 content, Composer composer, int changed, int defaults) {
        ComposeWrappers.button(onClick, modifier, enabled, shape, colors, contentPadding, content, composer, changed, defaults);
    }

    public static void textButton(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            PaddingValues contentPadding, Function3 content, Composer composer, int changed, int defaults) {
        ComposeWrappers.textButton(onClick, modifier, enabled, shape, colors, contentPadding, content, composer, changed, defaults);
    }

    /**
     * Draws an OutlinedButton, so a null colours argument yields outlinedButtonColors() rather
     * than the filled or text-button colours.
     */
    public static void secondaryButton(Function0 onClick, Modifier modifier, boolean enabled, Shape shape, ButtonColors colors,
            PaddingValues contentPadding, Function3 content, Composer composer, int changed, int defaults) {
        ComposeWrappers.secondaryButton(onClick, modifier, enabled, shape, colors, contentPadding, content, composer, changed, defaults);
    }
}
