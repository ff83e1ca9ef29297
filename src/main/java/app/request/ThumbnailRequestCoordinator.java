/*
 * Coordinates a full request and a thumbnail request as one Request under an optional parent,
 * tracking each with an integer state guarded by the shared lock. begin starts only the full
 * request. Its success marks it done and starts the thumbnail, and only the thumbnail's success is
 * reported to the parent. A failure of either is reported upward. full and thumb must be assigned
 * before any method is called.
 */
package app.request;

public final class ThumbnailRequestCoordinator implements RequestCoordinator, Request
{
  public final Object lock;
  public final RequestCoordinator parent;
  public volatile Request full;
  public volatile Request thumb;
  /**
   * Both start at 3. begin sets 1, pause turns 1 into 2, a failure sets 4, a success sets 5 and
   * clear resets the state to 3.
   */
  public int fullState = 3;
  public int thumbState = 3;

  public ThumbnailRequestCoordinator(Object lock, RequestCoordinator parent) {
    this.lock = lock;
    this.parent = parent;
  }

  @Override
  public boolean isResourceSet() {
    synchronized (lock) {
      return full.isResourceSet() || thumb.isResourceSet();
    }
  }

  /**
   * A parent veto overrides everything else. Until the full request reaches 5, only it may report
   * being cleared; after that only the thumbnail may, and only once it is at 4 or 5.
   */
  @Override
  public boolean canNotifyCleared(Request request) {
    synchronized (lock) {
      if (parent != null && !parent.canNotifyCleared(this)) {
        return false;
      }

      boolean mayNotify;
      if (fullState != 5) {
        mayNotify = request.equals(full);
      } else {
        mayNotify = request.equals(thumb) && (thumbState == 4 || thumbState == 5);
      }

      return mayNotify;
    }
  }

  @Override
  public boolean canSetImage(Request request) {
    synchronized (lock) {
      // Only the full request may set its image, and only if the parent agrees.
      return (parent == null || parent.canSetImage(this)) && request.equals(full);
    }
  }

  @Override
  public boolean canNotifyStatusChanged(Request request) {
    synchronized (lock) {
      return parent == null || parent.canNotifyStatusChanged(this);
    }
  }

  @Override
  public void onRequestFailed(Request request) {
    synchronized (lock) {
      if (request.equals(full)) {
        fullState = 4;
      } else if (request.equals(thumb)) {
        thumbState = 4;
      }

      if (parent != null) {
        parent.onRequestFailed(this);
      }
    }
  }

  /**
   * Any success not from thumb is treated as the full request's. That success starts the thumbnail
   * unless it is already at 1, and only the thumbnail's success is passed to the parent.
   */
  @Override
  public void onRequestSuccess(Request request) {
    synchronized (lock) {
      if (request.equals(thumb)) {
        thumbState = 5;
        if (parent != null) {
          parent.onRequestSuccess(this);
        }
      } else {
        fullState = 5;
        if (thumbState != 1) {
          thumbState = 1;
          thumb.begin();
        }
      }
    }
  }

  @Override
  public boolean isComplete() {
    synchronized (lock) {
      return fullState == 5 && thumbState == 5;
    }
  }

  @Override
  public boolean isEquivalentTo(Request request) {
    if (request instanceof ThumbnailRequestCoordinator) {
      ThumbnailRequestCoordinator other = (ThumbnailRequestCoordinator) request;
      return full.isEquivalentTo(other.full) && thumb.isEquivalentTo(other.thumb);
    } else {
      return false;
    }
  }

  @Override
  public boolean isFailed() {
    synchronized (lock) {
      return fullState == 4 || thumbState == 4;
    }
  }

  @Override
  public boolean isRunning() {
    synchronized (lock) {
      return fullState == 1 || thumbState == 1;
    }
  }

  @Override
  public RequestCoordinator getRoot() {
    synchronized (lock) {
      return parent != null ? parent.getRoot() : this;
    }
  }

  @Override
  public void begin() {
    synchronized (lock) {
      if (fullState != 1) {
        fullState = 1;
        full.begin();
      }
    }
  }

  @Override
  public void clear() {
    // The full request is cleared every time, the thumbnail only if it has left state 3.
    synchronized (lock) {
      fullState = 3;
      full.clear();
      if (thumbState != 3) {
        thumbState = 3;
        thumb.clear();
      }
    }
  }

  @Override
  public void pause() {
    synchronized (lock) {
      if (fullState == 1) {
        fullState = 2;
        full.pause();
      }

      if (thumbState == 1) {
        thumbState = 2;
        thumb.pause();
      }
    }
  }
}
