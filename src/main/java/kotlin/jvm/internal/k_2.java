/*
 * Abstract serializable function base whose arity is fixed by the constructor and returned
 * unchanged by getArity; toString returns the text that v.a renders for this instance.
 */
package kotlin.jvm.internal;

import java.io.Serializable;

import org.jetbrains.annotations.NotNull;

public abstract class k_2 implements FunctionBase, Serializable {
    private final int arity;

    public k_2(int i) {
        this.arity = i;
    }

    @Override
    public int getArity() {
        return this.arity;
    }

    @Override
    @NotNull
    public String toString() {
        u_2.a.getClass();
        String render = v.a(this);
        j_2.d(render, "renderLambdaToString(...)");
        return render;
    }
}
