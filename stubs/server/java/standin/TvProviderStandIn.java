// Stand-in for the TV's own provider (authority android.media.tv, android.media.tv.TvContract), which belongs to the
// host and which Robolectric lacks. Tests and the start command register it with Robolectric.setupContentProvider.
// It keeps the channel and preview programme rows it is given in memory, answers queries on them (all channels,
// one channel, all programmes, one programme, a channel's programmes by ?channel=), updates and deletes them, and
// stores each channel's logo in a file (channel/{id}/logo). Browsable is the host's to set: as the home screen
// does with an app's first channel, it shows the first channel it is given, so that one is browsable.
package standin;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.media.tv.TvContract;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.BaseColumns;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class TvProviderStandIn extends ContentProvider {

    private static final int CHANNELS = 1;
    private static final int CHANNEL = 2;
    private static final int LOGO = 3;
    private static final int PROGRAMS = 4;
    private static final int PROGRAM = 5;

    private final UriMatcher matcher = new UriMatcher(UriMatcher.NO_MATCH);

    private final Map<Long, ContentValues> channels = new LinkedHashMap<>();

    private final Map<Long, ContentValues> programs = new LinkedHashMap<>();

    private long nextId = 1;

    public TvProviderStandIn() {
        this.matcher.addURI(TvContract.AUTHORITY, "channel", CHANNELS);
        this.matcher.addURI(TvContract.AUTHORITY, "channel/#", CHANNEL);
        this.matcher.addURI(TvContract.AUTHORITY, "channel/#/logo", LOGO);
        this.matcher.addURI(TvContract.AUTHORITY, "preview_program", PROGRAMS);
        this.matcher.addURI(TvContract.AUTHORITY, "preview_program/#", PROGRAM);
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /** Every cursor handed out, so that a test can check that its callers closed it. */
    public static final List<Cursor> CURSORS = new ArrayList<>();

    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection, String[] selectionArgs, String sortOrder) {
        List<ContentValues> rows = this.rows(uri);
        if (rows == null) {
            return null;
        }
        Set<String> columns = new LinkedHashSet<>();
        columns.add(BaseColumns._ID);
        for (ContentValues row : rows) {
            columns.addAll(row.keySet());
        }
        String[] names = projection != null ? projection : columns.toArray(new String[0]);
        MatrixCursor cursor = new MatrixCursor(names);
        for (ContentValues row : rows) {
            Object[] values = new Object[names.length];
            for (int i = 0; i < names.length; i++) {
                values[i] = row.get(names[i]);
            }
            cursor.addRow(values);
        }
        CURSORS.add(cursor);
        return cursor;
    }

    @Override
    public synchronized Uri insert(Uri uri, ContentValues values) {
        Map<Long, ContentValues> table = this.table(this.matcher.match(uri));
        if (table == null) {
            return null;
        }
        long id = this.nextId++;
        ContentValues row = new ContentValues(values);
        row.put(BaseColumns._ID, id);
        if (table == this.channels) {
            row.put(TvContract.Channels.COLUMN_BROWSABLE, this.channels.isEmpty() ? 1 : 0);
        }
        table.put(id, row);
        return ContentUris.withAppendedId(uri, id);
    }

    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        List<ContentValues> rows = this.rows(uri);
        if (rows == null) {
            return 0;
        }
        for (ContentValues row : rows) {
            row.putAll(values);
        }
        return rows.size();
    }

    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        int match = this.matcher.match(uri);
        if (match != CHANNEL && match != PROGRAM) {
            return 0;
        }
        return this.table(match).remove(ContentUris.parseId(uri)) == null ? 0 : 1;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        if (this.matcher.match(uri) != LOGO) {
            throw new FileNotFoundException(uri.toString());
        }
        File logo = new File(this.getContext().getCacheDir(), "tv-channel-logo-" + uri.getPathSegments().get(1) + ".png");
        return ParcelFileDescriptor.open(logo, ParcelFileDescriptor.parseMode(mode));
    }

    /** The rows the URI names: a whole table, one row, or one channel's programmes (?channel=); null for others. */
    private List<ContentValues> rows(Uri uri) {
        int match = this.matcher.match(uri);
        Map<Long, ContentValues> table = this.table(match);
        if (table == null) {
            return null;
        }
        List<ContentValues> rows = new ArrayList<>();
        if (match == CHANNEL || match == PROGRAM) {
            ContentValues row = table.get(ContentUris.parseId(uri));
            if (row != null) {
                rows.add(row);
            }
            return rows;
        }
        String channel = uri.getQueryParameter("channel");
        for (ContentValues row : table.values()) {
            if (channel == null || channel.equals(row.getAsString(TvContract.PreviewPrograms.COLUMN_CHANNEL_ID))) {
                rows.add(row);
            }
        }
        return rows;
    }

    private Map<Long, ContentValues> table(int match) {
        if (match == CHANNELS || match == CHANNEL) {
            return this.channels;
        }
        return match == PROGRAMS || match == PROGRAM ? this.programs : null;
    }
}
