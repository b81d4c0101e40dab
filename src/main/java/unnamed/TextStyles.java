/*
 * Builds the body typography once, at class load: the body font at 16 sp with 24 sp line height
 * and 0.5 sp letter spacing.
 */
package unnamed;

public abstract class TextStyles {
    public static final TypographySet bodyStyle;

    static {
        FontSetting fontFamily = FontSetting.bodyFont;
        long fontSize = TextUnits.sp(16);
        long lineHeight = TextUnits.sp(24);
        long letterSpacing = TextUnits.spOf(0.5);
        TextStyleSpec style = new TextStyleSpec(0L, fontSize, fontFamily, letterSpacing, 0, lineHeight, 16645977);
        bodyStyle = new TypographySet(style, 32255);
    }
}
