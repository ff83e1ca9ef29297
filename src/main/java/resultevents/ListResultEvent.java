/*
 * Carries one raw, untyped list of results in a public field.
 */
package resultevents;

import java.util.List;

public final class ListResultEvent {
    public List results;
}
