/*
 * Callable property view that adds const and lateinit flags.
 */
package reflection;

public interface PropertyAccessor extends CallableMember {
    boolean isConst();

    boolean isLateinit();
}
