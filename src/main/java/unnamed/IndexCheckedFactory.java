/*
 * Factory that wraps targets with default options, plus a helper that always throws
 * IndexOutOfBoundsException.
 */
package unnamed;

public final class IndexCheckedFactory implements WrapperFactory {
    public final int value;

    public IndexCheckedFactory(int value) {
        this.value = value;
    }

    public static void throwIndexOutOfBounds(int index, int bound, Object separator, String prefix) {
        // The message is prefix, index, separator, bound, then ").". For example, "Index ", 4, "
        // out of ", 3 gives "Index 4 out of 3).".
        throw new IndexOutOfBoundsException(new StringBuilder(prefix).append(index).append(separator).append(bound).append((Object) ").").toString());
    }

    @Override
    public Wrapper wrap(WrapTarget target) {
        return new Wrapper(target, DefaultWrapOptions.INSTANCE);
    }
}
