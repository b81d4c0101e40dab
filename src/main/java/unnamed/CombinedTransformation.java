/*
 * Chains two modifiers so they act as one. fold visits first and then second, all needs both to
 * pass and stops at the first failure, and equality and hashing combine both parts.
 */
package unnamed;

public final class CombinedTransformation implements UiModifier {
    public final UiModifier first;
    public final UiModifier second;

    public CombinedTransformation(UiModifier first, UiModifier second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public final Object fold(BinaryFunction operation, Object initial) {
        return this.second.fold(operation, this.first.fold(operation, initial));
    }

    @Override
    public final boolean all(DragCallback dragCallback) {
        return this.first.all(dragCallback) && this.second.all(dragCallback);
    }

    @Override
    public final boolean equals(Object obj) {
        if ((obj instanceof CombinedTransformation) && this.first.equals(((CombinedTransformation) obj).first) && CoreUtils.areEqual(this.second, ((CombinedTransformation) obj).second)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return (this.second.hashCode() * 31) + this.first.hashCode();
    }

    @Override
    public final String toString() {
        // Prints the folded description of both parts between brackets, starting the fold from an
        // empty string.
        return "[" + ((String) fold(SharedLambdas.describeFolder, "")) + "]";
    }
}
