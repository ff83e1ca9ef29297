/*
 * Converts a JsonObject from a stream or home request into a model object with the StreamManager's
 * Gson. The target class is fixed by the branch given at construction. StreamManager places it in
 * the map step of each request, between the network call and the consumer that posts events.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.JsonObject;

import io.reactivex.functions.Function;

import pt.talranix.app.core.api.model.home.HomeItem;
import pt.talranix.app.core.api.model.stream.StreamObj;
import pt.talranix.app.core.api.model.stream.VideoAT;

public final class JsonMapper implements Function {
    public final StreamManager manager;
    public final int branch;

    public JsonMapper(StreamManager manager, int branch) {
        this.branch = branch;
        this.manager = manager;
    }

    @Override
    public Object apply(Object e) {
        // Branches 0, 1 and 2, and any value other than 3 or 4, produce StreamObj; 3 produces
        // VideoAT for the recognition check and 4 produces HomeItem.
        switch (this.branch) {
            case 0:
                JsonObject rootObj = (JsonObject) e;
                return this.manager.gson.fromJson(rootObj, StreamObj.class);
            case 1:
                JsonObject videoStreamObj = (JsonObject) e;
                return this.manager.gson.fromJson(videoStreamObj, StreamObj.class);
            case 2:
                JsonObject videoStreamParse = (JsonObject) e;
                return this.manager.gson.fromJson(videoStreamParse, StreamObj.class);
            case 3:
                JsonObject stream_at_videoObject = (JsonObject) e;
                return this.manager.gson.fromJson(stream_at_videoObject, VideoAT.class);
            case 4:
                JsonObject rootObject = (JsonObject) e;
                return this.manager.gson.fromJson(rootObject, HomeItem.class);
            default:
                JsonObject streamObj = (JsonObject) e;
                return this.manager.gson.fromJson(streamObj, StreamObj.class);
        }
    }
}
