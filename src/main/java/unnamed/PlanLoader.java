/*
 * A suspend-style step whose label picks its work. Label 0 returns the current thread's
 * Choreographer, and labels 1 to 3 return ApiRepository.load(). Any other label fetches "/plans"
 * and parses it into a list of DeviceItem. Calling c builds a fresh copy through n and runs p on
 * it with dk1.a. Every p branch first rethrows a failed incoming result.
 */
package unnamed;

import android.view.Choreographer;

import java.util.Objects;

public final class PlanLoader extends jc1 implements q20
{

    /**
     * Fixed at construction. n keeps 0 to 3 as they are and turns any other value into 4, so all
     * such values take the JSON branch in p.
     */
    public final int label;

    public PlanLoader(int arity, ResultSource continuation, int variant)
    {
        super(arity, continuation);
        this.label = variant;
    }

    @Override
    public final Object c(Object obj, Object obj2) {
        switch (this.label) {
            case 0:
                uq coroutineScope = (uq) obj;
                ResultSource continuation = (ResultSource) obj2;
                dk1 unit = dk1.a;
                // All five branches are the same. The scope argument is ignored, since n does not
                // read it, and the result of p on the new copy is returned.
                return ((PlanLoader) n(continuation, coroutineScope)).p(unit);
            case 1:
                uq coroutineScope2 = (uq) obj;
                ResultSource continuation2 = (ResultSource) obj2;
                dk1 unit2 = dk1.a;
                return ((PlanLoader) n(continuation2, coroutineScope2)).p(unit2);
            case 2:
                uq coroutineScope3 = (uq) obj;
                ResultSource continuation3 = (ResultSource) obj2;
                dk1 unit3 = dk1.a;
                return ((PlanLoader) n(continuation3, coroutineScope3)).p(unit3);
            case 3:
                uq coroutineScope4 = (uq) obj;
                ResultSource continuation4 = (ResultSource) obj2;
                dk1 unit4 = dk1.a;
                return ((PlanLoader) n(continuation4, coroutineScope4)).p(unit4);
            default:
                uq coroutineScope5 = (uq) obj;
                ResultSource continuation5 = (ResultSource) obj2;
                dk1 unit5 = dk1.a;
                return ((PlanLoader) n(continuation5, coroutineScope5)).p(unit5);
        }
    }

    @Override
    public final ResultSource n(ResultSource continuation, Object obj) {
        switch (this.label) {
            case 0:
                return new PlanLoader(2, continuation, 0);
            case 1:
                return new PlanLoader(2, continuation, 1);
            case 2:
                return new PlanLoader(2, continuation, 2);
            case 3:
                return new PlanLoader(2, continuation, 3);
            default:
                return new PlanLoader(2, continuation, 4);
        }
    }

    @Override
    public final Object p(Object obj) {
        switch (this.label) {
            case 0:
                // Checking the incoming result first means a failed earlier step propagates before
                // any work is done.
                sb0.throwIfFailed(obj);
                return Choreographer.getInstance();
            case 1:
                sb0.throwIfFailed(obj);
                return ApiRepository.load();
            case 2:
                sb0.throwIfFailed(obj);
                return ApiRepository.load();
            case 3:
                sb0.throwIfFailed(obj);
                return ApiRepository.load();
            default:
                try {
                    sb0.throwIfFailed(obj);
                    // A GET to "/plans" with both extra arguments null. The response must be a
                    // JSON object with a "plans" array, or JSONException is thrown.
                    org.json.JSONArray jSONArray = new org.json.JSONObject(ApiClient.executeApi("GET", "/plans", null, null)).getJSONArray("plans");
                    DeviceList arrayList = ComposeHelpers.createPool();
                    for (int ii = 0; ii < jSONArray.length(); ii++) {
                        org.json.JSONObject jSONObject = jSONArray.getJSONObject(ii);
                        // Each entry needs a "prices" object holding "usd" and "rub", plus a
                        // "features" object. Any missing one makes a get* call throw, which aborts
                        // the whole list.
                        org.json.JSONObject jSONObject2 = jSONObject.getJSONObject("prices");
                        org.json.JSONObject jSONObject3 = jSONObject2.getJSONObject("usd");
                        org.json.JSONObject jSONObject4 = jSONObject2.getJSONObject("rub");
                        org.json.JSONObject jSONObject5 = jSONObject.getJSONObject("features");
                        // USD prices are read as doubles and RUB prices as ints. The three feature
                        // flags use optBoolean, so a missing flag reads as false rather than
                        // throwing.
                        arrayList.add(new DeviceItem(Objects.requireNonNull(jSONObject.getString("id")), Objects.requireNonNull(jSONObject.getString("title")),
                                jSONObject3.getDouble("month"), jSONObject3.getDouble("sixMonths"), jSONObject3.getDouble("twelveMonths"),
                                jSONObject4.getInt("month"), jSONObject4.getInt("sixMonths"), jSONObject4.getInt("twelveMonths"),
                                jSONObject5.getInt("maxDevices"), jSONObject5.optBoolean("proxyMode"), jSONObject5.optBoolean("serverSelection"),
                                jSONObject5.optBoolean("prioritySupport")));
                    }
                    return ComposeHelpers.retain(arrayList);
                } catch (Throwable exception) {
                    throw rethrowUnchecked(exception);
                }
        }
    }

    // Rethrows any throwable, checked or not, without wrapping it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
