package unnamed;

import androidx.compose.runtime.MutableState;

import com.talderix.app.MainActivity;
import com.talderix.app.data.local.AuthStorage;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

/**
 * Coroutine body that copies the activity's one-shot VPN status and error onto UI state, then
 * clears both so each event is handled only once.
 */
public final class StatusUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final MutableState connectionState;
    public final MutableState countryState;
    public final AuthStorage scope;
    public final MutableState accountState;
    public final MutableState logState;
    public final MutableState networkState;
    public final MutableState permissionState;
    public final MutableState serverState;
    public final MutableState tunnelState;
    public final CoroutineScope viewModel;
    public final MutableState reasonValue;
    public final MutableState statusValue;
    public final MutableState dialogState;
    public final MutableState retryState;
    public final MutableState statusState;
    public final MutableState locale;
    public final MutableState errorMessage;
    public final MutableState subscriptionFlag;

    public StatusUpdater(MainActivity activity, MutableState statusState, MutableState subscriptionFlag, MutableState errorMessage, MutableState locale, AuthStorage scope, CoroutineScope viewModel, MutableState connectionState, MutableState permissionState, MutableState serverState, MutableState accountState, MutableState countryState, MutableState dialogState, MutableState retryState, MutableState logState, MutableState networkState, MutableState tunnelState, MutableState statusValue, MutableState reasonValue, Continuation completion) {
        // Arity 2 matches c(receiver, completion).
        super(2, completion);
        this.activity = activity;
        this.statusState = statusState;
        this.subscriptionFlag = subscriptionFlag;
        this.errorMessage = errorMessage;
        this.locale = locale;
        this.scope = scope;
        this.viewModel = viewModel;
        this.connectionState = connectionState;
        this.permissionState = permissionState;
        this.serverState = serverState;
        this.accountState = accountState;
        this.countryState = countryState;
        this.dialogState = dialogState;
        this.retryState = retryState;
        this.logState = logState;
        this.networkState = networkState;
        this.tunnelState = tunnelState;
        this.statusValue = statusValue;
        this.reasonValue = reasonValue;
    }

    @Override
    public final Object invoke(Object uqVar, Object mpVar) {
        CoroutineScope receiver = (CoroutineScope) uqVar;
        // Each invocation builds a fresh copy sharing the same captured states and runs it at
        // once.
        StatusUpdater updater = (StatusUpdater) create(receiver, (Continuation) mpVar);
        updater.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object obj, Continuation mpVar) {
        return new StatusUpdater(this.activity, this.statusState, this.subscriptionFlag, this.errorMessage, this.locale, this.scope, this.viewModel, this.connectionState, this.permissionState, this.serverState, this.accountState, this.countryState, this.dialogState, this.retryState, this.logState, this.networkState, this.tunnelState, this.statusValue, this.reasonValue, mpVar);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        ResultKt.throwOnFailure($result);
        MainActivity activity = this.activity;
        MutableState vpnError = activity.vpnError;
        MutableState vpnStatus = activity.vpnStatus;
        String vpnStatusValue = (String) vpnStatus.getValue();
        // A null status means there is no pending event, and in that case the stored error is left
        // as it is.
        if (vpnStatusValue == null) {
            return Unit.INSTANCE;
        }
        switch (vpnStatusValue) {
            case "disconnected":
                this.statusState.setValue("disconnected");
                break;
            case "connected":
                this.statusState.setValue("connected");
                break;
            case "error":
                // Every error shows as disconnected, whatever its code.
                this.statusState.setValue("disconnected");
                String vpnError2 = (String) vpnError.getValue();
                if (vpnError2 == null) {
                    // A missing code falls through to the default "failed to start" message below.
                    vpnError2 = "vpn_start_failed";
                }
                // An expired subscription sets the flag and re-syncs the account instead of
                // showing a message, so the matching case below is never reached from here.
                if (vpnError2.equals("subscription_required")) {
                    this.subscriptionFlag.setValue(Boolean.TRUE);
                    MainActivity.syncAccount(this.scope, this.viewModel, activity, this.statusState, this.connectionState, this.permissionState, this.serverState, this.accountState, this.countryState, this.dialogState, this.retryState, this.logState, this.networkState, this.tunnelState, this.statusValue, this.reasonValue);
                    break;
                }
                // The locale check picks Russian or English text for every message in this switch.
                boolean isRussian = Intrinsics.areEqual((String) this.locale.getValue(), "ru");
                String message;
                switch (vpnError2) {
                    case "subscription_required":
                        message = isRussian ? "Срок Trial или подписки закончился. Выберите тариф или войдите в другой аккаунт." : "Your trial or subscription has expired. Choose a plan or use another account.";
                        break;
                    case "vpn_permission_revoked":
                        message = isRussian ? "Android отозвал разрешение на подключение. Подключитесь ещё раз и подтвердите запрос." : "Android revoked the connection permission. Connect again and approve the request.";
                        break;
                    case "server_not_found":
                    // These three server codes share one message.
                    case "no_servers_available":
                    case "server_unavailable":
                        message = isRussian ? "Выбранный сервер сейчас недоступен. Выберите другую страну или повторите позже." : "The selected server is unavailable. Choose another country or retry later.";
                        break;
                    case "unauthorized":
                    case "user_not_found":
                        message = isRussian ? "Сессия аккаунта недействительна. Выйдите и войдите снова." : "The account session is no longer valid. Sign in again.";
                        break;
                    case "server_selection_required":
                        message = isRussian ? "Перед подключением выберите страну." : "Select a country before connecting.";
                        break;
                    case "server_selection_not_available":
                        message = isRussian ? "Выбор страны сейчас недоступен. Обновите статус аккаунта." : "Country selection is unavailable. Refresh the account status.";
                        break;
                    default:
                        message = isRussian ? "Подключение не запустилось. Откройте «Аккаунт → Техподдержка» и отправьте файл диагностики." : "The connection failed to start. Open Account → Support and share the diagnostic file.";
                        break;
                }
                this.errorMessage.setValue(message);
                break;
            case "connecting":
                this.statusState.setValue("connecting");
                break;
            // Unknown statuses change no UI state but are still cleared below.
            default:
                break;
        }
        // Clearing both values consumes the event, so a later run does not apply it again. The
        // null-status return above skips this step.
        vpnStatus.setValue(null);
        vpnError.setValue(null);
        return Unit.INSTANCE;
    }
}
