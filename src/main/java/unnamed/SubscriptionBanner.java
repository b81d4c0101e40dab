package unnamed;

import com.talderix.app.MainActivity;

import java.util.ArrayList;

/**
 * Row content that shows a "renew subscription" title, an access label and the days left. Every
 * text is Russian when locale is exactly "ru" and English otherwise.
 */
public final class SubscriptionBanner implements ContentRenderer {
    public final AccountData subscription;
    public final Long daysLeft;
    public final String locale;
    public final boolean highlighted;
    public final MainActivity activity;

    public SubscriptionBanner(AccountData subscription, Long daysLeft, String locale, boolean highlighted, MainActivity activity) {
        this.subscription = subscription;
        this.daysLeft = daysLeft;
        this.locale = locale;
        this.highlighted = highlighted;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object obj, Object obj2, Object obj3) {
        int flags;
        RowContentScope scope = (RowContentScope) obj;
        UiComposer composer = (UiComposer) obj2;
        int intValue = (Integer) obj3;
        int defaultFlags = MainActivity.defaultFlags;
        scope.getClass();
        // When bits 6 are clear, the caller has not said whether scope changed, so it is compared
        // here: 4 means changed, 2 means unchanged.
        if ((intValue & 6) == 0) {
            flags = (composer.changed(scope) ? 4 : 2) | intValue;
        } else {
            flags = intValue;
        }
        // The body can be skipped only when flags & 19 equals 18; otherwise it always runs.
        if (composer.shouldExecute(flags & 1, (flags & 19) != 18)) {
            scope.getClass();
            // Weight 1 with fill makes this column take all the width left in the row.
            WeightModifier weight = new WeightModifier(1.0f, true);
            LayoutPolicy policy = RowPolicies.rowPolicy(ComposableLambdas.rowArrangement, Alignments.rowAlignment, composer, 0);
            int keyHash = Long.hashCode(composer.compositeKeyHash);
            LocalValueMap localMap = composer.currentLocalMap();
            UiModifier modifier = DeviceIdProvider.materialize(composer, weight);
            UiNodeAccess.instance.getClass();
            ComposeNodeFactory composeNodeFactory = ComposeNodes.factory;
            // The node opened here is closed by end(true) below. Only the title and the access
            // label are inside it; the days label comes after it.
            composer.startReusableNode();
            if (composer.inserting) {
                composer.createNode(composeNodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdater.set(composer, ComposeNodes.setMeasurePolicy, policy);
            NodeUpdater.set(composer, ComposeNodes.setLocalMap, localMap);
            NodeUpdater.updateKeyHash(composer, keyHash, ComposeNodes.setKeyHash);
            NodeUpdater.initialize(composer, ComposeNodes.applyDeferred);
            NodeUpdater.set(composer, ComposeNodes.setModifier, modifier);
            String locale = this.locale;
            String title = CoreUtils.areEqual(locale, "ru") ? "Продлить подписку" : "Renew subscription";
            MainActivity activity = this.activity;
            long textColor = activity.colorText;
            long detailColor = activity.colorError;
            FontSetting titleFont = FontSetting.titleFont;
            TextComposables.text(title, null, textColor, TextUnits.sp(17), titleFont, 0L, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
            AccountData subscription = this.subscription;
            String accessLabel;
            if (subscription == null) {
                accessLabel = CoreUtils.areEqual(locale, "ru") ? "Доступ: данные загружаются" : "Access: loading";
            } else {
                String period = subscription.period;
                String plan = subscription.plan;
                // A blank plan falls back to basePlan.
                if (StringUtilsKt.isBlank(plan)) {
                    plan = subscription.basePlan;
                }
                // This must be worked out before the switch, because the switch replaces plan with
                // display text. A "family" plan always counts as lifetime.
                boolean lifetime = subscription.lifetime || period.equals("lifetime") || plan.equals("family");
                // known plan ids get a readable label, any other id is shown as it is
                switch (plan) {
                    case "basic":
                    case "basic_monthly":
                    case "basic_yearly":
                        plan = CoreUtils.areEqual(locale, "ru") ? "1 устройство" : "1 device";
                        break;
                    case "family":
                    case "friends":
                        plan = CoreUtils.areEqual(locale, "ru") ? "Семья и друзья" : "Family & friends";
                        break;
                    case "premium":
                    case "premium_monthly":
                    case "premium_yearly":
                    case "pro":
                        plan = CoreUtils.areEqual(locale, "ru") ? "5 устройств" : "5 devices";
                        break;
                    case "trial_full":
                        plan = CoreUtils.areEqual(locale, "ru") ? "Пробный полный доступ" : "Full trial";
                        break;
                    default:
                        break;
                }
                // An "expired" status takes priority over lifetime.
                if (subscription.status.equals("expired")) {
                    accessLabel = CoreUtils.areEqual(locale, "ru") ? plan.concat(" · доступ истёк") : plan.concat(" · access expired");
                } else if (lifetime) {
                    accessLabel = CoreUtils.areEqual(locale, "ru") ? plan.concat(" · бессрочный доступ") : plan.concat(" · lifetime access");
                } else {
                    // "monthly" and "yearly" get a period word and any other period gets an empty
                    // one, which the blank filter below drops. For example, "1 device" with
                    // "monthly" gives "1 device · monthly", while with "weekly" it gives just "1
                    // device".
                    String periodLabel = "monthly";
                    if (period.equals("monthly")) {
                        if (CoreUtils.areEqual(locale, "ru")) {
                            periodLabel = "месяц";
                        }
                    } else {
                        periodLabel = "yearly";
                        if (period.equals("yearly")) {
                            if (CoreUtils.areEqual(locale, "ru")) {
                                periodLabel = "год";
                            }
                        } else {
                            periodLabel = "";
                        }
                    }
                    ArrayList<Object> parts = new ArrayList<>();
                    for (Object part : ListUtils.listOf(new String[]{plan, periodLabel})) {
                        if (!StringUtilsKt.isBlank((String) part)) {
                            parts.add(part);
                        }
                    }
                    accessLabel = JoinUtils.joinToString(parts, " · ", null, null, null, 62);
                }
            }
            // The muted colour is used only while subscription data is still loading.
            TextComposables.text(accessLabel, null, subscription == null ? activity.colorMuted : detailColor, TextUnits.sp(14), null, 0L, 0L, 2, false, 1, 0, null, composer, 24576, 24960, 241642);
            composer.end(true);
            // Shows "…" while loading. With data loaded, a null daysLeft means unlimited and shows
            // "∞".
            String daysLabel = "…";
            if (subscription != null) {
                Long days = this.daysLeft;
                daysLabel = days == null ? "∞" : CoreUtils.areEqual(locale, "ru") ? days + " дн." : days + " days";
            }
            // When highlighted, a fixed ARGB colour replaces the error colour.
            TextComposables.text(daysLabel, null, this.highlighted ? ColorUtils.colorOf(4294929259L) : detailColor, TextUnits.sp(22), FontSetting.titleFont, 0L, 0L, 0, false, 1, 0, null, composer, 1597440, 24576, 245674);
        } else {
            composer.skipToGroupEnd();
        }
        return UnitValue.INSTANCE;
    }
}
