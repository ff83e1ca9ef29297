/*
 * Property whose value is read from a receiver object, and which also exposes its delegate and its
 * getter.
 */
package reflection;

import functions.UnaryFunction;

public interface ReadableProperty extends PropertyAccessor, UnaryFunction {
    Object get(Object receiver);

    Object getDelegate(Object receiver);

    PropertyGetter getGetter();
}
