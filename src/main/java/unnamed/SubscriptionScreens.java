package unnamed;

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
    public static final long grayColor = AnimatableFactory.color(4278916902L);
    public static final long blueColor = AnimatableFactory.color(4279246642L);
    public static final long cyanColor = AnimatableFactory.color(4278241535L);
    public static final long pinkColor = AnimatableFactory.color(4294244607L);
    public static final long mutedColor = AnimatableFactory.color(4287604413L);
    public static final long orangeColor = AnimatableFactory.color(4294933114L);

    public static final void SubscriptionScreen(
            String appLanguage,
            AccountInfo account,
            boolean isLoading,
            String error,
            ComposableFunction onOpenLauncher,
            ComposableFunction onRefresh,
            ComposableFunction onOpenRenewal,
            ComposableFunction onOpenDevices,
            ComposableFunction onOpenSettings,
            ComposableFunction onDownloadWindows,
            ComposableFunction onOpenSupport,
            ComposableFunction onLogout,
            ComposableFunction onOpenPlans,
            Composer $composer,
            int $changed) {
        $composer.startRestartGroup(723212576);
        // marker used to unwind the open groups on an early return
        int groupMarker;
        if ($composer.inserting) {
            groupMarker = -$composer.writer.parent;
        } else {
            groupMarker = $composer.reader.parent;
        }
        // Each parameter gets a 3-bit slot, starting at bit 1, in parameter order. 4 << 3i marks
        // it different and 2 << 3i marks it the same. The caller's $changed bits are OR'ed in as
        // they are.
        int $dirty = $changed | ($composer.changed(appLanguage) ? 4 : 2);
        $dirty |= $composer.changed(account) ? 32 : 16;
        $dirty |= $composer.changedFlag(isLoading) ? 256 : 128;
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
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x12492493) != 306783378 || ($dirty1 & 0x93) != 146)) {
            LocalizedStrings localizedStrings = localizedStrings(appLanguage);
            Modifier modifier = PaddingModifiers.padding(
                    ScrollModifiers.verticalScroll(SizeModifiers.fillMaxSize, ScrollModifiers.rememberScrollState($composer)), 16.0F);
            ColumnPolicy measurePolicy = ColumnLayout.columnMeasurePolicy(new SpacedBy(12.0F, new SpacedByAlignment(0)), Alignment3.start, $composer, 6);
            // Node setup order: read the key hash, locals and materialized modifier, then create
            // or reuse the node and apply them. The end(true) at the end of the block closes this
            // node.
            int compositeKeyHash = Long.hashCode($composer.compoundKeyHash);
            CompositionContext localMap = $composer.currentCompositionLocalMap();
            Modifier materialized = DeviceIdProvider.materialize($composer, modifier);
            ComposeNodeFactory factory = ComposeNodes.factory;
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeUpdater.set($composer, ComposeNodes.setMeasurePolicy, measurePolicy);
            NodeUpdater.set($composer, ComposeNodes.setLocals, localMap);
            NodeUpdater.setKeyHash($composer, compositeKeyHash, ComposeNodes.setKeyHash);
            NodeUpdater.init($composer, ComposeNodes.nodeInit);
            NodeUpdater.set($composer, ComposeNodes.setModifier, materialized);
            $composer.startReplaceGroup(-1869394076);
            // onOpenPlans sits in slot 2 of $dirty1, the same bits (0x380) as infoRow's third
            // parameter, so no shift is needed.
            infoRow(localizedStrings.account, localizedStrings.back, onOpenPlans, $composer, $dirty1 & 0x380);
            // The spinner replaces the screen only while no account is known. With an account
            // already present, loading leaves the account view in place.
            if (isLoading && account == null) {
                $composer.startReplaceGroup(-1869309571);
                HorizontalAlignment centerHorizontally = Alignment3.centerHorizontally;
                ProgressIndicator.circular(new HorizontalAlignModifier(centerHorizontally), cyanColor, 0.0F, 0L, 0, 0.0F, $composer, 48, 60);
                // An early return must still close every group opened since the marker, including
                // the column node, before ending the restart group. Otherwise the composer's group
                // stack is left unbalanced.
                $composer.endToMarker(groupMarker);
                ScopeUpdate endRestartGroup = $composer.endRestartGroup();
                if (endRestartGroup != null) {
                    endRestartGroup.block = new ExecutorImpl3(appLanguage, account, isLoading, error, onOpenLauncher, onRefresh, onOpenRenewal, onOpenDevices, onOpenSettings, onDownloadWindows, onOpenSupport, onLogout, onOpenPlans, $changed, 2);
                }
                return;
            }
            // Empty groups with a fixed key stand in for branches not taken, so group structure
            // stays the same across recompositions.
            $composer.startReplaceGroup(-1872186216);
            $composer.end(false);
            // An error is shown only when there is no account to display. With an account, the
            // error is not rendered on this screen.
            if (error != null && account == null) {
                $composer.startReplaceGroup(-1869077288);
                // error is slot 3 (bits 10 to 12); shifting by 9 moves it to slot 0 of the text
                // call.
                Texts.text(error, null, orangeColor, 0L, null, 0L, 0L, 0, false, 0, 0, null, $composer, $dirty >> 9 & 0xe | 0x180, 0, 262138);
                // onOpenLauncher is slot 4; shifting by 12 puts it in the button's first slot.
                Buttons.button(onOpenLauncher, null, false, null, null, null, ComposableLambdas.composableLambda(-1944466051, new ContentLambda(localizedStrings, 1), $composer), $composer, $dirty >> 12 & 0xe | 0x180000, 62);
                $composer.endToMarker(groupMarker);
                ScopeUpdate endRestartGroup = $composer.endRestartGroup();
                if (endRestartGroup != null) {
                    endRestartGroup.block = new ExecutorImpl3(appLanguage, account, isLoading, error, onOpenLauncher, onRefresh, onOpenRenewal, onOpenDevices, onOpenSettings, onDownloadWindows, onOpenSupport, onLogout, onOpenPlans, $changed, 0);
                }
                return;
            }
            $composer.startReplaceGroup(-1872186216);
            $composer.end(false);
            // With no account, no error and not loading, only the header row is drawn.
            if (account == null) {
                $composer.startReplaceGroup(-1868844386);
                $composer.end(false);
            } else {
                String status = account.status;
                $composer.startReplaceGroup(-1868844385);
                String subscriptionPlan = account.tariffCode;
                // A blank tariffCode falls back to planCode. The result feeds both the lifetime
                // check and the plan label.
                if (StringChecks.isBlank(subscriptionPlan)) {
                    subscriptionPlan = account.planCode;
                }
                // This must run before the switch below, which overwrites subscriptionPlan with
                // display text. Only the raw code "family" counts as lifetime here, not "friends".
                // accessType, status and the resolved plan code must be non-null: equals and a
                // switch on a String throw on null.
                boolean isLifetime = account.lifetimeAccess || account.accessType.equals("lifetime") || subscriptionPlan.equals("family");
                String host = account.accountName;
                // Computed from the raw status code before status is replaced by its localized
                // label. Only "active" and "trial" colour the card as active.
                boolean isActive = status.equals("active") || status.equals("trial");
                DeviceList rows = ComposeHelpers.createPool();
                String accessLabel = localizedStrings.access;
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
                String statusLabel = localizedStrings.status;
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
                rows.add(isLifetime ? localizedStrings.accessPeriod + ": " + localizedStrings.lifetime : localizedStrings.daysRemaining + ": " + Math.max(0L, (account.expiresAt - (System.currentTimeMillis() / 1000L) + 86399L) / 86400L));
                rows.add(localizedStrings.devices + ": " + account.deviceCount + " " + localizedStrings.of + " " + account.limits.maxDevices);
                infoCard(host, ComposeHelpers.build(rows), isActive, $composer, 0);
                // Labels are bound to callbacks by position: myDevices to onOpenRenewal,
                // chooseSubscription to onRefresh, and so on. Each shift moves that callback's
                // slot (6, 5, 7, 8 and 9) into sectionHeader's second slot (0x70). The shift must
                // move together with the argument.
                sectionHeader(localizedStrings.myDevices, onOpenRenewal, $composer, $dirty >> 15 & 0x70);
                sectionHeader(localizedStrings.chooseSubscription, onRefresh, $composer, $dirty >> 12 & 0x70);
                sectionHeader(localizedStrings.settings, onOpenDevices, $composer, $dirty >> 18 & 0x70);
                sectionHeader(localizedStrings.downloadForWindows, onOpenSettings, $composer, $dirty >> 21 & 0x70);
                sectionHeader(localizedStrings.support, onDownloadWindows, $composer, $dirty >> 24 & 0x70);
                $composer.startReplaceGroup(-1984017902);
                $composer.end(false);
                // onLogout is slot 1 of $dirty1; the shift moves it into the button's first slot.
                Buttons.secondaryButton(onLogout, SizeModifiers.fillMaxWidth(SurfaceBrush.INSTANCE, 1.0F), false, null, null, null, ComposableLambdas.composableLambda(-71631176, new ContentLambda(localizedStrings, 2), $composer), $composer, $dirty1 >> 3 & 0xe | 0x180030, 60);
                $composer.end(false);
            }
            $composer.end(false);
            $composer.end(true);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            // The restart block replays the call with the caller's original $changed, not the
            // computed $dirty, so comparisons run again on recomposition.
            ExecutorImpl3 executorImpl3 = new ExecutorImpl3(appLanguage, account, isLoading, error, onOpenLauncher, onRefresh, onOpenRenewal, onOpenDevices, onOpenSettings, onDownloadWindows, onOpenSupport, onLogout, onOpenPlans, $changed, 1);
            endRestartGroup.block = executorImpl3;
        }
    }

    public static final void sectionHeader(String title, ComposableFunction onClick, Composer $composer, int $changed) {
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
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x13) != 18)) {
            Buttons.button(onClick, SizeModifiers.fillMaxWidth(SurfaceBrush.INSTANCE, 1.0F), false, null, null, null, ComposableLambdas.composableLambda(1267234148, new TextLambda(0, title), $composer), $composer, $dirty >> 3 & 0xe | 0x180030, 60);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new PaddingLambda($changed, 0, title, onClick);
        }
    }

    public static final void deviceListSection(String appLanguage, List devices, String error, boolean isLoading, String errorMessage, ComposableFunction onLauncherClick, DragCallback onTrialClick, ComposableFunction onBuyClick, Composer $composer, int $changed) {
        $composer.startRestartGroup(-229660593);
        int $dirty = $changed | ($composer.changed(appLanguage) ? 4 : 2) | ($composer.changedInstance(devices) ? 32 : 16)
                | ($composer.changedFlag(isLoading) ? 2048 : 1024) | ($composer.changed(errorMessage) ? 16384 : 8192)
                | ($composer.changedInstance(onLauncherClick) ? 131072 : 65536) | ($composer.changedInstance(onTrialClick) ? 1048576 : 524288)
                | ($composer.changedInstance(onBuyClick) ? 8388608 : 4194304);
        if ($composer.shouldExecute($dirty & 1, (0x492493 & $dirty) != 4793490)) {
            LocalizedStrings localizedStrings = localizedStrings(appLanguage);
            Modifier modifier = PaddingModifiers.padding(SizeModifiers.fillMaxSize, 16.0F);
            ColumnPolicy measurePolicy = ColumnLayout.columnMeasurePolicy(ComposableLambdas.topArrangement, Alignment3.start, $composer, 0);
            int compositeKeyHash = Long.hashCode($composer.compoundKeyHash);
            CompositionContext localMap = $composer.currentCompositionLocalMap();
            Modifier materialized = DeviceIdProvider.materialize($composer, modifier);
            ComposeNodeFactory factory = ComposeNodes.factory;
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeUpdater.set($composer, ComposeNodes.setMeasurePolicy, measurePolicy);
            NodeUpdater.set($composer, ComposeNodes.setLocals, localMap);
            NodeUpdater.setKeyHash($composer, compositeKeyHash, ComposeNodes.setKeyHash);
            NodeUpdater.init($composer, ComposeNodes.nodeInit);
            NodeUpdater.set($composer, ComposeNodes.setModifier, materialized);
            // Slots 5 to 7 (onLauncherClick, onTrialClick, onBuyClick) start at bit 16. Shifting
            // by 15 moves onBuyClick to bits 7 to 9 for infoRow and onLauncherClick to bits 1 to 3
            // for the button.
            int shiftedDirty = $dirty >> 15;
            infoRow(localizedStrings.myDevices, localizedStrings.back, onBuyClick, $composer, shiftedDirty & 0x380);
            // Order of precedence: loading, then errorMessage, then an empty-list message, then
            // the list. devices must be non-null for the isEmpty check.
            if (isLoading) {
                $composer.startReplaceGroup(-1137722507);
                HorizontalAlignment centerHorizontally = Alignment3.centerHorizontally;
                ProgressIndicator.circular(new HorizontalAlignModifier(centerHorizontally), cyanColor, 0.0F, 0L, 0, 0.0F, $composer, 48, 60);
                $composer.end(false);
            } else if (errorMessage != null) {
                $composer.startReplaceGroup(-1137531950);
                // errorMessage is slot 4; shifting by 12 moves it to slot 0.
                Texts.text(errorMessage, null, orangeColor, 0L, null, 0L, 0L, 0, false, 0, 0, null, $composer, $dirty >> 12 & 0xe | 0x180, 0, 262138);
                Buttons.button(onLauncherClick, null, false, null, null, null, ComposableLambdas.composableLambda(1630781188, new ContentLambda(localizedStrings, 0), $composer), $composer, shiftedDirty & 0xe | 0x180000, 62);
                $composer.end(false);
            } else if (devices.isEmpty()) {
                $composer.startReplaceGroup(-1137367743);
                Texts.text(localizedStrings.noDevices, null, mutedColor, 0L, null, 0L, 0L, 0, false, 0, 0, null, $composer, 384, 0, 262138);
                $composer.end(false);
            } else {
                $composer.startReplaceGroup(-1137224337);
                SpacedBy spacing = new SpacedBy(10.0F, new SpacedByAlignment(0));
                // onTrialClick is slot 6; 1048576 is its "different" value. A change there, or in
                // devices or the strings, rebuilds the remembered list content.
                boolean invalid = ($dirty & 0x380000) == 1048576 | ($composer.changedInstance(devices) | $composer.changed(localizedStrings));
                Object value = $composer.rememberedValue();
                if (invalid || value == EmptyComposeKey.EMPTY) {
                    FlingUpdate content = new FlingUpdate(devices, localizedStrings, error, onTrialClick, 0);
                    $composer.updateRememberedValue(content);
                    value = content;
                }
                DropdownKt.lazyColumn(24576, 495, null, null, spacing, $composer, null, (DragCallback) value, null, null, null, false);
                $composer.end(false);
            }
            $composer.end(true);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new PickerLambda(appLanguage, devices, error, isLoading, errorMessage, onLauncherClick, onTrialClick, onBuyClick, $changed);
        }
    }

    public static final void infoCard(String title, List rows, boolean active, Composer $composer, int $changed) {
        $composer.startRestartGroup(1254630419);
        int $dirty = ($composer.changed(title) ? 4 : 2) | $changed | ($composer.changedInstance(rows) ? 32 : 16) | ($composer.changedFlag(active) ? 256 : 128);
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x93) != 146)) {
            // Inactive accounts use grayColor; active ones use a separate card colour.
            ComposableLambdas.card(SizeModifiers.fillMaxWidth(SurfaceBrush.INSTANCE, 1.0F), RoundedShapes.rounded(22.0F), ApiRepository.cardColors(active ? AnimatableFactory.color(4279383626L) : grayColor, $composer, 0), null, null, ComposableLambdas.composableLambda(991438817, new HeaderLambda(0, title, rows), $composer), $composer, 196614, 24);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new CardLambda(title, rows, active, $changed);
        }
    }

    /**
     * Only the first three parameters are compared here. The fourth relies on the caller setting
     * its slot.
     */
    public static final void confirmDialog(String removeTitle, ComposableFunction onRemoveConfirm, ComposableFunction onRemoveClick, ComposableFunction onRemoveDone, Composer $composer, int $changed) {
        $composer.startRestartGroup(1331811414);
        int $dirty = $changed | ($composer.changed(removeTitle) ? 4 : 2) | ($composer.changedInstance(onRemoveConfirm) ? 32 : 16) | ($composer.changedInstance(onRemoveClick) ? 256 : 128);
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x493) != 1170)) {
            AnimatableFactory.alertDialog(onRemoveDone, ComposableLambdas.composableLambda(965170846, new DialogLambda(onRemoveConfirm, onRemoveClick, onRemoveDone, removeTitle), $composer), null, AnimatableFactory.dismissButton, ComposableLambdas.composableLambda(653209762, new DialogTextLambda(0, removeTitle), $composer), ComposableLambdas.composableLambda(575219491, new DialogTextLambda(1, removeTitle), $composer), null, grayColor, 0L, pinkColor, mutedColor, null, $composer, 102435894, 54, 12948);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new DialogLambda(removeTitle, onRemoveConfirm, onRemoveClick, onRemoveDone, $changed);
        }
    }

    public static final void devicePicker(String appLanguage, List devices, boolean isLoading, String error, ComposableFunction onRetryClick, DeviceCallback onLinkClick, DeviceCallback onLinkNameChange, ComposableFunction onLinkSubmit, Composer $composer, int $changed) {
        $composer.startRestartGroup(796644502);
        int $dirty = $changed | ($composer.changed(appLanguage) ? 4 : 2);
        $dirty |= $composer.changedInstance(devices) ? 32 : 16;
        $dirty |= $composer.changedFlag(isLoading) ? 256 : 128;
        $dirty |= $composer.changed(error) ? 2048 : 1024;
        $dirty |= $composer.changedInstance(onRetryClick) ? 16384 : 8192;
        $dirty |= $composer.changedInstance(onLinkClick) ? 131072 : 65536;
        $dirty |= $composer.changedInstance(onLinkNameChange) ? 1048576 : 524288;
        $dirty |= $composer.changedInstance(onLinkSubmit) ? 8388608 : 4194304;
        if ($composer.shouldExecute($dirty & 1, (0x492493 & $dirty) != 4793490)) {
            LocalizedStrings localizedStrings = localizedStrings(appLanguage);
            // The selection state starts null and survives recomposition; a null value means no
            // dialog.
            Object rememberedValue = $composer.rememberedValue();
            EmptyMarker empty = EmptyComposeKey.EMPTY;
            if (rememberedValue == empty) {
                rememberedValue = MutableStateFactory.mutableStateOf(null);
                $composer.updateRememberedValue(rememberedValue);
            }
            MutableValue selectedDeviceState = (MutableValue) rememberedValue;
            // The map is sized from the device count but never below 16.
            int capacity = MapCapacity.growCapacity(ComposeHelpers.sizeOrDefault(devices));
            if (capacity < 16) {
                capacity = 16;
            }
            // devices keyed by lower-cased name
            LinkedHashMap devicesByName = new LinkedHashMap(capacity);
            // Names are lower-cased with Locale.ROOT so the key does not depend on the device
            // locale. Names differing only in case collide. The later device replaces the earlier
            // one's value but keeps the earlier insertion position. A null name throws.
            for (Object item : devices) {
                String name = ((DeviceItem) item).name;
                Locale locale = Locale.ROOT;
                String lowerCase = name.toLowerCase(locale);
                devicesByName.put(lowerCase, item);
            }
            Modifier modifier = PaddingModifiers.padding(SizeModifiers.fillMaxSize, 16.0F);
            ColumnPolicy measurePolicy = ColumnLayout.columnMeasurePolicy(ComposableLambdas.topArrangement, Alignment3.start, $composer, 0);
            int compositeKeyHash = Long.hashCode($composer.compoundKeyHash);
            CompositionContext localMap = $composer.currentCompositionLocalMap();
            Modifier materialized = DeviceIdProvider.materialize($composer, modifier);
            ComposeNodeFactory factory = ComposeNodes.factory;
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeUpdater.set($composer, ComposeNodes.setMeasurePolicy, measurePolicy);
            NodeUpdater.set($composer, ComposeNodes.setLocals, localMap);
            NodeUpdater.setKeyHash($composer, compositeKeyHash, ComposeNodes.setKeyHash);
            NodeUpdater.init($composer, ComposeNodes.nodeInit);
            NodeUpdater.set($composer, ComposeNodes.setModifier, materialized);
            infoRow(localizedStrings.subscription, localizedStrings.back, onLinkSubmit, $composer, $dirty >> 15 & 0x380);
            // Order of precedence: loading, then error, then the list. An error is ignored while
            // loading.
            if (isLoading) {
                $composer.startReplaceGroup(240504826);
                HorizontalAlignment centerHorizontally = Alignment3.centerHorizontally;
                ProgressIndicator.circular(new HorizontalAlignModifier(centerHorizontally), cyanColor, 0.0F, 0L, 0, 0.0F, $composer, 48, 60);
                $composer.end(false);
            } else if (error != null) {
                $composer.startReplaceGroup(240695383);
                Texts.text(error, null, orangeColor, 0L, null, 0L, 0L, 0, false, 0, 0, null, $composer, $dirty >> 9 & 0xe | 0x180, 0, 262138);
                Buttons.button(onRetryClick, null, false, null, null, null, ComposableLambdas.composableLambda(-1659202431, new ContentLambda(localizedStrings, 5), $composer), $composer, $dirty >> 12 & 0xe | 0x180000, 62);
                $composer.end(false);
            } else {
                $composer.startReplaceGroup(240880422);
                SpacedBy spacing = new SpacedBy(12.0F, new SpacedByAlignment(0));
                // ($dirty & 0xe) == 4 means appLanguage was reported different.
                boolean invalid = $composer.changed(localizedStrings) | $composer.changedInstance(devicesByName) | ($dirty & 0xe) == 4;
                Object content = $composer.rememberedValue();
                if (invalid || content == empty) {
                    content = new FlingUpdate(localizedStrings, devicesByName, appLanguage, selectedDeviceState);
                    $composer.updateRememberedValue(content);
                }
                DropdownKt.lazyColumn(24576, 495, null, null, spacing, $composer, null, (DragCallback) content, null, null, null, false);
                $composer.end(false);
            }
            $composer.end(true);
            // Read after the column is closed, so the dialog is emitted outside the column. It
            // stays open while the state holds a non-null pair.
            PairHolder selectedDeviceInfo = (PairHolder) selectedDeviceState.getValue();
            if (selectedDeviceInfo == null) {
                $composer.startReplaceGroup(-1150375311);
                $composer.end(false);
            } else {
                $composer.startReplaceGroup(-1150375310);
                DeviceItem component1 = (DeviceItem) selectedDeviceInfo.first;
                ExpiryInfo component2 = (ExpiryInfo) selectedDeviceInfo.second;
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
                ComposableFunction onLauncherSubmit = (ComposableFunction) value2;
                // Slot 6 (onLinkNameChange) reported different; same rule as above.
                boolean nameChangeChanged = ($dirty & 0x380000) == 1048576;
                boolean invalid3 = $composer.changed(component1) | nameChangeChanged | $composer.changed(component2);
                Object value3 = $composer.rememberedValue();
                if (invalid3 || value3 == empty) {
                    DeviceLambda callback = new DeviceLambda(onLinkNameChange, component1, component2, selectedDeviceState, 1);
                    $composer.updateRememberedValue(callback);
                    value3 = callback;
                }
                ComposableFunction onTrialClick = (ComposableFunction) value3;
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
                confirmDialog(appLanguage, onLauncherSubmit, onTrialClick, (ComposableFunction) value4, $composer, $dirty & 0xe | 0xc00);
                $composer.end(false);
            }
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new PickerLambda(appLanguage, devices, isLoading, error, onRetryClick, onLinkClick, onLinkNameChange, onLinkSubmit, $changed);
        }
    }

    public static final void infoRow(String title, String value, ComposableFunction content, Composer $composer, int $changed) {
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
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x93) != 146)) {
            Modifier modifier = SizeModifiers.fillMaxWidth(SurfaceBrush.INSTANCE, 1.0F);
            VerticalAlignment centerVertically = Alignment3.centerVertically;
            RowPolicy measurePolicy = RowLayout.rowMeasurePolicy(ComposableLambdas.startArrangement, centerVertically, $composer, 48);
            int compositeKeyHash = Long.hashCode($composer.compoundKeyHash);
            CompositionContext localMap = $composer.currentCompositionLocalMap();
            Modifier materialized = DeviceIdProvider.materialize($composer, modifier);
            ComposeNodeFactory factory = ComposeNodes.factory;
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeUpdater.set($composer, ComposeNodes.setMeasurePolicy, measurePolicy);
            NodeUpdater.set($composer, ComposeNodes.setLocals, localMap);
            NodeUpdater.setKeyHash($composer, compositeKeyHash, ComposeNodes.setKeyHash);
            NodeUpdater.init($composer, ComposeNodes.nodeInit);
            NodeUpdater.set($composer, ComposeNodes.setModifier, materialized);
            // content is slot 2; shifting by 6 moves it into the button's first slot.
            Buttons.secondaryButton(content, null, false, null, null, null, ComposableLambdas.composableLambda(941349381, new TextLambda(2, value), $composer), $composer, $dirty >> 6 & 0xe | 0x180000, 62);
            WeightModifier weight = new WeightModifier(1.0F, true);
            TextWeight fontWeight = TextWeight.headerWeight;
            long fontSize = TextUnits.sp(23);
            Texts.text(title, weight, pinkColor, fontSize, fontWeight, 0L, 0L, 2, false, 2, 0, null, $composer, $dirty & 0xe | 0x186180, 24960, 241576);
            $composer.end(true);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new InfoRowLambda(title, value, content, $changed, 0);
        }
    }

    public static final void proxyControls(String appLanguage, boolean routeDirect, boolean routeDirectEnabled, DragCallback onProxyToggle, boolean proxyRunning, boolean proxyBusy, String onAllGamesToggle, ComposableFunction onSetupInstructions, ComposableFunction onDownloadClick, ComposableFunction onOpenInstructions, Composer $composer, int $changed) {
        $composer.startRestartGroup(11379586);
        int $dirty = $changed | ($composer.changed(appLanguage) ? 4 : 2);
        $dirty |= $composer.changedFlag(routeDirect) ? 32 : 16;
        $dirty |= $composer.changedFlag(routeDirectEnabled) ? 256 : 128;
        $dirty |= $composer.changedInstance(onProxyToggle) ? 2048 : 1024;
        $dirty |= $composer.changedFlag(proxyRunning) ? 16384 : 8192;
        $dirty |= $composer.changedFlag(proxyBusy) ? 131072 : 65536;
        $dirty |= $composer.changed(onAllGamesToggle) ? 1048576 : 524288;
        $dirty |= $composer.changedInstance(onSetupInstructions) ? 8388608 : 4194304;
        $dirty |= $composer.changedInstance(onDownloadClick) ? 67108864 : 33554432;
        $dirty |= $composer.changedInstance(onOpenInstructions) ? 536870912 : 268435456;
        if ($composer.shouldExecute($dirty & 1, (0x12492493 & $dirty) != 306783378)) {
            LocalizedStrings localizedStrings = localizedStrings(appLanguage);
            String rawModeText = appLanguage.equals("ru") ? "HTTP-прокси для Nintendo Switch и других устройств" : "HTTP proxy for Nintendo Switch and other devices";
            // Button text tracks proxyRunning only; proxyBusy is passed separately to the card
            // content.
            String startStopText = proxyRunning
                    ? appLanguage.equals("ru") ? "Остановить прокси" : "Stop proxy"
                    : appLanguage.equals("ru") ? "Поднять прокси" : "Start proxy";
            Modifier modifier = PaddingModifiers.padding(
                    ScrollModifiers.verticalScroll(SizeModifiers.fillMaxSize, ScrollModifiers.rememberScrollState($composer)), 16.0F);
            ColumnPolicy measurePolicy = ColumnLayout.columnMeasurePolicy(new SpacedBy(12.0F, new SpacedByAlignment(0)), Alignment3.start, $composer, 6);
            int compositeKeyHash = Long.hashCode($composer.compoundKeyHash);
            CompositionContext localMap = $composer.currentCompositionLocalMap();
            Modifier materialized = DeviceIdProvider.materialize($composer, modifier);
            ComposeNodeFactory factory = ComposeNodes.factory;
            $composer.startReusableNode();
            if ($composer.inserting) {
                $composer.createNode(factory);
            } else {
                $composer.useNode();
            }
            NodeUpdater.set($composer, ComposeNodes.setMeasurePolicy, measurePolicy);
            NodeUpdater.set($composer, ComposeNodes.setLocals, localMap);
            NodeUpdater.setKeyHash($composer, compositeKeyHash, ComposeNodes.setKeyHash);
            NodeUpdater.init($composer, ComposeNodes.nodeInit);
            NodeUpdater.set($composer, ComposeNodes.setModifier, materialized);
            // onOpenInstructions is slot 9 (bits 28 to 30). Shifting by 21 lands it in infoRow's
            // third slot.
            infoRow(localizedStrings.settings, localizedStrings.back, onOpenInstructions, $composer, $dirty >> 21 & 0x380);
            SurfaceBrush companion = SurfaceBrush.INSTANCE;
            Modifier fullWidth = SizeModifiers.fillMaxWidth(companion, 1.0F);
            RoundedShape shape = RoundedShapes.rounded(22.0F);
            long cardColor = blueColor;
            ComposableLambdas.card(fullWidth, shape, ApiRepository.cardColors(cardColor, $composer, 6), null, null, ComposableLambdas.composableLambda(-1077570406, new ProxyToggleLambda(routeDirect, onProxyToggle, routeDirectEnabled, localizedStrings, appLanguage), $composer), $composer, 196614, 24);
            ComposableLambdas.card(SizeModifiers.fillMaxWidth(companion, 1.0F), RoundedShapes.rounded(22.0F), ApiRepository.cardColors(cardColor, $composer, 6), null, null, ComposableLambdas.composableLambda(2007240515, new ProxyItemLambda(proxyBusy, proxyRunning, onSetupInstructions, onAllGamesToggle, onDownloadClick, rawModeText, startStopText), $composer), $composer, 196614, 24);
            $composer.end(true);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new ProxyLambda(appLanguage, routeDirect, routeDirectEnabled, onProxyToggle, proxyRunning, proxyBusy, onAllGamesToggle, onSetupInstructions, onDownloadClick, onOpenInstructions, $changed);
        }
    }

    public static final void linkRowAction(String keyText, String enc, boolean checked, ComposableFunction onClick, Composer $composer, int $changed) {
        $composer.startRestartGroup(-1740083832);
        int $dirty = $changed | ($composer.changed(keyText) ? 4 : 2) | ($composer.changed(enc) ? 32 : 16) | ($composer.changedFlag(checked) ? 256 : 128) | ($composer.changedInstance(onClick) ? 2048 : 1024);
        if ($composer.shouldExecute($dirty & 1, ($dirty & 0x493) != 1170)) {
            ComposableLambdas.card(SizeModifiers.fillMaxWidth(SurfaceBrush.INSTANCE, 1.0F), RoundedShapes.rounded(22.0F), ApiRepository.cardColors(blueColor, $composer, 6), null, null, ComposableLambdas.composableLambda(-1654214442, new LinkLambda(keyText, onClick, checked, enc), $composer), $composer, 196614, 24);
        } else {
            $composer.skipToGroupEnd();
        }
        ScopeUpdate endRestartGroup = $composer.endRestartGroup();
        if (endRestartGroup != null) {
            endRestartGroup.block = new LinkRowLambda(keyText, enc, checked, onClick, $changed);
        }
    }

    /**
     * Only an exact "ru" selects Russian; everything else gets English. The constructor is
     * positional, so both lists must keep the same order and length as LocalizedStrings' fields.
     */
    public static final LocalizedStrings localizedStrings(String appLanguage) {
        return Equality.areEqual(appLanguage, "ru") ? new LocalizedStrings("Аккаунт", "Назад", "Повторить", "Доступ", "Статус", "Осталось дней", "Срок доступа", "Бессрочно", "Устройств", "из", "Мои устройства", "Выбрать подписку", "Настройки", "Скачать для Windows", "Техподдержка", "Проверить обновления", "Выйти", "Подписка", "Выберите количество устройств и срок подписки.", "Выбрать", "Часть тарифов пока не поддерживается текущим ответом сервера.", "Российские сайты напрямую", "Открывать российские ресурсы напрямую", "Функция подготовлена, но маршрутизация пока не включена.", "Устройства пока не зарегистрированы.", "Это устройство", "Активность", "Удалить устройство") : new LocalizedStrings("Account", "Back", "Retry", "Access", "Status", "Days remaining", "Access period", "Lifetime", "Devices", "of", "My devices", "Choose subscription", "Settings", "Download for Windows", "Support", "Check for updates", "Sign out", "Subscription", "Choose the device count and subscription period.", "Choose", "Some plans are not supported by the current server response yet.", "Russian sites directly", "Open Russian resources directly", "The setting is prepared, but routing is not enabled yet.", "No devices are registered yet.", "This device", "Last activity", "Remove device");
    }
}
