/*
 * Joins Java's Future and Glide's Target into one type with no added methods.
 */
package app.request;

import java.util.concurrent.Future;

import com.bumptech.glide.request.target.Target;

public interface RequestFuture extends Future, Target
{
}
