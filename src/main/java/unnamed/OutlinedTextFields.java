/*
 * Static entry that hands every OutlinedTextField argument to ComposeWrappers.outlinedTextField in
 * the same order. Only keyboardOptions and keyboardActions arrive as Object. They are cast here to
 * KeyboardOptions and KeyboardActions, so a caller must pass those types or null, or the cast
 * throws ClassCastException. changed, changed1 and defaults pass through untouched as Compose's
 * change and default bit masks.
 */
package unnamed;

import androidx.compose.foundation.interaction.MutableInteractionSource;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.text.TextStyle;
import androidx.compose.foundation.text.KeyboardActions;
import androidx.compose.foundation.text.KeyboardOptions;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** material3 OutlinedTextField for the compiled support screen (ComposeWrappers.outlinedTextField). */
public final class OutlinedTextFields {
    public static void outlinedTextField(String value, Function1 onValueChange, Modifier modifier, boolean enabled, Boolean readOnly,
            TextStyle textStyle, Function2 placeholder, Function2 leadingIcon, Function2 trailingIcon, Object keyboardOptions,
            Object keyboardActions, boolean singleLine, int maxLines, int minLines, MutableInteractionSource interactionSource,
            TextFieldColors colors, Composer composer, int changed, int changed1, int defaults) {
        // A null keyboardOptions or keyboardActions passes the casts and reaches the wrapper as
        // null.
        ComposeWrappers.outlinedTextField(value, onValueChange, modifier, enabled, readOnly, textStyle, placeholder, leadingIcon, trailingIcon,
                (KeyboardOptions) keyboardOptions, (KeyboardActions) keyboardActions, singleLine, maxLines, minLines, interactionSource, colors,
                composer, changed, changed1, defaults);
    }
}
