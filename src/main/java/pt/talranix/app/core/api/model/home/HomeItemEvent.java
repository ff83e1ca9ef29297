/*
 * Holds only a name, which no code in the class can set.
 */
package pt.talranix.app.core.api.model.home;

/**
 * The event (e.g. a match) a programme belongs to.
 */
public class HomeItemEvent {

    private String name;

    public String getName() {
        return name;
    }
}
