package unnamed;

import com.talderix.app.MainActivity;

import java.util.List;

/**
 * Renders the home screen into a constraints scope. Every input is captured once at construction,
 * so a change in any of them needs a new instance.
 */
public final class VpnHomeContent implements ContentRenderer {
   public final boolean isTablet;
   public final ScrollState scrollState;
   public final MainActivity activity;
   public final PlanDetails navState;
   public final AccountData subscription;
   public final ComposableFunction onConnectClick;
   public final boolean busy;
   public final boolean isConnected;
   public final boolean isPending;
   public final boolean isDarkTheme;
   public final ComposableFunction onToggle;
   public final Callback onPrimaryAction;
   public final ComposableFunction onBack;
   public final String countryName;
   public final Resources server;
   public final String language;
   public final MutableState expandedState;
   public final String title;
   public final ServerInfo config;
   public final boolean showDetails;
   public final List servers;
   public final List regions;
   public final String versionLabel;
   public final ComposableFunction onRefresh;
   public final String ipAddress;
   public final Callback onSelectServer;
   public final ComposableFunction onRetry;
   public final Callback onDismiss;
   public final int retryCount;

   public VpnHomeContent(boolean isTablet, ScrollState scrollState, MainActivity activity, PlanDetails navState, AccountData subscription, ComposableFunction onConnectClick, boolean busy, boolean isConnected, boolean isPending, boolean isDarkTheme, ComposableFunction onToggle, Callback onPrimaryAction, ComposableFunction onBack, String countryName, Resources server, String language, MutableState expandedState, String title, ServerInfo config, boolean showDetails, List servers, List regions, String versionLabel, ComposableFunction onRefresh, String ipAddress, Callback onSelectServer, ComposableFunction onRetry, Callback onDismiss, int retryCount) {
      this.isTablet = isTablet;
      this.scrollState = scrollState;
      this.activity = activity;
      this.navState = navState;
      this.subscription = subscription;
      this.onConnectClick = onConnectClick;
      this.busy = busy;
      this.isConnected = isConnected;
      this.isPending = isPending;
      this.isDarkTheme = isDarkTheme;
      this.onToggle = onToggle;
      this.onPrimaryAction = onPrimaryAction;
      this.onBack = onBack;
      this.countryName = countryName;
      this.server = server;
      this.language = language;
      this.expandedState = expandedState;
      this.title = title;
      this.config = config;
      this.showDetails = showDetails;
      this.servers = servers;
      this.regions = regions;
      this.versionLabel = versionLabel;
      this.onRefresh = onRefresh;
      this.ipAddress = ipAddress;
      this.onSelectServer = onSelectServer;
      this.onRetry = onRetry;
      this.onDismiss = onDismiss;
      this.retryCount = retryCount;
   }

   @Override
   public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
      MainActivity activity = this.activity;
      long colorAccent = activity.colorError;
      long colorMuted = activity.colorText;
      ConstraintsScope scope = (ConstraintsScope)scopeArg;
      Composer composer = (Composer)composerArg;
      int changed = (Integer)changedArg;
      int flags = MainActivity.defaultFlags;
      long constraints = scope.constraints;
      Density density = scope.density;
      // When bits 6 are clear the caller did not report whether the scope changed, so the composer
      // is asked: 4 marks it changed, 2 unchanged.
      if ((changed & 6) == 0) {
         changed |= composer.changed(scope) ? 4 : 2;
      }

      // The body runs unless the masked flags match the unchanged pattern 18 and the composer
      // permits skipping. A skip jumps to the group end and keeps the previous output.
      if (!composer.shouldExecute(changed & 1, (changed & 19) != 18)) {
         composer.skipToGroupEnd();
      } else {
         // Side padding grows with the available width
         float horizontalPadding = FloatMath.compare(ConstraintsUtil.hasBoundedWidth(constraints) ? density.toDp(ConstraintsUtil.maxWidth(constraints)) : Float.POSITIVE_INFINITY, 360.0F) < 0 ? 12.0F
               : FloatMath.compare(ConstraintsUtil.hasBoundedWidth(constraints) ? density.toDp(ConstraintsUtil.maxWidth(constraints)) : Float.POSITIVE_INFINITY, 600.0F) >= 0 ? 24.0F : 16.0F;
         // With the padding above, a 320dp width gets 12, a 480dp width gets 16, and 600dp or an
         // unbounded width gets 24. Content is then capped at 720 on tablets and 600 elsewhere.
         float maxContentWidth = this.isTablet ? 720.0F : 600.0F;
         // The padding is applied after the scroll, so it belongs to the scrolled content rather
         // than staying fixed at the edges.
         Modifier columnModifier = Layouts.paddingDefaults(Layouts.padding(ThemeAccess.scroll(Colors.fillMaxWidth(Colors.widthAtMost(Colors.fullWidth, maxContentWidth), 1.0F), this.scrollState), horizontalPadding, 10.0F), 0.0F, 0.0F, 0.0F, 7);
         ContentFactory top = ComposableLambdas.top;
         Painter columnPolicy = RememberKt.rememberVectorPainter(top, Alignment3.centerHorizontally, composer, 54);
         int columnKeyHash = Long.hashCode(composer.compoundKeyHash);
         CompositionContext columnLocals = composer.currentLocals();
         Modifier columnMaterialized = DeviceIdProvider.materialize(composer, columnModifier);
         ComposeNodeFactory factory = ComposeNodes.factory;
         // The root column node is created on first composition and reused afterwards. The setters
         // below must follow this call so they target the node just opened.
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         // Each node gets its measure policy, locals, compound key and modifier in this order. The
         // helper used for later nodes sets the key and applies the node in one step.
         NodeSetter setPolicy = ComposeNodes.setMeasurePolicy;
         NodeInit.set(composer, setPolicy, columnPolicy);
         NodeSetter setLocals = ComposeNodes.setLocals;
         NodeInit.set(composer, setLocals, columnLocals);
         Integer columnKeyHashValue = columnKeyHash;
         NodeSetter setKeyHash = ComposeNodes.setKeyHash;
         NodeInit.setCompositeKey(composer, columnKeyHashValue, setKeyHash);
         NodeApplier applier = ComposeNodes.onAttach;
         NodeInit.applyNode(composer, applier);
         NodeSetter setModifier = ComposeNodes.setModifier;
         NodeInit.set(composer, setModifier, columnMaterialized);
         FillModifier base = FillModifier.instance;
         Modifier headerModifier = Colors.fillMaxWidth(base, 1.0F);
         Alignment centerVertically = Alignment3.centerVertically;
         // Header row: a title column on the left and the action buttons on the right, vertically
         // centred.
         ContentScope headerPolicy = ContentScopeKt.measurePolicy(ComposableLambdas.start, centerVertically, composer, 48);
         int headerKeyHash = Long.hashCode(composer.compoundKeyHash);
         CompositionContext headerLocals = composer.currentLocals();
         Modifier headerMaterialized = DeviceIdProvider.materialize(composer, headerModifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeInit.set(composer, setPolicy, headerPolicy);
         NodeInit.set(composer, setLocals, headerLocals);
         SharedHelpers.setKeyAndApply(headerKeyHash, composer, setKeyHash, composer, applier);
         NodeInit.set(composer, setModifier, headerMaterialized);
         BorderSpec weight = new BorderSpec(1.0F, true);
         ImageVector alignStart = Alignment3.alignStart;
         Painter titlePolicy = RememberKt.rememberVectorPainter(top, alignStart, composer, 0);
         int titleKeyHash = Long.hashCode(composer.compoundKeyHash);
         CompositionContext titleLocals = composer.currentLocals();
         Modifier titleMaterialized = DeviceIdProvider.materialize(composer, weight);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeInit.set(composer, setPolicy, titlePolicy);
         NodeInit.set(composer, setLocals, titleLocals);
         SharedHelpers.setKeyAndApply(titleKeyHash, composer, setKeyHash, composer, applier);
         NodeInit.set(composer, setModifier, titleMaterialized);
         long titleColor = activity.colorText;
         long selectedColor = activity.colorBackground;
         TextStyleFamily emphasized = TextStyleFamily.emphasized;
         TextKt.text("GameFor", null, titleColor, DurationKt.sp(24), emphasized, 0L, 0L, 0, false, 1, 0, null, composer, 1597446, 24576, 245674);
         TextKt.text("GameFor 2.5.0 \u00b7 by Blue-Harbor", null, activity.colorError, DurationKt.sp(15), null, 0L, 0L, 0, false, 1, 0, null, composer, 24576, 24576, 245738);
         // Closes the title column; the action row that follows is a sibling inside the header
         // row.
         composer.end(true);
         ContentScope actionsPolicy = ContentScopeKt.measurePolicy(new Spacing(2.0F, new SolidBrush(0)), centerVertically, composer, 54);
         int actionsKeyHash = Long.hashCode(composer.compoundKeyHash);
         CompositionContext actionsLocals = composer.currentLocals();
         Modifier actionsMaterialized = DeviceIdProvider.materialize(composer, base);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeInit.set(composer, setPolicy, actionsPolicy);
         NodeInit.set(composer, setLocals, actionsLocals);
         SharedHelpers.setKeyAndApply(actionsKeyHash, composer, setKeyHash, composer, applier);
         NodeInit.set(composer, setModifier, actionsMaterialized);
         Callback onPrimaryAction = this.onPrimaryAction;
         // The click handler is rebuilt only when onPrimaryAction changes or nothing has been
         // remembered yet. The two buttons use separate remembered slots, so the order of these
         // calls must stay fixed.
         boolean firstChanged = composer.changed(onPrimaryAction);
         Object firstClick = composer.rememberedValue();
         PropertyTypeRegistry empty = ComposeEmptyMarker.empty;
         if (firstChanged || firstClick == empty) {
            firstClick = new ClickLambda(onPrimaryAction, 4);
            composer.updateRememberedValue(firstClick);
         }

         String countryName = this.countryName;
         ButtonKt.textButton((ComposableFunction)firstClick, null, false, null, null, null, ComposableLambdas.lambda(-1002087567, new TitleLambda(countryName, activity, 0), composer), composer, 1572864, 62);
         boolean secondChanged = composer.changed(onPrimaryAction);
         Object secondClick = composer.rememberedValue();
         if (secondChanged || secondClick == empty) {
            secondClick = new ClickLambda(onPrimaryAction, 5);
            composer.updateRememberedValue(secondClick);
         }

         ButtonKt.textButton((ComposableFunction)secondClick, null, false, null, null, null, ComposableLambdas.lambda(1413921832, new TitleLambda(countryName, activity, 1), composer), composer, 1572864, 62);
         Modifier iconButtonModifier = Colors.size(base, 44.0F);
         SurfaceBrush circle = SizeKt.circle;
         PaddingValues defaultPadding = ButtonDefaults.contentPadding;
         ButtonColors iconColors = ButtonDefaults.colors(colorAccent, activity.colorContent, composer);
         PaddingValues noPadding = new PaddingValues(0.0F, 0.0F, 0.0F, 0.0F);
         ComposableLambda iconContent = ThemeAccess.iconContent;
         ButtonKt.button(this.onBack, iconButtonModifier, false, circle, iconColors, noPadding, iconContent, composer, 1769520, 4);
         // The first call closes the action row and the second closes the header row; the
         // remaining content goes back into the root column.
         composer.end(true);
         composer.end(true);
         NodeInit.spacer(composer, Colors.height(base, 10.0F));
         activity.ErrorCard(this.navState, composer, 0);
         NodeInit.spacer(composer, Colors.height(base, 8.0F));
         AccountData subscription = this.subscription;
         // A subscription counts as active only for status "active" or "trial". A null
         // subscription is inactive.
         boolean isActive = Intrinsics.areEqual(subscription != null ? subscription.status : null, "active") || Intrinsics.areEqual(subscription != null ? subscription.status : null, "trial");
         // Whole days left, rounded up; null for plans that never expire
         Long daysLeft;
         if (subscription != null) {
            String tier = subscription.tier;
            // A blank tier falls back to the plan name.
            String plan = StringUtilsKt.isBlank(tier) ? subscription.plan : tier;
            // Lifetime access, a "lifetime" period and the "family" plan never expire, so they get
            // no day count.
            if (!subscription.lifetimeAccess && !subscription.period.equals("lifetime") && !plan.equals("family")) {
               // expiresAt is compared in seconds.
               long now = System.currentTimeMillis() / 1000L;
               // Adding 86399 rounds partial days up. For example, 90000 s left gives 176399 /
               // 86400 = 2 days, and 1 s left gives 1. Past expiry is clamped to 0.
               daysLeft = Math.max(0L, (subscription.expiresAt - now + 86399L) / 86400L);
            } else {
               daysLeft = null;
            }
         } else {
            daysLeft = null;
         }

         // True for 0 to 3 days, which includes an already-expired plan. It is never true for
         // plans without a day count.
         boolean expiresSoon = daysLeft != null && daysLeft <= 3L;
         Modifier bannerModifier = Colors.heightAtLeast(Colors.fillMaxWidth(base, 1.0F), 82.0F, 2);
         SurfaceBrush bannerShape = SizeKt.rounded(24.0F);
         long bannerColor;
         // Banner colour has three cases: no subscription, active or trial (the activity
         // background colour), and inactive.
         if (subscription == null) {
            bannerColor = ColorKt.fromArgb(4278850594L);
         } else if (isActive) {
            bannerColor = selectedColor;
         } else {
            bannerColor = ColorKt.fromArgb(4281998630L);
         }

         ButtonColors bannerColors = ButtonDefaults.colors(bannerColor, colorMuted, composer);
         PaddingValues bannerPadding = new PaddingValues(16.0F, 14.0F, 16.0F, 14.0F);
         ComposableLambda bannerContent = ComposableLambdas.lambda(-1432484644, new SubscriptionBanner(subscription, daysLeft, countryName, expiresSoon, activity), composer);
         ButtonKt.button(this.onConnectClick, bannerModifier, false, bannerShape, bannerColors, bannerPadding, bannerContent, composer, 1769520, 4);
         NodeInit.spacer(composer, Colors.height(base, 8.0F));
         Resources server = this.server;
         boolean connected = this.isConnected;
         boolean pending = this.isPending;
         ComposableLambdas.card(Colors.fillMaxWidth(base, 1.0F), SizeKt.rounded(24.0F), ColorsKt.cardColors(activity.colorTertiary, composer, 0), null, null, ComposableLambdas.lambda(-1550059181, new PanelLambda(server, activity, connected, pending, countryName, this.language), composer), composer, 196614, 24);
         NodeInit.spacer(composer, Colors.height(base, 10.0F));
         Modifier toggleModifier = Colors.heightAtLeast(Colors.fillMaxWidth(base, 1.0F), 54.0F, 2);
         // The toggle is disabled while busy.
         boolean toggleEnabled = !this.busy;
         // When connected, the toggle uses the border colour with muted content. Otherwise it uses
         // the accent colour with transparent content.
         long toggleContainer = connected ? activity.colorBorder : colorAccent;
         long toggleContent;
         if (connected) {
            toggleContent = colorMuted;
         } else {
            toggleContent = ColorConstants.transparent;
         }

         ButtonColors toggleColors = ButtonDefaults.colors(toggleContainer, toggleContent, composer);
         boolean darkTheme = this.isDarkTheme;
         ComposableFunction onToggle = this.onToggle;
         // Non-short-circuit | makes every changed call run each time. This keeps the composer's
         // slot sequence identical between compositions.
         boolean toggleChanged = composer.changedFlag(connected) | composer.changedFlag(pending) | composer.changedFlag(darkTheme) | composer.changed(onToggle);
         Object toggleClick = composer.rememberedValue();
         MutableState expandedState = this.expandedState;
         if (toggleChanged || toggleClick == empty) {
            toggleClick = new ToggleLambda(connected, pending, darkTheme, onToggle, expandedState);
            composer.updateRememberedValue(toggleClick);
         }

         // The button label comes from title, not from the connection state.
         ButtonKt.button((ComposableFunction)toggleClick, toggleModifier, toggleEnabled, null, toggleColors, null, ComposableLambdas.lambda(1138230611, new TextLambda(7, this.title), composer), composer, 1572912, 40);
         NodeInit.spacer(composer, Colors.height(base, 7.0F));
         Modifier countryRowModifier = Colors.fillMaxWidth(base, 1.0F);
         // Column holding the country label and the server picker box.
         Painter countryPolicy = RememberKt.rememberVectorPainter(new Spacing(6.0F, new SolidBrush(0)), alignStart, composer, 6);
         int countryKeyHash = Long.hashCode(composer.compoundKeyHash);
         CompositionContext countryLocals = composer.currentLocals();
         Modifier countryMaterialized = DeviceIdProvider.materialize(composer, countryRowModifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeInit.set(composer, setPolicy, countryPolicy);
         NodeInit.set(composer, setLocals, countryLocals);
         SharedHelpers.setKeyAndApply(countryKeyHash, composer, setKeyHash, composer, applier);
         NodeInit.set(composer, setModifier, countryMaterialized);
         // Only countryName "ru" selects the localized label; any other value, including null,
         // gets the English text.
         TextKt.text(Intrinsics.areEqual(countryName, "ru") ? "\u0421\u0442\u0440\u0430\u043d\u0430 \u043f\u043e\u0434\u043a\u043b\u044e\u0447\u0435\u043d\u0438\u044f" : "Connection country", null, activity.colorMuted, DurationKt.sp(13), emphasized, 0L, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
         Modifier boxModifier = Colors.fillMaxWidth(base, 1.0F);
         BoxMeasurePolicy boxPolicy = BoxLayouts.measurePolicy(Alignment3.topStart, false);
         int boxKeyHash = Long.hashCode(composer.compoundKeyHash);
         CompositionContext boxLocals = composer.currentLocals();
         Modifier boxMaterialized = DeviceIdProvider.materialize(composer, boxModifier);
         composer.startReusableNode();
         if (composer.inserting) {
            composer.createNode(factory);
         } else {
            composer.useNode();
         }

         NodeInit.set(composer, setPolicy, boxPolicy);
         NodeInit.set(composer, setLocals, boxLocals);
         SharedHelpers.setKeyAndApply(boxKeyHash, composer, setKeyHash, composer, applier);
         NodeInit.set(composer, setModifier, boxMaterialized);
         Modifier serverButtonModifier = Colors.heightAtLeast(Colors.fillMaxWidth(base, 1.0F), 48.0F, 2);
         ButtonColors serverColors = ButtonDefaults.colors(darkTheme ? selectedColor : ColorKt.fromArgb(4279378746L), colorMuted, composer);
         // The open and close handlers have no key. Each is built once for this position and then
         // reused, since both capture only expandedState.
         Object openMenu = composer.rememberedValue();
         if (openMenu == empty) {
            openMenu = new ChoiceLambda(expandedState, 20);
            composer.updateRememberedValue(openMenu);
         }

         ButtonKt.button((ComposableFunction)openMenu, serverButtonModifier, false, null, serverColors, null, ComposableLambdas.lambda(-1011542120, new HeaderLambda(this.config, countryName), composer), composer, 1572918, 44);
         // Reading expandedState here makes this scope recompose when the menu opens or closes.
         boolean expanded = (Boolean)expandedState.getValue();
         Object closeMenu = composer.rememberedValue();
         if (closeMenu == empty) {
            closeMenu = new ChoiceLambda(expandedState, 19);
            composer.updateRememberedValue(closeMenu);
         }

         SwitchKt.menu(expanded, (ComposableFunction)closeMenu, null, 0L, null, null, null, 0L, 0.0F, ComposableLambdas.lambda(-1626945086, new ServersLambda(this.showDetails, this.servers, this.regions, this.versionLabel, this.onRefresh, this.ipAddress, countryName, this.onSelectServer, expandedState), composer), composer, 48);
         // Closes the picker box and then the country column.
         composer.end(true);
         composer.end(true);
         NodeInit.spacer(composer, Colors.height(base, 10.0F));
         // Bottom card. It receives the retry and dismiss callbacks along with retryCount.
         ComposableLambdas.card(Colors.fillMaxWidth(base, 1.0F), SizeKt.rounded(22.0F), ColorsKt.cardColors(activity.colorSurface, composer, 0), null, null, ComposableLambdas.lambda(-181749750, new LayoutLambda(activity, this.onRetry, server, this.onDismiss, this.retryCount), composer), composer, 196614, 24);
         // Closes the root column opened at the top of the body.
         composer.end(true);
      }

      return Unit.INSTANCE;
   }
}
