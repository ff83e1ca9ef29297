/*
 * Lifecycle of a load: begin, pause, clear, status queries and equivalence checks.
 */
package app.request;

public interface Request
{
  boolean isResourceSet();

  boolean isComplete();

  void clear();

  boolean isFailed();

  void begin();

  boolean isRunning();

  boolean isEquivalentTo(Request request);

  void pause();
}
