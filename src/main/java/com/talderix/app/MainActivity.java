/*
 * Hosts the app's Compose UI and keeps the screen route, VPN status and resume counter in snapshot
 * states that the composed content reads. onCreate sets up logging and background checks, and
 * routes a payment deep link or a notice extra into the screen state; onNewIntent does the same
 * for later intents. onCreate also registers a receiver for VPN event broadcasts, a back callback
 * and the root composable. The composable methods take their data and callbacks as parameters,
 * derive display values such as the filtered app list, the selected server and the status and
 * button texts, and register restart lambdas so each can recompose on its own. The static helpers
 * work only on the MutableStates passed to them: fetchServers and syncAccount check the stored
 * token and either launch a coroutine or fall back to endSession, which stops the VPN service and
 * resets the session state. Server choices are persisted in a private preferences file.
 */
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
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import androidx.activity.ComponentActivity;
import androidx.activity.compose.ComponentActivityKt;
import androidx.activity.result.ActivityResultLauncher;
import androidx.compose.foundation.BorderStroke;
import androidx.compose.foundation.ScrollKt;
import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShape;
import androidx.compose.material3.TextFieldColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.ScopeUpdateScope;
import androidx.compose.runtime.SnapshotStateKt;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.runtime.internal.ComposableLambdaKt;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.SolidColor;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.node.ComposeUiNode;
import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;
import androidx.core.content.ContextCompat;

import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.talderix.app.background.BackgroundChecks;
import com.talderix.app.data.local.AuthStorage;
import com.talderix.app.network.ApiClient;
import com.talderix.app.ui.home.HomeMessage;
import com.talderix.app.vpn.VpnSelectableApp;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;
import kotlinx.coroutines.CoroutineScope;

import unnamed.AccountRefreshCoroutine;
import unnamed.ActivityCallback;
import unnamed.ApiRepository;
import unnamed.AppListContent;
import unnamed.AppLogger;
import unnamed.AppSelectionRestart;
import unnamed.BackToHomeCallback;
import unnamed.ColumnLayout;
import unnamed.ComposeCore;
import unnamed.ComposeWrappers;
import unnamed.CornerShapes;
import unnamed.EventReceiver;
import unnamed.HeaderIconLambda;
import unnamed.HomeContent;
import unnamed.HomeRestart;
import unnamed.IconButtons;
import unnamed.ListLayouts;
import unnamed.NodeHelpers;
import unnamed.NodeOps;
import unnamed.NodeUpdates;
import unnamed.NoticeContent;
import unnamed.Paddings;
import unnamed.RefreshStateCoroutine;
import unnamed.ResultContract;
import unnamed.ResumeAction;
import unnamed.RootContentLambda;
import unnamed.RowLayout;
import unnamed.ScreenLambda;
import unnamed.ServersLoader;
import unnamed.Sizing;
import unnamed.TextInputs;
import unnamed.TextLabel;
import unnamed.TextWeight;
import unnamed.ThemeDefaults;
import unnamed.UiStrings;

public final class MainActivity extends ComponentActivity {

    /**
     * Each color is a packed ARGB long built with ColorKt.Color; colorBackground and colorContent
     * hold the same value.
     */
    public final long colorBackground = ColorKt.Color(4278587679L);
    public final long colorSurface = ColorKt.Color(4278322701L);
    public final long colorPrimary = ColorKt.Color(4278916902L);
    public final long colorSecondary = ColorKt.Color(4279246642L);
    public final long colorTertiary = ColorKt.Color(4278241535L);
    public final long colorError = ColorKt.Color(4279383626L);
    public final long colorText = ColorKt.Color(4294244607L);
    public final long colorMuted = ColorKt.Color(4287604413L);
    public final long colorBorder = ColorKt.Color(4280694863L);
    public final long colorContent = ColorKt.Color(4278587679L);
    /**
     * Route name read by the composed UI. It starts at "home", and onCreate and onNewIntent
     * overwrite it. Structural equality means setting the same string again does not trigger
     * recomposition.
     */
    public final MutableState screen = SnapshotStateKt.mutableStateOf("home", SnapshotStateKt.structuralEqualityPolicy());
    /**
     * Nullable status and error holders start as null. vpnReceiver is constructed with this
     * activity.
     */
    public final MutableState vpnStatus = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    public final MutableState vpnError = SnapshotStateKt.mutableStateOf(null, SnapshotStateKt.structuralEqualityPolicy());
    /**
     * Bumped by one on every onResume, so any composable that reads it recomposes after each
     * return to the foreground; the first resume after creation makes it 1.
     */
    public final MutableState resumeCount = SnapshotStateKt.mutableStateOf(0, SnapshotStateKt.structuralEqualityPolicy());
    /**
     * Null until onCreate assigns it; onResume returns early while it is still null.
     */
    public AppUpdateManager updateManager;
    /**
     * Default UI language. Every localized branch in this class compares against exactly "ru", so
     * any other value gets the English text.
     */
    public String language = "ru";
    public final ActivityResultLauncher resultLauncher;
    public final EventReceiver vpnReceiver;

    public MainActivity() {
        ResultContract contract = new ResultContract(3);
        ActivityCallback callback = new ActivityCallback(1, this);
        // Registers the result launcher; this is only allowed before the activity is started.
        resultLauncher = registerForActivityResult(contract, callback);
        // Created with the activity so the same instance can be registered in onCreate and
        // unregistered in onDestroy.
        vpnReceiver = new EventReceiver(this);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Context appContext = getApplicationContext();
        // The logger is given the application context rather than the activity, before the first
        // log call, so it does not keep the activity reachable.
        AppLogger.appContext = appContext.getApplicationContext();
        AppLogger.log("INFO", "App", "MainActivity created", null);
        // Runs on every onCreate, including recreation after a configuration change.
        BackgroundChecks.INSTANCE.schedule(appContext);

        Intent intent = getIntent();
        // getIntent may be null here, so the Uri and each of its parts are read null-safely.
        Uri data = intent != null ? intent.getData() : null;
        if (Intrinsics.areEqual(data != null ? data.getScheme() : null, "talderix")
                && Intrinsics.areEqual(data != null ? data.getHost() : null, "payment")
                && Intrinsics.areEqual(data != null ? data.getPath() : null, "/success")) {
            screen.setValue("home");
            AppLogger.log("INFO", "Payment", "Application opened after successful payment", null);
        }
        // A tapped notice (LocalNotices) names the screen it opens.
        String noticeScreen = intent != null ? intent.getStringExtra("gamefor_notice_screen") : null;
        // Applied after the payment check, so when both are present the notice's screen wins over
        // "home".
        if (noticeScreen != null) screen.setValue(noticeScreen);
        // The shared update manager is created once and reused across activities.
        final AppUpdateManager manager = AppUpdateManagerFactory.create(this);
        // Stored for onResume, which runs after onCreate and reads this field.
        this.updateManager = manager;
        // Only broadcasts with this action reach vpnReceiver.
        IntentFilter filter = new IntentFilter("com.talderix.app.vpn.EVENT");
        // Not exported: from API 33 the flag says so, below it a package-scoped permission does.
        // Registration happens in onCreate and is undone in onDestroy. Both must stay paired.
        ContextCompat.registerReceiver(this, vpnReceiver, filter, ContextCompat.RECEIVER_NOT_EXPORTED);

        // Registered with the activity as lifecycle owner, so the dispatcher drops the callback
        // when the activity is destroyed.
        getOnBackPressedDispatcher().addCallback(this, new BackToHomeCallback(0, this));
        RootContentLambda root = new RootContentLambda(8, this);
        // Wraps the root content in a tracked composable lambda; setContent installs it with no
        // parent composition.
        final ComposableLambda lambda =
                ComposableLambdaKt.composableLambdaInstance(977101573, true, root);
        ComponentActivityKt.setContent(this, null, (Function2) lambda);
    }

    /**
     * Renders the app picker: a header row with a back button and title, explanatory texts, a
     * search field, a selection counter and a lazy list of the apps that pass the search filter.
     * Selection state is owned by the caller through selectedPackages and onToggle; this method
     * only reads it.
     */
    public final void appSelectionScreen(UiStrings strings, List apps, String query, Function1 onQueryChange,
            Set selectedPackages, Function2 onToggle, Function0 onBack, Composer composer, int changed) {
        composer.startRestartGroup(-956351748);
        // Each checked parameter contributes a two-bit slot: the higher bit if the composer saw a
        // new value, the lower bit if not. For example, an unchanged query adds 128, a changed one
        // adds 256. apps and onQueryChange are not part of this set.
        int dirty = changed | (composer.changed(strings) ? 4 : 2) | (composer.changed(query) ? 256 : 128)
                | (composer.changedInstance(selectedPackages) ? 16384 : 8192)
                | (composer.changedInstance(onToggle) ? 131072 : 65536)
                | (composer.changedInstance(onBack) ? 1048576 : 524288)
                | (composer.changedInstance(this) ? 8388608 : 4194304);
        // 4793490 is 0x492492, the pattern in which every masked slot shows "unchanged" and bit 0
        // is clear. Any changed parameter puts its higher bit in place of the lower one, so the
        // comparison fails and the body runs. The body also runs whenever the composer is not
        // skipping.
        if ((0x492493 & dirty) != 4793490 || !composer.getSkipping()) {
            // Apps whose name or package contains the trimmed, lower-cased query.
            ArrayList filtered = new ArrayList<>();
            Iterator iterator = apps.iterator();
            while (iterator.hasNext()) {
                Object item = iterator.next();
                VpnSelectableApp app = (VpnSelectableApp) item;
                // The needle is trimmed and lower-cased for each item. For example, the query "
                // Maps " becomes "maps" and keeps an app whose package is com.example.maps even if
                // its label lacks the word.
                String trimmed = StringsKt.trim(query).toString();
                Locale locale = Locale.ROOT;
                String needle = trimmed.toLowerCase(locale);
                // A blank or empty query leaves the needle empty, so every app is kept.
                if (needle.length() != 0) {
                    String name = app.getLabel().toLowerCase(locale);
                    // The label is tested first and the package name only when the label misses.
                    // Locale.ROOT keeps the lower-casing independent of the device locale.
                    if (!StringsKt.contains(name, needle, false)) {
                        String packageName = app.getPackageName().toLowerCase(locale);
                        if (!StringsKt.contains(packageName, needle, false)) {
                            continue;
                        }
                    }
                }
                filtered.add(item);
            }
            Modifier fillMaxSize = Sizing.FILL_MAX_SIZE;
            Modifier padded = Paddings.padding(fillMaxSize, 16.0F, 10.0F);
            MeasurePolicy columnPolicy = ColumnLayout.measurePolicy(ComposeCore.arrangementTop, ThemeDefaults.alignStart, composer, 0);
            int columnKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
            Modifier columnModifier = ComposedModifierKt.materializeModifier(composer, padded);
            Function0 nodeFactory = NodeOps.nodeFactory;
            // Every startReusableNode must be closed by an endNode. The inner row is closed right
            // after the title, and the outer column is closed at the end of this branch. While
            // inserting, a new layout node is created; otherwise the existing node is reused.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            Function2 setMeasurePolicy = NodeOps.setMeasurePolicy;
            // The measure policy, composition locals, key hash and modifier are written to the
            // current node in this order for the column, and the row below repeats the same
            // sequence.
            NodeUpdates.set(composer, setMeasurePolicy, columnPolicy);
            Function2 setLocals = NodeOps.setLocals;
            NodeUpdates.set(composer, setLocals, columnLocals);
            Integer keyHash = columnKeyHash;
            Function2 setKeyHash = NodeOps.setKeyHash;
            NodeUpdates.setKeyHash(composer, keyHash, setKeyHash);
            Function1 applyNode = NodeOps.applyNode;
            NodeUpdates.apply(composer, applyNode);
            Function2 setModifier = NodeOps.setModifier;
            NodeUpdates.set(composer, setModifier, columnModifier);
            Alignment.Vertical centerVertically = ThemeDefaults.centerVertically;
            // The header row lays out the back button and the title side by side, centred
            // vertically.
            MeasurePolicy rowPolicy = RowLayout.measurePolicy(ComposeCore.arrangementStart, centerVertically, composer, 48);
            int rowKeyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap rowLocals = composer.getCurrentCompositionLocalMap();
            Modifier modifier = Modifier.Companion;
            Modifier rowModifier = ComposedModifierKt.materializeModifier(composer, modifier);
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(nodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(composer, setMeasurePolicy, rowPolicy);
            NodeUpdates.set(composer, setLocals, rowLocals);
            NodeHelpers.updateKeyHash(rowKeyHash, composer, setKeyHash, composer, applyNode);
            NodeUpdates.set(composer, setModifier, rowModifier);
            IconButtons.iconButton(onBack, null, false, null, null, null,
                    ComposeCore.composableLambda(-744094178, new HeaderIconLambda(strings, this, 1), composer), composer,
                    dirty >> 18 & 0xe | 0x180000, 62);
            String title = strings.appsTitle;
            FontWeight heading = TextWeight.heading;
            long titleSize = TextUnitKt.getSp(22);
            TextLabel.text(title, null, colorText, titleSize, heading, 0L, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
            // Closes the header row. The texts, field and list that follow are children of the
            // column.
            composer.endNode();
            String subtitle = strings.appsSubtitle;
            long subtitleSize = TextUnitKt.getSp(14);
            TextLabel.text(subtitle, null, colorMuted, subtitleSize, null, 0L, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
            String hint = strings.appsHint;
            long hintSize = TextUnitKt.getSp(14);
            TextLabel.text(hint, null, colorTertiary, hintSize, null, 0L, 0L, 0, false, 0, 0, null, composer, 24576, 0, 262122);
            SpacerKt.Spacer(Sizing.height(modifier, 10.0F), composer, 0);
            Modifier fieldModifier = Sizing.fillMaxWidth(modifier, 1.0F);
            long text = colorText;
            long muted = colorMuted;
            long container = colorPrimary;
            long accent = colorTertiary;
            // Text, muted and accent colors come from this activity's palette. colorPrimary is
            // used for all three container slots.
            TextFieldColors inputColors = ThemeDefaults.textFieldColors(text, text, muted, container, container, container, accent,
                    accent, muted, 0L, 0L, muted, muted, composer, 1744823944);
            TextInputs.textField(query, onQueryChange, fieldModifier, false, null, null,
                    ComposeCore.composableLambda(183245035, new ScreenLambda(11, strings, this), composer), null, null, null,
                    null, true, 0, 0, null, inputColors, composer, dirty >> 6 & 0xe | 0xc001b0, 12582912, 4063096);
            SpacerKt.Spacer(Sizing.height(modifier, 8.0F), composer, 0);
            // The selected count covers all chosen packages, while the shown count covers only the
            // filtered list. For example, 3 selected and a query that leaves 5 apps give
            // "<selectedLabel>: 3 / <shownLabel>: 5".
            String counts = strings.selectedLabel + ": " + selectedPackages.size() + " / " + strings.shownLabel + ": " + filtered.size();
            long countsSize = TextUnitKt.getSp(13);
            TextLabel.text(counts, null, colorMuted, countsSize, null, 0L, 0L, 0, false, 1, 0, null, composer, 24576, 24576, 245738);
            SpacerKt.Spacer(Sizing.height(modifier, 6.0F), composer, 0);
            // (dirty & 0x70000) == 131072 is true when onToggle's slot says changed. Together with
            // the instance checks, this decides whether the remembered list builder must be
            // rebuilt.
            boolean invalid = composer.changedInstance(filtered) | composer.changedInstance(selectedPackages)
                    | composer.changedInstance(this) | (dirty & 0x70000) == 131072;
            Object listContent = composer.rememberedValue();
            // The builder is created on first composition, when the slot is empty, or when any of
            // its inputs differ, and it is stored back so later recompositions can reuse it.
            if (invalid || listContent == Composer.Companion.getEmpty()) {
                AppListContent content = new AppListContent(filtered, selectedPackages, onToggle, this, 8);
                composer.updateRememberedValue(content);
                listContent = content;
            }
            // The remembered AppListContent is passed as the list's item builder, so the rows draw
            // from filtered and selectedPackages.
            ListLayouts.lazyColumn(6, 510, null, null, null, composer, null, (Function1) listContent, null, fillMaxSize, null, false);
            composer.endNode();
        } else {
            composer.skipToGroupEnd();
        }
        // endRestartGroup returns a scope only when the group read observable state. The
        // registered lambda calls this method again with the same arguments and the original
        // changed flags.
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new AppSelectionRestart(this, strings, apps, query, onQueryChange, selectedPackages, onToggle, onBack, changed));
        }
    }

    /**
     * Draws a rounded, bordered card of full width. A notice with blank text is handed to the
     * content as null, so the content sees at most one notice.
     */
    public final void noticeCard(HomeMessage notice, Composer composer, int changed) {
        composer.startRestartGroup(-1990152119);
        int dirty = (composer.changed(notice) ? 4 : 2) | changed | (composer.changedInstance(this) ? 32 : 16);
        // 0x13 masks bit 0 plus the notice slot (2/4) and the this slot (16/32). With both
        // unchanged, dirty & 0x13 is 2 | 16 = 18 and the group may skip. A changed notice sets 4
        // instead of 2, giving 16, so the body runs.
        if ((dirty & 0x13) != 18 || !composer.getSkipping()) {
            // For example, a notice whose text is "   " is treated as no notice at all.
            HomeMessage visibleNotice = notice != null && !StringsKt.isBlank(notice.getText()) ? notice : null;
            // The card spans the full width, and 72dp is passed as its height bound.
            Modifier cardModifier = Sizing.heightIn(Sizing.fillMaxWidth(Modifier.Companion, 1.0F), 72.0F, 2);
            RoundedCornerShape shape = CornerShapes.rounded(20.0F);
            // The border and card background use fixed packed ARGB values instead of the palette
            // fields.
            long borderColor = ColorKt.Color(1429782008);
            BorderStroke border = ComposeWrappers.border(1.0F, borderColor);
            ComposeCore.card(cardModifier, shape, ApiRepository.cardColors(ColorKt.Color(4278850594L), composer, 6), null, border,
                    ComposeCore.composableLambda(1101406615, new NoticeContent(3, visibleNotice, this), composer), composer,
                    221190, 8);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            // Restarts by calling noticeCard again with the same notice and changed flags.
            scope.updateScope(new ScreenLambda(changed, 12, this, notice));
        }
    }

    /**
     * Turns the raw VPN state, account, server lists and selection into the values the home layout
     * needs: connection flags, the selected server, status text, primary-button text and a TV
     * flag. It then hands them, with all callbacks, to HomeContent inside a full-size box.
     */
    public final void homeScreen(UiStrings strings, String language, String vpnState, int appCount,
            Function1 onLanguageChange, Function0 onPrimaryClick, Function1 onAlert,
            Function0 onAppsClick, Function0 onAccountClick, Function0 onAccessClick, ApiClient.AuthResponse account,
            HomeMessage notice, boolean manualMode, List standardServers, List russiaServers, boolean loading,
            String serversError, String serversNote, String selectedServerId, String selectedPool, Function0 onRefresh,
            Function1 onSelectServer, Composer composer, int changed) {
        composer.startRestartGroup(819626261);
        // The parameters are spread over three dirty words because one int holds only ten two-bit
        // slots. Each word is checked against its own all-unchanged pattern below.
        int dirty = changed | (composer.changed(strings) ? 4 : 2) | (composer.changed(language) ? 32 : 16)
                | (composer.changed(vpnState) ? 256 : 128) | (composer.changed(appCount) ? 2048 : 1024)
                | (composer.changedInstance(onLanguageChange) ? 16384 : 8192)
                | (composer.changedInstance(onPrimaryClick) ? 131072 : 65536)
                | (composer.changedInstance(onAppsClick) ? 8388608 : 4194304)
                | (composer.changedInstance(onAccountClick) ? 67108864 : 33554432)
                | (composer.changedInstance(onAccessClick) ? 536870912 : 268435456);
        int dirty1 = (composer.changed(account) ? 4 : 2) | (composer.changed(notice) ? 32 : 16)
                | (composer.changed(manualMode) ? 256 : 128) | (composer.changedInstance(standardServers) ? 2048 : 1024)
                | (composer.changedInstance(russiaServers) ? 16384 : 8192) | (composer.changed(loading) ? 131072 : 65536)
                | (composer.changed(serversError) ? 1048576 : 524288) | (composer.changed(serversNote) ? 8388608 : 4194304)
                | (composer.changed(selectedServerId) ? 67108864 : 33554432)
                | (composer.changed(selectedPool) ? 536870912 : 268435456);
        int dirty2 = (composer.changedInstance(onRefresh) ? 4 : 2) | (composer.changedInstance(onSelectServer) ? 32 : 16)
                | (composer.changedInstance(this) ? 256 : 128);
        // 306783378 is 0x12492492 and 146 is 0x92, the all-unchanged patterns for the masked
        // slots. The body is skipped only when all three words match and the composer is skipping.
        if ((dirty & 0x12492493) != 306783378 || (dirty1 & 0x12492493) != 306783378
                || (dirty2 & 0x93) != 146 || !composer.getSkipping()) {
            boolean connected = Intrinsics.areEqual(vpnState, "connected");
            boolean connecting = Intrinsics.areEqual(vpnState, "connecting");
            // The dialog flag is created once, as false, the first time this slot is composed, and
            // the same state object is reused on every recomposition, so HomeContent can toggle it
            // without losing the value.
            Object remembered = composer.rememberedValue();
            if (remembered == Composer.Companion.getEmpty()) {
                remembered = SnapshotStateKt.mutableStateOf(Boolean.FALSE, SnapshotStateKt.structuralEqualityPolicy());
                composer.updateRememberedValue(remembered);
            }
            MutableState dialogState = (MutableState) remembered;
            // Any pool name other than "russia", including null, maps to STANDARD.
            ApiClient.ServerPool pool = Intrinsics.areEqual(selectedPool, "russia") ? ApiClient.ServerPool.RUSSIA : ApiClient.ServerPool.STANDARD;
            // Standard servers come first, then Russia servers. The loop stops at the first server
            // whose id equals selectedServerId and whose pool equals the mapped pool.
            List allServers = CollectionsKt.plus((Collection) standardServers, (Iterable) russiaServers);
            // First server with the selected id in the selected pool.
            int size = allServers.size();
            int index = 0;
            Object found;
            ApiClient.Server candidate;
            do {
                if (index >= size) {
                    found = null;
                    break;
                }
                found = allServers.get(index);
                index++;
                candidate = (ApiClient.Server) found;
            } while (!candidate.getId().equals(selectedServerId) || candidate.getPool() != pool);
            ApiClient.Server selectedServer = (ApiClient.Server) found;
            // A server counts as ready only in manual mode. Outside manual mode serverReady is
            // false even when a matching server exists.
            boolean serverReady = manualMode && selectedServer != null;
            if (serverReady) {
                Intrinsics.areEqual(selectedPool, "russia");
            }
            // A null account is never treated as expired. Otherwise any access status other than
            // "active" or "trial" counts as expired.
            boolean accessExpired = account != null && !account.getAccessStatus().equals("active") && !account.getAccessStatus().equals("trial");
            String statusText;
            // An expired account shows its own status only while the VPN is not connected; a
            // connected session keeps the normal connected status.
            if (accessExpired && !connected) {
                statusText = Intrinsics.areEqual(language, "ru")
                        ? "\u0414\u043e\u0441\u0442\u0443\u043f \u0437\u0430\u043a\u043e\u043d\u0447\u0438\u043b\u0441\u044f"
                        : "Access expired";
            } else {
                // "changed", "connected" and "connecting" have their own texts. Every other state,
                // including "disconnected" or an unknown value, shows the disconnected text.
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
            // Precedence: connected gives the disconnect label; otherwise expired access gives the
            // restore text; otherwise a missing ready server gives the select-country text; only
            // then the connect label. For example, not connected, access active, manual mode off
            // gives the select-country text.
            String buttonText = connected ? strings.disconnectLabel
                    : accessExpired
                    ? Intrinsics.areEqual(language, "ru")
                    ? "\u0412\u041e\u0421\u0421\u0422\u0410\u041d\u041e\u0412\u0418\u0422\u042c \u0414\u041e\u0421\u0422\u0423\u041f"
                    : "RESTORE ACCESS"
                    : !serverReady
                    ? Intrinsics.areEqual(language, "ru") ? "\u0412\u042b\u0411\u0420\u0410\u0422\u042c \u0421\u0422\u0420\u0410\u041d\u0423"
                    : "SELECT COUNTRY" : strings.connectLabel;
            // The leanback system feature marks a TV device. The flag is passed to HomeContent to
            // choose its layout.
            boolean isTv = ((Context) composer.consume(AndroidCompositionLocals_androidKt.getLocalContext())).getPackageManager()
                    .hasSystemFeature("android.software.leanback");
            // The scroll position is remembered across recompositions and starts at the top.
            ScrollState scroll = ScrollKt.rememberScrollState(0, composer, 0, 1);
            ComposeWrappers.box(Sizing.FILL_MAX_SIZE, ThemeDefaults.boxAlignment,
                    (Function3) ComposeCore.composableLambda(-1630039701,
                    new HomeContent(isTv, scroll, this, notice, account, onAccessClick, connecting, connected, accessExpired,
                    serverReady, onPrimaryClick, onLanguageChange, onAccountClick, language, strings, statusText,
                    dialogState, buttonText, selectedServer, loading, standardServers, russiaServers, serversError,
                    onRefresh, serversNote, onSelectServer, onAppsClick, onAlert, appCount), composer), composer, 3126);
        } else {
            composer.skipToGroupEnd();
        }
        ScopeUpdateScope scope = composer.endRestartGroup();
        if (scope != null) {
            scope.updateScope(new HomeRestart(this, strings, language, vpnState, appCount, onLanguageChange, onPrimaryClick,
                    onAlert, onAppsClick, onAccountClick, onAccessClick, account, notice, manualMode, standardServers,
                    russiaServers, loading, serversError, serversNote, selectedServerId, selectedPool, onRefresh, onSelectServer,
                    changed));
        }
    }

    /**
     * Opens the URL in an external browser. The BROWSABLE category limits the match to activities
     * that accept links. When nothing can handle the intent, a long toast in the given language is
     * shown and the exception is logged instead of being thrown.
     */
    public final void openProductLink(String url, String language) {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        browserIntent.addCategory(Intent.CATEGORY_BROWSABLE);
        try {
            startActivity(browserIntent);
            AppLogger.log("INFO", "UI", "External product link opened", null);
        } catch (ActivityNotFoundException exception) {
            String message = Intrinsics.areEqual(language, "ru")
                    ? "\u041d\u0430 \u0443\u0441\u0442\u0440\u043e\u0439\u0441\u0442\u0432\u0435 \u043d\u0435 \u043d\u0430\u0439\u0434\u0435\u043d \u0431\u0440\u0430\u0443\u0437\u0435\u0440."
                    : "No browser is available on this device.";
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
            AppLogger.log("ERROR", "UI", "No activity can open external product link", exception);
        }
    }

    @Override
    public final void onDestroy() {
        try {
            // Any exception from unregistering, such as a receiver that is not registered, is
            // swallowed so that logging and super.onDestroy still run.
            unregisterReceiver(vpnReceiver);
        } catch (Exception ignored) {
        }
        AppLogger.log("INFO", "App", "MainActivity destroyed", null);
        super.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent newIntent) {
        super.onNewIntent(newIntent);
        // Replaces the stored intent so later getIntent calls see this one rather than the launch
        // intent.
        setIntent(newIntent);
        String noticeScreen = newIntent.getStringExtra("gamefor_notice_screen");
        // Here the notice screen is applied before the payment check, so a payment-success link
        // that also carries a notice extra ends on "home".
        if (noticeScreen != null) screen.setValue(noticeScreen);

        Uri data = newIntent.getData();
        if (!Intrinsics.areEqual(data != null ? data.getScheme() : null, "talderix")) return;
        if (!Intrinsics.areEqual(data != null ? data.getHost() : null, "payment")) return;
        if (!Intrinsics.areEqual(data != null ? data.getPath() : null, "/success")) return;

        screen.setValue("home");
        AppLogger.log("INFO", "Payment", "Returned to application after successful payment", null);
        Toast.makeText(this,
                "Оплата подтверждена. Обновляем подписку…",
                Toast.LENGTH_LONG).show();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The boxed value is read back as a Number before adding one.
        resumeCount.setValue(((Number) resumeCount.getValue()).intValue() + 1);
        AppUpdateManager manager = this.updateManager;
        if (manager == null) {
            return;
        }
        // The update info is requested on every resume. The success listener runs on the main
        // executor, so its callback may touch UI state; only success is handled here.
        final ResumeAction action = new ResumeAction(16, this);
        ActivityCallback onState = new ActivityCallback(2, action);
        manager.getAppUpdateInfo().addOnSuccessListener(ContextCompat.getMainExecutor(this), onState);
    }

    /**
     * A null id removes the key instead of storing a value. apply writes asynchronously, so the
     * change is visible in memory at once but reaches disk later.
     */
    public final void saveSelectedServer(String id) {
        // All three savers share the "talderix_server" preferences file.
        SharedPreferences prefs = getSharedPreferences("talderix_server", Context.MODE_PRIVATE);
        SharedPreferences.Editor edit = prefs.edit();
        if (id == null) {
            edit.remove("selected_server_id");
        } else {
            edit.putString("selected_server_id", id);
        }
        edit.apply();
    }

    public final void saveSelectedPool(String pool) {
        // Any value other than "russia" is stored as "standard", which matches how homeScreen maps
        // the pool name.
        String value = !pool.equals("russia") ? "standard" : "russia";
        SharedPreferences prefs = getSharedPreferences("talderix_server", Context.MODE_PRIVATE);
        prefs.edit().putString("selected_pool", value).apply();
    }

    public final void saveMode(String routingMode) {
        SharedPreferences prefs = getSharedPreferences("talderix_server", Context.MODE_PRIVATE);
        // The routing mode is stored exactly as given, with no normalization.
        prefs.edit().putString("mode", routingMode).apply();
    }

    /**
     * Returns true if any current network has the VPN transport, whichever app owns that VPN. Any
     * exception while querying is logged and reported as false.
     */
    public final boolean isVpnActive() {
        try {
            ConnectivityManager connectivityManager = getSystemService(ConnectivityManager.class);
            Network[] networks = connectivityManager.getAllNetworks();
            for (Network network : networks) {
                NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
                if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN)) return true;
            }
            return false;
        } catch (Exception e) {
            Log.e("taldeRix", "Failed to check VPN status", e);
            return false;
        }
    }

    /**
     * Stores the flag as a boxed Boolean; setStateFlagAlt below does exactly the same.
     */
    public static final void setStateFlag(MutableState state, boolean value) {
        state.setValue(Boolean.valueOf(value));
    }

    public static final void setStateFlagAlt(MutableState state, boolean value) {
        state.setValue(Boolean.valueOf(value));
    }

    /**
     * Maps a payment-verification error code to a message in the state's language ("ru" or
     * English). invalid_slip and invalid_slip_image share one message, and any unknown code gets
     * the generic could-not-verify text.
     */
    public static final String errorMessage(MutableState localeState, String errorCode) {
        boolean isRussian = Intrinsics.areEqual(localeState.getValue(), "ru");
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

    /**
     * Ends the session in a fixed order: it first asks GameVpnService to stop, then clears the
     * connection and proxy states, wipes stored credentials, resets account, plans and devices,
     * routes to "home" and finally marks the user as logged out.
     */
    public static final void endSession(MainActivity activity, MutableState connection, MutableState proxyText, MutableState proxyStatus, AuthStorage session, MutableState account, MutableState plans, MutableState devices, MutableState route, MutableState loggedIn) {
        AppLogger.log("INFO", "Auth", "Session ending; disconnecting VPN first", null);
        Intent intent = new Intent(activity, GameVpnService.class);
        intent.setAction("com.talderix.app.vpn.STOP");
        // The stop request is sent as a service intent with the STOP action, so the VPN teardown
        // starts before any local state is reset.
        activity.startService(intent);

        connection.setValue("disconnected");
        proxyText.setValue(null);
        proxyStatus.setValue(null);
        // clearSession() commits the cleared preferences synchronously, so the data is gone before
        // the session state below is reset.
        session.clearSession();

        account.setValue(null);
        // Plans and devices both receive the same immutable empty list.
        List emptyList = CollectionsKt.emptyList();
        plans.setValue(emptyList);
        devices.setValue(emptyList);
        route.setValue("home");
        loggedIn.setValue(Boolean.FALSE);
    }

    public static final void refreshState(CoroutineScope scope, MutableState refreshing, MutableState language, MutableState notice, MutableState noticeState) {
        // Starts a RefreshStateCoroutine in the given scope with the refresh, language and notice
        // states. The call returns without waiting for the coroutine.
        ApiRepository.launch(scope, null, new RefreshStateCoroutine(refreshing, language, notice, noticeState, null, 3), 3);
    }

    public static final void fetchServers(AuthStorage session, CoroutineScope scope, MutableState connection, MutableState proxyText, MutableState proxyStatus, MutableState account, MutableState plans, MutableState devices, MutableState route, MutableState loggedIn, MutableState serversLoading, MutableState serversError, MutableState serversNote, MutableState standard, MutableState pool, MutableState selectedServer, MutableState mode, MutableState language, MutableState russia, MainActivity activity) {
        String token = session.getToken();
        // A null token or one made only of whitespace counts as missing: the session is ended and
        // no request is launched.
        if (token == null || StringsKt.isBlank(token)) {
            Log.e("taldeRix", "TOKEN MISSING before GET /servers");
            endSession(activity, connection, proxyText, proxyStatus, session, account, plans, devices, route, loggedIn);
            return;
        }
        // The token read here is passed to the loader, along with the states it updates.
        ServersLoader coroutine = new ServersLoader(serversLoading, serversError, serversNote, standard, pool, selectedServer, activity, mode, language, russia, token, connection, proxyText, proxyStatus, session, account, plans, devices, route, loggedIn);
        ApiRepository.launch(scope, null, coroutine, 3);
    }

    public static final void syncAccount(AuthStorage session, CoroutineScope scope, MainActivity activity, MutableState connection, MutableState proxyText, MutableState proxyStatus, MutableState account, MutableState plans, MutableState devices, MutableState route, MutableState loggedIn, MutableState accountLoading, MutableState accountError, MutableState pool, MutableState mode, MutableState selectedServer) {
        String token = session.getToken();
        // Same token rule as fetchServers: when the token is missing, the session is ended instead
        // of refreshing the account.
        if (token == null || StringsKt.isBlank(token)) {
            Log.e("taldeRix", "TOKEN MISSING before account sync");
            endSession(activity, connection, proxyText, proxyStatus, session, account, plans, devices, route, loggedIn);
            return;
        }
        // The account refresh gets the same session-ending states as endSession, and the token
        // read above.
        AccountRefreshCoroutine coroutine = new AccountRefreshCoroutine(accountLoading, accountError, account, session, pool, mode, selectedServer, activity, token, connection, proxyText, proxyStatus, plans, devices, route, loggedIn);
        ApiRepository.launch(scope, null, coroutine, 3);
    }

    /**
     * Picks russianText only when language is exactly "ru", otherwise englishText, and shows it as
     * a long toast.
     */
    public final void showLocalizedToast(String language, String russianText, String englishText) {
        String text = Intrinsics.areEqual(language, "ru") ? russianText : englishText;
        Toast.makeText(this, text, Toast.LENGTH_LONG).show();
    }

}
