// Stand-in for the app's backend: the TV guide. Each channel's schedule template (stubs/data/channels.json) is
// repeated end to end from a fixed anchor plus the channel's offset, so every moment has a programme on air.
// A programme's id is the channel's position (from 1) times ID_STRIDE plus the programme's index since the anchor,
// so an id found in one answer names the same programme in the next.
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.List;

final class Guide {

    static final int ID_STRIDE = 10_000_000;

    static final class Programme {
        final JsonObject channel;
        final JsonObject slot;
        final int id;
        final long start;
        final long duration;

        Programme(JsonObject channel, JsonObject slot, int id, long start, long duration) {
            this.channel = channel;
            this.slot = slot;
            this.id = id;
            this.start = start;
            this.duration = duration;
        }

        long end() {
            return this.start + this.duration;
        }
    }

    private final JsonArray channels;
    private final long anchor;

    Guide(JsonArray channels) {
        this.channels = channels;
        this.anchor = LocalDate.of(1969, 12, 31).atStartOfDay(ZoneId.systemDefault()).toInstant().toEpochMilli();
    }

    JsonObject channel(String id) {
        for (JsonElement channel : this.channels) {
            if (channel.getAsJsonObject().get("id").getAsString().equals(id)) {
                return channel.getAsJsonObject();
            }
        }
        return null;
    }

    /** The programme on air at the given time. */
    Programme at(JsonObject channel, long time) {
        JsonArray slots = channel.getAsJsonArray("schedule");
        long length = 0;
        for (JsonElement slot : slots) {
            length += millis(slot);
        }
        long cycle = Math.floorDiv(time - cycleStart(channel, 0, length), length);
        long start = cycleStart(channel, cycle, length);
        int k = 0;
        while (time >= start + millis(slots.get(k))) {
            start += millis(slots.get(k));
            k++;
        }
        int id = (this.channels.asList().indexOf(channel) + 1) * ID_STRIDE + (int) (cycle * slots.size() + k);
        return new Programme(channel, slots.get(k).getAsJsonObject(), id, start, millis(slots.get(k)));
    }

    Programme next(Programme programme) {
        return at(programme.channel, programme.end());
    }

    /** The programmes of the channel that overlap [from, to). */
    List<Programme> between(JsonObject channel, long from, long to) {
        List<Programme> programmes = new ArrayList<>();
        if (from < to) {
            for (Programme programme = at(channel, from); programme.start < to; programme = next(programme)) {
                programmes.add(programme);
            }
        }
        return programmes;
    }

    /** The programme with this id, or null for an id no channel gives. */
    Programme byId(int id) {
        int position = id / ID_STRIDE;
        if (id <= 0 || position < 1 || position > this.channels.size()) {
            return null;
        }
        JsonObject channel = this.channels.get(position - 1).getAsJsonObject();
        JsonArray slots = channel.getAsJsonArray("schedule");
        long length = 0;
        for (JsonElement slot : slots) {
            length += millis(slot);
        }
        int index = id % ID_STRIDE;
        long start = cycleStart(channel, index / slots.size(), length);
        for (int k = 0; k < index % slots.size(); k++) {
            start += millis(slots.get(k));
        }
        return at(channel, start);
    }

    /** The programme as a guide entry (the app's HomeItem keys: data and duracao in milliseconds). */
    JsonObject guideItem(Programme programme, String imageVariant) {
        JsonObject item = new JsonObject();
        item.addProperty("id", String.valueOf(programme.id));
        item.addProperty("id_epg", programme.id);
        item.addProperty("data", programme.start);
        item.addProperty("duracao", programme.duration);
        item.addProperty("descricao", Call.str(programme.slot, "title"));
        item.addProperty("summary", Call.str(programme.slot, "summary"));
        item.addProperty("tipoEmissao", Call.str(programme.slot, "type"));
        String image = Call.str(programme.slot, "image");
        item.addProperty("imagem", "/images/" + image + (imageVariant == null || imageVariant.isEmpty() ? "" : "_" + imageVariant) + ".png");
        item.add("canal", channelRef(programme.channel));
        item.add("evento", named(Call.str(programme.slot, "event")));
        item.add("agregador1", named(Call.str(programme.slot, "group")));
        return item;
    }

    /** The programme as an entry of a home item's "epg" list (date and duration in milliseconds). */
    JsonObject epgItem(Programme programme) {
        JsonObject item = new JsonObject();
        item.addProperty("description", Call.str(programme.slot, "title"));
        item.addProperty("date", programme.start);
        item.addProperty("duration", programme.duration);
        item.addProperty("image", "/images/" + Call.str(programme.slot, "image") + ".png");
        item.addProperty("tipoEmissao", Call.str(programme.slot, "type"));
        item.add("channel", channelRef(programme.channel));
        item.add("evento", named(Call.str(programme.slot, "event")));
        item.add("agregador1", named(Call.str(programme.slot, "group")));
        return item;
    }

    static JsonObject channelRef(JsonObject channel) {
        JsonObject ref = new JsonObject();
        ref.addProperty("id", Call.str(channel, "id"));
        ref.addProperty("name", Call.str(channel, "name"));
        return ref;
    }

    static JsonObject named(String name) {
        JsonObject object = new JsonObject();
        object.addProperty("name", name);
        return object;
    }

    private long cycleStart(JsonObject channel, long cycle, long length) {
        return this.anchor + channel.get("offsetMinutes").getAsLong() * 60_000L + cycle * length;
    }

    private static long millis(JsonElement slot) {
        return slot.getAsJsonObject().get("minutes").getAsLong() * 60_000L;
    }
}
