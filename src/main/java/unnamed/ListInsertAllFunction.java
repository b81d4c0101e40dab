/*
 * Inserts a fixed collection into the list it is applied to, at a fixed index, and returns the
 * addAll result boxed as a Boolean.
 */
package unnamed;

public final class ListInsertAllFunction implements DragCallback
{

    public final int index;
    public final java.util.Collection elements;

    public ListInsertAllFunction(int index, java.util.Collection elements)
    {
        this.index = index;
        this.elements = elements;
    }

    @Override
    public final Object apply(Object obj)
    {
        int idx = this.index;
        java.util.Collection c = this.elements;
        return Boolean.valueOf(((java.util.List)obj).addAll(idx, c));
    }
}
