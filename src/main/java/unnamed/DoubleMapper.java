/*
 * Adapts m20 to DoubleUnaryOperator: the boxed input goes to transform.f and the Number it returns
 * is unboxed, and every kind value takes this same path.
 */
package unnamed;

import java.util.function.DoubleUnaryOperator;

public final class DoubleMapper implements DoubleUnaryOperator {
    public final int kind;
    public final m20 transform;

    public DoubleMapper(m20 transform, int kind) {
        this.kind = kind;
        this.transform = transform;
    }

    @Override
    public final double applyAsDouble(double it) {
        switch (kind) {
            case 0:
                return ((Number) transform.f(it)).doubleValue();
            default:
                return ((Number) transform.f(it)).doubleValue();
        }
    }
}
