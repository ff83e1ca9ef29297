/*
 * Builds a DelegatingLoader around the multi-factory's GlideUrl-to-InputStream loader, passing it
 * the integer 1; teardown has nothing to release.
 */
package app.glide;

import java.io.InputStream;

import app.model.DelegatingLoader;
import app.model.GlideUrl;
import app.model.ModelLoader;
import app.model.ModelLoaderFactory;
import app.model.MultiModelLoaderFactory;

public final class StreamLoaderFactory implements ModelLoaderFactory {
    @Override
    public ModelLoader build(MultiModelLoaderFactory multiFactory) {
        return new DelegatingLoader(multiFactory.build(GlideUrl.class, InputStream.class),1);
    }

    @Override
    public void teardown() {

    }

}
