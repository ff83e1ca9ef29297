package app.tv.search;

import android.os.Handler;

import com.bumptech.glide.load.engine.Resource;

public final class MessageRecycler {
  public boolean recycling;
  public Handler handler;

  // Recycles at once unless already recycling or asked to defer; otherwise hands it to the handler
  public synchronized void recycleOrPost(Resource resource, boolean post) {
    if (recycling || post) {
        handler.obtainMessage(1, resource).sendToTarget();
    } else {
      // Set during recycle, so a nested call made while recycling is posted rather than recursing.
      recycling = true;
      resource.recycle();
      recycling = false;
    }
  }
}
