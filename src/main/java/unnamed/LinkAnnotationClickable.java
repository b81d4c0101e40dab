/*
 * Link annotation identified by a tag with an optional listener. equals compares tag and listener,
 * hashCode combines the same two fields, and toString shows only the tag.
 */
package unnamed;

public final class LinkAnnotationClickable extends LinkAnnotation {
   public final String tag;
   /**
    * May be null; both equals and hashCode handle that case.
    */
   public final LinkListener listener;

   public LinkAnnotationClickable(String tag, LinkListener listener) {
      this.tag = tag;
      this.listener = listener;
   }

   @Override
   public final boolean equals(Object other) {
      if (this != other) {
         if (other instanceof LinkAnnotationClickable) {
            LinkAnnotationClickable clickable = (LinkAnnotationClickable)other;
            // Equality.areEqual is used for the listener because it can be null, while tag is
            // compared with equals directly.
            if (this.tag.equals(clickable.tag) && Equality.areEqual(this.listener, clickable.listener)) {
               return true;
            }
         }

         return false;
      }

      return true;
   }

   @Override
   public final int hashCode() {
      int tagHash = this.tag.hashCode();
      LinkListener listener = this.listener;
      int listenerHash;
      if (listener != null) {
         listenerHash = listener.hashCode();
      } else {
         listenerHash = 0;
      }

      // With a null listener this is the tag hash times 961, e.g. tag hash 5 gives (0 + 155) * 31
      // = 4805.
      return (listenerHash + tagHash * 31) * 31;
   }

   @Override
   public final String toString() {
      // The listener is left out, so two unequal annotations with the same tag print alike.
      StringBuilder builder = new StringBuilder("LinkAnnotation.Clickable(tag=");
      builder.append(this.tag);
      builder.append(')');
      return builder.toString();
   }
}
