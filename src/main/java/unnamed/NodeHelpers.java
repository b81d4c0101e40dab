package unnamed;

import androidx.compose.runtime.Composer;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/** The key-hash and attach steps of a layout node, in one call. */
public final class NodeHelpers {
    public static void updateKeyHash(int keyHash, Composer composer, Function2 setKeyHash, Composer sameComposer, Function1 applyNode) {
        NodeUpdates.setKeyHash(composer, keyHash, setKeyHash);
        NodeUpdates.apply(sameComposer, applyNode);
    }
}
