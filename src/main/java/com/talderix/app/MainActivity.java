package com.talderix.app;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.talderix.app.vpn.GameVpnService;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.AccountRefreshCoroutine;
import unnamed.AccountState;
import unnamed.ActionCallback;
import unnamed.ActivityCallback;
import unnamed.ApiRepository;
import unnamed.AppEntry;
import unnamed.AppListContent;
import unnamed.AppLogger;
import unnamed.AppSelectionRestart;
import unnamed.BackDispatcher;
import unnamed.BiValueCallback;
import unnamed.ColorBrush;
import unnamed.ColorKt;
import unnamed.ColumnLayout;
import unnamed.ColumnPolicy;
import unnamed.ComponentActivity;
import unnamed.ComposableLambda;
import unnamed.ComposeCore;
import unnamed.ComposeHostView;
import unnamed.ComposeUtils;
import unnamed.ComposerCompanion;
import unnamed.CompositionLocals;
import unnamed.ConnectionParams;
import unnamed.ContextHolder;
import unnamed.CornerShape;
import unnamed.CornerShapes;
import unnamed.CoroutineScope;
import unnamed.DurationKt;
import unnamed.EmptyModifier;
import unnamed.EmptyServerList;
import unnamed.EventReceiver;
import unnamed.FillModifier;
import unnamed.HeaderIconLambda;
import unnamed.HomeContent;
import unnamed.HomeRestart;
import unnamed.IconButtons;
import unnamed.InputColors;
import unnamed.LaunchObserver;
import unnamed.LayoutParamsHolder;
import unnamed.LifecycleContainer;
import unnamed.LifecycleRegistry;
import unnamed.LifecycleState;
import unnamed.ListLayouts;
import unnamed.ListOps;
import unnamed.LocalMap;
import unnamed.LocalizedStrings;
import unnamed.MainExecutor;
import unnamed.Modifiers;
import unnamed.MutableState;
import unnamed.MutableStateFactory;
import unnamed.NodeApply;
import unnamed.NodeFactory;
import unnamed.NodeHelpers;
import unnamed.NodeOps;
import unnamed.NodeSetter;
import unnamed.NoticeContent;
import unnamed.NoticeInfo;
import unnamed.ObservableSource;
import unnamed.OffsetKt;
import unnamed.OutlineStroke;
import unnamed.Paddings;
import unnamed.ProxyController;
import unnamed.ProxyPoolKind;
import unnamed.RefreshStateCoroutine;
import unnamed.RestartScope;
import unnamed.ResultContract;
import unnamed.ResultLauncher;
import unnamed.ResultRegistry;
import unnamed.ResumeAction;
import unnamed.RowLayout;
import unnamed.RowPolicy;
import unnamed.Schedulers;
import unnamed.ScreenLambda;
import unnamed.ScrollPosition;
import unnamed.ScrollStates;
import unnamed.ServerEntry;
import unnamed.ServersLoader;
import unnamed.Sizing;
import unnamed.SlopAwaitLambda;
import unnamed.StateObserver;
import unnamed.StringUtils;
import unnamed.StringUtilsKt;
import unnamed.SubscribeAction;
import unnamed.TextInputs;
import unnamed.TextLabel;
import unnamed.TextWeight;
import unnamed.ThemeDefaults;
import unnamed.UiComposer;
import unnamed.UiModifier;
import unnamed.UriUtils;
import unnamed.ValueCallback;
import unnamed.VerticalAlignment;
import unnamed.ViewTreeOwners;
import unnamed.VpnManager;
import unnamed.VpnManagerComponent;
import unnamed.VpnStateSubscription;

public final class MainActivity extends ComponentActivity {

    public final long colorBackground = ColorKt.color(4278587679L);
    public final long colorSurface = ColorKt.color(4278322701L);
    public final long colorPrimary = ColorKt.color(4278916902L);
    public final long colorSecondary = ColorKt.color(4279246642L);
    public final long colorTertiary = ColorKt.color(4278241535L);
    public final long colorError = ColorKt.color(4279383626L);
    public final long colorText = ColorKt.color(4294244607L);
    public final long colorMuted = ColorKt.color(4287604413L);
    public final long colorBorder = ColorKt.color(4280694863L);
    public final ProxyController screen = MutableStateFactory.mutableStateOf("home");
    public final ProxyController paymentError = MutableStateFactory.mutableStateOf(null);
    public final ProxyController pendingOrder = MutableStateFactory.mutableStateOf(null);
    public final ProxyController resumeCount = MutableStateFactory.mutableStateOf(0);
    public VpnManager vpnManager;
    public String language = "ru";
    public final ResultLauncher resultLauncher;
    public final EventReceiver vpnReceiver;

    public MainActivity() {
        ResultContract contract = new ResultContract(3);
        ActivityCallback callback = new ActivityCallback(1, this);
        // Registers the result launcher; this is only allowed before the activity is started.
        ResultRegistry registry = resultRegistry;
        // The key is unique per registration, because the shared counter is incremented on every
        // call. For example, the first launcher gets "activity_rq#0" and the next gets
        // "activity_rq#1".
        String key = "activity_rq#" + nextLocalRequestCode.getAndIncrement();
        LinkedHashMap containers = registry.keyToLifecycleContainers;
        LifecycleRegistry lifecycle = this.lifecycleRegistry;
        // The constructor runs before any lifecycle event, so this check passes here. Moving the
        // registration to onStart or later would throw.
        if (lifecycle.state.compareTo(LifecycleState.STARTED) >= 0) {
            String message = "LifecycleOwner " + this + " is attempting to register while current state is " + lifecycle.state
                    + ". LifecycleOwners must call register before they are STARTED.";
            throw new IllegalStateException(message);
        }
        registry.registerKey(key);
        // An existing container for the key is reused, so its earlier observers are kept and the
        // new one is appended.
        LifecycleContainer container = (LifecycleContainer) containers.get(key);
        if (container == null) {
            container = new LifecycleContainer(lifecycle);
        }
        LaunchObserver observer = new LaunchObserver(registry, key, callback, contract);
        container.lifecycle.addObserver(observer);
        container.observers.add(observer);
        containers.put(key, container);
        resultLauncher = new ResultLauncher(registry, key, contract, 0);
        vpnReceiver = new EventReceiver(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context appContext = getApplicationContext();
        AppLogger.appContext = appContext.getApplicationContext();
        AppLogger.log("INFO", "App", "MainActivity created", null);

        Intent intent = getIntent();
        Uri data = intent != null ? intent.getData() : null;
        if (UriUtils.textEquals(data != null ? data.getScheme() : null, "talderix")
                && UriUtils.textEquals(data != null ? data.getHost() : null, "payment")
                && StringUtils.areEqual(data != null ? data.getPath() : null, "/success")) {
            screen.setValue("home");
            AppLogger.log("INFO", "Payment", "Application opened after successful payment", null);
        }
        // The shared component is created once and reused across activities.
        VpnManagerComponent component;
        // The lock makes the null check and the creation atomic. Two activities created at the
        // same moment therefore cannot build two components.
        synchronized (ColorKt.class) {
            if (ColorKt.vpnManagerComponent == null) {
                Context holderContext = getApplicationContext();
                // Falls back to the activity itself if no application context is available.
                ContextHolder holder = new ContextHolder(holderContext == null ? this : holderContext, 1);
                ColorKt.vpnManagerComponent = new VpnManagerComponent(holder);
            }
            component = ColorKt.vpnManagerComponent;
        }
        final VpnManager manager = (VpnManager) component.provider.get();
        this.vpnManager = manager;
        IntentFilter filter = new IntentFilter("com.talderix.app.vpn.EVENT");
        // Flag 4 is Context.RECEIVER_NOT_EXPORTED. From API 33, a receiver registered at runtime
        // for non-system broadcasts has to state whether it is exported.
        if (Build.VERSION.SDK_INT >= 33) {
            registerReceiver(vpnReceiver, filter, null, null, 4);
        } else {
            // Below API 33, only senders holding this package-scoped permission can reach the
            // receiver. A nonzero check result means the permission is not granted, and that is
            // treated as a manifest error.
            String permission = getApplicationContext().getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
            if (DurationKt.checkPermission(this, permission) != 0) {
                // On API 29+, the permission may be declared under the op package name instead, so
                // that name is tried before failing.
                if (Build.VERSION.SDK_INT >= 29) {
                    String opPermission = this.getOpPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION";
                    if (DurationKt.checkPermission(this, opPermission) == 0) {
                        permission = opPermission;
                    } else {
                        throw new RuntimeException("Permission " + opPermission + " is required by your application to receive broadcasts, please add it to your manifest");
                    }
                } else {
                    throw new RuntimeException("Permission " + permission + " is required by your application to receive broadcasts, please add it to your manifest");
                }
            }
            // Registration happens in onCreate and is undone in onDestroy. Both must stay paired.
            registerReceiver(vpnReceiver, filter, permission, null);
        }

        ((BackDispatcher) backDispatcher.getValue()).addCallback(this, new StateObserver(0, this));
        SlopAwaitLambda await = new SlopAwaitLambda(8, this);
        final ComposableLambda lambda =
                new ComposableLambda(977101573, true, await);
        ViewGroup.LayoutParams emptyParams = LayoutParamsHolder.defaultParams;
        View decorView = getWindow().getDecorView();
        ViewGroup root = (ViewGroup) decorView.findViewById(android.R.id.content);
        View firstChild = root.getChildAt(0);
        // If a compose host is already the first content child, its content is replaced instead of
        // adding a second view.
        ComposeHostView composeView = (firstChild instanceof ComposeHostView) ? (ComposeHostView) firstChild : null;
        if (composeView != null) {
            composeView.setParentCompositionContext(null);
            composeView.setContent(lambda);
        } else {
            ComposeHostView newView = new ComposeHostView(this);
            newView.setParentCompositionContext(null);
            newView.setContent(lambda);
            View rootView = getWindow().getDecorView();
            // Each owner tag is set only when the decor view has none, and before setContentView.
            // The composition can then find the lifecycle, ViewModel store and saved-state owners
            // when it attaches.
            if (ComposeUtils.findLifecycleOwner(rootView) == null) {
                rootView.setTag(R.id.view_tree_lifecycle_owner, this);
            }
            if (ViewTreeOwners.findViewModelStoreOwner(rootView) == null) {
                rootView.setTag(R.id.view_tree_view_model_store_owner, this);
            }
            if (OffsetKt.findSavedStateRegistryOwner(rootView) == null) {
                rootView.setTag(R.id.view_tree_saved_state_registry_owner, this);
            }
            setContentView(newView, LayoutParamsHolder.defaultParams);
        }
    }

    public final void appSelectionScreen(LocalizedStrings strings, List apps, String query, ValueCallback onQueryChange,
            Set selectedPackages, BiValueCallback onToggle, ActionCallback onBack, UiComposer composer, int changed) {
        composer.startRestartGroup(-956351748);
        int dirty = changed | (composer.changed(strings) ? 4 : 2) | (composer.changed(query) ? 256 : 128)
                | (composer.changedInstance(selectedPackages) ? 16384 : 8192)
                | (composer.changedInstance(onToggle) ? 131072 : 65536)
                | (composer.changedInstance(onBack) ? 1048576 : 524288)
                | (composer.changedInstance(this) ? 8388608 : 4194304);
        // Each tracked parameter adds a two-bit slot to dirty: the higher bit when the composer
        // reports a change, the lower bit when it does not. The second argument is false only when
        // the masked bits equal 0x492492 (4793490), the all-unchanged pattern, so any changed
        // parameter makes the body run.
        if (composer.shouldExecute(dirty & 1, (0x492493 & dirty) != 4793490)) {
            // Apps whose name or package contains the trimmed, lower-cased query.
            ArrayList filtered = new ArrayList<>();
            Iterator iterator = apps.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                AppEntry app = (AppEntry) item;
                // Trimming and lower-casing use Locale.ROOT, so matching does not change with the
                // device language.
                String trimmed = StringUtilsKt.trim(query).toString();
                Locale locale = Locale.ROOT;
                String needle = trimmed.toLowerCase(locale);
                // A query that is empty after trimming keeps every app. Otherwise an app is kept
                // when its name or its package name contains the query. For example, " Chrome "
                // matches a package containing "chrome".
                if (needle.length() != 0) {
                    String name = app.name.toLowerCase(locale);
                    if (!StringUtilsKt.contains(name, needle)) {
                        String packageName = app.packageName.toLowerCase(locale);
                        if (!StringUtilsKt.contains(packageName, needle)) {
                            continue;
                        }
                    }
                }
                filtered.add(item);
            }
            FillModifier fillMaxSize = Sizing.FILL_MAX_SIZE;
            UiModifier padded = Paddings.padding(fillMaxSize, 16.0F, 10.0F);
            ColumnPolicy columnPolicy = ColumnLayout.measurePolicy(ComposeCore.arrangementTop, ThemeDefaults.alignStart, composer, 0);
            int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap columnLocals = composer.currentLocalMap();
            UiModifier columnModifier = Modifiers.materialize(composer, padded);
            NodeFactory nodeFactory = NodeOps.nodeFactory;
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeSetter setMeasurePolicy = NodeOps.setMeasurePolicy;
            OffsetKt.set(composer, setMeasurePolicy, columnPolicy);
            NodeSetter setLocals = NodeOps.setLocals;
            OffsetKt.set(composer, setLocals, columnLocals);
            Integer keyHash = columnKeyHash;
            NodeSetter setKeyHash = NodeOps.setKeyHash;
            OffsetKt.setKeyHash(composer, keyHash, setKeyHash);
            NodeApply applyNode = NodeOps.applyNode;
            OffsetKt.apply(composer, applyNode);
            NodeSetter setModifier = NodeOps.setModifier;
            OffsetKt.set(composer, setModifier, columnModifier);
            VerticalAlignment centerVertically = ThemeDefaults.centerVertically;
            RowPolicy rowPolicy = RowLayout.measurePolicy(ComposeCore.arrangementStart, centerVertically, composer, 48);
            int rowKeyHash = Long.hashCode(composer.compoundKeyHash);
            LocalMap rowLocals = composer.currentLocalMap();
            EmptyModifier modifier = EmptyModifier.INSTANCE;
            UiModifier rowModifier = Modifiers.materialize(composer, modifier);
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            OffsetKt.set(composer, setMeasurePolicy, rowPolicy);
            OffsetKt.set(composer, setLocals, rowLocals);
            NodeHelpers.updateKeyHash(rowKeyHash, composer, setKeyHash, composer, applyNode);
            OffsetKt.set(composer, setModifier, rowModifier);
            IconButtons.iconButton(onBack, null, false, null, null, null,
                    ComposeCore.composableLambda(-744094178, new HeaderIconLambda(strings, this, 1), composer), composer,
                    dirty >> 18 & 0xe | 0x180000, 62);
            String title = strings.appsTitle;
            TextWeight heading = TextWeight.heading;
            long titleSize = DurationKt.sp(22);
            TextLabel.text(title, null, colorText, titleSize, heading, 0L, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
            // Ends the row node. Nodes must be closed in the reverse order they were started, so
            // the subtitle, hint, field and list that follow become children of the column.
            composer.endNode(true);
            String subtitle = strings.appsSubtitle;
            long subtitleSize = DurationKt.sp(14);
            TextLabel.text(subtitle, null, colorMuted, subtitleSize, null, 0L, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
            String hint = strings.appsHint;
            long hintSize = DurationKt.sp(14);
            TextLabel.text(hint, null, colorTertiary, hintSize, null, 0L, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
            OffsetKt.spacer(composer, Sizing.height(modifier, 10.0F));
            UiModifier fieldModifier = Sizing.fillMaxWidth(modifier, 1.0F);
            long text = colorText;
            long muted = colorMuted;
            long container = colorPrimary;
            long accent = colorTertiary;
            InputColors inputColors = ThemeDefaults.textFieldColors(text, text, muted, container, container, container, accent,
                    accent, muted, 0L, 0L, muted, muted, composer, 1744823944);
            TextInputs.textField(query, onQueryChange, fieldModifier, false, null, null,
                    ComposeCore.composableLambda(183245035, new ScreenLambda(11, strings, this), composer), null, null, null,
                    null, true, 0, 0, null, inputColors, composer, dirty >> 6 & 0xe | 0xc001b0, 12582912, 4063096);
            OffsetKt.spacer(composer, Sizing.height(modifier, 8.0F));
            // The selected count covers every selected package, including ones hidden by the
            // filter. The shown count covers only the filtered list. For example, 3 selected apps
            // and 12 matches give "<selected>: 3 / <shown>: 12".
            String counts = strings.selectedLabel + ": " + selectedPackages.size() + " / " + strings.shownLabel + ": " + filtered.size();
            long countsSize = DurationKt.sp(13);
            TextLabel.text(counts, null, colorMuted, countsSize, null, 0L, 0L, 0, false, 1, 0, null, composer, 24576, 24576, 245738);
            OffsetKt.spacer(composer, Sizing.height(modifier, 6.0F));
            // The list content is rebuilt when the filtered list, the selection set or this
            // activity compare as changed, or when onToggle's slot reads changed. Masking with
            // 0x70000 isolates that slot, and 131072 is its "changed" bit.
            boolean invalid = composer.changedInstance(filtered) | composer.changedInstance(selectedPackages)
                    | composer.changedInstance(this) | (dirty & 0x70000) == 131072;
            Object listContent = composer.rememberedValue();
            if (invalid || listContent == ComposerCompanion.empty) {
                AppListContent content = new AppListContent(filtered, selectedPackages, onToggle, this, 8);
                composer.updateRememberedValue(content);
                listContent = content;
            }
            ListLayouts.lazyColumn(6, 510, null, null, null, composer, null, (ValueCallback) listContent, null, fillMaxSize, null, false);
            // Ends the column node started before the row. It must pair with the first
            // startReusableNode.
            composer.endNode(true);
        } else {
            composer.skipToGroupEnd();
        }
        // The restart block re-invokes this function with the same arguments and the caller's
        // original changed flags when only this scope must recompose.
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new AppSelectionRestart(this, strings, apps, query, onQueryChange, selectedPackages, onToggle, onBack, changed);
        }
    }

    public final void noticeCard(NoticeInfo notice, UiComposer composer, int changed) {
        composer.startRestartGroup(-1990152119);
        int dirty = (composer.changed(notice) ? 4 : 2) | changed | (composer.changedInstance(this) ? 32 : 16);
        // 18 is 0x12: notice and this both report unchanged. Any other combination recomposes the
        // card.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x13) != 18)) {
            // A null notice or a blank message is passed on as null, so the card is drawn at its
            // 72 dp minimum height without notice content.
            NoticeInfo visibleNotice = notice != null && !StringUtilsKt.isNullOrBlank(notice.message) ? notice : null;
            UiModifier cardModifier = Sizing.heightIn(Sizing.fillMaxWidth(EmptyModifier.INSTANCE, 1.0F), 72.0F, 2);
            CornerShape shape = CornerShapes.rounded(20.0F);
            long borderColor = ColorKt.colorFromInt(1429782008);
            OutlineStroke border = new OutlineStroke(1.0F, new ColorBrush(borderColor));
            ComposeCore.card(cardModifier, shape, ApiRepository.cardColors(ColorKt.color(4278850594L), composer, 6), null, border,
                    ComposeCore.composableLambda(1101406615, new NoticeContent(3, visibleNotice, this), composer), composer,
                    221190, 8);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new ScreenLambda(changed, 12, this, notice);
        }
    }

    public final void homeScreen(LocalizedStrings strings, String language, String vpnState, int resumeCount,
            ValueCallback onLanguageChange, ActionCallback onPrimaryClick, ValueCallback onServerPick,
            ActionCallback onAppsClick, ActionCallback onServersClick, ActionCallback onAccessClick, AccountState account,
            NoticeInfo notice, boolean serverSelected, List standardServers, List russiaServers, boolean loading,
            String routingMode, String statusNote, String selectedServerId, String selectedPool, ActionCallback onRefresh,
            ValueCallback onTextChange, UiComposer composer, int changed) {
        composer.startRestartGroup(819626261);
        int dirty = changed | (composer.changed(strings) ? 4 : 2) | (composer.changed(language) ? 32 : 16)
                | (composer.changed(vpnState) ? 256 : 128) | (composer.changed(resumeCount) ? 2048 : 1024)
                | (composer.changedInstance(onLanguageChange) ? 16384 : 8192)
                | (composer.changedInstance(onPrimaryClick) ? 131072 : 65536)
                | (composer.changedInstance(onAppsClick) ? 8388608 : 4194304)
                | (composer.changedInstance(onServersClick) ? 67108864 : 33554432)
                | (composer.changedInstance(onAccessClick) ? 536870912 : 268435456);
        int dirty1 = (composer.changed(account) ? 4 : 2) | (composer.changed(notice) ? 32 : 16)
                | (composer.changed(serverSelected) ? 256 : 128) | (composer.changedInstance(standardServers) ? 2048 : 1024)
                | (composer.changedInstance(russiaServers) ? 16384 : 8192) | (composer.changed(loading) ? 131072 : 65536)
                | (composer.changed(routingMode) ? 1048576 : 524288) | (composer.changed(statusNote) ? 8388608 : 4194304)
                | (composer.changed(selectedServerId) ? 67108864 : 33554432)
                | (composer.changed(selectedPool) ? 536870912 : 268435456);
        int dirty2 = (composer.changedInstance(onRefresh) ? 4 : 2) | (composer.changedInstance(onTextChange) ? 32 : 16)
                | (composer.changedInstance(this) ? 256 : 128);
        // Same skip test over three words. 306783378 is 0x12492492, the all-unchanged pattern for
        // ten slots, and 146 is 0x92 for the three slots in dirty2. The body runs if any one of
        // the three words differs from its pattern.
        if (composer.shouldExecute(dirty & 1, (dirty & 0x12492493) != 306783378 || (dirty1 & 0x12492493) != 306783378
                || (dirty2 & 0x93) != 146)) {
            boolean connected = StringUtils.areEqual(vpnState, "connected");
            boolean connecting = StringUtils.areEqual(vpnState, "connecting");
            Object remembered = composer.rememberedValue();
            // The dialog flag is created false once and then kept across recompositions of this
            // screen.
            if (remembered == ComposerCompanion.empty) {
                remembered = MutableStateFactory.mutableStateOf(Boolean.FALSE);
                composer.updateRememberedValue(remembered);
            }
            MutableState dialogState = (MutableState) remembered;
            // Any selected pool value other than "russia", including null, selects the standard
            // pool.
            ProxyPoolKind pool = StringUtils.areEqual(selectedPool, "russia") ? ProxyPoolKind.RUSSIA : ProxyPoolKind.STANDARD;
            ArrayList allServers = ListOps.concat(standardServers, russiaServers);
            // First server with the selected id in the selected pool.
            int size = allServers.size();
            int index = 0;
            Object found;
            ServerEntry candidate;
            // Finds the first server whose id equals the selected id and whose pool equals the
            // selected pool. It yields null when nothing matches, including when selectedServerId
            // is null.
            do {
                if (index >= size) {
                    found = null;
                    break;
                }
                found = allServers.get(index);
                index++;
                candidate = (ServerEntry) found;
            } while (!candidate.id.equals(selectedServerId) || candidate.pool != pool);
            ServerEntry selectedServer = (ServerEntry) found;
            // Connecting needs both the caller's flag and a matching server in the current lists.
            // A saved id that is missing from the lists counts as no server.
            boolean serverReady = serverSelected && selectedServer != null;
            if (serverReady) {
                StringUtils.areEqual(selectedPool, "russia");
            }
            // A null account is never treated as expired.
            boolean accessExpired = account != null && !account.subscription.active;
            String statusText;
            // An expired subscription replaces the status text only while the VPN is not
            // connected. A live connection still shows its real state.
            if (accessExpired && !connected) {
                statusText = StringUtils.areEqual(language, "ru")
                        ? "\u0414\u043e\u0441\u0442\u0443\u043f \u0437\u0430\u043a\u043e\u043d\u0447\u0438\u043b\u0441\u044f"
                        : "Access expired";
            } else {
                // Switching on a String throws NullPointerException when vpnState is null.
                // Unrecognised states show the disconnected text.
                switch (vpnState) {
                    case "changed":
                        statusText = strings.statusChanged;
                        break;
                    case "connected":
                        statusText = strings.statusConnected;
                        break;
                    case "connecting":
                        statusText = strings.statusConnecting;
                        break;
                    default:
                        statusText = strings.statusDisconnected;
                        break;
                }
            }
            // Button label priority: a connected VPN always offers disconnect, then an expired
            // account, then a missing server, and only then connect.
            String buttonText = connected ? strings.disconnectLabel
                    : accessExpired
                    ? StringUtils.areEqual(language, "ru")
                    ? "\u0412\u041e\u0421\u0421\u0422\u0410\u041d\u041e\u0412\u0418\u0422\u042c \u0414\u041e\u0421\u0422\u0423\u041f"
                    : "RESTORE ACCESS"
                    : !serverReady
                    ? StringUtils.areEqual(language, "ru") ? "\u0412\u042b\u0411\u0420\u0410\u0422\u042c \u0421\u0422\u0420\u0410\u041d\u0423"
                    : "SELECT COUNTRY" : strings.connectLabel;
            // The leanback feature marks a TV device. The flag is handed to the content lambda.
            boolean isTv = ((Context) composer.consume(CompositionLocals.localContext)).getPackageManager()
                    .hasSystemFeature("android.software.leanback");
            ScrollPosition scroll = ScrollStates.remember(composer);
            StringUtils.box(Sizing.FILL_MAX_SIZE, ThemeDefaults.boxAlignment,
                    ComposeCore.composableLambda(-1630039701,
                    new HomeContent(isTv, scroll, this, notice, account, onAccessClick, connecting, connected, accessExpired,
                    serverReady, onPrimaryClick, onLanguageChange, onServersClick, language, strings, statusText,
                    dialogState, buttonText, selectedServer, loading, standardServers, russiaServers, routingMode,
                    onRefresh, statusNote, onTextChange, onAppsClick, onServerPick, resumeCount), composer), composer, 3126);
        } else {
            composer.skipToGroupEnd();
        }
        RestartScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.block = new HomeRestart(this, strings, language, vpnState, resumeCount, onLanguageChange, onPrimaryClick,
                    onServerPick, onAppsClick, onServersClick, onAccessClick, account, notice, serverSelected, standardServers,
                    russiaServers, loading, routingMode, statusNote, selectedServerId, selectedPool, onRefresh, onTextChange,
                    changed);
        }
    }

    public final void openProductLink(String url, String language) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // CATEGORY_BROWSABLE limits the resolution to activities that accept links from a browser.
        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            startActivity(browserIntent);
            AppLogger.log("INFO", "UI", "External product link opened", null);
        } catch (ActivityNotFoundException exception) {
            String message = StringUtils.areEqual(language, "ru")
                    ? "\u041d\u0430 \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u0435 \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d \u0431\u0440\u0430\u0443\u0437\u0435\u0440."
                    : "No browser is available on this device.";
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            AppLogger.log("ERROR", "UI", "No activity can open external product link", exception);
        }
    }

    @Override
    public final void onDestroy() {
        // unregisterReceiver throws if the receiver is not registered, for example when onCreate
        // failed before registering it. That exception is swallowed so destruction still
        // completes.
        try {
            unregisterReceiver(vpnReceiver);
        } catch (Exception ignored) {
        }
        AppLogger.log("INFO", "App", "MainActivity destroyed", null);
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Replacing the stored intent makes later getIntent calls see this deep link rather than
        // the launch intent.
        setIntent(newIntent);

        Uri data = newIntent.getData();
        if (!UriUtils.textEquals(data != null ? data.getScheme() : null, "talderix")) return;
        if (!UriUtils.textEquals(data != null ? data.getHost() : null, "payment")) return;
        if (!StringUtils.areEqual(data != null ? data.getPath() : null, "/success")) return;

        screen.setValue("home");
        AppLogger.log("INFO", "Payment", "Returned to application after successful payment", null);
        Toast.makeText(this,
                "Оплата подтверждена. Обновляем подписку…",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The counter increases on every resume, starting from 0. The home screen receives it, so
        // returning to the app, for example from a payment page, produces a new value.
        resumeCount.setValue(((Number) resumeCount.getValue()).intValue() + 1);
        VpnManager manager = this.vpnManager;
        // Without a manager there is no state to request, and only the counter is updated.
        if (manager == null) {
            return;
        }
        VpnStateSubscription subscription = manager.requestState();
        final ResumeAction action = new ResumeAction(16, this);
        ActivityCallback onState = new ActivityCallback(2, action);
        MainExecutor executor = Schedulers.main;
        ((ObservableSource) subscription.observable).subscribe(new SubscribeAction(executor, onState));
        subscription.connect();
    }

    public final void saveSelectedServer(String id) {
        // All three savers share the "talderix_server" preferences file.
        SharedPreferences prefs = getSharedPreferences("talderix_server", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        // A null id removes the saved server instead of storing null.
        if (id == null) {
            edit.remove("selected_server_id");
        } else {
            edit.putString("selected_server_id", id);
        }
        // apply() writes asynchronously. The in-memory preferences are updated immediately.
        edit.apply();
    }

    public final void saveSelectedPool(String pool) {
        // Any value other than "russia" is stored as "standard". A null pool throws
        // NullPointerException.
        String value = !pool.equals("russia") ? "standard" : "russia";
        SharedPreferences prefs = getSharedPreferences("talderix_server", Context.MODE_PRIVATE);
        prefs.edit().putString("selected_pool", value).apply();
    }

    public final void saveMode(String routingMode) {
        SharedPreferences prefs = getSharedPreferences("talderix_server", Context.MODE_PRIVATE);
        prefs.edit().putString("mode", routingMode).apply();
    }

    public final boolean isVpnActive() {
        try {
            ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(ConnectivityManager.class);
            Network[] networks = connectivityManager.getAllNetworks();
            for (Network network : networks) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                // Transport 4 is NetworkCapabilities.TRANSPORT_VPN. Any network with that
                // transport counts as active, and a failed query counts as inactive.
                if (capabilities != null && capabilities.hasTransport(4)) return true;
            }
            return false;
        } catch (Exception e) {
            Log.e("taldeRix", "Failed to check VPN status", e);
            return false;
        }
    }

    /**
     * This method and setStateFlagAlt do the same thing: each stores a boxed Boolean in the given
     * state.
     */
    public static final void setStateFlag(MutableState state, boolean value) {
        state.setValue(Boolean.valueOf(value));
    }

    public static final void setStateFlagAlt(MutableState state, boolean value) {
        state.setValue(Boolean.valueOf(value));
    }

    public static final String errorMessage(MutableState localeState, String errorCode) {
        // Any locale value other than "ru" selects English.
        boolean isRussian = StringUtils.areEqual(localeState.getValue(), "ru");
        // Both slip-reading codes share one message. Unknown codes get the generic message, and a
        // null code throws NullPointerException.
        switch (errorCode) {
            case "invalid_slip":
            case "invalid_slip_image":
                if (isRussian) return "Не удалось прочитать e-slip. Выберите оригинальный файл из банка.";
                else return "Could not read the e-slip. Choose the original bank file.";
            case "amount_mismatch":
                if (isRussian) return "Сумма в e-slip не совпадает со счётом.";
                else return "The e-slip amount does not match the order.";
            case "receiver_mismatch":
                if (isRussian) return "Перевод отправлен другому получателю.";
                else return "The transfer was sent to another recipient.";
            case "order_expired":
                if (isRussian) return "Срок действия счёта истёк. Создайте новый.";
                else return "This order expired. Create a new one.";
            case "verification_delayed":
                if (isRussian) return "Банк ещё обрабатывает перевод. Повторите проверку через несколько минут.";
                else return "The bank is still processing the transfer. Try again in a few minutes.";
            case "slip_already_used":
                if (isRussian) return "Этот e-slip уже использован.";
                else return "This e-slip has already been used.";
            default:
                if (isRussian) return "Не удалось проверить оплату. Повторите позже.";
                else return "Could not verify the payment. Try again later.";
        }
    }

    public static final void endSession(MainActivity activity, MutableState sessionState, MutableState tokenState, MutableState authenticatedState, ConnectionParams params, MutableState messageState, MutableState statusState, MutableState errorState, MutableState busyState, MutableState flagState) {
        // The stop request to the VPN service is sent before the token and stored preferences are
        // cleared.
        AppLogger.log("INFO", "Auth", "Session ending; disconnecting VPN first", null);
        Intent intent = new Intent(activity, GameVpnService.class);
        intent.setAction("com.talderix.app.vpn.STOP");
        activity.startService(intent);

        ((MutableState) sessionState).setValue("disconnected");
        ((MutableState) tokenState).setValue(null);
        ((MutableState) authenticatedState).setValue(null);
        SharedPreferences.Editor editor = params.prefs.edit();
        // commit() clears every key in these preferences synchronously, so the data is gone before
        // the session state below is reset.
        editor.clear().commit();

        ((MutableState) messageState).setValue(null);
        // Both list states are reset to the same shared empty list instance.
        EmptyServerList emptyList = EmptyServerList.INSTANCE;
        ((MutableState) statusState).setValue(emptyList);
        ((MutableState) errorState).setValue(emptyList);
        ((MutableState) busyState).setValue("home");
        ((MutableState) flagState).setValue(Boolean.FALSE);
    }

    public static final void refreshState(CoroutineScope scope, MutableState sessionState, MutableState tokenState, MutableState authenticatedState, MutableState messageState) {
        ApiRepository.launch(scope, null, new RefreshStateCoroutine(sessionState, tokenState, authenticatedState, messageState, null, 3), 3);
    }

    public static final void fetchServers(ConnectionParams params, CoroutineScope scope, MutableState sessionState, MutableState tokenState, MutableState authenticatedState, MutableState messageState, MutableState statusState, MutableState errorState, MutableState busyState, MutableState flagState, MutableState screenState, MutableState accountState, MutableState deviceState, MutableState serversState, MutableState selectedRegionState, MutableState ruDeviceState, MutableState selectedProtocolState, MutableState localeState, MutableState selectedServerState, MainActivity activity) {
        String token = params.getToken();
        // A missing or blank token ends the session instead of sending the request.
        if (token == null || StringUtilsKt.isNullOrBlank(token)) {
            Log.e("taldeRix", "TOKEN MISSING before GET /servers");
            endSession(activity, sessionState, tokenState, authenticatedState, params, messageState, statusState, errorState, busyState, flagState);
            return;
        }
        ServersLoader coroutine = new ServersLoader(screenState, accountState, deviceState, serversState, selectedRegionState, ruDeviceState, activity, selectedProtocolState, localeState, selectedServerState, token, sessionState, tokenState, authenticatedState, params, messageState, statusState, errorState, busyState, flagState, null);
        ApiRepository.launch(scope, null, coroutine, 3);
    }

    public static final void syncAccount(ConnectionParams params, CoroutineScope scope, MainActivity activity, MutableState sessionState, MutableState tokenState, MutableState authenticatedState, MutableState messageState, MutableState statusState, MutableState errorState, MutableState busyState, MutableState flagState, MutableState accountState, MutableState deviceState, MutableState screenState, MutableState languageState, MutableState remoteConfigState) {
        String token = params.getToken();
        // Same rule as the server fetch: no token means no sync, and the session is ended.
        if (token == null || StringUtilsKt.isNullOrBlank(token)) {
            Log.e("taldeRix", "TOKEN MISSING before account sync");
            endSession(activity, sessionState, tokenState, authenticatedState, params, messageState, statusState, errorState, busyState, flagState);
            return;
        }
        AccountRefreshCoroutine coroutine = new AccountRefreshCoroutine(accountState, deviceState, messageState, params, screenState, languageState, remoteConfigState, activity, token, sessionState, tokenState, authenticatedState, statusState, errorState, busyState, flagState, null);
        ApiRepository.launch(scope, null, coroutine, 3);
    }

    public final void showLocalizedToast(String language, String russianText, String englishText) {
        // Any language other than "ru", including null, shows the English text.
        String text = StringUtils.areEqual(language, "ru") ? russianText : englishText;
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

}
