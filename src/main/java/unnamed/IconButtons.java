/*
 * Static entry point that forwards a material3 icon button call, argument for argument, to
 * ComposeWrappers.iconButton.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.IconButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.Shape;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/** material3 IconButton for the compiled screens (ComposeWrappers.iconButton). */
public final class IconButtons {
    /**
     * changed and defaults are passed on unaltered, so any handling of default arguments happens
     * in ComposeWrappers.iconButton and not here.
     */
    public static void iconButton(Function0 onClick, Modifier modifier, boolean enabled, IconButtonColors colors,
            MutableInteractionSource interactionSource, Shape shape, Function2 content, Composer composer, int changed, int defaults) {
        ComposeWrappers.iconButton(onClick, modifier, enabled, colors, interactionSource, shape, content, composer, changed, defaults);
    }
}
