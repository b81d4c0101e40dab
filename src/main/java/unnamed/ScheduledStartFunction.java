/*
 * Starts an animation at the frame time it is given. It builds a RunningAnimation from the
 * source's spec and initial value, runs it once through sb0.advance with the threshold, scope and
 * follow-up callback, and then stores it as the owner's current animation. It returns dk1.a.
 */
package unnamed;

public final class ScheduledStartFunction implements DragCallback {

    public final ActionInfo owner;
    public final Object retained;
    public final AnimationSource source;
    public final TargetMapper targetMapper;
    public final ab scope;
    public final float threshold;
    public final DragCallback next;

    public ScheduledStartFunction(ActionInfo owner, Object retained, AnimationSource source,
                                  TargetMapper targetMapper, ab scope, float threshold,
                                  DragCallback next) {
        this.owner = owner;
        this.retained = retained;
        this.source = source;
        this.targetMapper = targetMapper;
        this.scope = scope;
        this.threshold = threshold;
        this.next = next;
    }

    @Override
    public Object apply(Object startTime) {
        // The argument must be a Long, or the cast throws. The same time is passed to
        // RunningAnimation in two positions and also to advance.
        long startTime2 = (Long) startTime;
        FloatSpec animSpec = source.spec();
        Object startValue = source.initialValue();
        StopHandler callback = new StopHandler(scope, 1);
        RunningAnimation delegate = new RunningAnimation(
                retained, animSpec, targetMapper, startTime2, startValue, startTime2, callback);
        sb0.advance(delegate, startTime2, threshold, source, scope, next);
        // The owner is updated only after advance returns, so an exception in advance leaves the
        // owner's previous animation in place.
        owner.current = delegate;
        return dk1.a;
    }
}
