/*
 * Composable support dialog built as a full-size padded column. From top to bottom it holds a
 * header row (close button and title), a hint, a card, a log export button with a note, an
 * optional error with retry, a weighted message list, an optional progress indicator, and an input
 * row with a text field and send button. Texts switch on whether the language code is "ru". While
 * loading, the export button, the field and send are disabled, and send also needs non-blank
 * input. Nodes open with startReusableNode and close with endNode in nesting order. The restart
 * scope reruns the function with the original arguments.
 */
package unnamed;

import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public abstract class SupportScreen {
    /**
     * Colour constants built once from packed values passed to Color. The title, notes, card and
     * progress indicator use them.
     */
    public static final long accentColor = ColorKt.Color(4278916902L);
    public static final long progressColor = ColorKt.Color(4278241535L);
    public static final long titleColor = ColorKt.Color(4294244607L);
    public static final long noteColor = ColorKt.Color(4287604413L);

    public static final void SupportDialog(String language, List messages, String input, boolean loading, String error,
            Function1 onInputChange, Function0 onSend, Function0 onExportLogs,
            Function0 onRetry, Function0 onClose, Composer composer, int flags) {
        // getClass on each object parameter except error throws NullPointerException early for
        // null. error stays unchecked because null means no error row.
        language.getClass();
        messages.getClass();
        input.getClass();
        onInputChange.getClass();
        onSend.getClass();
        onExportLogs.getClass();
        onRetry.getClass();
        onClose.getClass();
        composer.startRestartGroup(1672907106);
        // Each parameter gets a three-bit slot starting at bit 1, where the middle bit marks
        // changed and the low bit unchanged. For example, language adds 4 if changed and 2 if not.
        // The onInputChange slot (bits 16-18) is not set here and comes only from flags.
        int dirty = flags | (composer.changed(language) ? 4 : 2) | (composer.changedInstance(messages) ? 32 : 16)
                | (composer.changed(input) ? 256 : 128) | (composer.changed(loading) ? 2048 : 1024)
                | (composer.changed(error) ? 16384 : 8192) | (composer.changedInstance(onSend) ? 1048576 : 524288)
                | (composer.changedInstance(onExportLogs) ? 8388608 : 4194304)
                | (composer.changedInstance(onRetry) ? 67108864 : 33554432)
                | (composer.changedInstance(onClose) ? 536870912 : 268435456);
        // The body is skipped only when every masked slot holds its unchanged bit, bit 0 is clear
        // and the composer allows skipping. For example, a changed input adds 256 instead of 128,
        // so bit 7 is missing and the body runs.
        if ((0x12492493 & dirty) != 306783378 || !composer.getSkipping()) {
            // Any code other than exactly "ru" selects the English texts; the match is
            // case-sensitive.
            boolean russian = language.equals("ru");
            Modifier columnModifier = Paddings.padding(Sizing.FILL_MAX_SIZE, 16.0F);
            MeasurePolicy columnPolicy = ColumnLayout.measurePolicy(ComposeCore.arrangementTop, ThemeDefaults.alignStart, composer, 0);
            int columnHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
            Function0 factory = NodeOps.nodeFactory;
            composer.startReusableNode();
            // The column node is created on first composition and reused afterwards. The setters
            // then push policy, locals, key hash, attach hook and modifier in that order.
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = NodeOps.setMeasurePolicy;
            NodeUpdates.set(composer, setMeasurePolicy, columnPolicy);
            Function2 setLocalMap = NodeOps.setLocals;
            NodeUpdates.set(composer, setLocalMap, columnLocals);
            Integer keyHash = columnHash;
            Function2 setKeyHash = NodeOps.setKeyHash;
            NodeUpdates.setKeyHash(composer, keyHash, setKeyHash);
            Function1 attachHook = NodeOps.applyNode;
            NodeUpdates.apply(composer, attachHook);
            Function2 setModifier = NodeOps.setModifier;
            NodeUpdates.set(composer, setModifier, columnMaterialized);
            Modifier base = Modifier.Companion;
            // Header row: close button and title
            Modifier headerModifier = Sizing.fillMaxWidth(base, 1.0F);
            Alignment.Vertical centerVertically = ThemeDefaults.centerVertically;
            MeasurePolicy headerPolicy = RowLayout.measurePolicy(ComposeCore.arrangementStart, centerVertically, composer, 48);
            int headerHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap headerLocals = composer.getCurrentCompositionLocalMap();
            Modifier headerMaterialized = ComposedModifierKt.materializeModifier(composer, headerModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(composer, setMeasurePolicy, headerPolicy);
            NodeUpdates.set(composer, setLocalMap, headerLocals);
            NodeHelpers.updateKeyHash(headerHash, composer, setKeyHash, composer, attachHook);
            NodeUpdates.set(composer, setModifier, headerMaterialized);
            IconButtons.iconButton(onClose, null, false, null, null, null, ComposeCore.composableLambda(-238266624, (Function2<Composer, Integer, Unit>) new SupportLabel(0, russian)::invoke, composer), composer,
                    dirty >> 27 & 0xe | 0x180000, 62);
            // Weight 1 with fill makes the title take the row width left over after the close
            // button.
            Modifier titleWeight = new LayoutWeightElement(1.0F, true);
            String title = russian ? "\u041f\u043e\u0434\u0434\u0435\u0440\u0436\u043a\u0430 Harbor-Crew"
                    : "Harbor-Crew Support";
            FontWeight strong = TextWeight.strong;
            long titleSize = TextUnitKt.getSp(21);
            TextLabel.text(title, titleWeight, SupportScreen.titleColor, titleSize, strong, 0L, 0L, 2, false, 2, 0, null, composer, 1597824, 24960, 241576);
            // Closes the header row, so the items that follow go straight into the column.
            composer.endNode();
            String hint = russian
                    ? "\u043d\u0435\u0434\u043e\u0441\u0442\u0430\u0442\u043e\u0447\u043d\u043e, \u043d\u0430\u043f\u0438\u0448\u0438\u0442\u0435 \u00ab\u043e\u043f\u0435\u0440\u0430\u0442\u043e\u0440\u00bb \u2014 \u043e\u0431\u0440\u0430\u0449\u0435\u043d\u0438\u0435 \u0443\u0439\u0434\u0451\u0442 \u0441\u043f\u0435\u0446\u0438\u0430\u043b\u0438\u0441\u0442\u0443."
                    : "If that is not enough, type \u201coperator\u201d to contact a specialist.";
            long hintSize = TextUnitKt.getSp(14);
            long notes = SupportScreen.noteColor;
            TextLabel.text(hint, null, notes, hintSize, null, 0L, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122);
            SpacerKt.Spacer(Sizing.height(base, 10.0F), composer, 0);
            ComposeCore.card(Sizing.fillMaxWidth(base, 1.0F), CornerShapes.rounded(14.0F), ApiRepository.cardColors(SupportScreen.accentColor, composer, 6), null, null,
                    ComposeCore.composableLambda(-1142765958, new SupportLabel(2, russian), composer), composer, 196614, 24);
            SpacerKt.Spacer(Sizing.height(base, 8.0F), composer, 0);
            Modifier exportModifier = Sizing.fillMaxWidth(base, 1.0F);
            // idle gates both the export button and the text field, so neither can be used while
            // loading.
            boolean idle = !loading;
            ButtonKt.button(onExportLogs, exportModifier, idle, null, null, null, ComposeCore.composableLambda(-2100605679, new SupportLabel(3, russian), composer), composer,
                    dirty >> 21 & 0xe | 0x180030, 56);
            TextLabel.text(russian
                    ? "\u0412 \u0444\u0430\u0439\u043b \u043f\u043e\u043f\u0430\u0434\u0443\u0442 \u0432\u0435\u0440\u0441\u0438\u044f \u043f\u0440\u0438\u043b\u043e\u0436\u0435\u043d\u0438\u044f, \u0441\u043e\u0441\u0442\u043e\u044f\u043d\u0438\u0435 \u0430\u043a\u043a\u0430\u0443\u043d\u0442\u0430, \u044d\u0442\u0430\u043f\u044b \u0437\u0430\u043f\u0443\u0441\u043a\u0430 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u044f \u0438 \u0436\u0443\u0440\u043d\u0430\u043b libbox. \u041f\u0430\u0440\u043e\u043b\u0438 \u0438 JWT \u0443\u0434\u0430\u043b\u044f\u044e\u0442\u0441\u044f."
                    : "The file includes app version, account state, connection startup steps, and libbox events. Passwords and JWT are removed.",
                    null, notes, TextUnitKt.getSp(12), null, 0L, 0L, 0, false, 0, 0, null, composer, 24960, 0, 262122);
            SpacerKt.Spacer(Sizing.height(base, 8.0F), composer, 0);
            // Both branches open a replace group with their own key and share one endReplaceGroup.
            // This lets the error row appear or vanish without misaligning the remembered slots
            // that follow.
            if (error != null) {
                composer.startReplaceGroup(-75195509);
                // A shift of 12 moves the error slot (bits 13-14) down to bits 1-2, the text's
                // first-parameter slot.
                TextLabel.text(error, null, ColorKt.Color(4294933114L), 0L, null, 0L, 0L, 0, false, 0, 0, null, composer, dirty >> 12 & 0xe | 0x180,
                        0, 262138);
                ButtonKt.button(onRetry, null, false, null, null, null, ComposeCore.composableLambda(941572566, new SupportLabel(4, russian), composer), composer,
                        dirty >> 24 & 0xe | 0x180000, 62);
            } else {
                composer.startReplaceGroup(-81035754);
            }
            composer.endReplaceGroup();
            // Weight 1 gives the list all the column height left after the unweighted items.
            Modifier listModifier = Sizing.fillMaxWidth(new LayoutWeightElement(1.0F, true), 1.0F);
            Object listSpacing = ComposeWrappers.spacedBy(8.0F);
            // A single | evaluates every changed call on each pass, which keeps the slot reads in
            // step. (dirty & 0x1c00) == 2048 means the loading slot reports changed.
            boolean listChanged = composer.changedInstance(messages) | (dirty & 0x1c00) == 2048 | composer.changed(russian);
            Object listContent = composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            // The list builder is rebuilt when messages, loading or language changed; otherwise
            // the remembered builder is reused.
            if (listChanged || listContent == empty) {
                listContent = new MessageListContent(messages, loading, russian, 1);
                composer.updateRememberedValue(listContent);
            }
            ListLayouts.lazyColumn(24576, 494, null, null, listSpacing, composer, null, (Function1) listContent, null, listModifier, null, false);
            // Uses the same per-branch replace group pattern as the error row, here for the
            // spinner centered in the column.
            if (loading) {
                composer.startReplaceGroup(-71210738);
                Alignment.Horizontal centerHorizontally = ThemeDefaults.centerHorizontally;
                ProgressIndicators.circular(ColumnScopeInstance.INSTANCE.align(Modifier.Companion, centerHorizontally), SupportScreen.progressColor, 0.0F, 0L, 0, 0.0F, composer, 48, 60);
            } else {
                composer.startReplaceGroup(-81035754);
            }
            composer.endReplaceGroup();
            // Input row: message field and send button
            Modifier inputRowModifier = Sizing.fillMaxWidth(base, 1.0F);
            MeasurePolicy inputRowPolicy = RowLayout.measurePolicy(ComposeWrappers.spacedBy(8.0F), centerVertically, composer, 54);
            int inputRowHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap inputRowLocals = composer.getCurrentCompositionLocalMap();
            Modifier inputRowMaterialized = ComposedModifierKt.materializeModifier(composer, inputRowModifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(factory);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(composer, setMeasurePolicy, inputRowPolicy);
            NodeUpdates.set(composer, setLocalMap, inputRowLocals);
            NodeHelpers.updateKeyHash(inputRowHash, composer, setKeyHash, composer, attachHook);
            NodeUpdates.set(composer, setModifier, inputRowMaterialized);
            Modifier fieldWeight = new LayoutWeightElement(1.0F, true);
            Object keyboardOptions = ComposeWrappers.sendKeyboard();
            // This is true when the onSend slot (bits 19-21) equals 1048576, the changed value, so
            // the keyboard action is rebuilt only for a new onSend.
            int sendChanged = (0x380000 & dirty) == 1048576 ? 1 : 0;
            Object sendAction = composer.rememberedValue();
            if (sendChanged != 0 || sendAction == empty) {
                sendAction = new SendAction(onSend, 2);
                composer.updateRememberedValue(sendAction);
            }
            Function1 onKeyboardSend = (Function1) sendAction;
            Object keyboardActions = ComposeWrappers.onSend(onKeyboardSend);
            // A shift of 6 moves the input slot (bits 7-8) into the field's first-parameter slot.
            OutlinedTextFields.outlinedTextField(input, onInputChange, fieldWeight, idle, null, null, ComposeCore.composableLambda(708031192, new SupportHint(russian), composer), null, null, keyboardOptions, keyboardActions, false, 4, 0,
                    null, null, composer, dirty >> 6 & 0xe | 0xc00030, 100859904, 8028016);
            // Send is enabled only for non-blank input while idle, so input made only of spaces
            // keeps it disabled.
            ButtonKt.button(onSend, null, !StringsKt.isBlank(input) && !loading, null, null, null, ComposeCore.composableLambda(1317412054, new SupportLabel(5, russian), composer), composer,
                    dirty >> 18 & 0xe | 0x180000, 58);
            // Closes the input row, then the outer column, matching the two nodes still open.
            composer.endNode();
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        // When the composer returns a scope, it stores a lambda that calls this function again
        // with the same arguments and the original flags.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new SupportDialogRestart(language, messages, input, loading, error, onInputChange, onSend, onExportLogs, onRetry, onClose, flags));
        }
    }
}
