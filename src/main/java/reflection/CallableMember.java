/*
 * Describes a callable reflected member: it can be invoked with positional arguments or with a map
 * of arguments, and it exposes its signature, visibility and modifier flags.
 */
package reflection;

import java.util.List;
import java.util.Map;

public interface CallableMember extends ReflectElement {
    Object call(Object... args);

    Object callBy(Map args);

    List getParameters();

    BaseResource getReturnType();

    List getTypeParameters();

    Visibility getVisibility();

    boolean isAbstract();

    boolean isFinal();

    boolean isOpen();

    boolean isSuspend();
}
