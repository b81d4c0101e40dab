/*
 * A continuation step that rethrows a failed result and otherwise returns it unchanged.
 */
package unnamed;

public final class PassThroughContinuation extends SuspendContinuation
{

    @Override
    public final Object p(Object result)
    {
        sb0.throwIfFailed(result);
        return result;
    }

    public PassThroughContinuation(ResultSource continuation)
    {
        super(continuation);
    }
}
