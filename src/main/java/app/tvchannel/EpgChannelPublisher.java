/*
 * Publishes an app channel and its programs to the Android TV home screen through one
 * PreviewChannelHelper held in a final field. publishDefaultChannel creates the channel tagged
 * with the internal provider id "DEFAULT_CHANNEL_ID", and findDefaultChannel later finds it again
 * by that tag; the other methods take that channel's id. publishPrograms only inserts, so earlier
 * programs remain unless deletePrograms runs first. deletePrograms lists those programs through
 * getProgramIds' content query.
 */
package app.tvchannel;

import app.request.StringUtils;

import android.content.Context;
import android.content.res.Resources;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.tv.TvContract;
import android.net.Uri;

import androidx.tvprovider.media.tv.PreviewChannel;
import androidx.tvprovider.media.tv.PreviewChannelHelper;
import androidx.tvprovider.media.tv.PreviewProgram;
import androidx.tvprovider.media.tv.TvContractCompat;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

import pt.talranix.app.AppApplication;
import pt.talranix.app.R;
import pt.talranix.app.core.api.model.home.EPGItem;
import pt.talranix.app.core.api.model.home.HomeItem;

public final class EpgChannelPublisher {
    public final PreviewChannelHelper helper;

    public EpgChannelPublisher(PreviewChannelHelper helper, AppApplication application) {
        this.helper = helper;
        // Its only effect is a NullPointerException when application or its appComponent is null;
        // the returned class is discarded.
        application.appComponent.getClass();
    }

    /**
     * Queries the preview-programs URI for the channel with no projection, selection or ordering,
     * turns each row into a PreviewProgram and keeps its row id. A channel with no programs gives
     * an empty list, and the cursor is closed before returning.
     */
    public static LinkedList getProgramIds(Context context, Long channelId) {
        Cursor cursor = context.getContentResolver().query(TvContractCompat.buildPreviewProgramsUriForChannel(channelId.longValue()), null, null, null, null);
        cursor.getColumnIndex("internal_provider_id");
        LinkedList programIds = new LinkedList();
        while (cursor.moveToNext()) {
            programIds.add(Long.valueOf(PreviewProgram.fromCursor(cursor).getId()));
        }
        cursor.close();
        return programIds;
    }

    /**
     * Items without EPG data keep their own name and get an empty description and subtitle. When
     * EPG data exists, only its first entry is used.
     */
    public final void publishPrograms(Context context, List homeItems, long channelId) {
        Iterator it = homeItems.iterator();
        while (it.hasNext()) {
            HomeItem homeItem = (HomeItem) it.next();
            String name = homeItem.getName();
            String description = "";
            String eventText = "";
            List epg = homeItem.getEpg();

            if (epg != null && !epg.isEmpty()) {
                EPGItem epgItem = (EPGItem) epg.get(0);
                description = epgItem.getDescription();
                long date = epgItem.getDate();
                new Date().setTime(date);
                date = epgItem.getDate();
                date += epgItem.getDuration();
                new Date().setTime(date);
                // The EPG channel name replaces the item name, so the logo lookup below keys on
                // the EPG channel rather than on the item.
                name = epgItem.getChannel().getName();
                if (epgItem.getEvento() == null || epgItem.getEvento().getName() == null || epgItem.getEvento().getName().isEmpty()) {
                    eventText = "";
                } else {
                    eventText = epgItem.getEvento().getName();
                }
                // Joins the event and aggregator names with " · ". Event "Final" plus aggregator
                // "Liga" gives "Final · Liga", the aggregator alone gives "Liga", and neither
                // gives "".
                if (!(epgItem.getAgregador1() == null || epgItem.getAgregador1().getName() == null || epgItem.getAgregador1().getName().isEmpty())) {
                    if (!eventText.isEmpty()) {
                        eventText = eventText + " · ";
                    }
                    eventText = StringUtils.newBuilder(eventText).append(epgItem.getAgregador1().getName()).toString();
                }
                if (eventText == null || eventText.isEmpty()) {
                    eventText = "";
                }
            }
            // -1 marks a name with no bundled logo; the same value later decides whether the
            // program gets poster art.
            int logoByChannelName = -1;
            if (name != null) {
                switch (name) {
                    case "SPORT.TV +":
                        logoByChannelName = R.drawable.ic_talranix_plus;
                        break;
                    case "SPORT.TV1":
                        logoByChannelName = R.drawable.ic_talranix1;
                        break;
                    case "SPORT.TV2":
                        logoByChannelName = R.drawable.ic_talranix2;
                        break;
                    case "SPORT.TV3":
                        logoByChannelName = R.drawable.ic_talranix3;
                        break;
                    case "SPORT.TV4":
                        logoByChannelName = R.drawable.ic_talranix4;
                        break;
                    case "SPORT.TV5":
                        logoByChannelName = R.drawable.ic_talranix5;
                        break;
                    case "SPORT.TV6":
                        logoByChannelName = R.drawable.ic_talranix6;
                        break;
                    case "SPORT.TV7":
                        logoByChannelName = R.drawable.ic_talranix7;
                        break;
                    case "NBA TV":
                        logoByChannelName = R.drawable.ic_nba;
                        break;
                }
                // The channel name stays as title only for known channels without a description
                if (logoByChannelName == -1 || description != null && !description.isEmpty()) {
                    // For example, "SPORT.TV1" with description "Match" gets the title "Match". An
                    // unknown name such as "Foo" takes the description as its title even when that
                    // description is empty.
                    name = description;
                }
            } else {
                // A null name also falls back to the description.
                name = description;
            }
            // The item id ends the deep link and is also stored as the internal provider id, so
            // both carry the same identifier.
            Uri intentUri = Uri.parse("https://media-app.example/" + homeItem.getId());
            PreviewProgram.Builder builder = new PreviewProgram.Builder();
            builder.setChannelId(channelId).setType(TvContract.PreviewPrograms.TYPE_TV_EPISODE).setPosterArtAspectRatio(TvContract.PreviewPrograms.ASPECT_RATIO_2_3).setTitle(name)
                    .setDescription(eventText).setInternalProviderId(homeItem.getId()).setIntentUri(intentUri);
            if (logoByChannelName != -1) {
                try {
                    Resources resources = context.getResources();
                    Uri posterUri = Uri.parse("android.resource://" + resources.getResourcePackageName(logoByChannelName) + '/' + resources.getResourceTypeName(logoByChannelName) + '/' + resources.getResourceEntryName(logoByChannelName));
                    if (posterUri != null) {
                        builder.setPosterArtUri(posterUri);
                    }
                } catch (Exception unused) {
                }
            }
            // Each item is published as soon as it is built, so an exception from the helper
            // partway through leaves the earlier items published.
            this.helper.publishPreviewProgram(builder.build());
        }
    }

    /**
     * The logo bitmap and strings come from app resources. The helper's return value, the new
     * channel's id, is returned as is, and its IOException propagates to the caller.
     */
    public final long publishDefaultChannel(Context context) throws IOException {
        Bitmap logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_channel_logo);
        // The internal provider id set here must match the string findDefaultChannel compares
        // against.
        PreviewChannel channel = new PreviewChannel.Builder().setDisplayName(context.getString(R.string.app_name)).setDescription(context.getString(R.string.portugal_channel_description)).setAppLinkIntentUri(Uri.parse("https://media-app.example")).setInternalProviderId("DEFAULT_CHANNEL_ID").setLogo(logo).build();
        return this.helper.publishDefaultChannel(channel);
    }

    /**
     * Deletes one program at a time using ids read from getProgramIds; a channel with no programs
     * makes no helper calls.
     */
    public final void deletePrograms(Context context, long channelId) {
        Iterator it = getProgramIds(context, Long.valueOf(channelId)).iterator();
        while (it.hasNext()) {
            this.helper.deletePreviewProgram(((Long) it.next()).longValue());
        }
    }

    /**
     * The loop does not stop at the first match, so if several channels carry the tag, the last
     * one returned by getAllChannels wins. It returns null when none is found.
     */
    public final PreviewChannel findDefaultChannel() {
        PreviewChannel previewChannel = null;
        for (PreviewChannel candidate : this.helper.getAllChannels()) {
            if ("DEFAULT_CHANNEL_ID".equals(candidate.getInternalProviderId())) {
                previewChannel = candidate;
            }
        }
        return previewChannel;
    }
}
