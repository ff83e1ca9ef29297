package pt.talranix.app.ui.tv.playchannels;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.core.main.ui.tv.channels.util.TvUtil;

/**
 * Broadcast receiver that schedules syncing of the channels shown in the channels app.
 */
public class InitializeChannelsReceiver extends BroadcastReceiver {
	/**
	 * The intent's action is not checked, so any broadcast delivered here schedules the channel
	 * sync.
	 */
	@Override
	public void onReceive(Context context, Intent intent) {
		TvUtil.scheduleSyncingChannels(context);
	}
}
