package unnamed;

/** Float comparison. */
public final class FloatMath {
    public static int compare(float first, float second) {
        return Float.compare(first, second);
    }
}
