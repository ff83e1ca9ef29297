package image.transform;

import com.bumptech.glide.load.engine.Resource;

/**
 * Also a Key, so equal transformations give equal cache keys. transform may return its input
 * unchanged or a new resource.
 */
public interface Transformation extends Key {
  /**
   * Transforms the given resource and returns the result.
   *
   * @param context         A context.
   * @param resource        An {@link Resource} containing an in-memory object representing a
   *                        resource.
   * @param outWidth        The target width in pixels of the desired resource.
   * @param outHeight       The target height in pixels of the desired resource.
   */
  Resource transform(android.content.Context context,
      Resource resource, int outWidth, int outHeight);

}
