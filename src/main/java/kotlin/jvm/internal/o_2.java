/*
 * Counterpart of l_2 without setter methods: extends r_2 for p0.k_2, returns itself from
 * computeReflected, forwards getDelegate and getGetter to getReflected() cast to p0.k_2, and
 * answers invoke(obj) with get(obj).
 */
package kotlin.jvm.internal;

public abstract class o_2 extends r_2 implements p0.k_2 {
    public o_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public p0.b_2 computeReflected() {
        u_2.a.getClass();
        return this;
    }

    @Override
    public Object getDelegate(Object obj) {
        return ((p0.k_2) getReflected()).getDelegate(obj);
    }

    @Override
    public p0.j_2 getGetter() {
        ((p0.k_2) getReflected()).getGetter();
        return null;
    }

    public p0.i_2 getGetter_2() {
        getGetter();
        return null;
    }

    @Override
    public Object invoke(Object obj) {
        return get(obj);
    }
}
