// Stand-in for the app's backend: a small HTTP server on 127.0.0.1 that answers the calls of the app's Retrofit
// interfaces (api.AuthApi, services.*, remote.*) from the data in stubs/data, loaded at start, and from what the
// calls have stored since (login codes, sessions, reminders, play counts). Every answer is computed from the request
// and that state; times come from the clock.
//
// The app's base URL is http://127.0.0.1:PORT/. Calls marked (session) need "Authorization: Bearer <access_token>"
// and answer 401 {"error":"access_denied"} without one, 401 {"error":"invalid_token"} for an unknown or expired one.
//   POST   auth/tv/code                   {"code"}: a new 6-character code, pending for settings' code_generate_tv s
//   GET    auth/tv/code/{code}            404 code_not_validated while pending; 200 {"access_token","refresh_token"}
//                                        once confirmed; 404 code_not_found (unknown), 410 code_expired
//   POST   auth/refresh                   form refresh_token -> new tokens; 401 invalid_grant for an unknown one
//   GET    settings, modalities, tokens?platform=&version=
//   GET    user/profile                   (session) the token's user
//   GET    home/lives, home/featured, home/videos, home/sports, home/categories/{id}     {"body": ...}
//   GET    search?q=                      {"body": [{"<category>": [videos whose title or sport holds q]}, ...]}
//   GET    guide?channel=&start=&end=&image=&limit=   {"body": [programmes of those channels between start and end]}
//   POST   reminders/{id}?minutes=        (session) stores a reminder on guide programme {id}
//   DELETE reminders/{id}                 (session)
//   GET    reminders/search?ids=1,2       (session) [{"eventId","minutes"}] of those ids that have a reminder
//   GET    streams/live/{channel}, streams/matchplayer/{match}, streams/vod/{programme},
//          streams/premium/{match}?camera=, streams/recognition/{channel}                     (session)
//   GET    videos/{id}; POST videos/{id}/play (counts a play)
//   GET    /live/{channel}.m3u8           the channel's live playlist, reaching back over the programme on air
//   GET    /media/<file>, /images/<name>.png, /pages/<name>.html
//
// Calls a person makes on the service's website, not the app:
//   POST   /web/tv/confirm                form: code=XXXXXX and optionally user=<id from users.json>
//                                        (default the first user) -> 200; 404 for an unknown or expired code
//          curl -X POST -d code=XXXXXX -d user=u1 http://127.0.0.1:8787/web/tv/confirm
//   POST   /web/overlays/{channel}        form title=&message=: an overlay message (a "game" document stamped with
//                                        createdAt, epoch seconds) put into the Firestore stand-in's collection
//                                        live-channel-{channel}, which the live player of that channel listens to;
//                                        type=goal&channel=&delay=: a goal scored delay seconds ago in the match on
//                                        air on that other channel (its teams filled in), 404 if none is on air;
//                                        type=smart-moment&title=&description=&duration=&video=: a smart moment offering
//                                        that video (an id in videos.json, 404 if none), duration in seconds
//          curl -X POST -d title=Half-time -d message="Lions 1-1 Eagles" http://127.0.0.1:8787/web/overlays/727
//          curl -X POST -d type=goal -d channel=727 -d delay=90 http://127.0.0.1:8787/web/overlays/728
//          curl -X POST -d type=smart-moment -d title="Top save" -d description="Eagles keeper" -d duration=125 -d video=1001 http://127.0.0.1:8787/web/overlays/728
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.text.ParsePosition;
import java.time.Instant;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * An HTTP server answering the app's Retrofit calls. It draws on JSON loaded once from the data
 * folder, plus in-memory state (login codes, sessions, reminders, play counts and the overlay
 * counter) that handlers read and change inside synchronized blocks on this instance. Each request
 * runs on the executor through handle, which logs it, dispatches it in route by method and path
 * segments, and closes the exchange. Answers are recomputed from now() on every call, so on-air
 * programmes, match states and video dates move with the clock.
 */
public final class ApiServer {

    /**
     * One hour in milliseconds. Each new session expires at now() plus this, and session() rejects
     * access tokens past that point; refresh does not look at this expiry.
     */
    static final long ACCESS_TOKEN_LIFETIME = 3_600_000L;
    /** How far a live playlist reaches back before the start of the programme on air. */
    static final long LIVE_LOOK_BACK = 300_000L;
    private static final String CODE_CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789";

    /**
     * A login code waiting for the website's confirm. expires is an epoch-millisecond deadline,
     * and session stays null until confirm attaches one; validateCode then hands back that
     * session's tokens.
     */
    private static final class TvCode {
        final String code;
        final long expires;
        Session session;

        TvCode(String code, long expires) {
            this.code = code;
            this.expires = expires;
        }
    }

    /**
     * One sign-in. The same object is the value under both of its tokens in accessTokens and
     * refreshTokens, and expires is checked only when the access token is used.
     */
    private static final class Session {
        final String userId;
        final String accessToken;
        final String refreshToken;
        final long expires;

        Session(String userId, String accessToken, String refreshToken, long expires) {
            this.userId = userId;
            this.accessToken = accessToken;
            this.refreshToken = refreshToken;
            this.expires = expires;
        }
    }

    private final HttpServer server;
    private final ExecutorService executor;
    private final JsonObject settings;
    private final JsonArray users;
    private final JsonArray channels;
    private final JsonArray matches;
    private final JsonArray modalities;
    private final JsonArray tokens;
    private final JsonArray categories;
    private final JsonArray videos;
    private final JsonArray featured;
    private final JsonArray sports;
    /**
     * Programme schedule built from the channels; used for on-air lookups, the guide listing,
     * reminder and vod ids, and live playlists.
     */
    private final Guide guide;
    /**
     * Answers the media, images and pages calls; it is given the root folder.
     */
    private final Assets assets;
    private final SecureRandom random = new SecureRandom();
    /**
     * Keyed by the upper-case code text. Nothing removes entries, so an expired code still answers
     * 410, and requestCode's clash check also skips expired codes.
     */
    private final Map<String, TvCode> codes = new HashMap<>();
    /**
     * Both token maps point at the same Session objects; refresh takes the old pair out before
     * newSession adds the new one.
     */
    private final Map<String, Session> accessTokens = new HashMap<>();
    private final Map<String, Session> refreshTokens = new HashMap<>();
    /**
     * Per user id: a map from guide programme id to minutes before it. The inner maps are
     * LinkedHashMaps, so they keep insertion order.
     */
    private final Map<String, Map<Integer, Integer>> reminders = new HashMap<>();
    /**
     * Play counts by video id, seeded from each video's plays field in the constructor and raised
     * by play().
     */
    private final Map<String, Integer> plays = new HashMap<>();
    /**
     * Source of overlay document ids overlay-1, overlay-2, and so on. It is raised under the lock,
     * so concurrent posts get distinct ids.
     */
    private int overlays;
    /** Each call received, as "METHOD /path?query", in order. */
    public final List<String> calls = java.util.Collections.synchronizedList(new ArrayList<>());

    /**
     * Every data file is read before the port is bound. An unreadable file therefore ends
     * construction with an IOException, and malformed JSON ends it with a Gson exception, with no
     * socket left open.
     */
    private ApiServer(File root, int port) throws IOException {
        File data = new File(root, "data");
        this.settings = read(data, "settings.json").getAsJsonObject();
        this.users = read(data, "users.json").getAsJsonArray();
        this.channels = read(data, "channels.json").getAsJsonArray();
        this.matches = read(data, "matches.json").getAsJsonArray();
        this.modalities = read(data, "modalities.json").getAsJsonArray();
        this.tokens = read(data, "tokens.json").getAsJsonArray();
        // videos.json holds both the categories and videos arrays; home.json holds featured and
        // sports.
        JsonObject library = read(data, "videos.json").getAsJsonObject();
        this.categories = library.getAsJsonArray("categories");
        this.videos = library.getAsJsonArray("videos");
        JsonObject home = read(data, "home.json").getAsJsonObject();
        this.featured = home.getAsJsonArray("featured");
        this.sports = home.getAsJsonArray("sports");
        // Each video needs an id and a numeric plays field, or construction throws here.
        for (JsonElement video : this.videos) {
            this.plays.put(Call.str(video.getAsJsonObject(), "id"), video.getAsJsonObject().get("plays").getAsInt());
        }
        this.guide = new Guide(this.channels);
        this.assets = new Assets(root);
        // Binds only to the loopback address. Backlog 0 asks for the system default queue length.
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        // A cached pool reuses idle threads and adds one when every thread is busy. Threads are
        // named standin-api and are daemon threads, so they alone do not keep the JVM running.
        this.executor = Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "standin-api");
            thread.setDaemon(true);
            return thread;
        });
        this.server.setExecutor(this.executor);
        // One context at the root, so every path reaches handle and route does all the
        // dispatching.
        this.server.createContext("/", this::handle);
    }

    /** Starts the stand-in on 127.0.0.1:port (0 picks a free port), with the data of stubs/data. */
    public static ApiServer start(int port) {
        // An unreadable data file or a port already in use surfaces as UncheckedIOException, so
        // callers need no checked handling.
        try {
            ApiServer api = new ApiServer(root(), port);
            api.server.start();
            return api;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /**
     * The actual bound port, which is needed when start was given 0.
     */
    public int port() {
        return this.server.getAddress().getPort();
    }

    /**
     * Stops with no grace period for exchanges in flight, then interrupts the pool's threads.
     */
    public void stop() {
        this.server.stop(0);
        this.executor.shutdownNow();
    }

    /**
     * Port from the first argument, else 8787. A non-numeric argument throws NumberFormatException
     * before anything starts.
     */
    public static void main(String[] args) {
        ApiServer api = start(args.length > 0 ? Integer.parseInt(args[0]) : 8787);
        System.out.println("Stand-in API on http://127.0.0.1:" + api.port() + "/");
    }

    /** The stubs folder: the system property standin.dir, else the nearest stubs/ with data/ above the working dir. */
    private static File root() {
        String dir = System.getProperty("standin.dir");
        if (dir != null) {
            return new File(dir);
        }
        // Walks up from the absolute working directory to the file-system root, and the first
        // folder holding stubs/data wins. For example, working dir /a/b/c with /a/stubs/data
        // present gives /a/stubs.
        for (File folder = new File(System.getProperty("user.dir")).getAbsoluteFile(); folder != null; folder = folder.getParentFile()) {
            if (new File(folder, "stubs/data").isDirectory()) {
                return new File(folder, "stubs");
            }
        }
        throw new IllegalStateException("No stubs/data above " + System.getProperty("user.dir"));
    }

    private static JsonElement read(File dir, String name) throws IOException {
        // Files.readString decodes the whole file as UTF-8.
        return JsonParser.parseString(Files.readString(new File(dir, name).toPath()));
    }

    /**
     * The call is logged before parsing, so failing requests also appear in calls. A
     * NumberFormatException from a handler (a path id that is not a number or overflows int)
     * becomes 404 not_found. Any other exception from route, an IOException included, becomes 500
     * with its text. An IOException from building the Call or from sending that error answer is
     * dropped. The exchange is closed in every case.
     */
    private void handle(HttpExchange exchange) {
        try {
            this.calls.add(exchange.getRequestMethod() + " " + exchange.getRequestURI());
            Call call = new Call(exchange);
            try {
                route(call);
            } catch (NumberFormatException e) {
                call.json(404, Call.error("not_found", "No such item."));
            } catch (Exception e) {
                e.printStackTrace();
                call.json(500, Call.error("server_error", String.valueOf(e)));
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            exchange.close();
        }
    }

    /**
     * Tests run in order, and the first is() that fits wins. Handlers read the segment in the *
     * position from the path array; for example, GET auth/tv/code/AB12CD gives p[3] = AB12CD.
     */
    private void route(Call c) throws IOException {
        String[] p = c.path;
        if (c.is("POST", "auth", "tv", "code")) {
            requestCode(c);
        } else if (c.is("GET", "auth", "tv", "code", "*")) {
            validateCode(c, p[3]);
        } else if (c.is("POST", "auth", "refresh")) {
            refresh(c);
        } else if (c.is("POST", "web", "tv", "confirm")) {
            confirm(c);
        } else if (c.is("POST", "web", "overlays", "*")) {
            overlay(c, p[2]);
        } else if (c.is("GET", "settings")) {
            c.json(200, this.settings);
        } else if (c.is("GET", "modalities")) {
            c.json(200, this.modalities);
        } else if (c.is("GET", "tokens")) {
            appTokens(c);
        } else if (c.is("GET", "user", "profile")) {
            // When session() returns null it has already sent 401, so nothing more is written
            // here.
            Session session = session(c);
            if (session != null) {
                c.json(200, find(this.users, session.userId));
            }
        } else if (c.is("GET", "home", "lives")) {
            // Lives and featured are rebuilt from the current time on each call.
            c.json(200, envelope(lives(now())));
        } else if (c.is("GET", "home", "featured")) {
            c.json(200, envelope(featured(now())));
        } else if (c.is("GET", "home", "videos")) {
            // The videos tab lists only category ids and names; each category's contents come from
            // home/categories/{id}.
            JsonArray list = new JsonArray();
            for (JsonElement category : this.categories) {
                JsonObject item = new JsonObject();
                item.addProperty("id", Call.str(category.getAsJsonObject(), "id"));
                item.addProperty("name", Call.str(category.getAsJsonObject(), "name"));
                list.add(item);
            }
            c.json(200, envelope(list));
        } else if (c.is("GET", "home", "sports")) {
            c.json(200, envelope(sports()));
        } else if (c.is("GET", "home", "categories", "*")) {
            category(c, p[2]);
        } else if (c.is("GET", "search")) {
            search(c);
        } else if (c.is("GET", "guide")) {
            guide(c);
        } else if (c.is("GET", "reminders", "search") || c.is("POST", "reminders", "*") || c.is("DELETE", "reminders", "*")) {
            reminders(c);
        } else if (c.is("GET", "streams", "*", "*")) {
            stream(c, p[1], p[2]);
        } else if (c.is("GET", "videos", "*")) {
            JsonObject video = find(this.videos, p[1]);
            c.json(video == null ? 404 : 200, video == null ? Call.error("not_found", "No such video.") : video(video, now()));
        } else if (c.is("POST", "videos", "*", "play")) {
            play(c, p[1]);
        } else if (c.is("GET", "live", "*") && p[1].endsWith(".m3u8") && this.guide.channel(p[1].replace(".m3u8", "")) != null) {
            live(c, this.guide.channel(p[1].replace(".m3u8", "")));
        } else if (c.is("GET", "media", "*")) {
            this.assets.media(c, p[1]);
        } else if (c.is("GET", "images", "*")) {
            this.assets.image(c, p[1]);
        } else if (c.is("GET", "pages", "*")) {
            this.assets.page(c, p[1]);
        } else {
            // The message names the method and the path rejoined from its segments.
            c.json(404, Call.error("not_found", "No such call: " + c.method + " /" + String.join("/", p)));
        }
    }

    // ---- login and sessions

    private void requestCode(Call c) throws IOException {
        // The lifetime is the settings value code_generate_tv in seconds, or 60 when that value is
        // absent or not plain digits. For example, "120" gives 120,000 ms.
        long lifetime = 1000L * number(Call.str(this.settings, "code_generate_tv"), 60);
        String code;
        // Drawing a code and storing it share one lock, so two requests cannot both take the same
        // free code. The loop redraws on a clash with any stored code, expired ones included.
        synchronized (this) {
            do {
                StringBuilder builder = new StringBuilder();
                for (int i = 0; i < 6; i++) {
                    builder.append(CODE_CHARS.charAt(this.random.nextInt(CODE_CHARS.length())));
                }
                code = builder.toString();
            } while (this.codes.containsKey(code));
            this.codes.put(code, new TvCode(code, now() + lifetime));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        c.json(200, answer);
    }

    /**
     * Lookup upper-cases in the root locale, so the code's case does not matter. Expiry is checked
     * before confirmation: a confirmed but expired code answers 410, so tokens are only handed out
     * before the deadline. Every successful call returns the same session's tokens.
     */
    private void validateCode(Call c, String value) throws IOException {
        TvCode code;
        Session session;
        synchronized (this) {
            code = this.codes.get(value.toUpperCase(Locale.ROOT));
            session = code == null ? null : code.session;
        }
        if (code == null) {
            c.json(404, Call.error("code_not_found", "Unknown code."));
        } else if (code.expires < now()) {
            c.json(410, Call.error("code_expired", "The code has expired; ask for a new one."));
        } else if (session == null) {
            c.json(404, Call.error("code_not_validated", "The code has not been confirmed yet."));
        } else {
            c.json(200, tokens(session));
        }
    }

    /**
     * An absent or empty user param falls back to the first entry of users.json. With an empty
     * users array, get(0) throws and handle answers 500.
     */
    private void confirm(Call c) throws IOException {
        String value = c.param("code");
        String userId = c.param("user");
        if (userId == null || userId.isEmpty()) {
            userId = Call.str(this.users.get(0).getAsJsonObject(), "id");
        }
        if (find(this.users, userId) == null) {
            c.json(404, Call.error("user_not_found", "Unknown user " + userId + "."));
            return;
        }
        boolean confirmed = false;
        synchronized (this) {
            // The code is trimmed and upper-cased, so " ab12cd " finds AB12CD; a null code counts
            // as not found.
            TvCode code = value == null ? null : this.codes.get(value.trim().toUpperCase(Locale.ROOT));
            if (code != null && code.expires >= now()) {
                // Confirming again for the same user keeps the existing session, so tokens already
                // polled stay valid. A different user gets a fresh session in its place.
                if (code.session == null || !code.session.userId.equals(userId)) {
                    code.session = newSession(userId);
                }
                confirmed = true;
            }
        }
        if (!confirmed) {
            c.json(404, Call.error("code_not_found", "Unknown or expired code."));
            return;
        }
        JsonObject answer = new JsonObject();
        // value is non-null here, because confirmed is only set after a code was found for it.
        answer.addProperty("code", value.trim().toUpperCase(Locale.ROOT));
        answer.addProperty("user", userId);
        answer.addProperty("status", "confirmed");
        c.json(200, answer);
    }

    /**
     * Refresh tokens are single-use. remove takes the presented one out and the old access token
     * is dropped too, so afterwards only the new pair works. A second use of the same refresh
     * token answers 401 invalid_grant.
     */
    private void refresh(Call c) throws IOException {
        String token = c.param("refresh_token");
        Session session = null;
        synchronized (this) {
            Session old = token == null ? null : this.refreshTokens.remove(token);
            if (old != null) {
                this.accessTokens.remove(old.accessToken);
                session = newSession(old.userId);
            }
        }
        if (session == null) {
            c.json(401, Call.error("invalid_grant", "Unknown refresh token."));
        } else {
            c.json(200, tokens(session));
        }
    }

    /**
     * Synchronized like the callers' blocks. confirm and refresh call it while already holding
     * this lock, and Java monitors are reentrant, so they enter again without blocking.
     */
    private synchronized Session newSession(String userId) {
        Session session = new Session(userId, randomToken(), randomToken(), now() + ACCESS_TOKEN_LIFETIME);
        this.accessTokens.put(session.accessToken, session);
        this.refreshTokens.put(session.refreshToken, session);
        return session;
    }

    /**
     * 16 random bytes as 32 lower-case hex characters; for example, bytes 10 and 255 append
     * "0aff".
     */
    private String randomToken() {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < 16; i++) {
            builder.append(String.format("%02x", this.random.nextInt(256)));
        }
        return builder.toString();
    }

    private static JsonObject tokens(Session session) {
        JsonObject answer = new JsonObject();
        answer.addProperty("access_token", session.accessToken);
        answer.addProperty("refresh_token", session.refreshToken);
        return answer;
    }

    /** The session of the bearer token, or null after answering 401. */
    private Session session(Call c) throws IOException {
        // A missing or empty bearer gives access_denied. A token that is unknown, replaced by a
        // refresh, or past its expiry gives invalid_token.
        String token = c.bearer();
        if (token == null || token.isEmpty()) {
            c.json(401, Call.error("access_denied", "Sign in first."));
            return null;
        }
        Session session;
        synchronized (this) {
            session = this.accessTokens.get(token);
        }
        if (session == null || session.expires < now()) {
            c.json(401, Call.error("invalid_token", "The session has expired."));
            return null;
        }
        return session;
    }

    // ---- settings and texts

    private void appTokens(Call c) throws IOException {
        // A token with no platform field goes to every client. A token with a platform goes only
        // when the query names that platform, or when the query has no platform at all. For
        // example, platform=tv keeps tokens marked tv or unmarked. The version parameter is not
        // read.
        String platform = c.query("platform");
        JsonArray list = new JsonArray();
        for (JsonElement token : this.tokens) {
            String only = Call.str(token.getAsJsonObject(), "platform");
            if (only == null || platform == null || only.equals(platform)) {
                JsonObject item = new JsonObject();
                item.addProperty("name", Call.str(token.getAsJsonObject(), "name"));
                item.addProperty("value", Call.str(token.getAsJsonObject(), "value"));
                list.add(item);
            }
        }
        c.json(200, list);
    }

    // ---- home

    private JsonArray lives(long now) {
        // Channels come first, each with a two-entry epg: the programme on air now and the one
        // after it. Unfinished matches follow, in file order.
        JsonArray list = new JsonArray();
        for (JsonElement element : this.channels) {
            JsonObject channel = element.getAsJsonObject();
            Guide.Programme onAir = this.guide.at(channel, now);
            JsonObject item = new JsonObject();
            item.addProperty("id", Call.str(channel, "id"));
            item.addProperty("nome", Call.str(channel, "name"));
            item.addProperty("category", "live");
            item.addProperty("image", Call.str(channel, "image"));
            item.addProperty("recognition", channel.get("recognition").getAsBoolean());
            JsonArray epg = new JsonArray();
            epg.add(this.guide.epgItem(onAir));
            epg.add(this.guide.epgItem(this.guide.next(onAir)));
            item.add("epg", epg);
            list.add(item);
        }
        for (JsonElement element : this.matches) {
            JsonObject match = element.getAsJsonObject();
            long start = matchStart(match, now);
            long duration = match.get("minutes").getAsLong() * 60_000L;
            // A match is dropped once it has ended; for example, one starting at 12:00 with 90
            // minutes is left out from 13:30 on.
            if (start + duration <= now) {
                continue;
            }
            JsonObject item = matchItem(match);
            item.addProperty("category", "matchplayer");
            JsonObject epg = new JsonObject();
            epg.addProperty("description", Call.str(match, "name"));
            // Lives times are in milliseconds: the start and minutes times 60,000.
            epg.addProperty("date", start);
            epg.addProperty("duration", duration);
            epg.addProperty("image", "/images/" + Call.str(match, "image") + ".png");
            // tipoEmissao is "Direto" once the match has started and empty while it is still
            // upcoming.
            epg.addProperty("tipoEmissao", start <= now ? "Direto" : "");
            epg.add("channel", Guide.channelRef(this.guide.channel(Call.str(match, "channel"))));
            epg.add("evento", Guide.named(Call.str(match, "event")));
            JsonArray epgList = new JsonArray();
            epgList.add(epg);
            item.add("epg", epgList);
            list.add(item);
        }
        return list;
    }

    /**
     * Fields shared by the lives and featured answers. Image names become /images/<name>.png
     * paths, and each team's logo does the same under localTeam and visitorTeam.
     */
    private JsonObject matchItem(JsonObject match) {
        JsonObject item = new JsonObject();
        item.addProperty("id", Call.str(match, "id"));
        item.addProperty("nome", Call.str(match, "name"));
        item.addProperty("premium", match.get("premium").getAsBoolean());
        item.addProperty("recognition", match.get("recognition").getAsBoolean());
        item.addProperty("image", "/images/" + Call.str(match, "image") + ".png");
        item.add("camera", match.get("cameras"));
        JsonObject fixture = new JsonObject();
        for (String side : new String[] {"local", "visitor"}) {
            JsonObject team = new JsonObject();
            team.addProperty("logoImageUrl", "/images/" + Call.str(match.getAsJsonObject(side), "logo") + ".png");
            fixture.add(side + "Team", team);
        }
        item.add("fixture", fixture);
        return item;
    }

    /** Matches are placed relative to now: the offset counts from the current quarter hour. */
    private static long matchStart(JsonObject match, long now) {
        // Floors epoch milliseconds to a multiple of 900,000, then adds the offset. For example,
        // with now at 10:07:30 UTC, the floor is 10:00:00; offset -30 gives 09:30:00 and offset 45
        // gives 10:45:00. A match keeps the same start for a whole quarter hour, then jumps 15
        // minutes later.
        return now - now % 900_000L + match.get("startOffsetMinutes").getAsLong() * 60_000L;
    }

    /**
     * Entries come out in the order of the featured array. A match entry starts from matchItem's
     * fields; any other entry starts from an empty object.
     */
    private JsonArray featured(long now) {
        JsonArray list = new JsonArray();
        for (JsonElement element : this.featured) {
            JsonObject entry = element.getAsJsonObject();
            // A match id not found in matches.json hands null to matchItem, which throws, so
            // handle answers 500.
            JsonObject item = entry.has("match") ? matchItem(find(this.matches, Call.str(entry, "match"))) : new JsonObject();
            String headline = Call.str(entry, "headline");
            if (entry.has("channel")) {
                JsonObject channel = this.guide.channel(Call.str(entry, "channel"));
                Guide.Programme programme = this.guide.at(channel, now);
                // slot counts programmes forward from the one on air: 0 is now, 1 is the next, and
                // so on.
                for (int i = 0; i < entry.get("slot").getAsInt(); i++) {
                    programme = this.guide.next(programme);
                }
                item.addProperty("id_epg", programme.id);
                // Featured times are in seconds (start / 1000), unlike lives, which sends
                // milliseconds.
                item.addProperty("date", programme.start / 1000);
                item.addProperty("duracao", programme.duration / 1000);
                item.addProperty("channel_id", Call.str(channel, "id"));
                item.addProperty("channel", Call.str(channel, "name"));
                item.addProperty("type", "live");
                // The entry's own headline wins; otherwise the title of the guide slot is used.
                headline = headline != null ? headline : Call.str(programme.slot, "title");
            } else if (entry.has("match")) {
                JsonObject match = find(this.matches, Call.str(entry, "match"));
                item.addProperty("date", matchStart(match, now) / 1000);
                item.addProperty("duracao", match.get("minutes").getAsLong() * 60);
                item.addProperty("channel_id", Call.str(match, "id"));
                item.addProperty("channel", "");
                item.addProperty("type", match.get("premium").getAsBoolean() ? "matchplayer_premium" : "matchplayer");
                headline = headline != null ? headline : Call.str(match, "name");
            } else {
                item.addProperty("channel", "");
                item.addProperty("type", "info");
            }
            item.addProperty("id", Call.str(entry, "id"));
            item.addProperty("headline", headline);
            item.addProperty("image", "/images/" + Call.str(entry, "image") + ".png");
            item.addProperty("display_in", Call.str(entry, "display_in"));
            item.addProperty("summary", Call.str(entry, "summary"));
            item.addProperty("action_text", Call.str(entry, "action_text"));
            list.add(item);
        }
        return list;
    }

    /**
     * Each sport carries the same value under both name and nome, and the list is wrapped as
     * {"sports": [...]} before the body envelope.
     */
    private JsonObject sports() {
        JsonArray list = new JsonArray();
        for (JsonElement element : this.sports) {
            JsonObject sport = element.getAsJsonObject();
            JsonObject item = new JsonObject();
            item.addProperty("id", Call.str(sport, "id"));
            item.addProperty("name", Call.str(sport, "name"));
            item.addProperty("nome", Call.str(sport, "name"));
            item.addProperty("search", Call.str(sport, "search"));
            item.addProperty("image_url", "/images/" + Call.str(sport, "image") + ".png");
            list.add(item);
        }
        JsonObject answer = new JsonObject();
        answer.add("sports", list);
        return answer;
    }

    private void category(Call c, String id) throws IOException {
        JsonObject category = find(this.categories, id);
        if (category == null) {
            c.json(404, Call.error("not_found", "No such category."));
            return;
        }
        long now = now();
        // A trending category takes every video in the library; any other category takes only
        // videos whose category field equals the id.
        boolean trending = category.has("trending") && category.get("trending").getAsBoolean();
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement video : this.videos) {
            if (trending || id.equals(Call.str(video.getAsJsonObject(), "category"))) {
                items.add(video(video.getAsJsonObject(), now));
            }
        }
        // Negated keys give descending order: most plays first, newest date first.
        Comparator<JsonObject> byPlays = Comparator.comparingLong(item -> -item.get("plays_count").getAsLong());
        Comparator<JsonObject> byDate = Comparator.comparingLong(item -> -item.get("date").getAsLong());
        JsonArray highlights = new JsonArray();
        // A trending or single-row category answers one row (the app shows one row as a grid).
        if (trending || (category.has("single_row") && category.get("single_row").getAsBoolean())) {
            highlights.add(row(id, Call.str(category, "name"), items, byPlays));
        } else {
            // Any other category answers two rows over the same videos; for example, category 3
            // gives rows 3-latest and 3-popular.
            highlights.add(row(id + "-latest", "Latest", items, byDate));
            highlights.add(row(id + "-popular", "Most watched", items, byPlays));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("name", Call.str(category, "name"));
        answer.add("highlights", highlights);
        c.json(200, envelope(answer));
    }

    /**
     * Sorts a copy, so one items list can feed both rows in different orders. List.sort is stable,
     * so ties keep library order.
     */
    private static JsonObject row(String id, String name, List<JsonObject> items, Comparator<JsonObject> order) {
        List<JsonObject> sorted = new ArrayList<>(items);
        sorted.sort(order);
        JsonArray content = new JsonArray();
        sorted.forEach(content::add);
        JsonObject row = new JsonObject();
        row.addProperty("id", id);
        row.addProperty("nome", name);
        row.add("content", content);
        return row;
    }

    // ---- videos and search

    /** A video as the app's HomeItem: date and duration in seconds. */
    private JsonObject video(JsonObject video, long now) {
        String image = "/images/" + Call.str(video, "image") + ".png";
        JsonObject item = new JsonObject();
        item.addProperty("id", Call.str(video, "id"));
        item.addProperty("headline", Call.str(video, "title"));
        item.addProperty("title", Call.str(video, "title"));
        item.addProperty("image", image);
        item.addProperty("image_url", image);
        // Every video plays the same sample playlist.
        item.addProperty("video_url", "/media/sample.m3u8");
        item.addProperty("type", "vod");
        item.addProperty("content_type", "vod");
        item.addProperty("name", Call.str(video, "sport"));
        // Date in seconds; for example, hoursAgo 2 gives now / 1000 - 7200.
        item.addProperty("date", now / 1000 - video.get("hoursAgo").getAsLong() * 3600);
        item.addProperty("duration", video.get("seconds").getAsLong());
        // The live count, so plays posted since start show up here.
        item.addProperty("plays_count", plays(Call.str(video, "id")));
        item.add("tags", video.get("tags"));
        return item;
    }

    /**
     * Unboxes the stored count, so an id with no entry would throw NullPointerException. The
     * constructor gives every video in videos.json an entry.
     */
    private synchronized int plays(String id) {
        return this.plays.get(id);
    }

    private void play(Call c, String id) throws IOException {
        // Checks the library first, so an unknown id answers 404 rather than starting a new count.
        if (find(this.videos, id) == null) {
            c.json(404, Call.error("not_found", "No such video."));
            return;
        }
        int count;
        synchronized (this) {
            // merge adds 1 and returns the new total; for example, a stored 41 becomes 42, and 42
            // is answered.
            count = this.plays.merge(id, 1, Integer::sum);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        answer.addProperty("plays_count", count);
        c.json(200, answer);
    }

    /**
     * The query is trimmed and lower-cased. An absent or blank query answers an empty body list
     * without scanning.
     */
    private void search(Call c) throws IOException {
        String q = c.query("q") == null ? "" : c.query("q").trim().toLowerCase(Locale.ROOT);
        JsonArray sections = new JsonArray();
        if (!q.isEmpty()) {
            long now = now();
            for (JsonElement category : this.categories) {
                String id = Call.str(category.getAsJsonObject(), "id");
                JsonArray items = new JsonArray();
                for (JsonElement element : this.videos) {
                    JsonObject video = element.getAsJsonObject();
                    // Case-insensitive substring match on title or sport, grouped by category in
                    // the order of categories.
                    if (id.equals(Call.str(video, "category"))
                            && (Call.str(video, "title").toLowerCase(Locale.ROOT).contains(q)
                            || Call.str(video, "sport").toLowerCase(Locale.ROOT).contains(q))) {
                        JsonObject item = new JsonObject();
                        item.addProperty("id", Call.str(video, "id"));
                        item.addProperty("event_name", Call.str(video, "title"));
                        item.addProperty("event_type", "vod");
                        item.addProperty("event_sport", Call.str(video, "sport"));
                        item.addProperty("event_thumbnail_url", "/images/" + Call.str(video, "image") + ".png");
                        // Unlike home items, search times are in milliseconds: event_date is now
                        // minus hoursAgo hours, and duration is seconds times 1000.
                        item.addProperty("event_date", now - video.get("hoursAgo").getAsLong() * 3_600_000L);
                        item.addProperty("duration", video.get("seconds").getAsLong() * 1000);
                        item.addProperty("plays_count", plays(Call.str(video, "id")));
                        item.add("tags", video.get("tags"));
                        items.add(item);
                    }
                }
                // Categories with no hits are left out. Each section is an object with one key,
                // the category name, holding its hits.
                if (items.size() > 0) {
                    JsonObject section = new JsonObject();
                    section.add(Call.str(category.getAsJsonObject(), "name"), items);
                    sections.add(section);
                }
            }
        }
        c.json(200, envelope(sections));
    }

    // ---- guide and reminders

    private void guide(Call c) throws IOException {
        // The default window is today in the JVM's default time zone, from midnight to one
        // millisecond before the next midnight. The start and end params each override one bound
        // on their own.
        long now = now();
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(now);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        Long start = time(c.query("start"));
        Long end = time(c.query("end"));
        long from = start != null ? start : day.getTimeInMillis();
        // Adding a day after from has been taken lets the same Calendar give the default end.
        day.add(Calendar.DAY_OF_MONTH, 1);
        long to = end != null ? end : day.getTimeInMillis() - 1;
        List<Guide.Programme> programmes = new ArrayList<>();
        String wanted = c.query("channel");
        for (JsonElement element : this.channels) {
            JsonObject channel = element.getAsJsonObject();
            // channel is a comma list of ids matched exactly, and absent or empty means every
            // channel. Parts are not trimmed, so "5, 6" matches only channel 5.
            if (wanted == null || wanted.isEmpty() || List.of(wanted.split(",")).contains(Call.str(channel, "id"))) {
                programmes.addAll(this.guide.between(channel, from, to));
            }
        }
        // All channels' programmes go into one list ordered by start, then by id on ties, so limit
        // keeps the earliest across channels.
        programmes.sort(Comparator.comparingLong((Guide.Programme programme) -> programme.start).thenComparingInt(programme -> programme.id));
        // A limit of 0, or one that is absent or not plain digits, means no limit.
        int limit = number(c.query("limit"), 0);
        JsonArray list = new JsonArray();
        for (Guide.Programme programme : programmes) {
            if (limit > 0 && list.size() >= limit) {
                break;
            }
            list.add(this.guide.guideItem(programme, c.query("image")));
        }
        c.json(200, envelope(list));
    }

    /** A guide bound as the app sends it, "yyyy-MM-dd HH:mm:ss"; null if absent or unreadable. */
    private static Long time(String text) {
        if (text == null) {
            return null;
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT);
        // Non-lenient, and the whole text must be consumed, so an impossible day or trailing text
        // gives null and the default bound is used. Parsing uses the default time zone.
        format.setLenient(false);
        ParsePosition position = new ParsePosition(0);
        Date date = format.parse(text, position);
        return date != null && position.getIndex() == text.length() ? date.getTime() : null;
    }

    private void reminders(Call c) throws IOException {
        // Every reminder call needs a session, and reminders are stored per user id, so each user
        // sees only their own.
        Session session = session(c);
        if (session == null) {
            return;
        }
        if (c.is("GET", "reminders", "search")) {
            JsonArray list = new JsonArray();
            // ids is a comma list. Entries that are not digits, or that have no stored reminder,
            // are skipped. For example, ids=4,x,9 with only 9 stored answers just 9's reminder. A
            // digit run too large for int throws NumberFormatException, which handle answers with
            // 404.
            String ids = c.query("ids") == null ? "" : c.query("ids");
            synchronized (this) {
                Map<Integer, Integer> mine = this.reminders.getOrDefault(session.userId, Map.of());
                for (String id : ids.split(",")) {
                    if (id.trim().matches("\\d+") && mine.containsKey(Integer.parseInt(id.trim()))) {
                        list.add(reminder(Integer.parseInt(id.trim()), mine.get(Integer.parseInt(id.trim()))));
                    }
                }
            }
            c.json(200, list);
        } else {
            // The path id must parse as an int (else 404 through handle) and must name a guide
            // programme.
            int id = Integer.parseInt(c.path[1]);
            if (this.guide.byId(id) == null) {
                c.json(404, Call.error("event_not_found", "No such programme."));
                return;
            }
            if ("DELETE".equals(c.method)) {
                Integer removed;
                synchronized (this) {
                    // getOrDefault with a throwaway map means a user with no reminders gets
                    // removed == null and so a 404.
                    removed = this.reminders.getOrDefault(session.userId, new HashMap<>()).remove(id);
                }
                if (removed == null) {
                    c.json(404, Call.error("reminder_not_found", "No reminder on this programme."));
                } else {
                    JsonObject answer = reminder(id, removed);
                    answer.addProperty("status", "deleted");
                    c.json(200, answer);
                }
                return;
            }
            String asked = c.param("minutes");
            int minutes;
            synchronized (this) {
                Map<Integer, Integer> mine = this.reminders.computeIfAbsent(session.userId, user -> new LinkedHashMap<>());
                Integer old = mine.get(id);
                // The minutes param is used when it is plain digits. Otherwise the minutes already
                // stored are kept, then the settings value alert_notification_low is tried, then
                // 0. For example, a first POST without minutes, with that setting at "15", stores
                // 15.
                minutes = asked != null && asked.matches("\\d+") ? Integer.parseInt(asked)
                        : old != null ? old : number(Call.str(this.settings, "alert_notification_low"), 0);
                // POST both creates and updates a reminder.
                mine.put(id, minutes);
            }
            c.json(200, reminder(id, minutes));
        }
    }

    private static JsonObject reminder(int eventId, int minutes) {
        JsonObject item = new JsonObject();
        item.addProperty("eventId", eventId);
        item.addProperty("minutes", minutes);
        return item;
    }

    // ---- streams

    private void stream(Call c, String kind, String id) throws IOException {
        Session session = session(c);
        if (session == null) {
            return;
        }
        long now = now();
        // The subscription flag comes from the session user's record in users.json.
        boolean subscribed = find(this.users, session.userId).get("subscribed").getAsBoolean();
        String camera = null;
        // Checks run in order: session, then the item exists, then it has started, then
        // subscription. So an unsubscribed user still gets 404 for an unknown or unstarted item
        // before any 423.
        switch (kind) {
            case "live":
            case "recognition": {
                JsonObject channel = this.guide.channel(id);
                if (channel == null) {
                    c.json(404, Call.error("not_found", "This channel is not available."));
                    return;
                }
                // A recognition call answers here without the subscription check.
                // channelRecognitionActive is the channel id when recognition is on, and empty
                // otherwise.
                if ("recognition".equals(kind)) {
                    JsonObject answer = new JsonObject();
                    answer.addProperty("status", "ok");
                    answer.addProperty("channelRecognitionActive", channel.get("recognition").getAsBoolean() ? id : "");
                    c.json(200, answer);
                    return;
                }
                break;
            }
            case "vod": {
                Guide.Programme programme = this.guide.byId(Integer.parseInt(id));
                if (programme == null) {
                    c.json(404, Call.error("not_found", "This programme is not available."));
                    return;
                }
                // A vod programme must have started; one on air now is allowed.
                if (programme.start > now) {
                    c.json(404, Call.error("not_started", "This programme has not started yet."));
                    return;
                }
                break;
            }
            case "matchplayer":
            case "premium": {
                JsonObject match = find(this.matches, id);
                // The premium kind is only for premium matches, while matchplayer accepts both
                // kinds of match.
                if (match == null || ("premium".equals(kind) && !match.get("premium").getAsBoolean())) {
                    c.json(404, Call.error("not_found", "This match is not available."));
                    return;
                }
                if (matchStart(match, now) > now) {
                    c.json(404, Call.error("not_started", "The match has not started yet."));
                    return;
                }
                // Non-premium matches are free, so subscription is set to true. Premium matches
                // still need a subscription under either kind.
                if (!match.get("premium").getAsBoolean()) {
                    subscribed = true;
                } else if ("premium".equals(kind)) {
                    JsonArray cameras = match.getAsJsonArray("cameras");
                    camera = c.query("camera");
                    // With no camera asked, the first listed camera's id is used, or "1" when the
                    // match lists none. A camera that is asked for must be listed, unless the list
                    // is empty, in which case any value passes.
                    if (camera == null || camera.isEmpty()) {
                        camera = cameras.size() > 0 ? Call.str(cameras.get(0).getAsJsonObject(), "id") : "1";
                    } else if (cameras.size() > 0 && find(cameras, camera) == null) {
                        c.json(404, Call.error("not_found", "This camera is not available."));
                        return;
                    }
                }
                break;
            }
            default:
                c.json(404, Call.error("not_found", "No such stream kind."));
                return;
        }
        if (!subscribed) {
            c.json(423, Call.error("subscription_required", "A subscription is needed to watch this."));
            return;
        }
        // Without DRM the app plays every address with its HLS source, so the DASH ones are HLS too.
        String tag = "?stream=" + kind + "-" + id + (camera == null ? "" : "&camera=" + camera);
        // Only the exact string "1" in drm_enabled switches the dash addresses to the .mpd file.
        String dash = "1".equals(Call.str(this.settings, "drm_enabled")) ? "/media/sample.mpd" : "/media/sample.m3u8";
        JsonObject answer = new JsonObject();
        // A live stream points to the channel's playlist on this server. Every other kind gets the
        // sample with a tag; for example, premium match 12 with camera 2 gives
        // /media/sample.m3u8?stream=premium-12&camera=2.
        answer.addProperty("url", "live".equals(kind) ? "/live/" + id + ".m3u8" : "/media/sample.m3u8" + tag);
        answer.addProperty("dashUrl", dash + tag);
        answer.addProperty("dash2Url", dash + tag);
        c.json(200, answer);
    }

    /**
     * The channel's live HLS playlist: 2-second segments (each the sample clip, after a discontinuity), stamped with
     * their wall-clock time, from LIVE_LOOK_BACK before the start of the programme on air up to now; a player starts
     * 6 s behind the live edge.
     */
    private void live(Call c, JsonObject channel) throws IOException {
        long now = now();
        // Segment numbers are epoch time divided by 2 s, so the same segment keeps its number
        // across requests. For example, a programme starting at 3,600,000 ms gives first =
        // (3,600,000 - 300,000) / 2000 = 1650.
        long first = (this.guide.at(channel, now).start - LIVE_LOOK_BACK) / 2000;
        // Media and discontinuity sequences both start at first, since every segment opens a
        // discontinuity. The program date-time is first * 2000 ms, matching that numbering.
        StringBuilder playlist = new StringBuilder("#EXTM3U\n#EXT-X-VERSION:3\n#EXT-X-TARGETDURATION:2\n#EXT-X-START:TIME-OFFSET=-6\n")
                .append("#EXT-X-MEDIA-SEQUENCE:").append(first).append("\n#EXT-X-DISCONTINUITY-SEQUENCE:").append(first)
                .append("\n#EXT-X-PROGRAM-DATE-TIME:").append(Instant.ofEpochMilli(first * 2000)).append('\n');
        // Segments run up to but not including the current 2-second slot. The playlist gains one
        // entry every 2 s and carries no end tag, so a player treats it as live.
        for (long segment = first; segment < now / 2000; segment++) {
            playlist.append("#EXT-X-DISCONTINUITY\n#EXTINF:2.0,\n/media/sample0.ts\n");
        }
        c.send(200, "application/vnd.apple.mpegurl", playlist.toString().getBytes(java.nio.charset.StandardCharsets.UTF_8));
    }

    // ---- overlays

    private void overlay(Call c, String channelId) throws IOException {
        // The path channel must exist, because the document goes to its collection. The channel
        // param only picks whose match a goal belongs to and the channelId written into the
        // message.
        if (this.guide.channel(channelId) == null) {
            c.json(404, Call.error("not_found", "This channel is not available."));
            return;
        }
        // A missing or unrecognised type becomes a plain game message.
        String type = "goal".equals(c.param("type")) || "smart-moment".equals(c.param("type")) ? c.param("type") : "game";
        String target = c.param("channel") == null || c.param("channel").isEmpty() ? channelId : c.param("channel");
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("type", type);
        message.put("title", c.param("title"));
        message.put("message", c.param("message"));
        message.put("channelId", target);
        // delay is stored as an int, and is 0 unless the param is plain digits.
        message.put("delay", number(c.param("delay"), 0));
        if ("goal".equals(type)) {
            // A goal is scored in the match on air on its channel; the app shows it to fans of either team.
            JsonObject match = null;
            long now = now();
            // Scans every match; if several are on air on the target channel, the last in file
            // order wins.
            for (JsonElement element : this.matches) {
                long start = matchStart(element.getAsJsonObject(), now);
                if (target.equals(Call.str(element.getAsJsonObject(), "channel")) && start <= now
                        && now < start + element.getAsJsonObject().get("minutes").getAsLong() * 60_000L) {
                    match = element.getAsJsonObject();
                }
            }
            if (match == null) {
                c.json(404, Call.error("not_found", "No match is on air on channel " + target + "."));
                return;
            }
            message.put("localTeamId", Call.str(match.getAsJsonObject("local"), "id"));
            message.put("visitorTeamId", Call.str(match.getAsJsonObject("visitor"), "id"));
        } else if ("smart-moment".equals(type)) {
            // A smart moment offers a video of the library: the card shows its image and duration, its button plays it.
            JsonObject video = find(this.videos, String.valueOf(c.param("video")));
            if (video == null) {
                c.json(404, Call.error("not_found", "No such video."));
                return;
            }
            message.put("description", c.param("description"));
            message.put("duration", number(c.param("duration"), 0));
            message.put("videoProviderId", Call.str(video, "id"));
            // thumbnailUrl is absolute, built from c.base() and the path, unlike the relative
            // image paths in the other answers.
            message.put("thumbnailUrl", c.base() + "/images/" + Call.str(video, "image") + ".png");
        }
        Map<String, Object> document = new LinkedHashMap<>();
        // The message sits under its type as key, with smart-moment written as smartMoment, next
        // to createdAt in epoch seconds.
        document.put("smart-moment".equals(type) ? "smartMoment" : type, message);
        document.put("createdAt", now() / 1000);
        String id;
        synchronized (this) {
            id = "overlay-" + (++this.overlays);
        }
        // Written through FirebaseFirestore.getInstance() into the collection live-channel-<path
        // channel>, with the counter id as the document id.
        com.google.firebase.firestore.FirebaseFirestore.getInstance().collection("live-channel-" + channelId).document(id).set(document);
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        // now() / 1000 is a long that was boxed as Long when it was put into the map, so this cast
        // holds.
        answer.addProperty("createdAt", (Long) document.get("createdAt"));
        c.json(200, answer);
    }

    // ---- helpers

    /** The wall clock, read through java.time: Robolectric rewrites System.currentTimeMillis() in the classes it loads. */
    static long now() {
        return Instant.now().toEpochMilli();
    }

    /**
     * The {"body": ...} shape used by the home, search and guide answers.
     */
    private static JsonObject envelope(JsonElement body) {
        JsonObject answer = new JsonObject();
        answer.add("body", body);
        return answer;
    }

    /**
     * Linear scan that returns the first element whose id string equals the given id, or null when
     * none does. Every element must be an object with an id, or the scan throws.
     */
    private static JsonObject find(JsonArray list, String id) {
        for (JsonElement element : list) {
            if (element.getAsJsonObject().get("id").getAsString().equals(id)) {
                return element.getAsJsonObject();
            }
        }
        return null;
    }

    private static int number(String text, int fallback) {
        // Only an unsigned run of digits counts, after trimming, so "-5", "1.5", an empty string
        // and null give the fallback. A digit run beyond int range throws NumberFormatException,
        // which handle answers with 404.
        return text != null && text.trim().matches("\\d+") ? Integer.parseInt(text.trim()) : fallback;
    }
}
