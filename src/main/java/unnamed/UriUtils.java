package unnamed;

import kotlin.jvm.internal.Intrinsics;

/** Null-safe text equality. */
public final class UriUtils {
    public static boolean textEquals(String first, String second) {
        return Intrinsics.areEqual(first, second);
    }
}
