/*
 * Sequence that can produce a view of itself with its leading elements skipped.
 */
package sequences;

public interface DroppableSequence extends IterableSource {
    IterableSource drop(int count);
}
