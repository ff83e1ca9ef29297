package image.transform;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

/**
 * Reads image type and orientation from header bytes. Each query has a stream form and a buffer
 * form with the same meaning. Orientation reads take a pool so scratch byte arrays can be reused
 * rather than allocated per call.
 */
public interface ImageHeaderParser {
  /**
   * Returns the image type for the image header data contained by the {@link
   * java.io.InputStream}.
   *
   * @param is An {@link java.io.InputStream} containing image data.
   * @throws IOException if reading the data fails.
   */
  com.bumptech.glide.load.ImageHeaderParser.ImageType getType(InputStream is) throws IOException;

  /**
   * Returns the image type for the image header data contained by the {@link
   * ByteBuffer}.
   *
   * @param byteBuffer A {@link ByteBuffer} containing image data.
   * @throws IOException if reading the data fails.
   */
  com.bumptech.glide.load.ImageHeaderParser.ImageType getType(ByteBuffer byteBuffer) throws IOException;

  /**
   * Determines the orientation for the image data in the {@link java.io.InputStream}.
   *
   * @param is            An {@link java.io.InputStream} containing image data.
   * @param byteArrayPool A pool for creating reusable byte arrays.
   * @return The orientation of the image.
   * @throws IOException if reading the data fails.
   */
  int getOrientation(InputStream is, ArrayPool byteArrayPool)
      throws IOException;

  /**
   * Determines the orientation for the image data in the {@link ByteBuffer}.
   *
   * @param byteBuffer    A {@link ByteBuffer} containing image data.
   * @param byteArrayPool A pool for creating reusable byte arrays.
   * @return The orientation of the image.
   * @throws IOException if reading the data fails.
   */
  int getOrientation(ByteBuffer byteBuffer, ArrayPool byteArrayPool)
      throws IOException;
}
