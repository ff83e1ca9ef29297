package executors;

// A module the injector hands to its providers; kind tells the instances apart.
public final class ExecutorProvider {

    public final int kind;

    public ExecutorProvider(int kind) {
        this.kind = kind;
    }
}
