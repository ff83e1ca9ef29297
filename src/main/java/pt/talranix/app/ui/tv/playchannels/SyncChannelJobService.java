/*
 * Runs a JobService whose background task compares the TV provider's channel rows with the stored
 * subscriptions. When rows are missing it rebuilds the channels, and it then schedules a program
 * sync for each subscription. onStartJob starts the task and keeps the job open until the result
 * reaches jobFinished, and onStopJob cancels the task.
 */
package pt.talranix.app.ui.tv.playchannels;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.Context;
import android.database.Cursor;
import android.os.AsyncTask;

import androidx.tvprovider.media.tv.TvContractCompat;

import ext.base.app.analytics.ScreenTracker;

import java.util.List;

import app.core.main.ui.tv.channels.model.Subscription;
import app.core.main.ui.tv.channels.model.SubscriptionProvider;
import app.core.main.ui.tv.channels.util.ChannelStore;
import app.core.main.ui.tv.channels.util.TvUtil;

public class SyncChannelJobService extends JobService {

	public ChannelSyncTask syncTask;


	public static class ChannelSyncTask extends AsyncTask<Void, Void, Boolean> {

		private final Context context;

		public ChannelSyncTask(Context context) {
			this.context = context;
		}

		@Override
		public Boolean doInBackground(Void... params) {
			try {
				// 1. Get Subscriptions
				List<Subscription> subscriptions = ScreenTracker.getSubscriptions(context);

				// 2. What's currently on tv.
				Cursor cursor = context.getContentResolver().query(TvContractCompat.Channels.CONTENT_URI, TvUtil.CHANNELS_PROJECTION, null, null, null);
				int count = cursor != null ? cursor.getCount() : 0;
				if (cursor != null) {
					cursor.close();
				}

				// Example: two stored subscriptions and one channel row give 1 < 2, so the
				// channels are rebuilt. A null cursor or an empty subscription list also forces a
				// rebuild.
				if (count < subscriptions.size() || subscriptions.isEmpty()) {
					// 3. If differences found, get all channels again
					subscriptions = SubscriptionProvider.loadSubscriptions(context);

					for (Subscription channel : subscriptions) {
						// The new provider id replaces channelId before the list is saved, so the
						// program syncs scheduled below use it.
						channel.channelId = TvUtil.createChannel(context, channel);
						TvContractCompat.requestChannelBrowsable(context, channel.channelId);
					}
					ChannelStore.saveSubscriptions(context, subscriptions, "pt.talranix.app.androidtv.prefs.SUBSCRIPTIONS");
				}

				for (Subscription channel : subscriptions) {
					TvUtil.scheduleSyncingProgramsForChannel(context, channel.channelId);
				}
				return true;
			} catch (Exception e) {

			}
			// Any exception in the steps above ends here, and false makes onPostExecute request a
			// retry.
			return false;
		}

	}

	@Override
	public boolean onStartJob(final JobParameters params) {
		syncTask = new ChannelSyncTask(getApplicationContext()) {
			@Override
			public void onPostExecute(Boolean result) {
				super.onPostExecute(result);
				// true means done
				jobFinished(params, !result);
			}
		};
		syncTask.execute();
		return true;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		if (syncTask != null) {
			syncTask.cancel(true);
		}
		return true;
	}
}
