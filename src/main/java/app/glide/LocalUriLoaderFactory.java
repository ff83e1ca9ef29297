/*
 * Builds a MediaStoreUriLoader for one data class, wiring in the File and Uri loaders that the
 * multi-factory yields for that same data class.
 */
package app.glide;

import android.content.Context;
import android.net.Uri;

import java.io.File;

import app.model.ModelLoader;
import app.model.ModelLoaderFactory;
import app.model.MultiModelLoaderFactory;

public final class LocalUriLoaderFactory implements ModelLoaderFactory {
    public final Context context;
    public final Class dataClass;
    public LocalUriLoaderFactory(Context context, Class dataClass) {
        this.context = context;
        this.dataClass = dataClass;
    }
    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory){
        return new MediaStoreUriLoader(context, multiFactory.build(File.class, dataClass), multiFactory.build(Uri.class, dataClass), dataClass);
    }
    /**
     * The factory holds no resources, so teardown does nothing.
     */
    @Override
    public void teardown() {}
}
