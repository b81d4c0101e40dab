/*
 * A readable state whose current value comes from getValue.
 */
package unnamed;

public interface ValueProvider extends ReadableState
{
    public Object getValue();
}
