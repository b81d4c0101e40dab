package unnamed;

import kotlin.text.StringsKt;

/** Kotlin's string helpers. */
public final class StringUtilsKt {
    public static CharSequence trim(String value) {
        return StringsKt.trim(value);
    }

    public static boolean contains(String text, String part) {
        return StringsKt.contains(text, part, false);
    }

    public static boolean isBlank(String value) {
        return StringsKt.isBlank(value);
    }

    public static boolean isNullOrBlank(CharSequence value) {
        return value == null || StringsKt.isBlank(value);
    }
}
