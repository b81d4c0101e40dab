/*
 * Mutable holder for a single vh0 value in its public content field.
 */
package unnamed;

public final class Holder3 {
    public vh0 content;
}
