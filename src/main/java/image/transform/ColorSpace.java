package image.transform;

/**
 * The color spaces defined here: sRGB and Display P3.
 */
public enum ColorSpace {
  /**
   * The {@code sRGB} color space.
   */
  SRGB,
  /**
   * The {@code Display P3} color space.
   */
  DISPLAY_P3 }
