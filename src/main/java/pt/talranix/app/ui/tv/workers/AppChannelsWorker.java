/*
 * Background job that keeps the app's TV preview channel in step with the live items of the home
 * data. The constructor takes a HomeManager from the application's injector, so the application
 * context must be an AppApplication. doWork reloads the home data and finds or creates the preview
 * channel. It then clears the channel's existing programs and publishes only the items whose
 * category is "live" through EpgChannelPublisher. Each run rebuilds the channel's programs instead
 * of merging new ones into the old.
 */
package pt.talranix.app.ui.tv.workers;

import di.ActivityInjector;

import android.content.Context;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.tvprovider.media.tv.PreviewChannel;
import androidx.tvprovider.media.tv.PreviewChannelHelper;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.tvchannel.EpgChannelPublisher;

import storage.ConfigHolder;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import pt.talranix.app.AppApplication;
import pt.talranix.app.core.api.manager.HomeManager;
import pt.talranix.app.core.api.model.home.HomeItem;

public class AppChannelsWorker extends Worker {
    public final Context context;
    public final HomeManager homeManager;

    public AppChannelsWorker(@NonNull Context context, @NonNull WorkerParameters params) {
        super(context, params);
        this.context = context;

        // The cast throws ClassCastException if the worker runs under any application class other
        // than AppApplication.
        ActivityInjector component = ((AppApplication) getApplicationContext())
                .appComponent;

        this.homeManager = component.homeManagerProvider.get();
        ConfigHolder configHolder = component.configHolderProvider.get();
    }

    @Override
    public final Result doWork() {

        // Success is reported rather than failure, so on older devices the run ends without doing
        // anything and without being counted as failed.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            return Result.success(); // Not intended for android versions < oreo
        }

        // Home data is reloaded before getLiveItems is read further down.
        homeManager.loadHome(true, true);

        // Reference to the Preview Channels
        final PreviewChannelHelper helper = new PreviewChannelHelper(context);
        final EpgChannelPublisher publisher = new EpgChannelPublisher(helper, (AppApplication) getApplicationContext());

        PreviewChannel ourChannel = null;
        long channelId = -1;

        // Get Our preview channel if exists, otherwise create it
        final List<PreviewChannel> currentChannels = helper.getAllChannels();
        // The first channel with no internal provider id is taken as ours. If several qualify,
        // only the first in the helper's order is used. findDefaultChannel is the fallback when
        // none does.
        for (final PreviewChannel currentChannel : currentChannels) {
            if (currentChannel.getInternalProviderId() == null) {
                ourChannel = currentChannel;
                break;
            }
        }

        if (ourChannel == null) {
            ourChannel = publisher.findDefaultChannel();
        }

        // If publishing throws IOException, nothing is published and the work is retried later.
        if (ourChannel == null) {
            try {
                channelId = publisher.publishDefaultChannel(context);
            } catch (IOException e) {
                return Result.retry();
            }
        } else {
            // An existing channel keeps its id, and its old programs are removed so that the
            // publish below does not leave stale entries beside the new ones.
            channelId = ourChannel.getId();
            //Clean all channel programs
            List<Long> programs = EpgChannelPublisher.getProgramIds(context, channelId);
            // The delete is skipped when the channel already has no programs.
            if (programs.size() > 0) {
                publisher.deletePrograms(context, channelId);
            }
            //Re populate all channel programs (just Live)
        }

        final List<PreviewChannel> previewChannels = helper.getAllChannels();

        final List<HomeItem> allHomeItems = homeManager.getLiveItems();

        // Add home items
        final List<HomeItem> liveItems = new ArrayList<>();
        // Matching ignores case, so a category of "Live" or "LIVE" passes. Null items, null
        // categories and any other category are dropped.
        for (HomeItem item : allHomeItems) {
            // Default category for all live is "live"
            if (item != null && item.getCategory() != null && "live".equals(item.getCategory().toLowerCase())) {
                liveItems.add(item);
            }
        }

        // channelId now holds either the existing channel's id or the one returned by
        // publishDefaultChannel.
        if (context != null) {
            publisher.publishPrograms(context, liveItems, channelId);
        }

        return Result.success();
    }

}
