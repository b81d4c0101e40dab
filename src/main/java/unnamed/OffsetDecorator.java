/*
 * Transform wrapper that calls the delegate and wraps each resulting spec in an
 * OffsetVectorizedSpec carrying the stored offset.
 */
package unnamed;

public final class OffsetDecorator implements Transform {
    public final Transform delegate;
    public final long offset;

    public OffsetDecorator(SpecTransform delegate, long offset) {
        this.delegate = delegate;
        this.offset = offset;
    }

    @Override
    public final VectorizedSpec transform(FloatSpec floatSpec) {
        return new OffsetVectorizedSpec(this.delegate.transform(floatSpec), this.offset);
    }

    @Override
    public final boolean equals(Object obj) {
        if (!(obj instanceof OffsetDecorator)) {
            return false;
        }
        OffsetDecorator offsetDecorator = (OffsetDecorator) obj;
        // Equal only to another OffsetDecorator with the same offset and with delegates matched by
        // b90.areEqual. hashCode uses the same two fields.
        if (offsetDecorator.offset == this.offset && b90.areEqual(offsetDecorator.delegate, this.delegate)) {
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return Long.hashCode(this.offset) + (this.delegate.hashCode() * 31);
    }
}
