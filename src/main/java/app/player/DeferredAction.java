package app.player;

import com.google.firebase.firestore.ListenerRegistration;

import io.reactivex.disposables.Disposable;

// Runs one of several deferred actions on the target, chosen by kind.
public final class DeferredAction implements Runnable
{
  /**
   * Must be the type that the chosen kind casts to; any mismatch throws ClassCastException inside
   * run().
   */
  public final Object target;
  /**
   * 0 and 15 select a branch below; any other value falls to default and disposes the target.
   */
  public final int kind;

  public DeferredAction(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: ((VodPlayerFragment) target).streamManager.loadStream(((VodPlayerFragment) target).returnToLiveId); break;
      case 15: ((ListenerRegistration) target).remove(); break;
      default: ((Disposable) target).dispose(); break;
    }
  }
}
