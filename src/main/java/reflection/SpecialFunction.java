/*
 * FunctionMember subtype that declares no members of its own.
 */
package reflection;

public interface SpecialFunction extends FunctionMember {
}
