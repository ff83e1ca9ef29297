/*
 * Loads media store Uris on Android Q and later. Each Uri, its requested size and its options are
 * handed to a MediaStoreUriFetcher, together with the File and Uri loaders this loader was built
 * with.
 */
package app.glide;

import app.util.MediaStoreUtils;

import android.content.Context;
import android.net.Uri;
import android.os.Build;

import app.cache.key.ObjectKey;

import image.transform.Options;

import app.model.LoadData;
import app.model.ModelLoader;

public final class MediaStoreUriLoader implements ModelLoader {

    public final Context appContext;
    public final ModelLoader fileLoader;
    public final ModelLoader uriLoader;
    public final Class dataClass;

    public MediaStoreUriLoader(Context context, ModelLoader fileLoader, ModelLoader uriLoader, Class dataClass) {
        // The application context is kept instead of the given one, so a passed activity context
        // is not retained by the loader.
        appContext = context.getApplicationContext();
        this.fileLoader = fileLoader;
        this.uriLoader = uriLoader;
        this.dataClass = dataClass;
    }
    @Override
    public LoadData buildLoadData(Object model, int width, int height, Options options) {
        Uri uri = (Uri) model;
        // The cache key is an ObjectKey wrapping the Uri itself, so equal Uris share one key.
        return new LoadData(
                new ObjectKey(uri),
                new MediaStoreUriFetcher(appContext, fileLoader, uriLoader, uri, width, height, options, dataClass));
    }

    @Override
    public boolean handles(Object model) {
        Uri uri = (Uri) model;
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && MediaStoreUtils.isMediaStoreUri(uri);
    }


}
