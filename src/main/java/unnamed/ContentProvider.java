/*
 * Content source that also returns a value through provide.
 */
package unnamed;

public interface ContentProvider extends ContentSource {
   Object provide();
}
