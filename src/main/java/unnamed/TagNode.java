/*
 * One callback class whose kind picks among seven behaviours: storing a mapped pointer event,
 * drawing a drawable at the draw scope's size, passing an item to a given callback, forwarding
 * context-menu data to another TagNode, pushing a float into a target, applying a delta clamped to
 * a range, and turning an autofill toggle into a toggle state. tag must hold the type that the
 * chosen kind casts it to, or accept throws ClassCastException. Return values differ by kind: Unit
 * for the plain actions, a Boolean or null for the menu and autofill kinds, and a Float for the
 * range kind.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.view.autofill.AutofillValue;

public final class TagNode implements DragCallback {
   // Selects which of the bundled callbacks this instance runs.
   public final int kind;
   /**
    * Payload whose type depends on kind.
    */
   public final Object tag;

   public TagNode(int kind, Object payload) {
      this.kind = kind;
      this.tag = payload;
   }

   /**
    * Always uses kind 3, so the wrapped node receives context-menu data.
    */
   public TagNode(TagNode payload, ConstructorMarker marker) {
      this.kind = 3;
      this.tag = payload;
   }

   @Override
   public final Object accept(Object value) {
      boolean handled = false;
      Boolean result = null;
      switch (this.kind) {
         case 0: {
            VpnScreenLambda target = (VpnScreenLambda)this.tag;
            PointerEvent event = (PointerEvent)value;
            target.put(event.state.getValue(), ApiRepository.KEY_MAPPING.mapper.map(event.key));
            return Unit.INSTANCE;
         }
         case 1: {
            Drawable drawable = (Drawable)this.tag;
            DrawScope scope = (DrawScope)value;
            DrawCanvas canvas = scope.getDrawContext().getCanvas();
            // The size packs width float bits in the high 32 bits and height in the low 32; the
            // casts truncate, e.g. 200.7 by 100.0 gives bounds 0, 0, 200, 100.
            drawable.setBounds(0, 0, (int)Float.intBitsToFloat((int)(scope.getSize() >> 32)), (int)Float.intBitsToFloat((int)(scope.getSize() & 0xffffffffL)));
            drawable.draw(CanvasBridge.toNative(canvas));
            return Unit.INSTANCE;
         }
         case 2: {
            DataItem item = (DataItem)this.tag;
            ((DragCallback)value).accept(item);
            return Unit.INSTANCE;
         }
         case 3: {
            TagNode node = (TagNode)this.tag;
            ContentProvider provider = (ContentProvider)value;
            if (provider instanceof ContextMenuDataNode) {
               node.accept(((ContextMenuDataNode)provider).data);
               result = Boolean.TRUE;
            } else {
               // A provider of any other type is reported and not forwarded, and null is returned
               // instead of TRUE.
               CoroutineErrors.reportError("TextContextMenuDataNode.TraverseKey key must only be attached to instances of TextContextMenuDataNode.");
            }

            return result;
         }
         case 4: {
            TextOptions options = (TextOptions)this.tag;
            ((FloatTarget)value).setValue(((Number)options.getValue()).floatValue());
            return Unit.INSTANCE;
         }
         case 5: {
            RangeValues range = (RangeValues)this.tag;
            float delta = (Float)value;
            FloatState current = range.current;
            // E.g. current 8 and limit 10: delta 5 gives next 13, so delta becomes 2 and current
            // ends at 10; delta -12 gives next -4, so delta becomes -8 and current ends at 0.
            float next = current.getFloatValue() + delta;
            FloatState limit = range.limit;
            // Clamps the change so the current value stays between 0 and the limit.
            if (next > limit.getFloatValue()) {
               delta = limit.getFloatValue() - current.getFloatValue();
            } else if (next < 0.0F) {
               delta = -current.getFloatValue();
            }

            current.setFloatValue(current.getFloatValue() + delta);
            // Returns the delta actually applied, which can be smaller than the one requested.
            return delta;
         }
         default: {
            MenuTarget target = (MenuTarget)this.tag;
            AutofillValue autofillValue = ((ValueHolder)value).value;
            if (autofillValue.isToggle()) {
               result = autofillValue.getToggleValue();
            }

            // Non-toggle values leave result null, so nothing is set and false is returned.
            if (result != null) {
               ToggleState state;
               if (result) {
                  state = ToggleState.On;
               } else {
                  state = ToggleState.Off;
               }

               MenuKey key = MenuEntries.PROPERTIES[25];
               target.set(MenuKeys.TOGGLE_STATE, state);
               handled = true;
            }

            return handled;
         }
      }
   }
}
