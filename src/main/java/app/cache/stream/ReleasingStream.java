/*
 * Wraps a source stream for a cache entry. On the first close it lowers the entry's reader count
 * under the cache lock, and removes the entry once the count reaches zero and the entry is doomed.
 */
package app.cache.stream;

import stream.BaseStream;
import stream.Source;

import java.io.IOException;

public final class ReleasingStream extends BaseStream {
	public final Cache cache;
	public final Entry entry;
	public boolean closed;

	public ReleasingStream(Source stream, Cache cache, Entry entry) {
		super(stream);
		this.cache = cache;
		this.entry = entry;
	}

	@Override
	public final void close() throws IOException {
		super.close();
		// The flag lets repeated close calls lower refCount only once, although the underlying
		// stream is closed on every call.
		if (!closed) {
			closed = true;
			Cache memoryCache = cache;
			Entry item = entry;
			synchronized (memoryCache) {
			    --item.refCount;
			    boolean doomed = item.doomed;
			    // The last reader of a doomed entry removes it
			    if (item.refCount == 0 && doomed) {
			        cache.remove(entry);
                }
            }
		}
	}
}
