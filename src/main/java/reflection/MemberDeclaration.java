/*
 * Marker interface joining Declaration and ReflectElement; it adds no members.
 */
package reflection;

public interface MemberDeclaration extends Declaration, ReflectElement {
}
