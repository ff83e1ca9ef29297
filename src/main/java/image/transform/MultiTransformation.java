/*
 * Applies a non-empty list of transformations in sequence, each one taking the previous one's
 * output, and recycles intermediate results that a later step replaces. Equality, hash code and
 * the disk cache key all come from the list in order, so the same transformations in a different
 * order count as a different key.
 */
package image.transform;

import java.security.MessageDigest;
import java.util.Arrays;
import java.util.List;

import com.bumptech.glide.load.engine.Resource;

public final class MultiTransformation implements Transformation {
  public final List<Transformation> transformations;

  public MultiTransformation(Transformation... transformations) {
    if (transformations.length == 0) {
      throw new IllegalArgumentException(
          "MultiTransformation must contain at least one " + "Transformation");
    }
    // Arrays.asList keeps the call order, which transform, equals and the cache key all rely on.
    this.transformations = Arrays.asList(transformations);
  }

  @Override
  public Resource transform(
      android.content.Context context,
      Resource resource,
      int outWidth,
      int outHeight) {
    Resource previous = resource;
    for (Transformation transformation : transformations) {
      Resource transformed = transformation.transform(context, previous, outWidth, outHeight);
      // Example with steps A, B, C on input R: A gives R1 and R is kept; B gives R2 so R1 is
      // recycled; C returns R2 unchanged so nothing is recycled.
      if (previous != null
          && !previous.equals(resource)
          && !previous.equals(transformed)) {
        // An intermediate result that has been replaced is recycled; the incoming resource
        // is never recycled here.
        previous.recycle();
      }
      previous = transformed;
    }
    return previous;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof MultiTransformation) {
      MultiTransformation other = (MultiTransformation) o;
      return transformations.equals(other.transformations);
    } else {
      return false;
    }
  }

  @Override
  public int hashCode() {
    return transformations.hashCode();
  }

  @Override
  public void updateDiskCacheKey(MessageDigest messageDigest) {
    for (Transformation transformation : transformations) {
      transformation.updateDiskCacheKey(messageDigest);
    }
  }
}
