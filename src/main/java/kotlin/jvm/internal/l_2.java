/*
 * Abstract property reference built on r_2 that serves as its own reflected object, since
 * computeReflected returns this. getDelegate, getGetter and getSetter cast getReflected() to
 * p0.h_2 and forward to it, and invoke(obj) reads the value through get(obj).
 */
package kotlin.jvm.internal;

public abstract class l_2 extends r_2 implements p0.h_2 {
    /**
     * All five arguments go to r_2 unchanged.
     */
    public l_2(Object receiver, Class owner, String name, String signature, int flags) {
        super(receiver, owner, name, signature, flags);
    }

    @Override
    public p0.b_2 computeReflected() {
        u_2.a.getClass();
        return this;
    }

    @Override
    public Object getDelegate(Object obj) {
        return ((p0.h_2) getReflected()).getDelegate(obj);
    }

    @Override
    public p0.j_2 getGetter() {
        ((p0.h_2) getReflected()).getGetter();
        return null;
    }

    public p0.i_2 getGetter_2() {
        getGetter();
        return null;
    }

    public p0.f getSetter_2() {
        getSetter();
        return null;
    }

    @Override
    public Object invoke(Object obj) {
        return get(obj);
    }

    @Override
    public p0.g_2 getSetter() {
        ((p0.h_2) getReflected()).getSetter();
        return null;
    }
}
