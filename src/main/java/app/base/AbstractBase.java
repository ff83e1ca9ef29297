/*
 * Abstract subclass of Base that adds no members of its own.
 */
package app.base;

public abstract class AbstractBase extends Base {

}
