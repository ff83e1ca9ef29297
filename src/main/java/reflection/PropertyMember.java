/*
 * Combines PropertyAccessor with SequenceSource without adding members.
 */
package reflection;

import functions.SequenceSource;

public interface PropertyMember extends PropertyAccessor, SequenceSource {
}
