/*
 * Extends callable members with function-only modifier flags and redeclares isSuspend from
 * CallableMember.
 */
package reflection;

import common.FunctionType;

public interface FunctionMember extends CallableMember, FunctionType {
    boolean isExternal();

    boolean isInfix();

    boolean isInline();

    boolean isOperator();

    @Override // reflection.CallableMember
    boolean isSuspend();
}
