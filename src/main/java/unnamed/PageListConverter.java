/*
 * Wraps one page in an immutable list of size one.
 */
package unnamed;

import java.util.Collections;
import java.util.List;

public final class PageListConverter {
    public static List toPageList(Object page) {
        return Collections.singletonList(page);
    }
}
