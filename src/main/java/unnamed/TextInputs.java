/*
 * Gives Java callers one static entry point that hands every argument, in the same order, to
 * ComposeWrappers.textField.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** material3 TextField for the compiled screens (ComposeWrappers.textField). */
public final class TextInputs {
    /**
     * The two change ints and the defaults mask pass through untouched, so their bits must keep
     * lining up with ComposeWrappers.textField's parameter order; adding or moving a parameter
     * here alone would shift them onto the wrong arguments.
     */
    public static void textField(String value, Function1 onValueChange, Modifier modifier, boolean readOnly, TextStyle textStyle,
            Function2 label, Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon, Function2 prefix, Function2 suffix,
            boolean singleLine, int maxLines, int minLines, MutableInteractionSource interactionSource, TextFieldColors colors,
            Composer composer, int changed, int changed1, int defaults) {
        ComposeWrappers.textField(value, onValueChange, modifier, readOnly, textStyle, label, placeholder, leadingIcon, trailingIcon,
                prefix, suffix, singleLine, maxLines, minLines, interactionSource, colors, composer, changed, changed1, defaults);
    }
}
