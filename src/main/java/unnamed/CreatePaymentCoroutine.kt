package unnamed

import android.util.Log
import com.talderix.app.MainActivity

/**
 * Requests an order for planId on a background dispatcher and stores it in orderState. Failures
 * become a message in successState, and loadingState is set to false on every path.
 */
class CreatePaymentCoroutine(
    @JvmField val orderState: StateHolder,
    @JvmField val successState: StateHolder,
    @JvmField val loadingState: StateHolder,
    @JvmField val planId: String,
    @JvmField val request: ExpiryInfo,
    @JvmField val activity: MainActivity,
    @JvmField val paymentMethod: StateHolder,
    @JvmField val selectedCurrency: StateHolder,
    @JvmField val selectedBank: StateHolder,
    @JvmField val actionHandler: NavState,
    @JvmField val email: StateHolder,
    @JvmField val phone: StateHolder,
    @JvmField val name: StateHolder,
    @JvmField val address: StateHolder,
    @JvmField val returnUrl: StateHolder,
    @JvmField val locale: StateHolder,
    completion: CoroutineContinuation
) : LambdaBase(2, completion), BinaryFunction {
    lateinit var target: StateHolder

    @JvmField
    var label: Int = 0

    override fun invoke(o: Any?, o1: Any?): Any? {
        val scope = o as ScopeProvider
        return (create(o1 as CoroutineContinuation, scope) as CreatePaymentCoroutine).invokeSuspend(UnitResult.value)
    }

    /**
     * Every state holder is passed on, so the new coroutine writes to the same states.
     */
    override fun create(completion: CoroutineContinuation, value: Any?): CoroutineContinuation {
        val returnUrl = this.returnUrl
        val locale = this.locale
        val coroutine: CreatePaymentCoroutine
        coroutine = CreatePaymentCoroutine(
            orderState, successState, loadingState, planId, request, this.activity, paymentMethod,
            selectedCurrency, selectedBank, actionHandler, email, phone, name, address, returnUrl, locale, completion
        )
        return coroutine
    }

    override fun invokeSuspend(o: Any?): Any? {
        val label = this.label
        val locale = this.locale
        val successState = this.successState
        val loadingState = this.loadingState
        val target: StateHolder
        var response: Any? = null
        // Failures while getting the order are handled together with storing it below
        var caught: Throwable? = null
        if (label != 0) {
            if (label != 1) {
                Errors.fail("call to 'resume' before 'invoke' with coroutine")
                return null
            }
            target = this.target
            try {
                ResultUtils.checkResult(o)
                response = o
            } catch (e: Throwable) {
                caught = e
            }
        } else {
            ResultUtils.checkResult(o)
            target = orderState
            try {
                val defaultDispatcher = DispatcherRegistry.defaultDispatcher
                val dispatcher = DispatcherProvider.background
                val orderRequest = DeviceApiRequest(planId, request, null, 3)
                // Saved before the call so that a resume at label 1 writes the response into the
                // same holder.
                this.target = target
                this.label = 1
                response = ApiRepository.runOn(dispatcher, orderRequest, this)
            } catch (e: Throwable) {
                caught = e
            }
            val suspended = SuspendState.COROUTINE_SUSPENDED
            // It suspends only when the call did not throw, and a thrown error falls through to
            // the handlers below in the same pass.
            if (caught == null && response === suspended) {
                return suspended
            }
        }
        try {
            if (caught != null) {
                // Rethrown inside the try so that errors from the call and from setValue share the
                // same catch blocks.
                throw caught
            }
            target.setValue(response)
        } catch (e: ApiError) {
            val code = e.code
            // A 401 ends the session instead of showing a message. A 404 shows fixed text, Russian
            // when the locale equals "ru" and English otherwise, and other codes build a message
            // from e.detail.
            if (code == 401) {
                MainActivity.endSession(
                    this.activity, paymentMethod, selectedCurrency, selectedBank, this.actionHandler,
                    email, phone, name, address, returnUrl
                )
            } else {
                val message: String
                if (code == 404) {
                    val defaultFlags = MainActivity.defaultFlags
                    message = if (StringUtils.areEqual(locale.getValue(), "ru"))
                        "Оплата из Таиланда временно недоступна. Попробуйте позже."
                    else
                        "Payment from Thailand is temporarily unavailable. Try again later."
                } else {
                    message = MainActivity.errorMessage(locale, e.detail)
                }
                successState.setValue(message)
            }
        } catch (e: Exception) {
            successState.setValue(MainActivity.errorMessage(locale, ""))
            Log.e("PayClient", "PromptPay order creation failed", e)
        } finally {
            // Runs on every path, including 401 and throwables that are not caught, so loading is
            // always cleared.
            loadingState.setValue(false)
        }
        return UnitResult.value
    }
}
