/*
 * Runs one of two suspend workflows that drive Compose MutableState holders: confirming a password
 * reset, or loading the support message history. Each constructor packs its arguments into fixed
 * positional slots and tags them with a kind number. invoke switches on that number and casts the
 * slots back. It raises a loading flag, clears the error, and runs the request on Dispatchers.IO
 * through withContext. It then writes either the result or an error text, and lowers loading in
 * finally.
 */
package unnamed

import android.util.Log
import androidx.compose.runtime.MutableState
import com.talderix.app.MainActivity
import com.talderix.app.network.ApiException
import com.talderix.app.ui.auth.PasswordResetStage
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Coroutine body shared by several call sites; [kind] selects which body runs and how the
 * captured values are read: 1 confirms a password reset, 2 loads the support history. (The
 * lowered Compose internals R8 merged in as other kinds are left out.)
 */
class CoroutineBlock private constructor(
  val kind: Int,
  val first: Any?,
  val second: Any?,
  val third: Any?,
  val fourth: Any?,
  val fifth: Any?,
  val sixth: Any?
) : suspend (CoroutineScope) -> Any? {

  /**
   * Slot layout for kind 1: first loading, second error, third email, fourth code, fifth password,
   * sixth stage.
   */
  constructor(
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    email: String,
    code: String,
    password: String,
    stage: MutableState<PasswordResetStage>
  ) : this(1, loading, error, email, code, password, stage)

  /**
   * Kind 2 leaves first null and shifts everything right, so loading is second and the token is
   * sixth; invoke reads exactly these positions.
   */
  constructor(
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    messages: MutableState<Any?>,
    language: MutableState<*>,
    token: String
  ) : this(2, null, loading, error, messages, language, token)


  /**
   * The casts check only the raw MutableState or String type at runtime, so a slot filled with the
   * wrong generic type fails later, not here.
   */
  @Suppress("UNCHECKED_CAST")
  override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
    1 -> {
      val loading = first as MutableState<Boolean>
      val error = second as MutableState<String?>
      MainActivity.setStateFlag(loading, true)
      // Clearing the error first keeps a message from an earlier attempt from showing while the
      // new request runs.
      error.value = null
      try {
        // withContext suspends until AuthTask finishes on the IO pool, so the lines below it run
        // only if it returns without throwing.
        withContext(Dispatchers.IO, AuthTask(third as String, fourth as String, fifth as String, null, 1))
        // Stage becomes COMPLETED only on success; any exception skips this and leaves the stage
        // unchanged.
        AppLogger.log("INFO", "Auth", "Password reset completed", null)
        (sixth as MutableState<PasswordResetStage>).value = PasswordResetStage.COMPLETED
      } catch (e: ApiException) {
        // Known error codes map to fixed texts; any other code embeds httpCode, so 500 yields a
        // message containing "(500)".
        error.value = when (e.errorCode) {
          "reset_attempts_exceeded" ->
            "\u0421\u043b\u0438\u0448\u043a\u043e\u043c \u043c\u043d\u043e\u0433\u043e \u043d\u0435\u0432\u0435\u0440\u043d\u044b\u0445 \u043f\u043e\u043f\u044b\u0442\u043e\u043a. \u0417\u0430\u043f\u0440\u043e\u0441\u0438 \u043d\u043e\u0432\u044b\u0439 \u043a\u043e\u0434."
          "password_too_short" ->
            "\u041f\u0430\u0440\u043e\u043b\u044c \u0434\u043e\u043b\u0436\u0435\u043d \u0441\u043e\u0434\u0435\u0440\u0436\u0430\u0442\u044c \u043c\u0438\u043d\u0438\u043c\u0443\u043c 6 \u0441\u0438\u043c\u0432\u043e\u043b\u043e\u0432."
          "invalid_or_expired_code" ->
            "\u041a\u043e\u0434 \u043d\u0435\u0432\u0435\u0440\u0435\u043d \u0438\u043b\u0438 \u0438\u0441\u0442\u0451\u043a. \u041f\u0440\u043e\u0432\u0435\u0440\u044c \u043a\u043e\u0434 \u043b\u0438\u0431\u043e \u0437\u0430\u043f\u0440\u043e\u0441\u0438 \u043d\u043e\u0432\u044b\u0439."
          "invalid_reset_request" ->
            "\u041f\u0440\u043e\u0432\u0435\u0440\u044c email \u0438 \u0448\u0435\u0441\u0442\u0438\u0437\u043d\u0430\u0447\u043d\u044b\u0439 \u043a\u043e\u0434."
          "password_too_long" ->
            "\u041f\u0430\u0440\u043e\u043b\u044c \u0441\u043b\u0438\u0448\u043a\u043e\u043c \u0434\u043b\u0438\u043d\u043d\u044b\u0439."
          else ->
            "\u041e\u0448\u0438\u0431\u043a\u0430 \u0441\u0435\u0440\u0432\u0435\u0440\u0430 (" +
              e.httpCode +
              "). \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439 \u0435\u0449\u0451 \u0440\u0430\u0437."
        }
        Log.e("taldeRix", "Password reset confirmation failed: " + e.errorCode, e)
      } catch (e: Exception) {
        // Every non-API failure gets one generic text, whatever the cause.
        error.value =
          "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0438\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u0430\u0440\u043e\u043b\u044c. \u041f\u0440\u043e\u0432\u0435\u0440\u044c \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442 \u0438 \u043f\u043e\u0432\u0442\u043e\u0440\u0438."
        Log.e("taldeRix", "Password reset confirmation failed", e)
      } finally {
        // Runs on success and after either handler, so loading is always lowered.
        MainActivity.setStateFlag(loading, false)
      }
      Unit
    }
    2 -> {
      val loading = second as MutableState<Boolean>
      val error = third as MutableState<String?>
      // Unlike kind 1, loading is assigned directly instead of through MainActivity.setStateFlag.
      loading.value = true
      error.value = null
      try {
        val messages = fourth as MutableState<Any?>
        // If SupportTask throws, messages keeps its previous value.
        messages.value = withContext(Dispatchers.IO, SupportTask(sixth as String, null, 6))
      } catch (e: Exception) {
        // The language is read when the failure happens; only the exact value "ru" selects the
        // first text, and anything else, including null, gives English.
        error.value = if ((fifth as MutableState<*>).value == "ru")
          "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0437\u0430\u0433\u0440\u0443\u0437\u0438\u0442\u044c \u0441\u043e\u043e\u0431\u0449\u0435\u043d\u0438\u044f."
        else
          "Failed to load messages."
        Log.e("taldeRix", "Support history failed", e)
      } finally {
        loading.value = false
      }
      Unit
    }
    else -> error("CoroutineBlock kind $kind")
  }
}
