/*
 * Refreshes the preview programs of one TV channel in the system TV provider as a scheduled job.
 * onStartJob reads the channel id from the job extras and runs a ProgramSyncResultTask. That task
 * finds the channel among the stored subscriptions and passes its stored programs to
 * syncChannelPrograms. syncChannelPrograms deletes the old program rows, buildPreviewPrograms
 * inserts one row per home item and records each new provider id, and the result is stored through
 * ChannelStore for the next run. The syncTask field is shared with ProgramSyncResultTask, which
 * clears it on completion, and onStopJob cancels it while it is still set.
 */
package pt.talranix.app.ui.tv.playchannels;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.PersistableBundle;

import androidx.tvprovider.media.tv.Channel;
import androidx.tvprovider.media.tv.PreviewProgram;
import androidx.tvprovider.media.tv.TvContractCompat;

import ext.base.app.analytics.ScreenTracker;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import app.core.main.ui.tv.channels.model.Subscription;
import app.core.main.ui.tv.channels.model.SubscriptionProvider;
import app.core.main.ui.tv.channels.util.ChannelStore;

import pt.talranix.app.androidtv.R;
import pt.talranix.app.core.api.model.home.HomeItem;

public class SyncProgramsJobService extends JobService {

	public ProgramSyncTask syncTask;
	/**
	 * This is a non-static inner class so that doInBackground can pass the enclosing service to
	 * syncChannelPrograms, and subclasses must be constructed through a service instance.
	 */
	public class ProgramSyncTask extends AsyncTask<Long, Void, Boolean> {

		private final Context context;

		public ProgramSyncTask(Context context) {
			this.context = context;
		}

		@Override
		public Boolean doInBackground(Long... params) {
			List<Long> channelIds = Arrays.asList(params);
			if (!channelIds.isEmpty()) {
				for (Long channelId : channelIds) {

					// First fetch the channel again
					Subscription channel = null;
					// Subscriptions are read again for each id. An id with no stored subscription
					// is skipped.
					List<Subscription> channels = ScreenTracker.getSubscriptions(context);
					// The loop has no break, so when several subscriptions share the id, the last
					// one wins.
					for (Subscription c : channels) {
						if (c.channelId == channelId) {
							channel = c;
						}
					}

					if (channel != null) {
						List<HomeItem> previewPrograms = ChannelStore.getPreviewPrograms(context, channelId);
						// A failed sync returns false, so the job is retried.
						if (!SyncProgramsJobService.syncChannelPrograms(SyncProgramsJobService.this, channelId, previewPrograms)) {
							return false;
						}
					}
				}
			}
			return true;
		}

	}

	/**
	 * If the channel row is missing, nothing changes. A channel that is not browsable only loses
	 * its programs. Otherwise the old programs are deleted and new ones are stored for the next
	 * run. A null list leaves everything untouched. Returns false when the provider or the home
	 * items fail.
	 */
	public static boolean syncChannelPrograms(SyncProgramsJobService service, long channelId, List previewPrograms) {
		if (previewPrograms == null) {
			// Without a program list there is nothing to sync
			return true;
		}
		List previewProgramList = new ArrayList<>(previewPrograms);

		try (Cursor channelCursor = service.getContentResolver().query(
						     TvContractCompat.buildChannelUri(channelId), null, null, null, null)) {
			// On a fresh cursor, moveToNext moves to the first row; false means the channel id has
			// no row, and nothing is changed.
			if (channelCursor != null && channelCursor.moveToNext()) {
				Channel channel = Channel.fromCursor(channelCursor);
				if (!channel.isBrowsable()) {
					service.deletePrograms(channelId, previewProgramList);
				} else {
					List<HomeItem> tempPreviewPrograms = new ArrayList<>();
					// In either branch the stored programs are deleted, which does nothing for an
					// empty list, and then every home item loaded for the app is inserted as a new
					// program.
					if (previewProgramList.isEmpty()) {
						service.deletePrograms(channelId, previewProgramList);
						tempPreviewPrograms = service.buildPreviewPrograms(channelId, SubscriptionProvider.loadHomeItems(service.getApplicationContext()));
					} else {
						service.deletePrograms(channelId, previewProgramList);
						tempPreviewPrograms = service.buildPreviewPrograms(channelId, SubscriptionProvider.loadHomeItems(service.getApplicationContext()));
					}
					// The stored list now holds the HomeItems with their new program ids, and
					// these are what the next run deletes.
					ChannelStore.setPreviewPrograms(service.getApplicationContext(), channelId, tempPreviewPrograms);
				}
			}
		} catch (RuntimeException runtimeException) {
			return false;
		}
		return true;
	}

	/**
	 * Deletes the given preview programs and clears the programs stored for the channel.
	 */
	public final void deletePrograms(long channelId, List<HomeItem> previewProgramList) {
		if (previewProgramList.isEmpty()) {
			return;
		}

		ContentResolver resolver = getContentResolver();
		for (Object previewProgram : previewProgramList) {
			// Each item's program id, set by buildPreviewPrograms on an earlier run, identifies
			// the provider row to remove.
			resolver.delete(TvContractCompat.buildPreviewProgramUri(((HomeItem) previewProgram).getProgramId()), null, null);
		}

		// Update the stored list
		ChannelStore.setPreviewPrograms(getApplicationContext(), channelId, Collections.emptyList());
	}


	@Override
	public boolean onStartJob(final JobParameters jobParams) {
		final PersistableBundle extras = jobParams.getExtras();
		// -1 marks a missing id, whether the extras bundle is absent or lacks the key.
		final long channelId = extras == null ? -1 : extras.getLong(TvContract.EXTRA_CHANNEL_ID, -1);

		// Returning false tells the scheduler the job is already done, so no jobFinished call
		// follows.
		if (channelId == -1) {
			// Nothing else to do
			return false;
		}
		syncTask = new ProgramSyncResultTask(this, getApplicationContext(), channelId, jobParams);
		syncTask.execute(channelId);
		// Returning true keeps the job running until ProgramSyncResultTask calls jobFinished.
		return true;
	}

	@Override
	public boolean onStopJob(JobParameters params) {
		if (syncTask != null) {
			syncTask.cancel(true);
		}
		// Returning true asks the scheduler to retry the stopped job.
		return true;
	}

	/**
	 * Builds the List of Programs.
	 */
	public final List<HomeItem> buildPreviewPrograms(long channelId, List<HomeItem> previewPrograms) {
		List<HomeItem> programs = new ArrayList<>(previewPrograms.size());
		for (HomeItem homeItem : previewPrograms) {
			String title;
			int posterId = -1;
			homeItem.getName().toUpperCase();

			// The switch compares the name exactly as it is returned. Only the listed names get a
			// poster and a title, and every other item gets an empty title.
			switch (homeItem.getName()) {
				case "SPORT.TV +":
					posterId = R.drawable.talranix0_1;
					break;
				case "SPORT.TV1":
					posterId = R.drawable.talranix1_1;
					break;
				case "SPORT.TV2":
					posterId = R.drawable.talranix2_1;
					break;
				case "SPORT.TV3":
					posterId = R.drawable.talranix3_1;
					break;
				case "SPORT.TV4":
					posterId = R.drawable.talranix4_1;
					break;
				case "SPORT.TV5":
					posterId = R.drawable.talranix5_1;
					break;
				case "NBA TV":
					posterId = R.drawable.sporttvnba_1;
					break;
			}

			if (posterId != -1) {
				title = homeItem.getName().toUpperCase();
			} else {
				title = "";
			}


			Uri previewProgramUrl = Uri.parse("sporttvhome://app/playback");
			previewProgramUrl = previewProgramUrl.buildUpon().appendPath(String.valueOf(channelId))
						    .appendPath(homeItem.getId()).appendPath(String.valueOf(-1))
						    .build();


			PreviewProgram.Builder builder = new PreviewProgram.Builder();
			builder.setChannelId(channelId)
					.setType(TvContract.PreviewPrograms.TYPE_TV_EPISODE)
					.setPosterArtAspectRatio(TvContract.PreviewPrograms.ASPECT_RATIO_2_3)
					.setTitle(title)
					.setIntentUri(previewProgramUrl);


			if (posterId != -1) {
				try {
					Resources res = getApplicationContext().getResources();
					String prefix = ContentResolver.SCHEME_ANDROID_RESOURCE + "://";
					// Builds an android.resource URI from the package, type and entry names so
					// that the TV provider can load the drawable from this app.
					Uri uri = Uri.parse(prefix + res.getResourcePackageName(posterId) + '/' + res.getResourceTypeName(posterId) + '/' + res.getResourceEntryName(posterId));
					if (uri != null) {
						builder.setPosterArtUri(uri);
					}
				} catch (Exception e) {

				}
			}

			PreviewProgram previewProgram = builder.build();

			// Insert into tv preview programs content provider and update our HomeItem.
			Uri uri = getContentResolver().insert(TvContractCompat.PreviewPrograms.CONTENT_URI, previewProgram.toContentValues());

			// parseId reads the trailing numeric segment of the inserted row's URI, and this id is
			// later used by deletePrograms to remove the row.
			homeItem.setProgramId(ContentUris.parseId(uri));

			programs.add(homeItem);
		}
		return programs;
	}

}
