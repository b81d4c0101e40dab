package unnamed

import android.util.Log
import android.view.View
import androidx.compose.runtime.MutableState
import com.talderix.app.MainActivity
import java.util.concurrent.CancellationException
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Coroutine body shared by several call sites; [kind] selects which body runs
 * and how the captured values are read.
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

  constructor(
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    email: String,
    code: String,
    password: String,
    stage: MutableState<ResetStage>
  ) : this(1, loading, error, email, code, password, stage)

  constructor(
    loading: MutableState<Boolean>,
    error: MutableState<String?>,
    messages: MutableState<Any?>,
    language: MutableState<*>,
    userId: String
  ) : this(2, null, loading, error, messages, language, userId)

  constructor(
    channel: ReceiveChannel<Any?>,
    handler: sa,
    firstState: MutableState<*>,
    secondState: MutableState<*>
  ) : this(0, firstState, secondState, null, null, channel, handler)

  constructor(
    scaleRef: yz0,
    recomposer: lz0,
    owner: nf0,
    observer: no1,
    view: View
  ) : this(5, observer, view, scaleRef, null, recomposer, owner)

  constructor(mutex: Any?, block: m20, kind: Int) : this(kind, mutex, block, null, null, null, null)

  @Suppress("UNCHECKED_CAST")
  override suspend fun invoke(scope: CoroutineScope): Any? = when (kind) {
    0 -> {
      val channel = fifth as ReceiveChannel<Any?>
      for (item in channel) {
        // Skip ahead to the newest queued item, if any.
        val latest = channel.tryReceive().getOrNull() ?: item
        // Each launch is not awaited, so coroutines for successive items can run at the same time.
        scope.launch(
          block = w7(latest, sixth as sa, first as MutableState<*>, second as MutableState<*>, null, 1)
        )
      }
      Unit
    }
    1 -> {
      val loading = first as MutableState<Boolean>
      val error = second as MutableState<String?>
      MainActivity.setLoading(loading, true)
      error.value = null
      try {
        // The stage becomes COMPLETED only if this call returns without throwing.
        withContext(Dispatchers.IO, AuthTask(third as String, fourth as String, fifth as String, null, 1))
        AppLog.write("INFO", "Auth", "Password reset completed", null)
        (sixth as MutableState<ResetStage>).value = ResetStage.COMPLETED
      } catch (e: ApiException) {
        // Unknown codes fall through to a message that includes the HTTP status.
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
              e.statusCode +
              "). \u041f\u043e\u043f\u0440\u043e\u0431\u0443\u0439 \u0435\u0449\u0451 \u0440\u0430\u0437."
        }
        Log.e("taldeRix", "Password reset confirmation failed: " + e.errorCode, e)
      } catch (e: Exception) {
        error.value =
          "\u041d\u0435 \u0443\u0434\u0430\u043b\u043e\u0441\u044c \u0438\u0437\u043c\u0435\u043d\u0438\u0442\u044c \u043f\u0430\u0440\u043e\u043b\u044c. \u041f\u0440\u043e\u0432\u0435\u0440\u044c \u0438\u043d\u0442\u0435\u0440\u043d\u0435\u0442 \u0438 \u043f\u043e\u0432\u0442\u043e\u0440\u0438."
        Log.e("taldeRix", "Password reset confirmation failed", e)
      } finally {
        // Clears loading on success, on either failure path, and on cancellation.
        MainActivity.setLoading(loading, false)
      }
      Unit
    }
    2 -> {
      val loading = second as MutableState<Boolean>
      val error = third as MutableState<String?>
      loading.value = true
      error.value = null
      try {
        val messages = fourth as MutableState<Any?>
        // On failure the previous messages are kept.
        messages.value = withContext(Dispatchers.IO, SupportTask(sixth as String, null, 6))
      } catch (e: Exception) {
        // Any language value other than "ru", including null, gives English.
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
    3 -> {
      val mutex = first as eo0
      // Needs a Job in the scope's context; without one this throws before anything is claimed.
      val mutator = co0(ao0.Default, scope.coroutineContext[Job]!!)
      eo0.a(mutex, mutator)
      val lock = mutex.b
      lock.e()
      try {
        try {
          (second as m20).f()
        } finally {
          // Clear the active mutator only if it is still this one.
          val current = mutex.a
          // Retries only while the slot still holds this mutator; once a newer mutator has
          // replaced it, the loop ends and leaves the newer one in place.
          while (!current.compareAndSet(mutator, null) && current.get() === mutator) {
          }
        }
      } finally {
        lock.h(null)
      }
    }
    4 -> {
      val mutex = first as fo0
      val mutator = do0(scope.coroutineContext[Job]!!)
      val current = mutex.a
      claim@ while (true) {
        val previous = current.get() as do0?
        if (previous != null) {
          val priority = bo0.Default
          if (priority.compareTo(priority) < 0) {
            throw CancellationException("Current mutation had a higher priority")
          }
        }
        // On a failed swap, retries while the slot still holds the same previous value; if it
        // changed, the outer loop re-reads it and checks again.
        do {
          if (current.compareAndSet(previous, mutator)) {
            // Interrupt the mutation that was running before.
            if (previous != null) {
              // The previous job is cancelled only after the swap succeeds, so its own
              // finally-block swap fails and cannot clear this mutator.
              previous.a.cancel(lj(1, "Mutation interrupted"))
            }
            break@claim
          }
        } while (current.get() === previous)
      }
      val lock = mutex.b
      lock.e()
      try {
        try {
          (second as m20).f()
        } finally {
          while (!current.compareAndSet(mutator, null) && current.get() === mutator) {
          }
        }
      } finally {
        // Runs in finally, so it also runs when the block throws or is cancelled.
        lock.h(null)
      }
    }
    else -> {
      val owner = sixth as nf0
      val observer = first as no1
      var scaleJob: Job? = null
      try {
        val scale = (third as yz0).e as cm0?
        scaleJob = if (scale != null) {
          val scaleFlow = po1.a((second as View).context.applicationContext)
          // Applies the current value before the collector starts, so scale is set before any
          // updates arrive.
          scale.d.h((scaleFlow.value as Number).toFloat())
          scope.launch(block = d(scaleFlow, scale, null, 24))
        } else {
          null
        }
        val recomposer = fifth as lz0
        val task = kz0(recomposer, null)
        val clock = gb0.r(coroutineContext)
        withContext(recomposer.a, v7(recomposer, task, clock, null))
      } finally {
        // If e was null, no job was launched and there is nothing to cancel.
        scaleJob?.cancel()
        owner.f().f(observer)
      }
      Unit
    }
  }
}
