/*
 * Runs one of four jobs, picked by label: launching two config-sync coroutines in a scope (0),
 * confirming a password reset (1), registering a device (2) or sending a support chat message (3).
 * invoke first calls create to build a fresh copy with the same label and the given completion,
 * then runs invokeSuspend on that copy, so the instance that was constructed is never run itself.
 * For label 0, create stores the coroutine scope as input; the other labels carry their input over
 * from the constructor. Any failure in a job reaches the caller as the original throwable, not
 * wrapped.
 */
package unnamed;

import java.util.Locale;

import org.json.JSONObject;

public final class ApiCoroutine extends SuspendLambda implements Function2 {
   /**
    * 0 to 3 pick the job in create and invokeSuspend; only the second constructor can set 1 to 3,
    * and any value above 2 takes the support-message path.
    */
   public final int label;
   /**
    * Repository for label 0; otherwise the first string argument: email for 1, deviceId for 2,
    * message text for 3.
    */
   public final Object first;
   /**
    * CoroutineStarter for label 0, new password for 1, device name for 2, and the MutableState
    * holding the language for 3.
    */
   public final Object second;
   /**
    * Coroutine scope for label 0, set by create after construction; email for 1, AccountInfo for
    * 2, token for 3.
    */
   public Object input;

   /**
    * Label 0 constructor; input stays null until create fills it with the scope.
    */
   public ApiCoroutine(Repository repository, CoroutineStarter starter, ResultSource completion) {
      super(2, completion);
      this.label = 0;
      this.first = repository;
      this.second = starter;
   }

   public ApiCoroutine(Object input, String first, Object second, ResultSource completion, int label) {
      super(2, completion);
      this.label = label;
      this.input = input;
      this.first = first;
      this.second = second;
   }

   /**
    * Every case does the same thing: copy through create, passing the continuation as completion
    * and the scope as value, then run the copy with Unit as the resumed result.
    */
   @Override
   public final Object invoke(Object scope, Object continuation) {
      int label = this.label;
      Unit unit = Unit.INSTANCE;
      CoroutineScope coroutineScope = (CoroutineScope)scope;
      ResultSource source = (ResultSource)continuation;
      switch (label) {
         case 0:
            return ((ApiCoroutine)this.create(source, coroutineScope)).invokeSuspend(unit);
         case 1:
            return ((ApiCoroutine)this.create(source, coroutineScope)).invokeSuspend(unit);
         case 2:
            return ((ApiCoroutine)this.create(source, coroutineScope)).invokeSuspend(unit);
         default:
            return ((ApiCoroutine)this.create(source, coroutineScope)).invokeSuspend(unit);
      }
   }

   @Override
   public final ResultSource create(ResultSource completion, Object value) {
      int label = this.label;
      Object second = this.second;
      Object first = this.first;
      switch (label) {
         case 0:
            ApiCoroutine coroutine = new ApiCoroutine((Repository)first, (CoroutineStarter)second, completion);
            coroutine.input = value;
            return coroutine;
         case 1:
            return new ApiCoroutine((String)this.input, (String)first, (String)second, completion, 1);
         case 2:
            return new ApiCoroutine((AccountInfo)this.input, (String)first, (String)second, completion, 2);
         default:
            return new ApiCoroutine((String)this.input, (String)first, (MutableState)second, completion, 3);
      }
   }

   @Override
   public final Object invokeSuspend(Object result) {
      // All four jobs share this try, so a JSONException or any other throwable is rethrown
      // through sneakyThrow exactly as it was raised.
      try {
         int label = this.label;
         Object second = this.second;
         Object first = this.first;
         switch (label) {
            case 0: {
               ResultChecks.throwOnFailure(result);
               CoroutineScope scope = (CoroutineScope)this.input;
               Repository repository = (Repository)first;
               CoroutineStarter starter = (CoroutineStarter)second;
               ApiRepository.launch(scope, null, new ConfigSyncCoroutine(repository, starter, null, 1), 1);
               // Both launches use the same repository and starter and differ only in the job
               // number passed to ConfigSyncCoroutine; only the second launch's result is
               // returned.
               return ApiRepository.launch(scope, null, new ConfigSyncCoroutine(repository, starter, null, 2), 1);
            }
            case 1: {
               ResultChecks.throwOnFailure(result);
               String email = (String)this.input;
               String code = (String)first;
               String newPassword = (String)second;
               // getClass on a null reference throws NullPointerException, so these calls fail
               // fast before any request is built.
               email.getClass();
               code.getClass();
               newPassword.getClass();
               JSONObject body = new JSONObject();
               String normalizedEmail = TextHelpers.trim(email).toString().toLowerCase(Locale.ROOT);
               normalizedEmail.getClass();
               JSONObject payload = body.put("email", normalizedEmail).put("code", TextHelpers.trim(code).toString()).put("newPassword", newPassword);
               return ApiClient.parseResult(ApiClient.request("POST", "/auth/password-reset/confirm", null, payload));
            }
            case 2: {
               ResultChecks.throwOnFailure(result);
               // The token is taken from the account object when the job runs; deviceName is never
               // null-checked before it goes into the body.
               String token = ((AccountInfo)this.input).token;
               String deviceId = (String)first;
               deviceId.getClass();
               String deviceName = (String)second;
               token.getClass();
               String response = ApiClient.request("POST", "/device/register", token, new JSONObject().put("deviceId", deviceId).put("deviceName", deviceName).put("platform", "android"));
               JSONObject json = new JSONObject(response);
               // getString throws if deviceId or status is missing from the response, while
               // maxDevices is optional and becomes 0 when absent.
               String registeredId = json.getString("deviceId");
               registeredId.getClass();
               String status = json.getString("status");
               status.getClass();
               int maxDevices = json.optInt("maxDevices", 0);
               return new DeviceRegisterResponse(maxDevices, registeredId, status);
            }
            default: {
               ResultChecks.throwOnFailure(result);
               String token = (String)this.input;
               String message = (String)first;
               // The language is read from the state when the job runs, not when the coroutine is
               // created, so a later change to the state is picked up.
               String language = (String)((MutableState)second).getValue();
               token.getClass();
               message.getClass();
               language.getClass();
               String response = ApiClient.request("POST", "/support/message", token, new JSONObject().put("message", message).put("language", language));
               JSONObject json = new JSONObject(response);
               // Both userMessage and botMessage must be JSON objects in the response; if either
               // is missing, getJSONObject throws and no ChatResponse is built.
               JSONObject userJson = json.getJSONObject("userMessage");
               userJson.getClass();
               ChatMessage userMessage = ApiClient.parseChatMessage(userJson);
               JSONObject botJson = json.getJSONObject("botMessage");
               botJson.getClass();
               ChatMessage botMessage = ApiClient.parseChatMessage(botJson);
               return new ChatResponse(userMessage, botMessage);
            }
         }
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   // Rethrows checked exceptions (such as JSONException) without declaring them.
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T)thrown;
   }
}
