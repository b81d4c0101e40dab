package unnamed;

import androidx.compose.foundation.layout.RowScope;
import androidx.compose.foundation.layout.RowScopeInstance;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.CompositionLocalMap;
import androidx.compose.ui.ComposedModifierKt;
import androidx.compose.ui.Modifier;
import androidx.compose.ui.graphics.ColorKt;
import androidx.compose.ui.layout.MeasurePolicy;
import androidx.compose.ui.text.font.FontWeight;
import androidx.compose.ui.unit.TextUnitKt;

import com.talderix.app.MainActivity;
import com.talderix.app.network.ApiClient;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

/**
 * Row content that shows a "renew subscription" title, an access label and the days left. Every
 * text is Russian when language is exactly "ru" and English otherwise.
 */
public final class SubscriptionBanner implements Function3 {
    /**
     * Null while account data is loading; the access label then says so in muted colour and the
     * days label shows an ellipsis.
     */
    public final ApiClient.AuthResponse account;
    /**
     * With a loaded account, null is shown as ∞.
     */
    public final Long daysLeft;
    public final String language;
    /**
     * When true, the days count uses a fixed colour literal instead of the activity's error
     * colour.
     */
    public final boolean highlighted;
    public final MainActivity activity;

    public SubscriptionBanner(ApiClient.AuthResponse account, Long daysLeft, String language, boolean highlighted, MainActivity activity) {
        this.account = account;
        this.daysLeft = daysLeft;
        this.language = language;
        this.highlighted = highlighted;
        this.activity = activity;
    }

    @Override
    public final Object invoke(Object scopeArg, Object composerArg, Object changedArg) {
        int flags;
        RowScope scope = (RowScope) scopeArg;
        Composer composer = (Composer) composerArg;
        int changed = (Integer) changedArg;
        scope.getClass();
        // When the caller leaves bits 6 unset, composer.changed decides whether scope changed,
        // setting 4 or 2 in those bits.
        if ((changed & 6) == 0) {
            flags = (composer.changed(scope) ? 4 : 2) | changed;
        } else {
            flags = changed;
        }
        // Recomposes unless the flags mark the inputs as unchanged and the composer allows
        // skipping.
        if ((flags & 19) != 18 || !composer.getSkipping()) {
            scope.getClass();
            // The text column takes weight 1 with fill, so it gets the row width left over after
            // the days label.
            Modifier weight = RowScopeInstance.INSTANCE.weight(Modifier.Companion, 1.0f, true);
            MeasurePolicy policy = ColumnLayout.measurePolicy(ComposeCore.arrangementTop, ThemeDefaults.alignStart, composer, 0);
            int keyHash = Long.hashCode(composer.getCompoundKeyHash());
            CompositionLocalMap localMap = composer.getCurrentCompositionLocalMap();
            Modifier modifier = ComposedModifierKt.materializeModifier(composer, weight);
            Function0 composeNodeFactory = NodeOps.nodeFactory;
            // A new layout node is created while inserting, and the existing one is reused
            // otherwise. The updates below then set the measure policy, locals, key hash and
            // modifier. endNode closes the column before the days label is added beside it in the
            // row.
            composer.startReusableNode();
            if (composer.getInserting()) {
                composer.createNode(composeNodeFactory);
            } else {
                composer.useNode();
            }
            NodeUpdates.set(composer, NodeOps.setMeasurePolicy, policy);
            NodeUpdates.set(composer, NodeOps.setLocals, localMap);
            NodeUpdates.setKeyHash(composer, keyHash, NodeOps.setKeyHash);
            NodeUpdates.apply(composer, NodeOps.applyNode);
            NodeUpdates.set(composer, NodeOps.setModifier, modifier);
            // The title uses the activity's text colour at 17 sp with the heading weight.
            String title = Intrinsics.areEqual(language, "ru") ? "Продлить подписку" : "Renew subscription";
            long textColor = activity.colorText;
            long detailColor = activity.colorError;
            FontWeight titleFont = TextWeight.heading;
            TextLabel.text(title, null, textColor, TextUnitKt.getSp(17), titleFont, 0L, 0L, 0, false, 0, 0, null, composer, 1597440, 0, 262058);
            String accessLabel;
            if (account == null) {
                accessLabel = Intrinsics.areEqual(language, "ru") ? "Доступ: данные загружаются" : "Access: loading";
            } else {
                String period = account.getBillingPeriod();
                String plan = account.getAccessType();
                // A blank access type falls back to the plan id.
                if (StringsKt.isBlank(plan)) {
                    plan = account.getPlan();
                }
                // Lifetime is decided from the raw plan id before the switch below replaces that
                // id with a display label; a "family" plan counts as lifetime.
                boolean lifetime = account.isLifetime() || period.equals("lifetime") || plan.equals("family");
                // known plan ids get a readable label, any other id is shown as it is
                switch (plan) {
                    case "basic":
                    case "basic_monthly":
                    case "basic_yearly":
                        plan = Intrinsics.areEqual(language, "ru") ? "1 устройство" : "1 device";
                        break;
                    case "family":
                    case "friends":
                        plan = Intrinsics.areEqual(language, "ru") ? "Семья и друзья" : "Family & friends";
                        break;
                    case "premium":
                    case "premium_monthly":
                    case "premium_yearly":
                    case "pro":
                        plan = Intrinsics.areEqual(language, "ru") ? "5 устройств" : "5 devices";
                        break;
                    case "trial_full":
                        plan = Intrinsics.areEqual(language, "ru") ? "Пробный полный доступ" : "Full trial";
                        break;
                    default:
                        break;
                }
                // An expired status wins over lifetime, and lifetime wins over the period label.
                if (account.getAccessStatus().equals("expired")) {
                    accessLabel = Intrinsics.areEqual(language, "ru") ? plan.concat(" · доступ истёк") : plan.concat(" · access expired");
                } else if (lifetime) {
                    accessLabel = Intrinsics.areEqual(language, "ru") ? plan.concat(" · бессрочный доступ") : plan.concat(" · lifetime access");
                } else {
                    // Only "monthly" and "yearly" give a period label, translated for Russian; any
                    // other period gives an empty string, which the blank filter below drops.
                    // Example: plan "pro" with period "weekly" in English shows just "5 devices",
                    // while period "yearly" shows "5 devices · yearly".
                    String periodLabel = "monthly";
                    if (period.equals("monthly")) {
                        if (Intrinsics.areEqual(language, "ru")) {
                            periodLabel = "месяц";
                        }
                    } else {
                        periodLabel = "yearly";
                        if (period.equals("yearly")) {
                            if (Intrinsics.areEqual(language, "ru")) {
                                periodLabel = "год";
                            }
                        } else {
                            periodLabel = "";
                        }
                    }
                    ArrayList<Object> parts = new ArrayList<>();
                    for (Object part : CollectionsKt.listOf(new String[]{plan, periodLabel})) {
                        if (!StringsKt.isBlank((String) part)) {
                            parts.add(part);
                        }
                    }
                    // Joins the non-blank parts with " · " and no length limit.
                    accessLabel = CollectionsKt.joinToString(parts, " · ", "", "", -1, "...", null);
                }
            }
            // Muted colour while loading, and the activity's error colour once the account is
            // known.
            TextLabel.text(accessLabel, null, account == null ? activity.colorMuted : detailColor, TextUnitKt.getSp(14), null, 0L, 0L, 2, false, 1, 0, null, composer, 24576, 24960, 241642);
            composer.endNode();
            String daysLabel = "…";
            if (account != null) {
                // Russian shows daysLeft with a short day suffix, and every other language with "
                // days".
                daysLabel = daysLeft == null ? "∞" : Intrinsics.areEqual(language, "ru") ? daysLeft + " дн." : daysLeft + " days";
            }
            TextLabel.text(daysLabel, null, this.highlighted ? ColorKt.Color(4294929259L) : detailColor, TextUnitKt.getSp(22), TextWeight.heading, 0L, 0L, 0, false, 1, 0, null, composer, 1597440, 24576, 245674);
        } else {
            // A skipped recomposition keeps the previously emitted content.
            composer.skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
