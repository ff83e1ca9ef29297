// Stand-in for androidx.tvprovider:tvprovider (not served): PreviewChannel, a preview row of the framework's TvContract.Channels table, with the logo to store for it.
package androidx.tvprovider.media.tv;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.graphics.Bitmap;
import android.media.tv.TvContract;
import android.net.Uri;
import android.provider.BaseColumns;

public class PreviewChannel {

    private final ContentValues values;
    final Bitmap logo;

    PreviewChannel(ContentValues values, Bitmap logo) {
        this.values = values;
        this.logo = logo;
    }

    public long getId() {
        Long id = this.values.getAsLong(BaseColumns._ID);
        return id == null ? -1 : id;
    }

    public String getInternalProviderId() {
        return this.values.getAsString(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID);
    }

    ContentValues toContentValues() {
        return new ContentValues(this.values);
    }

    static PreviewChannel fromCursor(Cursor cursor) {
        ContentValues values = new ContentValues();
        DatabaseUtils.cursorRowToContentValues(cursor, values);
        return new PreviewChannel(values, null);
    }

    public static final class Builder {

        private final ContentValues values = new ContentValues();
        private Bitmap logo;

        public Builder() {
            this.values.put(TvContract.Channels.COLUMN_TYPE, TvContract.Channels.TYPE_PREVIEW);
        }

        public Builder setDisplayName(CharSequence displayName) {
            this.values.put(TvContract.Channels.COLUMN_DISPLAY_NAME, displayName == null ? null : displayName.toString());
            return this;
        }

        public Builder setDescription(CharSequence description) {
            this.values.put(TvContract.Channels.COLUMN_DESCRIPTION, description == null ? null : description.toString());
            return this;
        }

        public Builder setAppLinkIntentUri(Uri appLinkIntentUri) {
            this.values.put(TvContract.Channels.COLUMN_APP_LINK_INTENT_URI, appLinkIntentUri == null ? null : appLinkIntentUri.toString());
            return this;
        }

        public Builder setInternalProviderId(String internalProviderId) {
            this.values.put(TvContract.Channels.COLUMN_INTERNAL_PROVIDER_ID, internalProviderId);
            return this;
        }

        public Builder setLogo(Bitmap logo) {
            this.logo = logo;
            return this;
        }

        public PreviewChannel build() {
            return new PreviewChannel(new ContentValues(this.values), this.logo);
        }
    }
}
