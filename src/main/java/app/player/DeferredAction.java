package app.player;

import actions.DelayedRunnable;

import async.WorkHandle;

import state.TaskState;

import support.ChangeListener;
import support.Coordinator;
import support.PendingJob;
import support.ScheduledTask;

import work.TaskHandle;

import android.view.View;
import android.widget.EditText;

import androidx.constraintlayout.helper.widget.Carousel;
import androidx.lifecycle.ProcessLifecycleOwner;
import androidx.room.InvalidationTracker;
import androidx.work.ListenableFutureKt;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.exoplayer2.analytics.DefaultAnalyticsCollector;
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource;
import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.carousel.CarouselLayoutManager;
import com.google.android.material.motion.MaterialBackOrchestrator;
import com.google.firebase.firestore.ListenerRegistration;
import com.google.firebase.firestore.core.TransactionRunner;
import com.google.firebase.installations.FirebaseInstallations;

import io.reactivex.rxjava3.disposables.Disposable;

// Runs one of several deferred actions on the target, chosen by kind.
public final class DeferredAction implements Runnable
{
  /**
   * Must be the type that the chosen kind casts to; any mismatch throws ClassCastException inside
   * run().
   */
  public final Object target;
  /**
   * 0 to 17 select a branch below; any other value falls to default and disposes the target.
   */
  public final int kind;

  public DeferredAction(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override
  public void run() {
    switch (kind) {
      case 0: ((VodPlayerFragment) target).vodManager.loadStream(((VodPlayerFragment) target).returnToLiveId); break;
      case 1: {
        // Cancels the attached handle only if it has neither finished nor been cancelled, then
        // drops the pending reference.
        PendingJob pendingJob = (PendingJob) target;
        TaskHandle handle = ((PendingJob) pendingJob).handle;
        if (handle != null) {
          TaskState state = (TaskState) ((TaskHandle) handle).state;
          if (!state.done && !state.cancelled) {
            ((TaskHandle) handle).cancel();
          }
        }
        {
          pendingJob.pending = null;
          // Returns rather than breaks, though either way it does not fall into case 2.
          return;
        }
      }
      case 2: ((ScheduledTask) target).execute(); break;
      case 3: {
        // Does not run the work here; it queues a DelayedRunnable of kind 13 on the coordinator's
        // queue.
        Coordinator coordinator = ((ChangeListener) target).coordinator;
        coordinator.queue.post(new DelayedRunnable(coordinator, 13));
        break;
      }
      case 4: Carousel.a((Carousel) target); break;
      case 5: ProcessLifecycleOwner.a((ProcessLifecycleOwner) target); break;
      case 6: InvalidationTracker.a((InvalidationTracker) target); break;
      case 7: ListenableFutureKt.e((WorkHandle) target); break;
      case 8: WorkInitializer.b((WorkInitializer) target); break;
      case 9: DefaultAnalyticsCollector.j0((DefaultAnalyticsCollector) target); break;
      case 10: SsMediaSource.a((SsMediaSource) target); break;
      case 11: BottomAppBar.a((View) target); break;
      case 12: CarouselLayoutManager.a((CarouselLayoutManager) target); break;
      case 13: com.google.android.material.datepicker.d_2.b((EditText) target); break;
      case 14: ((MaterialBackOrchestrator) target).startListeningForBackCallbacksWithPriorityOverlay(); break;
      case 15: ((ListenerRegistration) target).remove(); break;
      case 16: TransactionRunner.b((TransactionRunner) target); break;
      case 17: FirebaseInstallations.d((FirebaseInstallations) target); break;
      default: ((Disposable) target).dispose(); break;
    }
  }
}
