/*
 * Function object that builds the next ChannelSegment from a segment id and the previous segment,
 * giving the new segment the previous one's channel. The shared instance CREATE_SEGMENT is the one
 * to pass where a segment factory is needed.
 */
package unnamed;

import java.util.Objects;

public final class CreateSegmentReference extends FunctionReference implements Function2 {
   public static final CreateSegmentReference CREATE_SEGMENT = new CreateSegmentReference(2, ChannelSegments.class, "createSegment", "createSegment(JLkotlinx/coroutines/channels/ChannelSegment;)Lkotlinx/coroutines/channels/ChannelSegment;", 1);

   public CreateSegmentReference(int arity, Class owner, String name, String signature, int flags) {
      super(arity, owner, name, signature, flags);
   }

   @Override
   public final Object invoke(Object id, Object previous) {
      // The id arrives boxed; any Number is accepted and narrowed with longValue.
      long segmentId = ((Number)id).longValue();
      ChannelSegment segment = (ChannelSegment)previous;
      ChannelSegment nullSegment = ChannelSegments.NULL_SEGMENT;
      // requireNonNull throws NullPointerException if the previous segment has no channel, so no
      // segment is created without one.
      return new ChannelSegment(segmentId, segment, Objects.requireNonNull(segment.channel), 0);
   }
}
