/*
 * Layout result holding a fixed width, height, entry map and layout host, plus an owner and scope
 * used when dispatchPointer runs. dispatchPointer picks a target object from the owner's manager
 * and hands it to the listener.
 */
package unnamed;

import java.util.Map;

public final class LayoutNode implements Layout {
   public final int width;
   public final int height;
   public final Map map;
   /**
    * Only returned by getLayoutHost; it is never invoked here.
    */
   public final DragCallback layoutHost;
   public final ScopeHolder scope;
   public final NodeOwner owner;
   /**
    * The callback that dispatchPointer feeds; it is separate from layoutHost.
    */
   public final DragCallback listener;

   public LayoutNode(int width, int height, Map map, DragCallback layoutHost, ScopeHolder scope, NodeOwner owner, DragCallback listener) {
      this.width = width;
      this.height = height;
      this.map = map;
      this.layoutHost = layoutHost;
      this.scope = scope;
      this.owner = owner;
      this.listener = listener;
   }

   @Override
   public final Map getEntries() {
      return this.map;
   }

   @Override
   public final void dispatchPointer() {
      LayoutManager manager = this.owner.manager;
      Hint hint = manager.nodes.inner.hint;
      Object target;
      // Prefers the lookahead target when the scope is in lookahead and one exists.
      if (this.scope.isLookahead() && hint != null) {
         target = hint.target;
      } else {
         // Also reached in lookahead when no hint is present.
         target = manager.nodes.inner.target;
      }

      this.listener.accept(target);
   }

   @Override
   public final int getHeight() {
      return this.height;
   }

   @Override
   public final DragCallback getLayoutHost() {
      return this.layoutHost;
   }

   @Override
   public final int getWidth() {
      return this.width;
   }
}
