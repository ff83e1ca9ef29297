/*
 * A readable property that also exposes a setter.
 */
package reflection;

public interface MutableProperty extends ReadableProperty, PropertyAccessor {
    PropertySetter getSetter();
}
