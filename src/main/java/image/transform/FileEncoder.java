package image.transform;

import java.io.File;

/**
 * Persists one object to a file and reports through the boolean result whether it was written.
 */
public interface FileEncoder {
  /**
   * Writes the given data to the given file.
   *
   * @param data the data to write.
   * @param file the file to write to.
   * @param options The options to use.
   * @return whether the data was written.
   */
  boolean encode(Object data, File file, Options options);
}
