/*
 * Adds the completion step to the program sync task: it reschedules the channel's next sync,
 * clears the service's syncTask, and finishes the job.
 */
package pt.talranix.app.ui.tv.playchannels;

import android.app.job.JobParameters;
import android.content.Context;

import app.core.main.ui.tv.channels.util.TvUtil;

public class ProgramSyncResultTask extends SyncProgramsJobService.ProgramSyncTask {

	private final SyncProgramsJobService service;
    private final long channelId;
    private final JobParameters jobParameters;

	public ProgramSyncResultTask(SyncProgramsJobService service, Context context, long channelId, JobParameters jobParameters) {
		// The qualified super call is required because ProgramSyncTask is an inner class and needs
		// an enclosing service instance.
		service.super(context);
		this.service = service;
		this.channelId = channelId;
		this.jobParameters = jobParameters;
	}

	@Override
	public void onPostExecute(Boolean result) {
		super.onPostExecute(result);
		TvUtil.scheduleSyncingProgramsForChannel(service, channelId);
		service.syncTask = null;
		// The reschedule flag is the inverse of the result, so a failed sync asks the scheduler
		// for a retry.
		service.jobFinished(jobParameters, !result);
	}
}
