/*
 * Adapts Compose calls for Java callers: each function maps nullable or plain arguments onto one
 * material3 or foundation call. A null modifier becomes Modifier, null colours, shapes and
 * paddings become the library's defaults, and a line count of zero or less means no limit.
 * Modifier helpers return a new Modifier chained onto the one passed in, so the order of the
 * caller's calls decides the order of the modifiers.
 */
@file:JvmName("ComposeWrappers")

package unnamed

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.ui.graphics.Brush
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.verticalScroll
import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.OutlinedTextField
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.material3.ButtonColors
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.DropdownMenu
import androidx.compose.material3.TextButton
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Density
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CardColors
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonColors
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldColors
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.TextUnit

/*
 * Java-callable entries for Compose calls of the compiled-form screens: the public functions take
 * inline classes (Color, Dp, TextUnit), whose mangled names Java cannot call.
 */

@JvmName("textFieldColors")
@Composable
fun textFieldColors(
    focusedText: Color, unfocusedText: Color, placeholder: Color, focusedContainer: Color, unfocusedContainer: Color,
    disabledContainer: Color, cursor: Color, focusedIndicator: Color, unfocusedIndicator: Color, focusedLabel: Color,
    unfocusedLabel: Color,
): TextFieldColors = TextFieldDefaults.colors(
    focusedTextColor = focusedText, unfocusedTextColor = unfocusedText, disabledTextColor = placeholder,
    focusedContainerColor = focusedContainer, unfocusedContainerColor = unfocusedContainer,
    disabledContainerColor = disabledContainer, cursorColor = cursor, focusedIndicatorColor = focusedIndicator,
    unfocusedIndicatorColor = unfocusedIndicator, focusedLabelColor = focusedLabel, unfocusedLabelColor = unfocusedLabel,
    focusedPlaceholderColor = placeholder, unfocusedPlaceholderColor = placeholder,
)

/**
 * Only the container is set; CardDefaults derives the content colour from it and keeps its own
 * disabled colours.
 */
@JvmName("cardColors")
@Composable
fun cardColors(container: Color): CardColors = CardDefaults.cardColors(containerColor = container)

/**
 * One radius for all four corners; the shape is immutable, so callers can reuse it across
 * recompositions.
 */
@JvmName("rounded")
fun rounded(radius: Dp): RoundedCornerShape = RoundedCornerShape(radius)

/**
 * horizontal pads start and end, vertical pads top and bottom; for example, 16 and 8 dp add 32 dp
 * to the width and 16 dp to the height.
 */
@JvmName("padding")
fun padding(modifier: Modifier, horizontal: Dp, vertical: Dp): Modifier = modifier.padding(horizontal, vertical)

/**
 * Requests exactly this height, within the constraints the parent allows.
 */
@JvmName("height")
fun height(modifier: Modifier, height: Dp): Modifier = modifier.height(height)

/**
 * Only a minimum is set: content taller than min grows freely.
 */
@JvmName("heightIn")
fun heightIn(modifier: Modifier, min: Dp): Modifier = modifier.heightIn(min = min)

/**
 * material3 Text with the arguments the compiled screens pass: text, modifier, colour, size,
 * weight, letter spacing, line height, overflow, soft wrap and min lines (their defaults are
 * used), max lines (0 = no limit), style.
 */
@JvmName("text")
@Composable
fun text(
    text: String, modifier: Modifier?, color: Color, fontSize: TextUnit, fontWeight: FontWeight?, letterSpacing: TextUnit,
    lineHeight: TextUnit, overflow: Int, softWrap: Boolean, maxLines: Int, minLines: Int, style: TextStyle? = null,
) {
    // A maxLines of 0 or less draws unlimited lines with clipping, while a positive count
    // ellipsizes, so maxLines = 2 ends a longer text in an ellipsis on the second line. A null
    // style takes LocalTextStyle.current, and the explicit colour, size, weight, spacing and line
    // height override it.
    Text(
        text, modifier ?: Modifier, color, fontSize, fontWeight = fontWeight, letterSpacing = letterSpacing,
        lineHeight = lineHeight, overflow = if (maxLines > 0) TextOverflow.Ellipsis else TextOverflow.Clip,
        maxLines = if (maxLines > 0) maxLines else Int.MAX_VALUE, style = style ?: LocalTextStyle.current,
    )
}

/** material3 TextField as the compiled screens call it: value, change, modifier, placeholder, single line, colours. */
@Composable
fun textField(
    value: String, onValueChange: (String) -> Unit, modifier: Modifier?, readOnly: Boolean, textStyle: TextStyle?,
    label: (@Composable () -> Unit)?, placeholder: (@Composable () -> Unit)?, leadingIcon: (@Composable () -> Unit)?,
    trailingIcon: (@Composable () -> Unit)?, prefix: (@Composable () -> Unit)?, suffix: (@Composable () -> Unit)?,
    singleLine: Boolean, maxLines: Int, minLines: Int, interactionSource: MutableInteractionSource? = null, colors: TextFieldColors?,
) {
    // singleLine forces one line whatever maxLines says; otherwise a maxLines of 0 or less means
    // unlimited and a minLines of 0 or less means 1. So singleLine false, maxLines 0 and minLines
    // 3 give a field at least three lines tall with no upper limit. A null textStyle takes
    // TextStyle.Default, not the ambient style, and null colours take TextFieldDefaults.colors().
    TextField(
        value, onValueChange, modifier ?: Modifier, readOnly = readOnly, textStyle = textStyle ?: TextStyle.Default,
        label = label, placeholder = placeholder, leadingIcon = leadingIcon, trailingIcon = trailingIcon, prefix = prefix,
        suffix = suffix, singleLine = singleLine, maxLines = if (singleLine) 1 else if (maxLines > 0) maxLines else Int.MAX_VALUE,
        minLines = if (minLines > 0) minLines else 1, interactionSource = interactionSource,
        colors = colors ?: TextFieldDefaults.colors(),
    )
}

/** material3 IconButton; the shape slot of newer versions is ignored. */
@Composable
fun iconButton(
    onClick: () -> Unit, modifier: Modifier? = null, enabled: Boolean = true, colors: IconButtonColors? = null,
    interactionSource: MutableInteractionSource? = null, shape: Shape? = null, content: @Composable () -> Unit,
) {
    // The arguments go in IconButton's positional order, so a null modifier and null colours fall
    // back to Modifier and iconButtonColors().
    IconButton(onClick, modifier ?: Modifier, enabled, colors ?: IconButtonDefaults.iconButtonColors(), interactionSource, content)
}

/** A box whose content reads the constraints it gets (BoxWithConstraints). */
@Composable
fun box(modifier: Modifier, alignment: Alignment, content: @Composable BoxWithConstraintsScope.() -> Unit) {
    // content runs as an extension of BoxWithConstraintsScope, so it can read maxWidth and the
    // other constraints, as maxWidthDp does.
    BoxWithConstraints(modifier, alignment) { content() }
}

/**
 * A solid border of this width and colour, for the border slot of ComposeCore.card.
 */
@JvmName("border")
fun border(width: Dp, color: Color): BorderStroke = BorderStroke(width, color)

@JvmName("size")
fun size(modifier: Modifier, size: Dp): Modifier = modifier.size(size)

/**
 * Caps the width only; narrower content keeps its own width.
 */
@JvmName("widthAtMost")
fun widthAtMost(modifier: Modifier, max: Dp): Modifier = modifier.widthIn(max = max)

/**
 * Sets each edge separately; start and end follow the layout direction, so they swap in
 * right-to-left layouts.
 */
@JvmName("paddingEdges")
fun paddingEdges(modifier: Modifier, start: Dp, top: Dp, end: Dp, bottom: Dp): Modifier = modifier.padding(start, top, end, bottom)

/**
 * Padding as a value rather than a modifier, for the contentPadding slot of the button wrappers.
 */
@JvmName("paddingValues")
fun paddingValues(start: Dp, top: Dp, end: Dp, bottom: Dp): PaddingValues = PaddingValues(start, top, end, bottom)

/**
 * The scroll position lives in the ScrollState the caller passes, so it outlasts recomposition
 * only if the caller remembers that state.
 */
fun scroll(modifier: Modifier, state: ScrollState): Modifier = modifier.verticalScroll(state)

/**
 * The same spacing object serves as a Row or a Column arrangement and places the gap only between
 * children, not before the first or after the last.
 */
@JvmName("spacedBy")
fun spacedBy(space: Dp): Arrangement.HorizontalOrVertical = Arrangement.spacedBy(space)

/** The maximum width a BoxWithConstraints gives its content, in dp; infinite when unbounded. */
@JvmName("maxWidthDp")
fun maxWidthDp(scope: BoxWithConstraintsScope): Float =
    if (scope.constraints.hasBoundedWidth) scope.maxWidth.value else Float.POSITIVE_INFINITY

/**
 * Only the container and content colours are set; disabled colours keep the ButtonDefaults values.
 */
@JvmName("buttonColors")
@Composable
fun buttonColors(container: Color, content: Color): ButtonColors =
    ButtonDefaults.buttonColors(containerColor = container, contentColor = content)

/** material3 Button with the arguments the compiled screens pass. */
@Composable
fun button(
    onClick: () -> Unit, modifier: Modifier? = null, enabled: Boolean = true, shape: Shape? = null, colors: ButtonColors? = null,
    contentPadding: PaddingValues? = null, content: @Composable RowScope.() -> Unit,
) {
    // A null shape, null colours or null padding take ButtonDefaults' filled-button values; with
    // enabled false the button draws its disabled colours and ignores clicks.
    Button(
        onClick, modifier ?: Modifier, enabled, shape ?: ButtonDefaults.shape, colors ?: ButtonDefaults.buttonColors(),
        contentPadding = contentPadding ?: ButtonDefaults.ContentPadding, content = content,
    )
}

/**
 * The text-button variant: its null fallbacks are textShape, textButtonColors() and
 * TextButtonContentPadding rather than the filled ones.
 */
@Composable
fun textButton(
    onClick: () -> Unit, modifier: Modifier? = null, enabled: Boolean = true, shape: Shape? = null,
    colors: ButtonColors? = null, contentPadding: PaddingValues? = null, content: @Composable RowScope.() -> Unit,
) {
    TextButton(
        onClick, modifier ?: Modifier, enabled, shape ?: ButtonDefaults.textShape, colors ?: ButtonDefaults.textButtonColors(),
        contentPadding = contentPadding ?: ButtonDefaults.TextButtonContentPadding, content = content,
    )
}

/** material3 DropdownMenu: open flag, dismissal and items. */
@Composable
fun menu(expanded: Boolean, onDismissRequest: () -> Unit, content: @Composable ColumnScope.() -> Unit) {
    // The caller owns expanded: a dismissal only calls onDismissRequest, which must set the flag
    // to false for the menu to close.
    DropdownMenu(expanded, onDismissRequest, content = content)
}

/**
 * The same padding on all four edges.
 */
@JvmName("paddingAll")
fun paddingAll(modifier: Modifier, all: Dp): Modifier = modifier.padding(all)

@JvmName("progress")
@Composable
fun progress(modifier: Modifier, color: Color) {
    // No progress value is given, so the indicator spins indefinitely in the given colour.
    CircularProgressIndicator(modifier, color)
}

/**
 * Shows a Send key on the soft keyboard; pair it with onSend so that key runs the caller's block.
 */
fun sendKeyboard(): KeyboardOptions = KeyboardOptions(imeAction = ImeAction.Send)

/**
 * Only the Send action is handled; other IME actions keep their default behaviour.
 */
fun onSend(send: KeyboardActionScope.() -> Unit): KeyboardActions = KeyboardActions(onSend = send)

/** material3 OutlinedTextField as the compiled support screen calls it. */
@Composable
fun outlinedTextField(
    value: String, onValueChange: (String) -> Unit, modifier: Modifier, enabled: Boolean, readOnly: Boolean?, textStyle: TextStyle?,
    placeholder: (@Composable () -> Unit)?, leadingIcon: (@Composable () -> Unit)?, trailingIcon: (@Composable () -> Unit)?,
    keyboardOptions: KeyboardOptions, keyboardActions: KeyboardActions, singleLine: Boolean, maxLines: Int, minLines: Int,
    interactionSource: MutableInteractionSource?, colors: TextFieldColors? = null,
) {
    // A maxLines of 0 or less becomes Int.MAX_VALUE, as in text and textField, so maxLines = 0
    // lets the field grow with its content.
    OutlinedTextField(
        value, onValueChange, modifier, enabled = enabled, placeholder = placeholder, leadingIcon = leadingIcon,
        trailingIcon = trailingIcon, keyboardOptions = keyboardOptions, keyboardActions = keyboardActions, singleLine = singleLine,
        maxLines = if (maxLines > 0) maxLines else Int.MAX_VALUE,
    )
}

/** material3 OutlinedButton with the arguments the compiled screens pass. */
@Composable
fun secondaryButton(
    onClick: () -> Unit, modifier: Modifier? = null, enabled: Boolean = true, shape: Shape? = null, colors: ButtonColors? = null,
    contentPadding: PaddingValues? = null, content: @Composable RowScope.() -> Unit,
) {
    // Outlined variant: its null fallbacks are outlinedShape, outlinedButtonColors() and
    // ContentPadding.
    OutlinedButton(
        onClick, modifier ?: Modifier, enabled, shape ?: ButtonDefaults.outlinedShape, colors ?: ButtonDefaults.outlinedButtonColors(),
        contentPadding = contentPadding ?: ButtonDefaults.ContentPadding, content = content,
    )
}

/** material3 AlertDialog as the compiled screens call it: dismissal, buttons, title, text and colours. */
@JvmName("alertDialog")
@Composable
fun alertDialog(
    onDismiss: () -> Unit, confirm: @Composable () -> Unit, modifier: Modifier?, dismiss: (@Composable () -> Unit)?,
    title: (@Composable () -> Unit)?, text: (@Composable () -> Unit)?, icon: (@Composable () -> Unit)?, containerColor: Color,
    iconColor: Color, titleColor: Color, textColor: Color, properties: Any? = null,
) {
    // AlertDialog takes icon before title and text, so the wrapper's title, text and icon
    // parameters are reordered here; a null dismiss draws no dismiss button.
    AlertDialog(
        onDismiss, confirm, modifier ?: Modifier, dismiss, icon, title, text, containerColor = containerColor,
        titleContentColor = titleColor, textContentColor = textColor,
    )
}

/** The root box's fill: a vertical gradient over the given packed colours, inside the scaffold's padding. */
fun gradientBackground(colors: LongArray, padding: PaddingValues): Modifier =
    Modifier.background(Brush.verticalGradient(colors.map { Color(it.toULong()) })).padding(padding)
