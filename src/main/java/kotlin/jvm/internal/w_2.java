package kotlin.jvm.internal;

public abstract class w_2 {
    // Throws a ClassCastException unless obj is null or a function of the expected arity.
    public static void a(int expectedArity, Object obj) {
        if (obj == null) {
            return;
        }
        // Unrecognised functions keep -1 and fail the check for any non-negative expected arity.
        int arity = -1;
        if (obj instanceof X.a_2) {
            // FunctionBase is tested first, so its stored arity wins over any fixed-arity interface the
            // object also implements.
            if (obj instanceof FunctionBase) {
                arity = ((FunctionBase) obj).getArity();
            } else if (obj instanceof j0.a_2) {
                arity = 0;
            } else if (obj instanceof j0.l_2) {
                arity = 1;
            } else if (obj instanceof j0.p_2) {
                arity = 2;
            } else if (obj instanceof j0.q_2) {
                arity = 3;
            } else if (obj instanceof j0.r_2) {
                arity = 4;
            } else if (obj instanceof j0.t_2) {
                arity = 6;
            }
            if (arity == expectedArity) {
                return;
            }
        }
        // Non-function objects and arity mismatches both end here; for example, expectedArity 2
        // names Function2.
        String functionName = C.e.e(expectedArity, "kotlin.jvm.functions.Function");
        ClassCastException classCastException = new ClassCastException(C.e.z(obj.getClass().getName(), " cannot be cast to ", functionName));
        j_2.h(classCastException, w_2.class.getName());
        throw classCastException;
    }

    public static final Y.a_2 b(Object[] array) {
        j_2.e(array, "array");
        return new Y.a_2(array);
    }
}
