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
 * Composable screens for account, devices, subscription and proxy settings. Each function compares
 * its parameters into dirty bits, skips its body when nothing changed, and registers a restart
 * block that replays the call with the same arguments.
 */
public abstract class SubscriptionScreens {

    public static final int zeroValue = 0;
    public static final long grayColor = ColorKt.Color(4278916902L);
    public static final long blueColor = ColorKt.Color(4279246642L);
    public static final long cyanColor = ColorKt.Color(4278241535L);
    public static final long pinkColor = ColorKt.Color(4294244607L);
    public static final long mutedColor = ColorKt.Color(4287604413L);
    public static final long orangeColor = ColorKt.Color(4294933114L);

    public static final void SubscriptionScreen(
            String appLanguage,
            ApiClient.AuthResponse account,
            boolean isLoading,
            String error,
            Function0 onOpenLauncher,
            Function0 onRefresh,
            Function0 onOpenRenewal,
            Function0 onOpenDevices,
            Function0 onOpenSettings,
            Function0 onDownloadWindows,
            Function0 onOpenSupport,
            Function0 onLogout,
            Function0 onOpenPlans,
            Composer $composer,
            int $changed) {
        $composer.startRestartGroup(723212576);
        // marker used to unwind the open groups on an early return
        int groupMarker;
        groupMarker = $composer.getCurrentMarker();
        // Each parameter gets a 3-bit slot, starting at bit 1, in parameter order. 4 << 3i marks
        // it different and 2 << 3i marks it the same. The caller's $changed bits are OR'ed in as
        // they are.
        int $dirty = $changed | ($composer.changed(appLanguage) ? 4 : 2);
        $dirty |= $composer.changed(account) ? 32 : 16;
        $dirty |= $composer.changed(isLoading) ? 256 : 128;
        $dirty |= $composer.changed(error) ? 2048 : 1024;
        $dirty |= $composer.changedInstance(onOpenLauncher) ? 16384 : 8192;
        $dirty |= $composer.changedInstance(onRefresh) ? 131072 : 65536;
        $dirty |= $composer.changedInstance(onOpenRenewal) ? 1048576 : 524288;
        $dirty |= $composer.changedInstance(onOpenDevices) ? 8388608 : 4194304;
        $dirty |= $composer.changedInstance(onOpenSettings) ? 67108864 : 33554432;
        $dirty |= $composer.changedInstance(onDownloadWindows) ? 536870912 : 268435456;
        // Ten parameters fill bits 1 to 30 of $dirty, so the last three parameters start again at
        // slot 0 of a second int.
        int $dirty1 = $composer.changedInstance(onOpenSupport) ? 4 : 2;
        $dirty1 |= $composer.changedInstance(onLogout) ? 32 : 16;
        $dirty1 |= $composer.changedInstance(onOpenPlans) ? 256 : 128;
        // The mask keeps bit 0 and the "same" bit of every slot. The body re-executes unless each
        // of the thirteen parameters reported "same" and bit 0 is clear. A parameter added here
        // needs its slot in both masks and both compare values.
        if (($dirty & 0x12492493) != 306783378 || ($dirty1 & 0x93) != 146 || !$composer.getSkipping()) {
            AccountStrings localizedStrings = localizedStrings(appLanguage);
            Modifier modifier = Paddings.padding(
                    ThemeAccess.scroll(Sizing.FILL_MAX_SIZE, ScrollKt.rememberScrollState(0, $composer, 0, 1)), 16.0F);
            MeasurePolicy measurePolicy = ColumnLayout.measurePolicy(ComposeWrappers.spacedBy(12.0F), ThemeDefaults.alignStart, $composer, 6);
            // Node setup order: read the key hash, locals and materialized modifier, then create
            // or reuse the node and apply them. The end(true) at the end of the block closes this
            // node.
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
            $composer.startReplaceGroup(-1869394076);
            // onOpenPlans sits in slot 2 of $dirty1, the same bits (0x380) as infoRow's third
            // parameter, so no shift is needed.
            infoRow(localizedStrings.getAccountTitle(), localizedStrings.getBack(), onOpenPlans, $composer, $dirty1 & 0x380);
            // The spinner replaces the screen only while no account is known. With an account
            // already present, loading leaves the account view in place.
            if (isLoading && account == null) {
                $composer.startReplaceGroup(-1869309571);
                Alignment.Horizontal centerHorizontally = ThemeDefaults.centerHorizontally;
                ProgressIndicators.circular(ColumnScopeInstance.INSTANCE.align(Modifier.Companion, centerHorizontally), cyanColor, 0.0F, 0L, 0, 0.0F, $composer, 48, 60);
                // An early return must still close every group opened since the marker, including
                // the column node, before ending the restart group. Otherwise the composer's group
                // stack is left unbalanced.
                $composer.endToMarker(groupMarker);
                ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
                if (endRestartGroup != null) {
                    endRestartGroup.updateScope(new SubscriptionScreenRestart(appLanguage, account, isLoading, error, onOpenLauncher, onRefresh, onOpenRenewal, onOpenDevices, onOpenSettings, onDownloadWindows, onOpenSupport, onLogout, onOpenPlans, $changed, 2));
                }
                return;
            }
            // Empty groups with a fixed key stand in for branches not taken, so group structure
            // stays the same across recompositions.
            $composer.startReplaceGroup(-1872186216);
            $composer.endReplaceGroup();
            // An error is shown only when there is no account to display. With an account, the
            // error is not rendered on this screen.
            if (error != null && account == null) {
                $composer.startReplaceGroup(-1869077288);
                // error is slot 3 (bits 10 to 12); shifting by 9 moves it to slot 0 of the text
                // call.
                TextLabel.text(error, null, orangeColor, 0L, null, 0L, 0L, 0, false, 0, 0, null, $composer, $dirty >> 9 & 0xe | 0x180, 0, 262138);
                // onOpenLauncher is slot 4; shifting by 12 puts it in the button's first slot.
                ButtonKt.button(onOpenLauncher, null, false, null, null, null, ComposeCore.composableLambda(-1944466051, new ContentLambda(localizedStrings, 1), $composer), $composer, $dirty >> 12 & 0xe | 0x180000, 62);
                $composer.endToMarker(groupMarker);
                ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
                if (endRestartGroup != null) {
                    endRestartGroup.updateScope(new SubscriptionScreenRestart(appLanguage, account, isLoading, error, onOpenLauncher, onRefresh, onOpenRenewal, onOpenDevices, onOpenSettings, onDownloadWindows, onOpenSupport, onLogout, onOpenPlans, $changed, 0));
                }
                return;
            }
            $composer.startReplaceGroup(-1872186216);
            $composer.endReplaceGroup();
            // With no account, no error and not loading, only the header row is drawn.
            if (account == null) {
                $composer.startReplaceGroup(-1868844386);
                $composer.endReplaceGroup();
            } else {
                String status = account.getAccessStatus();
                $composer.startReplaceGroup(-1868844385);
                String subscriptionPlan = account.getAccessType();
                // A blank tariffCode falls back to planCode. The result feeds both the lifetime
                // check and the plan label.
                if (StringsKt.isBlank(subscriptionPlan)) {
                    subscriptionPlan = account.getPlan();
                }
                // This must run before the switch below, which overwrites subscriptionPlan with
                // display text. Only the raw code "family" counts as lifetime here, not "friends".
                // accessType, status and the resolved plan code must be non-null: equals and a
                // switch on a String throw on null.
                boolean isLifetime = account.isLifetime() || account.getBillingPeriod().equals("lifetime") || subscriptionPlan.equals("family");
                String host = account.getEmail();
                // Computed from the raw status code before status is replaced by its localized
                // label. Only "active" and "trial" colour the card as active.
                boolean isActive = status.equals("active") || status.equals("trial");
                java.util.ArrayList rows = new java.util.ArrayList();
                String accessLabel = localizedStrings.getAccess();
                // Codes not listed here are shown as the raw code string. A new plan code needs a
                // case here and, if it grants lifetime access, in the isLifetime check above.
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
                rows.add(accessLabel + ": " + subscriptionPlan);
                String statusLabel = localizedStrings.getStatus();
                // A status code without a case keeps its raw value in the row. Only exactly "ru"
                // selects Russian; any other tag falls through to English.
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
                rows.add(localizedStrings.getDevices() + ": " + account.getDeviceCount() + " " + localizedStrings.getOf() + " " + account.getFeatures().getMaxDevices());
                infoCard(host, rows, isActive, $composer, 0);
                // Labels are bound to callbacks by position: myDevices to onOpenRenewal,
                // chooseSubscription to onRefresh, and so on. Each shift moves that callback's
                // slot (6, 5, 7, 8 and 9) into sectionHeader's second slot (0x70). The shift must
                // move together with the argument.
                sectionHeader(localizedStrings.getMyDevices(), onOpenRenewal, $composer, $dirty >> 15 & 0x70);
                sectionHeader(localizedStrings.getChooseSubscription(), onRefresh, $composer, $dirty >> 12 & 0x70);
                sectionHeader(localizedStrings.getSettings(), onOpenDevices, $composer, $dirty >> 18 & 0x70);
                sectionHeader(localizedStrings.getDownloadWindows(), onOpenSettings, $composer, $dirty >> 21 & 0x70);
                sectionHeader(localizedStrings.getSupport(), onDownloadWindows, $composer, $dirty >> 24 & 0x70);
                $composer.startReplaceGroup(-1984017902);
                $composer.endReplaceGroup();
                // onLogout is slot 1 of $dirty1; the shift moves it into the button's first slot.
                ButtonKt.secondaryButton(onLogout, Sizing.fillMaxWidth(Modifier.Companion, 1.0F), false, null, null, null, ComposeCore.composableLambda(-71631176, new ContentLambda(localizedStrings, 2), $composer), $composer, $dirty1 >> 3 & 0xe | 0x180030, 60);
                $composer.endReplaceGroup();
            }
            $composer.endReplaceGroup();
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block replays the call with the caller's original $changed, not the
            // computed $dirty, so comparisons run again on recomposition.
            endRestartGroup.updateScope(new SubscriptionScreenRestart(appLanguage, account, isLoading, error, onOpenLauncher, onRefresh, onOpenRenewal, onOpenDevices, onOpenSettings, onDownloadWindows, onOpenSupport, onLogout, onOpenPlans, $changed, 1));
        }
    }

    public static final void sectionHeader(String title, Function0 onClick, Composer $composer, int $changed) {
        int $dirty;
        $composer.startRestartGroup(24804393);
        // A parameter is compared only when the caller left its slot at zero, meaning uncertain. A
        // non-zero slot from the caller is trusted as it is.
        if (($changed & 6) == 0) {
            $dirty = ($composer.changed(title) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        if (($changed & 0x30) == 0) {
            $dirty |= $composer.changedInstance(onClick) ? 32 : 16;
        }
        if (($dirty & 0x13) != 18 || !$composer.getSkipping()) {
            ButtonKt.button(onClick, Sizing.fillMaxWidth(Modifier.Companion, 1.0F), false, null, null, null, ComposeCore.composableLambda(1267234148, new TextLambda(0, title), $composer), $composer, $dirty >> 3 & 0xe | 0x180030, 60);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new PaddingLambda($changed, 0, title, onClick));
        }
    }

    public static final void deviceListSection(String appLanguage, List devices, String error, boolean isLoading, String errorMessage, Function0 onLauncherClick, Function1 onTrialClick, Function0 onBuyClick, Composer $composer, int $changed) {
        $composer.startRestartGroup(-229660593);
        int $dirty = $changed | ($composer.changed(appLanguage) ? 4 : 2) | ($composer.changedInstance(devices) ? 32 : 16)
                | ($composer.changed(isLoading) ? 2048 : 1024) | ($composer.changed(errorMessage) ? 16384 : 8192)
                | ($composer.changedInstance(onLauncherClick) ? 131072 : 65536) | ($composer.changedInstance(onTrialClick) ? 1048576 : 524288)
                | ($composer.changedInstance(onBuyClick) ? 8388608 : 4194304);
        if ((0x492493 & $dirty) != 4793490 || !$composer.getSkipping()) {
            AccountStrings localizedStrings = localizedStrings(appLanguage);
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
            // Slots 5 to 7 (onLauncherClick, onTrialClick, onBuyClick) start at bit 16. Shifting
            // by 15 moves onBuyClick to bits 7 to 9 for infoRow and onLauncherClick to bits 1 to 3
            // for the button.
            int shiftedDirty = $dirty >> 15;
            infoRow(localizedStrings.getMyDevices(), localizedStrings.getBack(), onBuyClick, $composer, shiftedDirty & 0x380);
            // Order of precedence: loading, then errorMessage, then an empty-list message, then
            // the list. devices must be non-null for the isEmpty check.
            if (isLoading) {
                $composer.startReplaceGroup(-1137722507);
                Alignment.Horizontal centerHorizontally = ThemeDefaults.centerHorizontally;
                ProgressIndicators.circular(ColumnScopeInstance.INSTANCE.align(Modifier.Companion, centerHorizontally), cyanColor, 0.0F, 0L, 0, 0.0F, $composer, 48, 60);
                $composer.endReplaceGroup();
            } else if (errorMessage != null) {
                $composer.startReplaceGroup(-1137531950);
                // errorMessage is slot 4; shifting by 12 moves it to slot 0.
                TextLabel.text(errorMessage, null, orangeColor, 0L, null, 0L, 0L, 0, false, 0, 0, null, $composer, $dirty >> 12 & 0xe | 0x180, 0, 262138);
                ButtonKt.button(onLauncherClick, null, false, null, null, null, ComposeCore.composableLambda(1630781188, new ContentLambda(localizedStrings, 0), $composer), $composer, shiftedDirty & 0xe | 0x180000, 62);
                $composer.endReplaceGroup();
            } else if (devices.isEmpty()) {
                $composer.startReplaceGroup(-1137367743);
                TextLabel.text(localizedStrings.getNoDevices(), null, mutedColor, 0L, null, 0L, 0L, 0, false, 0, 0, null, $composer, 384, 0, 262138);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(-1137224337);
                Object spacing = ComposeWrappers.spacedBy(10.0F);
                // onTrialClick is slot 6; 1048576 is its "different" value. A change there, or in
                // devices or the strings, rebuilds the remembered list content.
                // The error is compared too, so a new error reaches the list.
                boolean invalid = ($dirty & 0x380000) == 1048576 | ($composer.changedInstance(devices) | $composer.changed(localizedStrings) | $composer.changed(error));
                Object value = $composer.rememberedValue();
                if (invalid || value == Composer.Companion.getEmpty()) {
                    FlingUpdate content = new FlingUpdate(devices, localizedStrings, error, onTrialClick, 0);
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
            endRestartGroup.updateScope(new PickerLambda(appLanguage, devices, error, isLoading, errorMessage, onLauncherClick, onTrialClick, onBuyClick, $changed));
        }
    }

    public static final void infoCard(String title, List rows, boolean active, Composer $composer, int $changed) {
        $composer.startRestartGroup(1254630419);
        int $dirty = ($composer.changed(title) ? 4 : 2) | $changed | ($composer.changedInstance(rows) ? 32 : 16) | ($composer.changed(active) ? 256 : 128);
        if (($dirty & 0x93) != 146 || !$composer.getSkipping()) {
            // Inactive accounts use grayColor; active ones use a separate card colour.
            ComposeCore.card(Sizing.fillMaxWidth(Modifier.Companion, 1.0F), CornerShapes.rounded(22.0F), ApiRepository.cardColors(active ? ColorKt.Color(4279383626L) : grayColor, $composer, 0), null, null, ComposeCore.composableLambda(991438817, new HeaderLambda(0, title, rows), $composer), $composer, 196614, 24);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new CardLambda(title, rows, active, $changed));
        }
    }

    /**
     * Only the first three parameters are compared here. The fourth relies on the caller setting
     * its slot.
     */
    public static final void confirmDialog(String removeTitle, Function0 onRemoveConfirm, Function0 onRemoveClick, Function0 onRemoveDone, Composer $composer, int $changed) {
        $composer.startRestartGroup(1331811414);
        int $dirty = $changed | ($composer.changed(removeTitle) ? 4 : 2) | ($composer.changedInstance(onRemoveConfirm) ? 32 : 16) | ($composer.changedInstance(onRemoveClick) ? 256 : 128);
        if (($dirty & 0x493) != 1170 || !$composer.getSkipping()) {
            Dialogs.alertDialog(onRemoveDone, ComposeCore.composableLambda(965170846, new DialogLambda(onRemoveConfirm, onRemoveClick, onRemoveDone, removeTitle), $composer), null, null, ComposeCore.composableLambda(653209762, new DialogTextLambda(0, removeTitle), $composer), ComposeCore.composableLambda(575219491, new DialogTextLambda(1, removeTitle), $composer), null, grayColor, 0L, pinkColor, mutedColor, null, $composer, 102435894, 54, 12948);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new DialogLambda(removeTitle, onRemoveConfirm, onRemoveClick, onRemoveDone, $changed));
        }
    }

    public static final void devicePicker(String appLanguage, List devices, boolean isLoading, String error, Function0 onRetryClick, Function2 onLinkClick, Function2 onLinkNameChange, Function0 onLinkSubmit, Composer $composer, int $changed) {
        $composer.startRestartGroup(796644502);
        int $dirty = $changed | ($composer.changed(appLanguage) ? 4 : 2);
        $dirty |= $composer.changedInstance(devices) ? 32 : 16;
        $dirty |= $composer.changed(isLoading) ? 256 : 128;
        $dirty |= $composer.changed(error) ? 2048 : 1024;
        $dirty |= $composer.changedInstance(onRetryClick) ? 16384 : 8192;
        $dirty |= $composer.changedInstance(onLinkClick) ? 131072 : 65536;
        $dirty |= $composer.changedInstance(onLinkNameChange) ? 1048576 : 524288;
        $dirty |= $composer.changedInstance(onLinkSubmit) ? 8388608 : 4194304;
        if ((0x492493 & $dirty) != 4793490 || !$composer.getSkipping()) {
            AccountStrings localizedStrings = localizedStrings(appLanguage);
            // The selection state starts null and survives recomposition; a null value means no
            // dialog.
            Object rememberedValue = $composer.rememberedValue();
            Object empty = Composer.Companion.getEmpty();
            if (rememberedValue == empty) {
                rememberedValue = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
                $composer.updateRememberedValue(rememberedValue);
            }
            MutableState selectedDeviceState = (MutableState) rememberedValue;
            // The map is sized from the device count but never below 16.
            int capacity = devices.size() + devices.size() / 3 + 1;
            if (capacity < 16) {
                capacity = 16;
            }
            // devices keyed by lower-cased name
            LinkedHashMap devicesByName = new LinkedHashMap(capacity);
            // Names are lower-cased with Locale.ROOT so the key does not depend on the device
            // locale. Names differing only in case collide. The later device replaces the earlier
            // one's value but keeps the earlier insertion position. A null name throws.
            for (Object item : devices) {
                String name = ((ApiClient.Plan) item).getId();
                Locale locale = Locale.ROOT;
                String lowerCase = name.toLowerCase(locale);
                devicesByName.put(lowerCase, item);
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
            infoRow(localizedStrings.getSubscriptions(), localizedStrings.getBack(), onLinkSubmit, $composer, $dirty >> 15 & 0x380);
            // Order of precedence: loading, then error, then the list. An error is ignored while
            // loading.
            if (isLoading) {
                $composer.startReplaceGroup(240504826);
                Alignment.Horizontal centerHorizontally = ThemeDefaults.centerHorizontally;
                ProgressIndicators.circular(ColumnScopeInstance.INSTANCE.align(Modifier.Companion, centerHorizontally), cyanColor, 0.0F, 0L, 0, 0.0F, $composer, 48, 60);
                $composer.endReplaceGroup();
            } else if (error != null) {
                $composer.startReplaceGroup(240695383);
                TextLabel.text(error, null, orangeColor, 0L, null, 0L, 0L, 0, false, 0, 0, null, $composer, $dirty >> 9 & 0xe | 0x180, 0, 262138);
                ButtonKt.button(onRetryClick, null, false, null, null, null, ComposeCore.composableLambda(-1659202431, new ContentLambda(localizedStrings, 5), $composer), $composer, $dirty >> 12 & 0xe | 0x180000, 62);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(240880422);
                Object spacing = ComposeWrappers.spacedBy(12.0F);
                // ($dirty & 0xe) == 4 means appLanguage was reported different.
                boolean invalid = $composer.changed(localizedStrings) | $composer.changedInstance(devicesByName) | ($dirty & 0xe) == 4;
                Object content = $composer.rememberedValue();
                if (invalid || content == empty) {
                    content = new FlingUpdate(localizedStrings, devicesByName, appLanguage, selectedDeviceState);
                    $composer.updateRememberedValue(content);
                }
                ListLayouts.lazyColumn(24576, 495, null, null, spacing, $composer, null, (Function1) content, null, null, null, false);
                $composer.endReplaceGroup();
            }
            $composer.endNode();
            // Read after the column is closed, so the dialog is emitted outside the column. It
            // stays open while the state holds a non-null pair.
            Pair selectedDeviceInfo = (Pair) selectedDeviceState.getValue();
            if (selectedDeviceInfo == null) {
                $composer.startReplaceGroup(-1150375311);
                $composer.endReplaceGroup();
            } else {
                $composer.startReplaceGroup(-1150375310);
                ApiClient.Plan component1 = (ApiClient.Plan) selectedDeviceInfo.getFirst();
                SubscriptionOffer component2 = (SubscriptionOffer) selectedDeviceInfo.getSecond();
                // Slot 5 (onLinkClick) equal to 4 << 15 means the caller reported it different, so
                // the remembered callback is rebuilt.
                boolean linkClickChanged = ($dirty & 0x70000) == 131072;
                boolean invalid2 = $composer.changed(component1) | linkClickChanged | $composer.changed(component2);
                Object value2 = $composer.rememberedValue();
                if (invalid2 || value2 == empty) {
                    DeviceLambda callback = new DeviceLambda(onLinkClick, component1, component2, selectedDeviceState, 0);
                    $composer.updateRememberedValue(callback);
                    value2 = callback;
                }
                Function0 onLauncherSubmit = (Function0) value2;
                // Slot 6 (onLinkNameChange) reported different; same rule as above.
                boolean nameChangeChanged = ($dirty & 0x380000) == 1048576;
                boolean invalid3 = $composer.changed(component1) | nameChangeChanged | $composer.changed(component2);
                Object value3 = $composer.rememberedValue();
                if (invalid3 || value3 == empty) {
                    DeviceLambda callback = new DeviceLambda(onLinkNameChange, component1, component2, selectedDeviceState, 1);
                    $composer.updateRememberedValue(callback);
                    value3 = callback;
                }
                Function0 onTrialClick = (Function0) value3;
                Object value4 = $composer.rememberedValue();
                // This lambda captures only selectedDeviceState, which is remembered for the life
                // of this call site, so it is built once and never invalidated.
                if (value4 == empty) {
                    value4 = new ChoiceLambda(selectedDeviceState, 0);
                    $composer.updateRememberedValue(value4);
                }
                // 0xc00 sets bits 10 and 11, marking the fourth slot (the remembered dismiss
                // lambda) as static. confirmDialog does not compare that argument itself but
                // checks its "same" bit. appLanguage's slot passes through unshifted as the first
                // argument.
                confirmDialog(appLanguage, onLauncherSubmit, onTrialClick, (Function0) value4, $composer, $dirty & 0xe | 0xc00);
                $composer.endReplaceGroup();
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new PickerLambda(appLanguage, devices, isLoading, error, onRetryClick, onLinkClick, onLinkNameChange, onLinkSubmit, $changed));
        }
    }

    public static final void infoRow(String title, String value, Function0 content, Composer $composer, int $changed) {
        $composer.startRestartGroup(1634426801);
        int $dirty;
        if (($changed & 6) == 0) {
            $dirty = ($composer.changed(title) ? 4 : 2) | $changed;
        } else {
            $dirty = $changed;
        }
        // Same rule per slot: value in bits 4 to 6, content in bits 7 to 9.
        if (($changed & 0x30) == 0) {
            $dirty |= $composer.changed(value) ? 32 : 16;
        }
        if (($changed & 0x180) == 0) {
            $dirty |= $composer.changedInstance(content) ? 256 : 128;
        }
        if (($dirty & 0x93) != 146 || !$composer.getSkipping()) {
            Modifier modifier = Sizing.fillMaxWidth(Modifier.Companion, 1.0F);
            Alignment.Vertical centerVertically = ThemeDefaults.centerVertically;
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
            // content is slot 2; shifting by 6 moves it into the button's first slot.
            ButtonKt.secondaryButton(content, null, false, null, null, null, ComposeCore.composableLambda(941349381, new TextLambda(2, value), $composer), $composer, $dirty >> 6 & 0xe | 0x180000, 62);
            Modifier weight = new LayoutWeightElement(1.0F, true);
            FontWeight fontWeight = TextWeight.heading;
            long fontSize = TextUnitKt.getSp(23);
            TextLabel.text(title, weight, pinkColor, fontSize, fontWeight, 0L, 0L, 2, false, 2, 0, null, $composer, $dirty & 0xe | 0x186180, 24960, 241576);
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new InfoRowLambda(title, value, content, $changed, 0));
        }
    }

    public static final void proxyControls(String appLanguage, boolean routeDirect, boolean routeDirectEnabled, Function1 onProxyToggle, boolean proxyRunning, boolean proxyBusy, String onAllGamesToggle, Function0 onSetupInstructions, Function0 onDownloadClick, Function0 onOpenInstructions, Composer $composer, int $changed) {
        $composer.startRestartGroup(11379586);
        int $dirty = $changed | ($composer.changed(appLanguage) ? 4 : 2);
        $dirty |= $composer.changed(routeDirect) ? 32 : 16;
        $dirty |= $composer.changed(routeDirectEnabled) ? 256 : 128;
        $dirty |= $composer.changedInstance(onProxyToggle) ? 2048 : 1024;
        $dirty |= $composer.changed(proxyRunning) ? 16384 : 8192;
        $dirty |= $composer.changed(proxyBusy) ? 131072 : 65536;
        $dirty |= $composer.changed(onAllGamesToggle) ? 1048576 : 524288;
        $dirty |= $composer.changedInstance(onSetupInstructions) ? 8388608 : 4194304;
        $dirty |= $composer.changedInstance(onDownloadClick) ? 67108864 : 33554432;
        $dirty |= $composer.changedInstance(onOpenInstructions) ? 536870912 : 268435456;
        if ((0x12492493 & $dirty) != 306783378 || !$composer.getSkipping()) {
            AccountStrings localizedStrings = localizedStrings(appLanguage);
            String rawModeText = appLanguage.equals("ru") ? "HTTP-прокси для Nintendo Switch и других устройств" : "HTTP proxy for Nintendo Switch and other devices";
            // Button text tracks proxyRunning only; proxyBusy is passed separately to the card
            // content.
            String startStopText = proxyRunning
                    ? appLanguage.equals("ru") ? "Остановить прокси" : "Stop proxy"
                    : appLanguage.equals("ru") ? "Поднять прокси" : "Start proxy";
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
            // onOpenInstructions is slot 9 (bits 28 to 30). Shifting by 21 lands it in infoRow's
            // third slot.
            infoRow(localizedStrings.getSettings(), localizedStrings.getBack(), onOpenInstructions, $composer, $dirty >> 21 & 0x380);
            Modifier companion = Modifier.Companion;
            Modifier fullWidth = Sizing.fillMaxWidth(companion, 1.0F);
            androidx.compose.foundation.shape.RoundedCornerShape shape = CornerShapes.rounded(22.0F);
            long cardColor = blueColor;
            ComposeCore.card(fullWidth, shape, ApiRepository.cardColors(cardColor, $composer, 6), null, null, ComposeCore.composableLambda(-1077570406, new ProxyToggleLambda(routeDirect, onProxyToggle, routeDirectEnabled, localizedStrings, appLanguage), $composer), $composer, 196614, 24);
            ComposeCore.card(Sizing.fillMaxWidth(companion, 1.0F), CornerShapes.rounded(22.0F), ApiRepository.cardColors(cardColor, $composer, 6), null, null, ComposeCore.composableLambda(2007240515, new ProxyItemLambda(proxyBusy, proxyRunning, onSetupInstructions, onAllGamesToggle, onDownloadClick, rawModeText, startStopText), $composer), $composer, 196614, 24);
            $composer.endNode();
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new ProxyLambda(appLanguage, routeDirect, routeDirectEnabled, onProxyToggle, proxyRunning, proxyBusy, onAllGamesToggle, onSetupInstructions, onDownloadClick, onOpenInstructions, $changed));
        }
    }

    public static final void linkRowAction(String keyText, String enc, boolean checked, Function0 onClick, Composer $composer, int $changed) {
        $composer.startRestartGroup(-1740083832);
        int $dirty = $changed | ($composer.changed(keyText) ? 4 : 2) | ($composer.changed(enc) ? 32 : 16) | ($composer.changed(checked) ? 256 : 128) | ($composer.changedInstance(onClick) ? 2048 : 1024);
        if (($dirty & 0x493) != 1170 || !$composer.getSkipping()) {
            ComposeCore.card(Sizing.fillMaxWidth(Modifier.Companion, 1.0F), CornerShapes.rounded(22.0F), ApiRepository.cardColors(blueColor, $composer, 6), null, null, ComposeCore.composableLambda(-1654214442, new LinkLambda(keyText, onClick, checked, enc), $composer), $composer, 196614, 24);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdateScope endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.updateScope(new LinkRowLambda(keyText, enc, checked, onClick, $changed));
        }
    }

    /**
     * Only an exact "ru" selects Russian; everything else gets English. The constructor is
     * positional, so both lists must keep the same order and length as AccountStrings' fields.
     */
    public static final AccountStrings localizedStrings(String appLanguage) {
        return kotlin.jvm.internal.Intrinsics.areEqual(appLanguage, "ru") ? new AccountStrings("Аккаунт", "Назад", "Повторить", "Доступ", "Статус", "Осталось дней", "Срок доступа", "Бессрочно", "Устройств", "из", "Мои устройства", "Выбрать подписку", "Настройки", "Скачать для Windows", "Техподдержка", "Проверить обновления", "Выйти", "Подписка", "Выберите количество устройств и срок подписки.", "Выбрать", "Часть тарифов пока не поддерживается текущим ответом сервера.", "Российские сайты напрямую", "Открывать российские ресурсы напрямую", "Функция подготовлена, но маршрутизация пока не включена.", "Устройства пока не зарегистрированы.", "Это устройство", "Активность", "Удалить устройство") : new AccountStrings("Account", "Back", "Retry", "Access", "Status", "Days remaining", "Access period", "Lifetime", "Devices", "of", "My devices", "Choose subscription", "Settings", "Download for Windows", "Support", "Check for updates", "Sign out", "Subscription", "Choose the device count and subscription period.", "Choose", "Some plans are not supported by the current server response yet.", "Russian sites directly", "Open Russian resources directly", "The setting is prepared, but routing is not enabled yet.", "No devices are registered yet.", "This device", "Last activity", "Remove device");
    }
}
