package image.transform;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

/**
 * handles says whether decode applies to a source. Both take the same options, and both may throw
 * IOException while reading the source.
 */
public interface ResourceDecoder {
  /**
   * Returns {@code true} if this decoder can decode the given source.
   *
   * @param source The model that contains the source data.
   * @param options The options to use when decoding the resource.
   */
  boolean handles(Object source, Options options) throws IOException;

  /**
   * Returns a decoded resource containing the decoded data for the given source.
   *
   * @param source The model that contains the source data.
   * @param width  The requested width for the decoded resource in pixels.
   * @param height The requested height for the decoded resource in pixels.
   * @param options The options to use when decoding the resource.
   * @return A resource containing decoded data.
   */
  Resource decode(Object source, int width,
      int height, Options options) throws IOException;
}
