/*
 * Property reference for a synthetic Java property that reports itself as its own owner and cannot
 * be called. call runs checkSupported, which throws when the synthetic flag is set or when
 * getReflected returns this same object. Otherwise checkSupported repeats the check on the
 * reflected instance.
 */
package unnamed;

public final class SyntheticJavaProperty extends PropertyReferenceBase implements ReflectedProperty, Callback {
    public SyntheticJavaProperty(final String name, final String signature) {
        super(NoReceiver.INSTANCE, PropertyOwner.class, name, signature, 1);
    }

    @Override
    public final ReflectedCallable getOwner() {
        ReflectionSupport.factory.getClass();
        return this;
    }

    @Override
    public final Object call(final Object arg0) {
        this.checkSupported();
        // Reached only if checkSupported returns without throwing; throw null then raises a
        // NullPointerException, so call never returns a value.
        throw null;
    }

    public final void checkSupported() {
        if(this.syntheticJavaProperty) {
            throw new UnsupportedOperationException("Kotlin reflection is not yet supported for synthetic Java properties. Please follow/upvote https://youtrack.jetbrains.com/issue/KT-55980");
        }
        final ReflectedCallable reflected = this.getReflected();
        // When the reflected object is a different instance, it must be a SyntheticJavaProperty
        // for the cast below, and the same check runs on it.
        if(reflected == this) {
            throw new ReflectionNotSupportedError("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
        }
        ((SyntheticJavaProperty)((ReflectedProperty)reflected)).checkSupported();
    }
}
