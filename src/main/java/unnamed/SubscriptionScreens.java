/*
 * Builds the account area of a Jetpack Compose UI: an account summary with subscription details
 * and navigation buttons, a device list, a plan list that opens a payment dialog once a plan is
 * picked, and a settings screen with a routing card and a proxy card. Every composable here
 * follows the compiled Compose pattern. It opens a restart group and folds a three-bit
 * "same/different" flag per parameter into $dirty. It skips its body when every slot reports
 * unchanged and the composer allows skipping, and it registers a restart lambda so the runtime can
 * re-run it with the same arguments. The three screens share screenHeader for the back button and
 * title, and all four top-level screens get their text from localizedStrings. Each parent passes a
 * shifted slice of its own $dirty to each child, so the child can trust the parent's comparison
 * instead of repeating it.
 */
package unnamed;

import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.layout.ColumnScopeInstance;
import androidx.compose.foundation.layout.LayoutWeightElement;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import com.talderix.app.network.ApiClient;
import com.talderix.app.ui.account.AccountStrings;
import com.talderix.app.ui.account.SubscriptionOffer;

import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

/**
 * Holds only static composables and colour constants and is never instantiated in the shown code.
 * The screens reach each other only through direct static calls.
 */
public abstract class SubscriptionScreens {

    public static final int zeroValue = 0;
    /**
     * Container colour for an inactive infoCard and for the payment dialog.
     */
    public static final long grayColor = ColorKt.Color(4278916902L);
    /**
     * Card colour for both settings cards in proxyControls and for linkRowAction.
     */
    public static final long blueColor = ColorKt.Color(4279246642L);
    /**
     * Colour of the circular progress indicator on all three loading states.
     */
    public static final long cyanColor = ColorKt.Color(4278241535L);
    /**
     * Title colour in screenHeader, also passed to the payment dialog.
     */
    public static final long pinkColor = ColorKt.Color(4294244607L);
    /**
     * Colour of the empty-devices message, also passed to the payment dialog.
     */
    public static final long mutedColor = ColorKt.Color(4287604413L);
    /**
     * Colour of every error text shown above a retry button.
     */
    public static final long orangeColor = ColorKt.Color(4294933114L);

    /**
     * Shows one of three states. A spinner appears while loading with no account, an error with a
     * retry button appears when there is an error and no account, and otherwise the summary
     * appears. Once an account is present, isLoading and error no longer change what is drawn, so
     * a refresh keeps the old summary visible. All three callers of endRestartGroup pass the same
     * arguments, so a restart re-runs this whole function from the top.
     */
    public static final void SubscriptionScreen(
            String appLanguage,
            ApiClient.AuthResponse account,
            boolean isLoading,
            String error,
            Function0 onRetry,
            Function0 onOpenPlans,
            Function0 onOpenDevices,
            Function0 onOpenSettings,
            Function0 onDownloadWindows,
            Function0 onOpenSupport,
            Function0 onCheckUpdates,
            Function0 onLogout,
            Function0 onBack,
            Composer $composer,
            int $changed) {
        // The restart group opened here must be closed on every exit path, including both early
        // returns, or the composer's group stack is left unbalanced.
        $composer.startRestartGroup(723212576);
        // marker used to unwind the open groups on an early return
        int groupMarker;
        groupMarker = $composer.getCurrentMarker();
        // Each parameter gets three bits starting at bit 1: 2 means "same" and 4 means "different"
        // in slot 0, scaled by 8 per slot. Ten slots use bits 1 to 30, so the last three callbacks
        // go into a second word, $dirty1, starting again at slot 0.
        int $dirty = $changed | ($composer.changed(appLanguage) ? 4 : 2);
        $dirty |= $composer.changed(account) ? 32 : 16;
        $dirty |= $composer.changed(isLoading) ? 256 : 128;
        $dirty |= $composer.changed(error) ? 2048 : 1024;
        $dirty |= $composer.changedInstance(onRetry) ? 16384 : 8192;
        $dirty |= $composer.changedInstance(onOpenPlans) ? 131072 : 65536;
        $dirty |= $composer.changedInstance(onOpenDevices) ? 1048576 : 524288;
        $dirty |= $composer.changedInstance(onOpenSettings) ? 8388608 : 4194304;
        $dirty |= $composer.changedInstance(onDownloadWindows) ? 67108864 : 33554432;
        $dirty |= $composer.changedInstance(onOpenSupport) ? 536870912 : 268435456;
        int $dirty1 = $composer.changedInstance(onCheckUpdates) ? 4 : 2;
        $dirty1 |= $composer.changedInstance(onLogout) ? 32 : 16;
        $dirty1 |= $composer.changedInstance(onBack) ? 256 : 128;
        // The mask keeps bit 0 and the low "same" bit of each slot. The body is skipped only when
        // every slot says same and the composer is skipping. For example, if onRetry is reported
        // different, 16384 is set instead of 8192, the masked value falls 8192 short of 306783378,
        // and the body runs.
        if (($dirty & 0x12492493) != 306783378 || ($dirty1 & 0x93) != 146 || !$composer.getSkipping()) {
            // Builds a fresh strings object on every pass that is not skipped; both languages are
            // picked by the exact value of appLanguage.
            AccountStrings localizedStrings = localizedStrings(appLanguage);
            // Fills the screen, scrolls vertically with a scroll state remembered at this call
            // site, then pads 16 dp. Because scroll comes before padding, the padding scrolls with
            // the content.
            Modifier modifier = Paddings.padding(
                    ThemeAccess.scroll(Sizing.FILL_MAX_SIZE, ScrollKt.rememberScrollState(0, $composer, 0, 1)), 16.0F);
            // A vertical column with 12 dp between children, aligned to the start edge.
            MeasurePolicy measurePolicy = ColumnLayout.measurePolicy(ComposeWrappers.spacedBy(12.0F), ThemeDefaults.alignStart, $composer, 6);
            int compositeKeyHash = Long.hashCode($composer.getCompoundKeyHash());
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, modifier);
            Function0 factory = NodeOps.nodeFactory;
            // The column node is created on the first composition and reused afterwards. The
            // setters below must follow, in this order, before any child is emitted.
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeUpdates.set($composer, NodeOps.setMeasurePolicy, measurePolicy);
            NodeUpdates.set($composer, NodeOps.setLocals, localMap);
            NodeUpdates.setKeyHash($composer, compositeKeyHash, NodeOps.setKeyHash);
            NodeUpdates.apply($composer, NodeOps.applyNode);
            NodeUpdates.set($composer, NodeOps.setModifier, materialized);
            $composer.startReplaceGroup(-1869394076);
            // onBack sits in slot 2 of $dirty1, the same bits (0x380) as screenHeader's third
            // parameter, so no shift is needed.
            screenHeader(localizedStrings.getAccountTitle(), localizedStrings.getBack(), onBack, $composer, $dirty1 & 0x380);
            // The spinner appears only when no account has been loaded yet. A reload with an
            // account already present falls through to the summary.
            if (isLoading && account == null) {
                $composer.startReplaceGroup(-1869309571);
                Alignment.Horizontal centerHorizontally = ThemeDefaults.centerHorizontally;
                ProgressIndicators.circular(ColumnScopeInstance.INSTANCE.align(Modifier.Companion, centerHorizontally), cyanColor, 0.0F, 0L, 0, 0.0F, $composer, 48, 60);
                // endToMarker closes the replace group and the column node opened since the
                // marker, so the restart group can be ended before the early return.
                $composer.endToMarker(groupMarker);
                ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
                if (endRestartGroup != null) {
                    endRestartGroup.updateScope(new SubscriptionScreenRestart(appLanguage, account, isLoading, error, onRetry, onOpenPlans, onOpenDevices, onOpenSettings, onDownloadWindows, onOpenSupport, onCheckUpdates, onLogout, onBack, $changed, 2));
                }
                return;
            }
            // An empty replace group stands in for the skipped branch, so the group positions
            // after it line up on every pass.
            $composer.startReplaceGroup(-1872186216);
            $composer.endReplaceGroup();
            // An error is shown only while no account exists; with an account, errors are not
            // drawn at all.
            if (error != null && account == null) {
                $composer.startReplaceGroup(-1869077288);
                // error sits in slot 3 (bits 10 to 12); shifting by 9 moves it into the text's
                // first slot.
                TextLabel.text(error, null, orangeColor, 0L, null, 0L, 0L, 0, false, 0, 0, null, $composer, $dirty >> 9 & 0xe | 0x180, 0, 262138);
                // onRetry is slot 4; shifting by 12 puts it in the button's first slot.
                ButtonKt.button(onRetry, null, false, null, null, null, ComposeCore.composableLambda(-1944466051, new ContentLambda(localizedStrings, 1), $composer), $composer, $dirty >> 12 & 0xe | 0x180000, 62);
                $composer.endToMarker(groupMarker);
                ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
                if (endRestartGroup != null) {
                    endRestartGroup.updateScope(new SubscriptionScreenRestart(appLanguage, account, isLoading, error, onRetry, onOpenPlans, onOpenDevices, onOpenSettings, onDownloadWindows, onOpenSupport, onCheckUpdates, onLogout, onBack, $changed, 0));
                }
                return;
            }
            $composer.startReplaceGroup(-1872186216);
            $composer.endReplaceGroup();
            // With no account, not loading and no error, the column holds only the header.
            if (account == null) {
                $composer.startReplaceGroup(-1868844386);
                $composer.endReplaceGroup();
            } else {
                // status is kept raw here because isActive below is computed from the server value
                // before it is translated.
                String status = account.getAccessStatus();
                $composer.startReplaceGroup(-1868844385);
                // The access type is preferred; a blank value, including whitespace only, falls
                // back to the plan field.
                String subscriptionPlan = account.getAccessType();
                if (StringsKt.isBlank(subscriptionPlan)) {
                    subscriptionPlan = account.getPlan();
                }
                // Computed from the raw plan id, before the switch below replaces subscriptionPlan
                // with a display label. Moving this after the switch would stop "family" from
                // matching.
                boolean isLifetime = account.isLifetime() || account.getBillingPeriod().equals("lifetime") || subscriptionPlan.equals("family");
                String host = account.getEmail();
                // Uses the untranslated status, so it must stay above the translation switch.
                boolean isActive = status.equals("active") || status.equals("trial");
                java.util.ArrayList rows = new java.util.ArrayList();
                String accessLabel = localizedStrings.getAccess();
                // A Java string switch, so a null id would throw here. Ids not listed keep their
                // raw text in the row, and "premium" and "pro" share a label.
                switch (subscriptionPlan) {
                    case "basic":
                        subscriptionPlan = appLanguage.equals("ru") ? "1 устройство" : "1 device";
                        break;
                    case "basic_monthly":
                        subscriptionPlan = appLanguage.equals("ru") ? "1 устройство · 1 месяц" : "1 device · 1 month";
                        break;
                    case "basic_yearly":
                        subscriptionPlan = appLanguage.equals("ru") ? "1 устройство · 12 месяцев" : "1 device · 12 months";
                        break;
                    case "premium":
                    case "pro":
                        subscriptionPlan = appLanguage.equals("ru") ? "5 устройств" : "5 devices";
                        break;
                    case "premium_monthly":
                        subscriptionPlan = appLanguage.equals("ru") ? "5 устройств · 1 месяц" : "5 devices · 1 month";
                        break;
                    case "premium_yearly":
                        subscriptionPlan = appLanguage.equals("ru") ? "5 устройств · 12 месяцев" : "5 devices · 12 months";
                        break;
                    case "family":
                    case "friends":
                        subscriptionPlan = appLanguage.equals("ru") ? "Семья и друзья" : "Family & friends";
                        break;
                    case "trial_full":
                        subscriptionPlan = appLanguage.equals("ru") ? "Пробный полный доступ" : "Full trial";
                        break;
                }
                // Rows are shown in insertion order: access, status, validity, then device count.
                rows.add(accessLabel + ": " + subscriptionPlan);
                String statusLabel = localizedStrings.getStatus();
                // Statuses other than the three listed are shown as the server sent them.
                if (appLanguage.equals("ru")) {
                    switch (status) {
                        case "active":
                            status = "Активна";
                            break;
                        case "trial":
                            status = "Пробный период";
                            break;
                        case "expired":
                            status = "Истекла";
                            break;
                    }
                } else {
                    switch (status) {
                        case "active":
                            status = "Active";
                            break;
                        case "trial":
                            status = "Trial";
                            break;
                        case "expired":
                            status = "Expired";
                            break;
                    }
                }
                rows.add(statusLabel + ": " + status);
                // days are rounded up from the expiry time in seconds
                rows.add(isLifetime ? localizedStrings.getValidity() + ": " + localizedStrings.getLifetime() : localizedStrings.getDaysRemaining() + ": " + Math.max(0L, (account.getAccessEndsAt() - (System.currentTimeMillis() / 1000L) + 86399L) / 86400L));
                // Renders as, for example, "Devices: 2 of 5", using the localized word for "of".
                rows.add(localizedStrings.getDevices() + ": " + account.getDeviceCount() + " " + localizedStrings.getOf() + " " + account.getFeatures().getMaxDevices());
                // The email becomes the card title, and isActive decides the card's background
                // colour.
                infoCard(host, rows, isActive, $composer, 0);
                // Labels are bound to callbacks by position: myDevices to onOpenDevices,
                // chooseSubscription to onOpenPlans, and so on. Each shift moves that callback's
                // slot (6, 5, 7, 8 and 9) into sectionHeader's second slot (0x70). The shift must
                // move together with the argument.
                sectionHeader(localizedStrings.getMyDevices(), onOpenDevices, $composer, $dirty >> 15 & 0x70);
                sectionHeader(localizedStrings.getChooseSubscription(), onOpenPlans, $composer, $dirty >> 12 & 0x70);
                sectionHeader(localizedStrings.getSettings(), onOpenSettings, $composer, $dirty >> 18 & 0x70);
                sectionHeader(localizedStrings.getDownloadWindows(), onDownloadWindows, $composer, $dirty >> 21 & 0x70);
                sectionHeader(localizedStrings.getSupport(), onOpenSupport, $composer, $dirty >> 24 & 0x70);
                // An empty group placeholder that keeps the group layout fixed between the section
                // buttons and the logout button.
                $composer.startReplaceGroup(-1984017902);
                $composer.endReplaceGroup();
                // onLogout is slot 1 of $dirty1 (bits 4 to 6); shifting by 3 moves it into the
                // button's first slot.
                ButtonKt.secondaryButton(onLogout, Sizing.fillMaxWidth(Modifier.Companion, 1.0F), false, null, null, null, ComposeCore.composableLambda(-71631176, new ContentLambda(localizedStrings, 2), $composer), $composer, $dirty1 >> 3 & 0xe | 0x180030, 60);
                // Closes the account branch group opened before reading the account.
                $composer.endReplaceGroup();
            }
            // Closes the group opened just before the header, which both account branches share.
            $composer.endReplaceGroup();
            // Closes the column node; all children above are emitted inside it.
            $composer.endNode();
        } else {
            // Nothing changed, so the composer keeps the previous output for this whole group.
            $composer.skipToGroupEnd();
        }
        // A non-null scope means this group can be invalidated. The lambda lets the runtime
        // re-invoke the function with the same arguments.
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new SubscriptionScreenRestart(appLanguage, account, isLoading, error, onRetry, onOpenPlans, onOpenDevices, onOpenSettings, onDownloadWindows, onOpenSupport, onCheckUpdates, onLogout, onBack, $changed, 1));
        }
    }

    /**
     * A full-width button labelled with title that calls onClick. Callers pass their own flags
     * shifted so that onClick lands in this function's slot 1.
     */
    public static final void sectionHeader(String title, Function0 onClick, Composer $composer, int $changed) {
        int $dirty;
        $composer.startRestartGroup(24804393);
        // title is compared only when the caller's slot-0 bits are zero, meaning unknown;
        // otherwise the caller's same/different flag is trusted.
        if (($changed & 6) == 0) {
            $dirty = ($composer.changed(title) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer.changedInstance(onClick) ? 32 : 16;
        }
        // Skips when both slots report same (0x12 after masking bits 0, 1 and 4) and the composer
        // can skip.
        if (($dirty & 0x13) != 18 || !$composer.getSkipping()) {
            // onClick is slot 1; shifting by 3 moves its flag into the button's first slot.
            ButtonKt.button(onClick, Sizing.fillMaxWidth(Modifier.Companion, 1.0F), false, null, null, null, ComposeCore.composableLambda(1267234148, new TextLambda(0, title), $composer), $composer, $dirty >> 3 & 0xe | 0x180030, 60);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new SectionHeaderRestart($changed, 0, title, onClick));
        }
    }

    /**
     * Shows the device list, checking in order: loading, error, empty list, then the list.
     * Deleting and retrying are delegated to onDelete and onRetry, which run outside this
     * function.
     */
    public static final void devicesScreen(String appLanguage, List devices, String currentDeviceId, boolean isLoading, String error, Function0 onRetry, Function1 onDelete, Function0 onBack, Composer $composer, int $changed) {
        $composer.startRestartGroup(-229660593);
        // Slots are appLanguage 0, devices 1, currentDeviceId 2, isLoading 3, error 4, onRetry 5,
        // onDelete 6, onBack 7. Slot 2 is not compared here and takes only the caller's bits.
        int $dirty = $changed | ($composer.changed(appLanguage) ? 4 : 2) | ($composer.changedInstance(devices) ? 32 : 16)
                | ($composer.changed(isLoading) ? 2048 : 1024) | ($composer.changed(error) ? 16384 : 8192)
                | ($composer.changedInstance(onRetry) ? 131072 : 65536) | ($composer.changedInstance(onDelete) ? 1048576 : 524288)
                | ($composer.changedInstance(onBack) ? 8388608 : 4194304);
        // The mask covers bit 0 and the "same" bit of slots 0 through 7; any slot reported
        // different makes the body run.
        if ((0x492493 & $dirty) != 4793490 || !$composer.getSkipping()) {
            AccountStrings localizedStrings = localizedStrings(appLanguage);
            // Unlike the account summary, this column has no scroll modifier.
            Modifier modifier = Paddings.padding(Sizing.FILL_MAX_SIZE, 16.0F);
            MeasurePolicy measurePolicy = ColumnLayout.measurePolicy(ComposeCore.arrangementTop, ThemeDefaults.alignStart, $composer, 0);
            int compositeKeyHash = Long.hashCode($composer.getCompoundKeyHash());
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, modifier);
            Function0 factory = NodeOps.nodeFactory;
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeUpdates.set($composer, NodeOps.setMeasurePolicy, measurePolicy);
            NodeUpdates.set($composer, NodeOps.setLocals, localMap);
            NodeUpdates.setKeyHash($composer, compositeKeyHash, NodeOps.setKeyHash);
            NodeUpdates.apply($composer, NodeOps.applyNode);
            NodeUpdates.set($composer, NodeOps.setModifier, materialized);
            // Slots 5 to 7 (onRetry, onDelete, onBack) start at bit 16. Shifting
            // by 15 moves onBack to bits 7 to 9 for screenHeader and onRetry to bits 1 to 3
            // for the button.
            int shiftedDirty = $dirty >> 15;
            screenHeader(localizedStrings.getMyDevices(), localizedStrings.getBack(), onBack, $composer, shiftedDirty & 0x380);
            // Order of precedence: loading, then error, then an empty-list message, then
            // the list. devices must be non-null for the isEmpty check.
            if (isLoading) {
                $composer.startReplaceGroup(-1137722507);
                Alignment.Horizontal centerHorizontally = ThemeDefaults.centerHorizontally;
                ProgressIndicators.circular(ColumnScopeInstance.INSTANCE.align(Modifier.Companion, centerHorizontally), cyanColor, 0.0F, 0L, 0, 0.0F, $composer, 48, 60);
                $composer.endReplaceGroup();
            } else if (error != null) {
                $composer.startReplaceGroup(-1137531950);
                // error is slot 4; shifting by 12 moves it to slot 0.
                TextLabel.text(error, null, orangeColor, 0L, null, 0L, 0L, 0, false, 0, 0, null, $composer, $dirty >> 12 & 0xe | 0x180, 0, 262138);
                ButtonKt.button(onRetry, null, false, null, null, null, ComposeCore.composableLambda(1630781188, new ContentLambda(localizedStrings, 0), $composer), $composer, shiftedDirty & 0xe | 0x180000, 62);
                $composer.endReplaceGroup();
            } else if (devices.isEmpty()) {
                $composer.startReplaceGroup(-1137367743);
                // The empty-list message uses the muted colour.
                TextLabel.text(localizedStrings.getNoDevices(), null, mutedColor, 0L, null, 0L, 0L, 0, false, 0, 0, null, $composer, 384, 0, 262138);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(-1137224337);
                Object spacing = ComposeWrappers.spacedBy(10.0F);
                // onDelete is slot 6; 1048576 is its "different" value. A change there, or in
                // devices or the strings, rebuilds the remembered list content.
                // The current device id is compared too, so a new id reaches the list.
                boolean invalid = ($dirty & 0x380000) == 1048576 | ($composer.changedInstance(devices) | $composer.changed(localizedStrings) | $composer.changed(currentDeviceId));
                // The remembered list content stays in this slot across passes and is replaced
                // only when a value it captures has changed.
                Object value = $composer.rememberedValue();
                if (invalid || value == Composer.Companion.getEmpty()) {
                    // Captures devices, strings, the current device id and onDelete; all of them
                    // are checked in invalid above.
                    AccountListContent content = new AccountListContent(devices, localizedStrings, currentDeviceId, onDelete, 0);
                    $composer.updateRememberedValue(content);
                    value = content;
                }
                ListLayouts.lazyColumn(24576, 495, null, null, spacing, $composer, null, (Function1) value, null, null, null, false);
                $composer.endReplaceGroup();
            }
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // A restart re-runs the device screen with the arguments captured here.
            endRestartGroup.updateScope(new ListScreenRestart(appLanguage, devices, currentDeviceId, isLoading, error, onRetry, onDelete, onBack, $changed));
        }
    }

    /**
     * A full-width card with 22 dp rounded corners that shows title and rows. Its colour depends
     * on active, and the content is drawn by HeaderLambda.
     */
    public static final void infoCard(String title, List rows, boolean active, Composer $composer, int $changed) {
        $composer.startRestartGroup(1254630419);
        // Slots: title 0, rows 1, active 2. rows is compared by identity, so a new list with equal
        // contents still counts as changed.
        int $dirty = ($composer.changed(title) ? 4 : 2) | $changed | ($composer.changedInstance(rows) ? 32 : 16) | ($composer.changed(active) ? 256 : 128);
        if (($dirty & 0x93) != 146 || !$composer.getSkipping()) {
            // An active card gets its own colour; an inactive one uses grayColor.
            ComposeCore.card(Sizing.fillMaxWidth(Modifier.Companion, 1.0F), CornerShapes.rounded(22.0F), ApiRepository.cardColors(active ? ColorKt.Color(4279383626L) : grayColor, $composer, 0), null, null, ComposeCore.composableLambda(991438817, new HeaderLambda(0, title, rows), $composer), $composer, 196614, 24);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new InfoCardRestart(title, rows, active, $changed));
        }
    }

    /**
     * Shows an alert dialog with two payment choices. onDismiss handles the dismiss request and is
     * also captured by the dialog's button content.
     */
    public static final void paymentDialog(String language, Function0 fromThailand, Function0 fromRussia, Function0 onDismiss, Composer $composer, int $changed) {
        $composer.startRestartGroup(1331811414);
        // onDismiss gets no comparison of its own. Its slot bits come only from the caller, and
        // plansScreen marks it static.
        int $dirty = $changed | ($composer.changed(language) ? 4 : 2) | ($composer.changedInstance(fromThailand) ? 32 : 16) | ($composer.changedInstance(fromRussia) ? 256 : 128);
        // The mask includes the low bit of slot 3, so skipping also depends on the onDismiss flag
        // the caller supplies.
        if (($dirty & 0x493) != 1170 || !$composer.getSkipping()) {
            Dialogs.alertDialog(onDismiss, ComposeCore.composableLambda(965170846, new DialogLambda(fromThailand, fromRussia, onDismiss, language), $composer), null, null, ComposeCore.composableLambda(653209762, new DialogTextLambda(0, language), $composer), ComposeCore.composableLambda(575219491, new DialogTextLambda(1, language), $composer), null, grayColor, 0L, pinkColor, mutedColor, null, $composer, 102435894, 54, 12948);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The same DialogLambda class serves as the restart lambda here through a different
            // constructor.
            endRestartGroup.updateScope(new DialogLambda(language, fromThailand, fromRussia, onDismiss, $changed));
        }
    }

    /**
     * Lists plans and keeps the user's pending choice in remembered state. A non-null choice opens
     * paymentDialog, whose two buttons route the chosen plan and offer to onPromptPay or
     * onPayPage.
     */
    public static final void plansScreen(String appLanguage, List plans, boolean isLoading, String error, Function0 onRetry, Function2 onPromptPay, Function2 onPayPage, Function0 onBack, Composer $composer, int $changed) {
        $composer.startRestartGroup(796644502);
        int $dirty = $changed | ($composer.changed(appLanguage) ? 4 : 2);
        $dirty |= $composer.changedInstance(plans) ? 32 : 16;
        $dirty |= $composer.changed(isLoading) ? 256 : 128;
        $dirty |= $composer.changed(error) ? 2048 : 1024;
        $dirty |= $composer.changedInstance(onRetry) ? 16384 : 8192;
        $dirty |= $composer.changedInstance(onPromptPay) ? 131072 : 65536;
        $dirty |= $composer.changedInstance(onPayPage) ? 1048576 : 524288;
        $dirty |= $composer.changedInstance(onBack) ? 8388608 : 4194304;
        if ((0x492493 & $dirty) != 4793490 || !$composer.getSkipping()) {
            AccountStrings localizedStrings = localizedStrings(appLanguage);
            // The state holding a pair of (plan, offer) is created once per call site and survives
            // recomposition. It uses structural equality, so writing an equal pair does not
            // trigger a recomposition.
            Object rememberedValue = $composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (rememberedValue == empty) {
                rememberedValue = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedValue);
            }
            MutableState pendingSelection = (MutableState) rememberedValue;
            // The map is sized from the plan count but never below 16.
            int capacity = plans.size() + plans.size() / 3 + 1;
            if (capacity < 16) {
                capacity = 16;
            }
            // plans keyed by lower-cased id
            LinkedHashMap plansById = new LinkedHashMap(capacity);
            // Ids are lower-cased with Locale.ROOT so the key does not depend on the device
            // locale. Ids differing only in case collide. The later plan replaces the earlier
            // one's value but keeps the earlier insertion position. A null id throws.
            for (Object item : plans) {
                String id = ((ApiClient.Plan) item).getId();
                Locale locale = Locale.ROOT;
                String lowerCase = id.toLowerCase(locale);
                plansById.put(lowerCase, item);
            }
            Modifier modifier = Paddings.padding(Sizing.FILL_MAX_SIZE, 16.0F);
            MeasurePolicy measurePolicy = ColumnLayout.measurePolicy(ComposeCore.arrangementTop, ThemeDefaults.alignStart, $composer, 0);
            int compositeKeyHash = Long.hashCode($composer.getCompoundKeyHash());
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, modifier);
            Function0 factory = NodeOps.nodeFactory;
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeUpdates.set($composer, NodeOps.setMeasurePolicy, measurePolicy);
            NodeUpdates.set($composer, NodeOps.setLocals, localMap);
            NodeUpdates.setKeyHash($composer, compositeKeyHash, NodeOps.setKeyHash);
            NodeUpdates.apply($composer, NodeOps.applyNode);
            NodeUpdates.set($composer, NodeOps.setModifier, materialized);
            screenHeader(localizedStrings.getSubscriptions(), localizedStrings.getBack(), onBack, $composer, $dirty >> 15 & 0x380);
            if (isLoading) {
                $composer.startReplaceGroup(240504826);
                Alignment.Horizontal centerHorizontally = ThemeDefaults.centerHorizontally;
                ProgressIndicators.circular(ColumnScopeInstance.INSTANCE.align(Modifier.Companion, centerHorizontally), cyanColor, 0.0F, 0L, 0, 0.0F, $composer, 48, 60);
                $composer.endReplaceGroup();
            } else if (error != null) {
                $composer.startReplaceGroup(240695383);
                TextLabel.text(error, null, orangeColor, 0L, null, 0L, 0L, 0, false, 0, 0, null, $composer, $dirty >> 9 & 0xe | 0x180, 0, 262138);
                ButtonKt.button(onRetry, null, false, null, null, null, ComposeCore.composableLambda(-1659202431, new ContentLambda(localizedStrings, 5), $composer), $composer, $dirty >> 12 & 0xe | 0x180000, 62);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(240880422);
                Object spacing = ComposeWrappers.spacedBy(12.0F);
                // Rebuilds when the strings or appLanguage change. plansById is a new map on every
                // pass, so its identity check always reports a change and the content is rebuilt
                // whenever this body runs.
                boolean invalid = $composer.changed(localizedStrings) | $composer.changedInstance(plansById) | ($dirty & 0xe) == 4;
                Object content = $composer.rememberedValue();
                if (invalid || content == empty) {
                    // The list content gets pendingSelection so that picking a plan can write the
                    // pair that opens the dialog below.
                    content = new AccountListContent(localizedStrings, plansById, appLanguage, pendingSelection);
                    $composer.updateRememberedValue(content);
                }
                ListLayouts.lazyColumn(24576, 495, null, null, spacing, $composer, null, (Function1) content, null, null, null, false);
                $composer.endReplaceGroup();
            }
            // The column ends before the dialog, so the dialog is emitted outside the list layout.
            $composer.endNode();
            // Reading the state here subscribes this restart scope. Writing pendingSelection
            // elsewhere re-runs plansScreen, which shows or hides the dialog.
            Pair selection = (Pair) pendingSelection.getValue();
            if (selection == null) {
                $composer.startReplaceGroup(-1150375311);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(-1150375310);
                ApiClient.Plan plan = (ApiClient.Plan) selection.getFirst();
                SubscriptionOffer offer = (SubscriptionOffer) selection.getSecond();
                // Slot 5 (onPromptPay) equal to 4 << 15 means the caller reported it different, so
                // the remembered callback is rebuilt.
                boolean promptPayChanged = ($dirty & 0x70000) == 131072;
                // The handler is rebuilt if the plan, the offer or the callback changes, because
                // it captures all three.
                boolean promptPayInvalid = $composer.changed(plan) | promptPayChanged | $composer.changed(offer);
                // The three remembered values here are read positionally in a fixed order.
                // Reordering them or skipping one conditionally would hand each one another's
                // slot.
                Object promptPayHandler = $composer.rememberedValue();
                if (promptPayInvalid || promptPayHandler == empty) {
                    // Each payment handler also captures pendingSelection alongside its callback,
                    // plan and offer.
                    PaymentChoice callback = new PaymentChoice(onPromptPay, plan, offer, pendingSelection, 0);
                    $composer.updateRememberedValue(callback);
                    promptPayHandler = callback;
                }
                Function0 fromThailand = (Function0) promptPayHandler;
                // Slot 6 (onPayPage) reported different; same rule as above.
                boolean payPageChanged = ($dirty & 0x380000) == 1048576;
                boolean payPageInvalid = $composer.changed(plan) | payPageChanged | $composer.changed(offer);
                Object payPageHandler = $composer.rememberedValue();
                if (payPageInvalid || payPageHandler == empty) {
                    PaymentChoice callback = new PaymentChoice(onPayPage, plan, offer, pendingSelection, 1);
                    $composer.updateRememberedValue(callback);
                    payPageHandler = callback;
                }
                Function0 fromRussia = (Function0) payPageHandler;
                Object dismissHandler = $composer.rememberedValue();
                // This lambda captures only pendingSelection, which is remembered for the life
                // of this call site, so it is built once and never invalidated.
                if (dismissHandler == empty) {
                    dismissHandler = new ChoiceLambda(pendingSelection, 0);
                    $composer.updateRememberedValue(dismissHandler);
                }
                // 0xc00 sets bits 10 and 11, marking the fourth slot (the remembered dismiss
                // lambda) as static. paymentDialog does not compare that argument itself but
                // checks its "same" bit. appLanguage's slot passes through unshifted as the first
                // argument.
                paymentDialog(appLanguage, fromThailand, fromRussia, (Function0) dismissHandler, $composer, $dirty & 0xe | 0xc00);
                $composer.endReplaceGroup();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart lambda shares its class with devicesScreen but uses a different
            // constructor for this argument list.
            endRestartGroup.updateScope(new ListScreenRestart(appLanguage, plans, isLoading, error, onRetry, onPromptPay, onPayPage, onBack, $changed));
        }
    }

    /**
     * Draws a full-width row with a back button first and the title filling the remaining width.
     * Callers place their flags so that title, backLabel and onBack occupy slots 0, 1 and 2.
     */
    public static final void screenHeader(String title, String backLabel, Function0 onBack, Composer $composer, int $changed) {
        $composer.startRestartGroup(1634426801);
        int $dirty;
        // Each slot is compared here only when the caller left its bits at zero (unknown).
        if (($changed & 6) == 0) {
            $dirty = ($composer.changed(title) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer.changed(backLabel) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer.changedInstance(onBack) ? 256 : 128;
        }
        // Skips only when all three slots report same and the composer can skip.
        if (($dirty & 0x93) != 146 || !$composer.getSkipping()) {
            Modifier modifier = Sizing.fillMaxWidth(Modifier.Companion, 1.0F);
            Alignment.Vertical centerVertically = ThemeDefaults.centerVertically;
            // Children are laid out from the start edge and centred vertically in the row.
            MeasurePolicy measurePolicy = RowLayout.measurePolicy(ComposeCore.arrangementStart, centerVertically, $composer, 48);
            int compositeKeyHash = Long.hashCode($composer.getCompoundKeyHash());
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, modifier);
            Function0 factory = NodeOps.nodeFactory;
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeUpdates.set($composer, NodeOps.setMeasurePolicy, measurePolicy);
            NodeUpdates.set($composer, NodeOps.setLocals, localMap);
            NodeUpdates.setKeyHash($composer, compositeKeyHash, NodeOps.setKeyHash);
            NodeUpdates.apply($composer, NodeOps.applyNode);
            NodeUpdates.set($composer, NodeOps.setModifier, materialized);
            // onBack is slot 2 (bits 7 to 9); shifting by 6 moves it into the button's first slot.
            ButtonKt.secondaryButton(onBack, null, false, null, null, null, ComposeCore.composableLambda(941349381, new TextLambda(2, backLabel), $composer), $composer, $dirty >> 6 & 0xe | 0x180000, 62);
            // A weight of 1 with fill gives the title all the width the back button leaves.
            Modifier weight = new LayoutWeightElement(1.0F, true);
            FontWeight fontWeight = TextWeight.heading;
            long fontSize = TextUnitKt.getSp(23);
            // The title is pink, 23 sp, in the heading weight, and its flag passes through
            // unshifted from slot 0.
            TextLabel.text(title, weight, pinkColor, fontSize, fontWeight, 0L, 0L, 2, false, 2, 0, null, $composer, $dirty & 0xe | 0x186180, 24960, 241576);
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ScreenHeaderRestart(title, backLabel, onBack, $changed, 0));
        }
    }

    /**
     * The settings screen: a header, then one card for direct routing of Russian sites and one
     * card for the HTTP proxy. Every toggle is delegated to a callback, and the only state is the
     * remembered scroll position.
     */
    public static final void proxyControls(String appLanguage, boolean routeDirect, boolean routeDirectEnabled, Function1 onRouteToggle, boolean proxyRunning, boolean proxyBusy, String proxyStatus, Function0 onProxyToggle, Function0 onProxyInfo, Function0 onBack, Composer $composer, int $changed) {
        $composer.startRestartGroup(11379586);
        int $dirty = $changed | ($composer.changed(appLanguage) ? 4 : 2);
        $dirty |= $composer.changed(routeDirect) ? 32 : 16;
        $dirty |= $composer.changed(routeDirectEnabled) ? 256 : 128;
        $dirty |= $composer.changedInstance(onRouteToggle) ? 2048 : 1024;
        $dirty |= $composer.changed(proxyRunning) ? 16384 : 8192;
        $dirty |= $composer.changed(proxyBusy) ? 131072 : 65536;
        $dirty |= $composer.changed(proxyStatus) ? 1048576 : 524288;
        $dirty |= $composer.changedInstance(onProxyToggle) ? 8388608 : 4194304;
        $dirty |= $composer.changedInstance(onProxyInfo) ? 67108864 : 33554432;
        $dirty |= $composer.changedInstance(onBack) ? 536870912 : 268435456;
        // Ten slots fill bits 1 to 30; any slot reported different makes the body run.
        if ((0x12492493 & $dirty) != 306783378 || !$composer.getSkipping()) {
            AccountStrings localizedStrings = localizedStrings(appLanguage);
            // Chosen by the exact "ru" check, like localizedStrings, but built inline instead of
            // taken from AccountStrings.
            String rawModeText = appLanguage.equals("ru") ? "HTTP-прокси для Nintendo Switch и других устройств" : "HTTP proxy for Nintendo Switch and other devices";
            // The button label follows proxyRunning: "Stop" while it runs, "Start" otherwise.
            String startStopText = proxyRunning
                    ? appLanguage.equals("ru") ? "Остановить прокси" : "Stop proxy"
                    : appLanguage.equals("ru") ? "Поднять прокси" : "Start proxy";
            // Scrolls and pads the same way as the account summary, with its own remembered scroll
            // state.
            Modifier modifier = Paddings.padding(
                    ThemeAccess.scroll(Sizing.FILL_MAX_SIZE, ScrollKt.rememberScrollState(0, $composer, 0, 1)), 16.0F);
            MeasurePolicy measurePolicy = ColumnLayout.measurePolicy(ComposeWrappers.spacedBy(12.0F), ThemeDefaults.alignStart, $composer, 6);
            int compositeKeyHash = Long.hashCode($composer.getCompoundKeyHash());
            CompositionLocalMap localMap = $composer.getCurrentCompositionLocalMap();
            Modifier materialized = ComposedModifierKt.materializeModifier($composer, modifier);
            Function0 factory = NodeOps.nodeFactory;
            $composer.startReusableNode();
            if ($composer.getInserting()) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeUpdates.set($composer, NodeOps.setMeasurePolicy, measurePolicy);
            NodeUpdates.set($composer, NodeOps.setLocals, localMap);
            NodeUpdates.setKeyHash($composer, compositeKeyHash, NodeOps.setKeyHash);
            NodeUpdates.apply($composer, NodeOps.applyNode);
            NodeUpdates.set($composer, NodeOps.setModifier, materialized);
            // onBack is slot 9 (bits 28 to 30). Shifting by 21 lands it in screenHeader's
            // third slot.
            screenHeader(localizedStrings.getSettings(), localizedStrings.getBack(), onBack, $composer, $dirty >> 21 & 0x380);
            Modifier companion = Modifier.Companion;
            Modifier fullWidth = Sizing.fillMaxWidth(companion, 1.0F);
            androidx.compose.foundation.shape.RoundedCornerShape shape = CornerShapes.rounded(22.0F);
            long cardColor = blueColor;
            // The routing card gets the current toggle value, its enabled flag, the callback, the
            // strings and the language.
            ComposeCore.card(fullWidth, shape, ApiRepository.cardColors(cardColor, $composer, 6), null, null, ComposeCore.composableLambda(-1077570406, new RussianDirectCard(routeDirect, onRouteToggle, routeDirectEnabled, localizedStrings, appLanguage), $composer), $composer, 196614, 24);
            // The proxy card gets the busy and running flags, the status text, both callbacks and
            // the two labels built above.
            ComposeCore.card(Sizing.fillMaxWidth(companion, 1.0F), CornerShapes.rounded(22.0F), ApiRepository.cardColors(cardColor, $composer, 6), null, null, ComposeCore.composableLambda(2007240515, new ProxyItemLambda(proxyBusy, proxyRunning, onProxyToggle, proxyStatus, onProxyInfo, rawModeText, startStopText), $composer), $composer, 196614, 24);
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ProxyControlsRestart(appLanguage, routeDirect, routeDirectEnabled, onRouteToggle, proxyRunning, proxyBusy, proxyStatus, onProxyToggle, onProxyInfo, onBack, $changed));
        }
    }

    /**
     * A full-width rounded card whose content, LinkLambda, shows keyText, detail and checked and
     * calls onClick.
     */
    public static final void linkRowAction(String keyText, String detail, boolean checked, Function0 onClick, Composer $composer, int $changed) {
        $composer.startRestartGroup(-1740083832);
        // Slots: keyText 0, detail 1, checked 2, onClick 3. All four are compared here regardless
        // of the caller's bits.
        int $dirty = $changed | ($composer.changed(keyText) ? 4 : 2) | ($composer.changed(detail) ? 32 : 16) | ($composer.changed(checked) ? 256 : 128) | ($composer.changedInstance(onClick) ? 2048 : 1024);
        if (($dirty & 0x493) != 1170 || !$composer.getSkipping()) {
            // Uses the same blue card colour as the settings cards.
            ComposeCore.card(Sizing.fillMaxWidth(Modifier.Companion, 1.0F), CornerShapes.rounded(22.0F), ApiRepository.cardColors(blueColor, $composer, 6), null, null, ComposeCore.composableLambda(-1654214442, new LinkLambda(keyText, onClick, checked, detail), $composer), $composer, 196614, 24);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new LinkRowRestart(keyText, detail, checked, onClick, $changed));
        }
    }

    /**
     * Only an exact "ru" selects Russian; everything else gets English. The constructor is
     * positional, so both lists must keep the same order and length as AccountStrings' fields.
     */
    public static final AccountStrings localizedStrings(String appLanguage) {
        // Returns a new instance on every call. Whether the changed checks in devicesScreen and
        // plansScreen see a fresh instance as changed depends on how AccountStrings defines
        // equality.
        return kotlin.jvm.internal.Intrinsics.areEqual(appLanguage, "ru") ? new AccountStrings("Аккаунт", "Назад", "Повторить", "Доступ", "Статус", "Осталось дней", "Срок доступа", "Бессрочно", "Устройств", "из", "Мои устройства", "Выбрать подписку", "Настройки", "Скачать для Windows", "Техподдержка", "Проверить обновления", "Выйти", "Подписка", "Выберите количество устройств и срок подписки.", "Выбрать", "Часть тарифов пока не поддерживается текущим ответом сервера.", "Российские сайты напрямую", "Открывать российские ресурсы напрямую", "Функция подготовлена, но маршрутизация пока не включена.", "Устройства пока не зарегистрированы.", "Это устройство", "Активность", "Удалить устройство") : new AccountStrings("Account", "Back", "Retry", "Access", "Status", "Days remaining", "Access period", "Lifetime", "Devices", "of", "My devices", "Choose subscription", "Settings", "Download for Windows", "Support", "Check for updates", "Sign out", "Subscription", "Choose the device count and subscription period.", "Choose", "Some plans are not supported by the current server response yet.", "Russian sites directly", "Open Russian resources directly", "The setting is prepared, but routing is not enabled yet.", "No devices are registered yet.", "This device", "Last activity", "Remove device");
    }
}
