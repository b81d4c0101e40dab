/*
 * Coroutine body that turns the activity's pending VPN status and error into UI state: a
 * connection label, an access dialog, or an alert text. It reads activity.vpnStatus once per run,
 * maps it, then clears both status and error so a later run sees null and stops. The sixteen
 * captured states and the session, scope and activity are shared by reference with every copy made
 * by create. On a subscription error it also starts an account sync through the activity's static
 * helper.
 */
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

public final class StatusUpdater extends SuspendLambda implements Function2<Object, Object, Object> {
    public final MainActivity activity;
    public final MutableState proxyText;
    public final MutableState devices;
    public final AuthStorage session;
    public final MutableState plans;
    public final MutableState accountLoading;
    public final MutableState accountError;
    public final MutableState proxyStatus;
    public final MutableState account;
    public final MutableState pool;
    public final CoroutineScope scope;
    public final MutableState selectedServer;
    public final MutableState mode;
    public final MutableState route;
    public final MutableState loggedIn;
    public final MutableState connection;
    public final MutableState language;
    public final MutableState alert;
    public final MutableState accessDialog;

    public StatusUpdater(MainActivity activity, MutableState connection, MutableState accessDialog, MutableState alert, MutableState language, AuthStorage session, CoroutineScope scope, MutableState proxyText, MutableState proxyStatus, MutableState account, MutableState plans, MutableState devices, MutableState route, MutableState loggedIn, MutableState accountLoading, MutableState accountError, MutableState pool, MutableState mode, MutableState selectedServer, Continuation completion) {
        // Arity 2 matches Function2: a receiver and a continuation.
        super(2, completion);
        this.activity = activity;
        this.connection = connection;
        this.accessDialog = accessDialog;
        this.alert = alert;
        this.language = language;
        this.session = session;
        this.scope = scope;
        this.proxyText = proxyText;
        this.proxyStatus = proxyStatus;
        this.account = account;
        this.plans = plans;
        this.devices = devices;
        this.route = route;
        this.loggedIn = loggedIn;
        this.accountLoading = accountLoading;
        this.accountError = accountError;
        this.pool = pool;
        this.mode = mode;
        this.selectedServer = selectedServer;
    }

    @Override
    public final Object invoke(Object receiverObject, Object completion) {
        CoroutineScope receiver = (CoroutineScope) receiverObject;
        StatusUpdater updater = (StatusUpdater) create(receiver, (Continuation) completion);
        updater.invokeSuspend(Unit.INSTANCE);
        return Unit.INSTANCE;
    }

    @Override
    public final Continuation create(Object value, Continuation completion) {
        return new StatusUpdater(this.activity, this.connection, this.accessDialog, this.alert, this.language, this.session, this.scope, this.proxyText, this.proxyStatus, this.account, this.plans, this.devices, this.route, this.loggedIn, this.accountLoading, this.accountError, this.pool, this.mode, this.selectedServer, completion);
    }

    @Override
    public final Object invokeSuspend(Object $result) {
        // throwOnFailure rethrows if the resumed result carries an exception, before any state is
        // read.
        ResultKt.throwOnFailure($result);
        // vpnError and vpnStatus are read from the activity, not from the captured states.
        MutableState vpnError = activity.vpnError;
        MutableState vpnStatus = activity.vpnStatus;
        String vpnStatusValue = (String) vpnStatus.getValue();
        // A null status means nothing to report; returning here leaves vpnError untouched.
        if (vpnStatusValue == null) {
            return Unit.INSTANCE;
        }
        // Switching on a String needs a non-null value, which the check above ensures; unknown
        // statuses change nothing but are still cleared below.
        switch (vpnStatusValue) {
            case "disconnected":
                // Disconnected, connected and connecting are copied to connection unchanged.
                this.connection.setValue("disconnected");
                break;
            case "connected":
                this.connection.setValue("connected");
                break;
            case "error":
                // An error always shows as disconnected, whatever error code follows.
                this.connection.setValue("disconnected");
                String errorCode = (String) vpnError.getValue();
                // A missing code counts as vpn_start_failed, which falls to the default message.
                if (errorCode == null) {
                    errorCode = "vpn_start_failed";
                }
                // A subscription error shows the access dialog and refreshes the account instead
                // of setting an alert.
                if (errorCode.equals("subscription_required")) {
                    this.accessDialog.setValue(Boolean.TRUE);
                    // syncAccount receives the session, scope, activity and every captured state
                    // except language, alert and accessDialog.
                    MainActivity.syncAccount(this.session, this.scope, activity, this.connection, this.proxyText, this.proxyStatus, this.account, this.plans, this.devices, this.route, this.loggedIn, this.accountLoading, this.accountError, this.pool, this.mode, this.selectedServer);
                    break;
                }
                // The language check picks Russian or English text for every message in this switch.
                boolean isRussian = Intrinsics.areEqual((String) this.language.getValue(), "ru");
                String message;
                // Example: code vpn_start_failed with language en matches no case, so alert gets
                // the English text about sharing the diagnostic file.
                switch (errorCode) {
                    case "subscription_required":
                        message = isRussian ? "Срок Trial или подписки закончился. Выберите тариф или войдите в другой аккаунт." : "Your trial or subscription has expired. Choose a plan or use another account.";
                        break;
                    case "vpn_permission_revoked":
                        message = isRussian ? "Android отозвал разрешение на подключение. Подключитесь ещё раз и подтвердите запрос." : "Android revoked the connection permission. Connect again and approve the request.";
                        break;
                    case "server_not_found":
                    // Three server codes share one message.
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
                // The chosen message replaces any earlier alert text.
                this.alert.setValue(message);
                break;
            case "connecting":
                this.connection.setValue("connecting");
                break;
            default:
                break;
        }
        // Clearing both values consumes the event, so the next run returns early until a new
        // status arrives.
        vpnStatus.setValue(null);
        vpnError.setValue(null);
        return Unit.INSTANCE;
    }
}
