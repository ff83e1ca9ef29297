/*
 * Setter of a property, combining SetterFunction with SequenceSource; adds no members.
 */
package reflection;

import functions.SequenceSource;

public interface PropertySetter extends SetterFunction, SequenceSource {
}
