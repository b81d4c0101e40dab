/*
 * Holds a shared default eh1 style, built once from eh1.d with an ag0 line height setting.
 */
package unnamed;

public abstract class Styles {
    public static final eh1 defaultStyle;

    static {
        ag0 lineHeightStyle = new ag0(xf0.b, 0, 0);
        defaultStyle = eh1.a(eh1.d, 0L, 0L, null, null, 0L, 0L, lineHeightStyle, 15204351);
    }
}
