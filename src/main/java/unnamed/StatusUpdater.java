package unnamed;

import com.talderix.app.MainActivity;

/**
 * Coroutine body that copies the activity's one-shot VPN status and error onto UI state, then
 * clears both so each event is handled only once.
 */
public final class StatusUpdater extends jc1 implements q20 {
    public final MainActivity activity;
    public final vn0 connectionState;
    public final vn0 countryState;
    public final de scope;
    public final vn0 accountState;
    public final vn0 logState;
    public final vn0 networkState;
    public final vn0 permissionState;
    public final vn0 serverState;
    public final vn0 tunnelState;
    public final uq viewModel;
    public final vn0 reasonValue;
    public final vn0 statusValue;
    public final vn0 dialogState;
    public final vn0 retryState;
    public final vn0 statusState;
    public final vn0 locale;
    public final vn0 errorMessage;
    public final vn0 subscriptionFlag;

    public StatusUpdater(MainActivity activity, vn0 statusState, vn0 subscriptionFlag, vn0 errorMessage, vn0 locale, de scope, uq viewModel, vn0 connectionState, vn0 permissionState, vn0 serverState, vn0 accountState, vn0 countryState, vn0 dialogState, vn0 retryState, vn0 logState, vn0 networkState, vn0 tunnelState, vn0 statusValue, vn0 reasonValue, mp completion) {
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
    public final Object c(Object uqVar, Object mpVar) {
        uq receiver = (uq) uqVar;
        // Each invocation builds a fresh copy sharing the same captured states and runs it at
        // once.
        StatusUpdater updater = (StatusUpdater) n((mp) mpVar, receiver);
        updater.p(dk1.a);
        return dk1.a;
    }

    @Override
    public final mp n(mp mpVar, Object obj) {
        return new StatusUpdater(this.activity, this.statusState, this.subscriptionFlag, this.errorMessage, this.locale, this.scope, this.viewModel, this.connectionState, this.permissionState, this.serverState, this.accountState, this.countryState, this.dialogState, this.retryState, this.logState, this.networkState, this.tunnelState, this.statusValue, this.reasonValue, mpVar);
    }

    @Override
    public final Object p(Object $result) {
        sb0.u($result);
        MainActivity activity = this.activity;
        ut0 vpnError = activity.vpnError;
        ut0 vpnStatus = activity.vpnStatus;
        String vpnStatusValue = (String) vpnStatus.getValue();
        // A null status means there is no pending event, and in that case the stored error is left
        // as it is.
        if (vpnStatusValue == null) {
            return dk1.a;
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
                boolean isRussian = b90.s((String) this.locale.getValue(), "ru");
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
        return dk1.a;
    }
}
