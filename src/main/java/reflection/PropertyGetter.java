/*
 * Getter function of a property, combining SpecialFunction with UnaryFunction; adds no members.
 */
package reflection;

import functions.UnaryFunction;

public interface PropertyGetter extends SpecialFunction, UnaryFunction {
}
