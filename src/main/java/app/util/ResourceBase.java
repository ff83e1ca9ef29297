/*
 * An abstract subclass of BaseResource that adds no members of its own.
 */
package app.util;

public abstract class ResourceBase extends BaseResource {
}
