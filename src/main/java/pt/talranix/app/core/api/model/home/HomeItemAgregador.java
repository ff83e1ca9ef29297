/*
 * Holds only a name; with no setter, only reflection can set it.
 */
package pt.talranix.app.core.api.model.home;

/**
 * The grouping (e.g. a competition) a programme belongs to.
 */
public class HomeItemAgregador {

    private String name;

    public String getName() {
        return name;
    }
}
