/*
 * Interface whose defaultAlignment returns x3.F unless an implementation overrides it.
 */
package unnamed;

public interface Alignable extends qs {
    default x3 defaultAlignment() {
        return x3.F;
    }
}
