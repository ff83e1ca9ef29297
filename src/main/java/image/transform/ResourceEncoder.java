package image.transform;

/**
 * A file encoder that also reports a priority for the given options.
 */
public interface ResourceEncoder extends FileEncoder{

  /**
   * Returns the encoder's priority for the given options.
   *
   * @param options The options to use when encoding the resource.
   */
  int getPriority(Options options);
}
