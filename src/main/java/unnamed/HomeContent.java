/*
 * Builds the home screen body inside a BoxWithConstraints: a width-capped scrolling column holding
 * the header, the notice card, the subscription banner, the status card, the connect button, the
 * server picker and the app-bypass card. Every value it shows comes in through the constructor and
 * is only read here; the click lambdas are cached in the composer's remembered slots. The
 * dropdown's open flag is the only state these lambdas write. Composer calls must run in the same
 * order on every pass, because node starts, ends and remembered slots are matched by position, and
 * each startReusableNode needs one endNode.
 */
package unnamed;

import androidx.compose.foundation.ScrollState;
import androidx.compose.foundation.layout.BoxKt;
import androidx.compose.foundation.layout.BoxWithConstraintsScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.foundation.layout.SpacerKt;
import androidx.compose.foundation.shape.RoundedCornerShapeKt;
import androidx.compose.material3.ButtonColors;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.runtime.MutableState;
import androidx.compose.runtime.internal.ComposableLambda;
import androidx.compose.foundation.layout.Arrangement;
import androidx.compose.ui.Alignment;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.graphics.Shape;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import com.talderix.app.MainActivity;
import com.talderix.app.network.ApiClient;
import com.talderix.app.ui.home.HomeMessage;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Invoked as BoxWithConstraints content, so the first argument is that scope, the second the
 * Composer and the third the changed mask; its result is always Unit.
 */
public final class HomeContent implements Function3 {
   public final boolean isTv;
   public final ScrollState scrollState;
   public final MainActivity activity;
   public final HomeMessage notice;
   public final ApiClient.AuthResponse account;
   public final Function0 onAccessClick;
   public final boolean connecting;
   public final boolean connected;
   public final boolean accessExpired;
   public final boolean serverReady;
   public final Function0 onPrimaryClick;
   public final Function1 onLanguageChange;
   public final Function0 onAccountClick;
   public final String language;
   public final UiStrings strings;
   public final String statusText;
   /**
    * Open flag of the server dropdown. It is unboxed as a Boolean when the menu is drawn, so it
    * must hold a non-null Boolean. ChoiceLambda kind 20 sets it true and kind 19 sets it false.
    */
   public final MutableState expandedState;
   public final String buttonText;
   public final ApiClient.Server selectedServer;
   public final boolean loading;
   public final List standardServers;
   public final List russiaServers;
   public final String serversError;
   public final Function0 onRefresh;
   public final String serversNote;
   public final Function1 onSelectServer;
   public final Function0 onAppsClick;
   public final Function1 onAlert;
   public final int appCount;

   public HomeContent(boolean isTv, ScrollState scrollState, MainActivity activity, HomeMessage notice, ApiClient.AuthResponse account, Function0 onAccessClick, boolean connecting, boolean connected, boolean accessExpired, boolean serverReady, Function0 onPrimaryClick, Function1 onLanguageChange, Function0 onAccountClick, String language, UiStrings strings, String statusText, MutableState expandedState, String buttonText, ApiClient.Server selectedServer, boolean loading, List standardServers, List russiaServers, String serversError, Function0 onRefresh, String serversNote, Function1 onSelectServer, Function0 onAppsClick, Function1 onAlert, int appCount) {
      this.isTv = isTv;
      this.scrollState = scrollState;
      this.activity = activity;
      this.notice = notice;
      this.account = account;
      this.onAccessClick = onAccessClick;
      this.connecting = connecting;
      this.connected = connected;
      this.accessExpired = accessExpired;
      this.serverReady = serverReady;
      this.onPrimaryClick = onPrimaryClick;
      this.onLanguageChange = onLanguageChange;
      this.onAccountClick = onAccountClick;
      this.language = language;
      this.strings = strings;
      this.statusText = statusText;
      this.expandedState = expandedState;
      this.buttonText = buttonText;
      this.selectedServer = selectedServer;
      this.loading = loading;
      this.standardServers = standardServers;
      this.russiaServers = russiaServers;
      this.serversError = serversError;
      this.onRefresh = onRefresh;
      this.serversNote = serversNote;
      this.onSelectServer = onSelectServer;
      this.onAppsClick = onAppsClick;
      this.onAlert = onAlert;
      this.appCount = appCount;
   }

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
      // The activity's error colour serves as the accent and its text colour as the muted content
      // colour; the connect, account, banner and server buttons reuse both.
      long colorAccent = activity.colorError;
      long colorMuted = activity.colorText;
      BoxWithConstraintsScope scope = (BoxWithConstraintsScope)scopeArg;
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      // The width is read before the skip check because only the composing branch uses it, for the
      // side padding.
      float maxWidth = ComposeWrappers.maxWidthDp(scope);
      // When the caller left the scope bits at 0, the scope's own change state is recorded: 4 if
      // it changed, 2 if not.
      if ((changed & 6) == 0) {
         changed |= composer.changed(scope) ? 4 : 2;
      }

      // The body is skipped only when the masked bits equal 18, meaning the scope is unchanged (2)
      // and the caller set 16 with bit 1 clear, and the composer also allows skipping; otherwise
      // everything below is composed.
      if (!((changed & 19) != 18 || !composer.getSkipping())) {
         composer.skipToGroupEnd();
      } else {
         // Side padding grows with the available width
         float horizontalPadding = Float.compare(maxWidth, 360.0F) < 0 ? 12.0F
               : Float.compare(maxWidth, 600.0F) >= 0 ? 24.0F : 16.0F;
         // A TV layout allows a 720 dp column against 600 elsewhere.
         float maxContentWidth = this.isTv ? 720.0F : 600.0F;
         // The column is capped at maxContentWidth, fills up to that cap, scrolls with scrollState
         // and then gets the side padding. For example, a 480 dp width falls between 360 and 600
         // and gets 16 dp; exactly 360 also gets 16, and 600 or more gets 24.
         Modifier columnModifier = Paddings.paddingDefaults(Paddings.padding(ThemeAccess.scroll(Sizing.fillMaxWidth(Sizing.widthAtMost(Modifier.Companion, maxContentWidth), 1.0F), this.scrollState), horizontalPadding, 10.0F), 0.0F, 0.0F, 0.0F, 7);
         Arrangement.Vertical top = ComposeCore.arrangementTop;
         // Children of the outer column are centred horizontally and stacked from the top.
         MeasurePolicy columnPolicy = ColumnLayout.measurePolicy(top, ThemeDefaults.centerHorizontally, composer, 54);
         int columnKeyHash = Long.hashCode(composer.getCompoundKeyHash());
         CompositionLocalMap columnLocals = composer.getCurrentCompositionLocalMap();
         Modifier columnMaterialized = ComposedModifierKt.materializeModifier(composer, columnModifier);
         Function0 factory = NodeOps.nodeFactory;
         // A reusable node is created while inserting and reused on recomposition; the same
         // pattern repeats for every nested layout below.
         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         // Each node is configured in a fixed order: measure policy, composition locals, key hash,
         // then modifier. The setters fetched here are reused for every nested node.
         Function2 setPolicy = NodeOps.setMeasurePolicy;
         NodeUpdates.set(composer, setPolicy, columnPolicy);
         Function2 setLocals = NodeOps.setLocals;
         NodeUpdates.set(composer, setLocals, columnLocals);
         Integer columnKeyHashValue = columnKeyHash;
         Function2 setKeyHash = NodeOps.setKeyHash;
         NodeUpdates.setKeyHash(composer, columnKeyHashValue, setKeyHash);
         Function1 applier = NodeOps.applyNode;
         NodeUpdates.apply(composer, applier);
         Function2 setModifier = NodeOps.setModifier;
         NodeUpdates.set(composer, setModifier, columnMaterialized);
         Modifier base = Modifier.Companion;
         Modifier headerModifier = Sizing.fillMaxWidth(base, 1.0F);
         Alignment.Vertical centerVertically = ThemeDefaults.centerVertically;
         // The header row spans the full width, with its children centred vertically.
         MeasurePolicy headerPolicy = RowLayout.measurePolicy(ComposeCore.arrangementStart, centerVertically, composer, 48);
         int headerKeyHash = Long.hashCode(composer.getCompoundKeyHash());
         CompositionLocalMap headerLocals = composer.getCurrentCompositionLocalMap();
         Modifier headerMaterialized = ComposedModifierKt.materializeModifier(composer, headerModifier);
         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeUpdates.set(composer, setPolicy, headerPolicy);
         NodeUpdates.set(composer, setLocals, headerLocals);
         NodeHelpers.updateKeyHash(headerKeyHash, composer, setKeyHash, composer, applier);
         NodeUpdates.set(composer, setModifier, headerMaterialized);
         // Weight 1 with fill lets the title column take all the width the action buttons leave
         // over.
         Modifier weight = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0F, true);
         Alignment.Horizontal alignStart = ThemeDefaults.alignStart;
         MeasurePolicy titlePolicy = ColumnLayout.measurePolicy(top, alignStart, composer, 0);
         int titleKeyHash = Long.hashCode(composer.getCompoundKeyHash());
         CompositionLocalMap titleLocals = composer.getCurrentCompositionLocalMap();
         Modifier titleMaterialized = ComposedModifierKt.materializeModifier(composer, weight);
         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeUpdates.set(composer, setPolicy, titlePolicy);
         NodeUpdates.set(composer, setLocals, titleLocals);
         NodeHelpers.updateKeyHash(titleKeyHash, composer, setKeyHash, composer, applier);
         NodeUpdates.set(composer, setModifier, titleMaterialized);
         long titleColor = activity.colorText;
         long selectedColor = activity.colorBackground;
         FontWeight emphasized = TextWeight.emphasized;
         // Title at 24 sp in the emphasized weight and the text colour, then a 15 sp version line
         // in the accent colour, each limited to one line.
         TextLabel.text("GameFor", null, titleColor, TextUnitKt.getSp(24), emphasized, 0L, 0L, 0, false, 1, 0, null, composer, 1597446, 24576, 245674);
         TextLabel.text("GameFor 2.5.0 \u00b7 by Blue-Harbor", null, activity.colorError, TextUnitKt.getSp(15), null, 0L, 0L, 0, false, 1, 0, null, composer, 24576, 24576, 245738);
         // Closes the title column, so the action row below becomes the header's second child.
         composer.endNode();
         // Action row with 2 dp between the two language buttons and the account button.
         MeasurePolicy actionsPolicy = RowLayout.measurePolicy(ComposeWrappers.spacedBy(2.0F), centerVertically, composer, 54);
         int actionsKeyHash = Long.hashCode(composer.getCompoundKeyHash());
         CompositionLocalMap actionsLocals = composer.getCurrentCompositionLocalMap();
         Modifier actionsMaterialized = ComposedModifierKt.materializeModifier(composer, base);
         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeUpdates.set(composer, setPolicy, actionsPolicy);
         NodeUpdates.set(composer, setLocals, actionsLocals);
         NodeHelpers.updateKeyHash(actionsKeyHash, composer, setKeyHash, composer, applier);
         NodeUpdates.set(composer, setModifier, actionsMaterialized);
         // The click handler is rebuilt only when onLanguageChange changes or nothing has been
         // remembered yet. The two buttons use separate remembered slots, so the order of these
         // calls must stay fixed.
         boolean firstChanged = composer.changed(onLanguageChange);
         Object firstClick = composer.rememberedValue();
         Object empty = Composer.Companion.getEmpty();
         if (firstChanged || firstClick == empty) {
            // Kind 4 and, below, kind 5 give the two language buttons separate ClickLambda
            // instances around the same onLanguageChange.
            firstClick = new ClickLambda(onLanguageChange, 4);
            composer.updateRememberedValue(firstClick);
         }

         // The button content is a keyed composable lambda built from the current language, so its
         // label follows language changes.
         ButtonKt.textButton((Function0)firstClick, null, false, null, null, null, ComposeCore.composableLambda(-1002087567, new TitleLambda(language, activity, 0), composer), composer, 1572864, 62);
         boolean secondChanged = composer.changed(onLanguageChange);
         Object secondClick = composer.rememberedValue();
         if (secondChanged || secondClick == empty) {
            secondClick = new ClickLambda(onLanguageChange, 5);
            composer.updateRememberedValue(secondClick);
         }

         ButtonKt.textButton((Function0)secondClick, null, false, null, null, null, ComposeCore.composableLambda(1413921832, new TitleLambda(language, activity, 1), composer), composer, 1572864, 62);
         // The account button is a 44 dp circle with zero content padding, so the shared icon
         // content fills it.
         Modifier iconButtonModifier = Sizing.size(base, 44.0F);
         Shape circle = RoundedCornerShapeKt.getCircleShape();
         ButtonColors iconColors = ButtonDefaults.colors(colorAccent, activity.colorContent, composer);
         PaddingValues noPadding = ComposeWrappers.paddingValues(0.0F, 0.0F, 0.0F, 0.0F);
         ComposableLambda iconContent = ThemeAccess.iconContent;
         ButtonKt.button(this.onAccountClick, iconButtonModifier, false, circle, iconColors, noPadding, iconContent, composer, 1769520, 4);
         composer.endNode();
         // Closes the action row, then the header row.
         composer.endNode();
         SpacerKt.Spacer(Sizing.height(base, 10.0F), composer, 0);
         // The notice card sits between two small spacers, 10 dp above and 8 dp below.
         activity.noticeCard(this.notice, composer, 0);
         SpacerKt.Spacer(Sizing.height(base, 8.0F), composer, 0);
         // Access counts as active for both "active" and "trial" status; with no account both
         // checks see null and the result is false.
         boolean isActive = Intrinsics.areEqual(account != null ? account.getAccessStatus() : null, "active") || Intrinsics.areEqual(account != null ? account.getAccessStatus() : null, "trial");
         // Whole days left, rounded up; null for plans that never expire
         Long daysLeft;
         if (account != null) {
            String tier = account.getAccessType();
            // A blank access type falls back to the plan name.
            String plan = StringsKt.isBlank(tier) ? account.getPlan() : tier;
            // Lifetime accounts, a "lifetime" billing period and the "family" plan never expire,
            // so their day count stays null and no expiry warning shows.
            if (!account.isLifetime() && !account.getBillingPeriod().equals("lifetime") && !plan.equals("family")) {
               long now = System.currentTimeMillis() / 1000L;
               // Adding 86399 rounds up to whole days: 1.5 days (129600 s) gives 215999 / 86400 =
               // 2, exactly one day gives 1. An end 200000 s in the past gives -113601 / 86400 =
               // -1, which the max clamps to 0.
               daysLeft = Math.max(0L, (account.getAccessEndsAt() - now + 86399L) / 86400L);
            } else {
               daysLeft = null;
            }
         } else {
            daysLeft = null;
         }

         // Three days or fewer, including an access that has already ended (0), counts as expiring
         // soon; null never does.
         boolean expiresSoon = daysLeft != null && daysLeft <= 3L;
         Modifier bannerModifier = Sizing.heightIn(Sizing.fillMaxWidth(base, 1.0F), 82.0F, 2);
         Shape bannerShape = CornerShapes.rounded(24.0F);
         long bannerColor;
         // The banner background has three cases: a fixed colour when signed out, the activity's
         // background colour for active or trial access, and another fixed colour otherwise.
         if (account == null) {
            bannerColor = ColorKt.Color(4278850594L);
         } else if (isActive) {
            bannerColor = selectedColor;
         } else {
            bannerColor = ColorKt.Color(4281998630L);
         }

         ButtonColors bannerColors = ButtonDefaults.colors(bannerColor, colorMuted, composer);
         PaddingValues bannerPadding = ComposeWrappers.paddingValues(16.0F, 14.0F, 16.0F, 14.0F);
         // The banner content gets the possibly null day count and the soon flag, along with the
         // account and language.
         ComposableLambda bannerContent = ComposeCore.composableLambda(-1432484644, new SubscriptionBanner(account, daysLeft, language, expiresSoon, activity), composer);
         ButtonKt.button(this.onAccessClick, bannerModifier, false, bannerShape, bannerColors, bannerPadding, bannerContent, composer, 1769520, 4);
         SpacerKt.Spacer(Sizing.height(base, 8.0F), composer, 0);
         // Status card built from the strings, the connection and expiry flags, the language and
         // the status text.
         ComposeCore.card(Sizing.fillMaxWidth(base, 1.0F), CornerShapes.rounded(24.0F), ApiRepository.cardColors(activity.colorTertiary, composer, 0), null, null, ComposeCore.composableLambda(-1550059181, new PanelLambda(strings, activity, connected, accessExpired, language, this.statusText), composer), composer, 196614, 24);
         SpacerKt.Spacer(Sizing.height(base, 10.0F), composer, 0);
         Modifier toggleModifier = Sizing.heightIn(Sizing.fillMaxWidth(base, 1.0F), 54.0F, 2);
         // The connect button is disabled while a connection is in progress, so repeated taps
         // cannot start a second attempt.
         boolean toggleEnabled = !this.connecting;
         // Connected shows the border colour with muted content; otherwise the accent container
         // with a fixed content colour.
         long toggleContainer = connected ? activity.colorBorder : colorAccent;
         long toggleContent;
         if (connected) {
            toggleContent = colorMuted;
         } else {
            toggleContent = ColorKt.Color(0L);
         }

         ButtonColors toggleColors = ButtonDefaults.colors(toggleContainer, toggleContent, composer);
         // The non-short-circuit | runs all four changed() calls on every pass, so each keeps its
         // slot position; with || a true result would skip the later calls and shift the slots.
         boolean toggleChanged = composer.changed(connected) | composer.changed(accessExpired) | composer.changed(serverReady) | composer.changed(onPrimaryClick);
         Object toggleClick = composer.rememberedValue();
         if (toggleChanged || toggleClick == empty) {
            // expandedState is captured but not among the keys, so a new MutableState instance
            // alone does not rebuild this lambda.
            toggleClick = new ToggleLambda(connected, accessExpired, serverReady, onPrimaryClick, expandedState);
            composer.updateRememberedValue(toggleClick);
         }

         // The button's label is the buttonText handed in by the caller, through TextLambda kind
         // 7.
         ButtonKt.button((Function0)toggleClick, toggleModifier, toggleEnabled, null, toggleColors, null, ComposeCore.composableLambda(1138230611, new TextLambda(7, this.buttonText), composer), composer, 1572912, 40);
         SpacerKt.Spacer(Sizing.height(base, 7.0F), composer, 0);
         Modifier countryRowModifier = Sizing.fillMaxWidth(base, 1.0F);
         // The country section stacks its label and the picker with 6 dp between them, aligned to
         // the start.
         MeasurePolicy countryPolicy = ColumnLayout.measurePolicy(ComposeWrappers.spacedBy(6.0F), alignStart, composer, 6);
         int countryKeyHash = Long.hashCode(composer.getCompoundKeyHash());
         CompositionLocalMap countryLocals = composer.getCurrentCompositionLocalMap();
         Modifier countryMaterialized = ComposedModifierKt.materializeModifier(composer, countryRowModifier);
         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeUpdates.set(composer, setPolicy, countryPolicy);
         NodeUpdates.set(composer, setLocals, countryLocals);
         NodeHelpers.updateKeyHash(countryKeyHash, composer, setKeyHash, composer, applier);
         NodeUpdates.set(composer, setModifier, countryMaterialized);
         // Only language "ru" selects the localized label; any other value, including null,
         // gets the English text.
         TextLabel.text(Intrinsics.areEqual(language, "ru") ? "\u0421\u0442\u0440\u0430\u043d\u0430 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u044f" : "Connection country", null, activity.colorMuted, TextUnitKt.getSp(13), emphasized, 0L, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
         Modifier boxModifier = Sizing.fillMaxWidth(base, 1.0F);
         // A top-start box, so the dropdown is positioned relative to the server button it shares
         // the box with.
         MeasurePolicy boxPolicy = BoxKt.maybeCachedBoxMeasurePolicy(ThemeDefaults.topStart, false);
         int boxKeyHash = Long.hashCode(composer.getCompoundKeyHash());
         CompositionLocalMap boxLocals = composer.getCurrentCompositionLocalMap();
         Modifier boxMaterialized = ComposedModifierKt.materializeModifier(composer, boxModifier);
         composer.startReusableNode();
         if (composer.getInserting()) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeUpdates.set(composer, setPolicy, boxPolicy);
         NodeUpdates.set(composer, setLocals, boxLocals);
         NodeHelpers.updateKeyHash(boxKeyHash, composer, setKeyHash, composer, applier);
         NodeUpdates.set(composer, setModifier, boxMaterialized);
         Modifier serverButtonModifier = Sizing.heightIn(Sizing.fillMaxWidth(base, 1.0F), 48.0F, 2);
         // The server button uses the background colour once a server is ready, else a fixed
         // colour.
         ButtonColors serverColors = ButtonDefaults.colors(serverReady ? selectedColor : ColorKt.Color(4279378746L), colorMuted, composer);
         // Keyed on nothing, the opening lambda is created once for this slot and kept across
         // recompositions.
         Object openMenu = composer.rememberedValue();
         if (openMenu == empty) {
            openMenu = new ChoiceLambda(expandedState, 20);
            composer.updateRememberedValue(openMenu);
         }

         ButtonKt.button((Function0)openMenu, serverButtonModifier, false, null, serverColors, null, ComposeCore.composableLambda(-1011542120, new HeaderLambda(this.selectedServer, language), composer), composer, 1572918, 44);
         // The flag is read here, during composition, so a change to it recomposes this body and
         // redraws the menu open or closed.
         boolean expanded = (Boolean)expandedState.getValue();
         Object closeMenu = composer.rememberedValue();
         if (closeMenu == empty) {
            closeMenu = new ChoiceLambda(expandedState, 19);
            composer.updateRememberedValue(closeMenu);
         }

         // The menu content gets the loading flag, both server lists, the error and note texts,
         // the refresh and select callbacks, the language and the open flag.
         DropdownMenus.menu(expanded, (Function0)closeMenu, null, 0L, null, null, null, 0L, 0.0F, ComposeCore.composableLambda(-1626945086, new ServersLambda(this.loading, this.standardServers, this.russiaServers, this.serversError, this.onRefresh, this.serversNote, language, this.onSelectServer, expandedState), composer), composer, 48);
         // Closes the box, then the country column.
         composer.endNode();
         composer.endNode();
         SpacerKt.Spacer(Sizing.height(base, 10.0F), composer, 0);
         // Bottom card: the app bypass, with its open and info callbacks and the excluded-app count.
         ComposeCore.card(Sizing.fillMaxWidth(base, 1.0F), CornerShapes.rounded(22.0F), ApiRepository.cardColors(activity.colorSurface, composer, 0), null, null, ComposeCore.composableLambda(-181749750, new BypassCardLambda(activity, this.onAppsClick, strings, this.onAlert, this.appCount), composer), composer, 196614, 24);
         // Closes the outer column opened at the top, balancing its startReusableNode.
         composer.endNode();
      }

      return Unit.INSTANCE;
   }
}
