package unnamed;

import java.util.ArrayList;
import java.util.List;

/** A new list of both lists' items in order. */
public final class ListOps {
    public static ArrayList concat(List first, List second) {
        ArrayList all = new ArrayList(first);
        all.addAll(second);
        return all;
    }
}
