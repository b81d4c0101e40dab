/*
 * Maps a FloatSpec to a VectorizedSpec; OffsetDecorator implements it.
 */
package unnamed;

public interface Transform {
    VectorizedSpec transform(FloatSpec floatSpec);
}
