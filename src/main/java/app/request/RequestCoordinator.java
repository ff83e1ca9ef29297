/*
 * Lets a parent gate a child request's image setting and notifications, and receive its success or
 * failure.
 */
package app.request;

public interface RequestCoordinator
{
  boolean isResourceSet();

  boolean canSetImage(Request request);

  boolean canNotifyStatusChanged(Request request);

  boolean canNotifyCleared(Request request);

  void onRequestSuccess(Request request);

  RequestCoordinator getRoot();

  void onRequestFailed(Request request);
}
