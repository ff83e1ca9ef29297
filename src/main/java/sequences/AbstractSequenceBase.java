/*
 * Abstract base that only extends CountFormatter and adds no members.
 */
package sequences;

import formatting.CountFormatter;

public abstract class AbstractSequenceBase extends CountFormatter {
}
