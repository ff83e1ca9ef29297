/*
 * Read-only wrapper of a code string, which stays null until reflection sets it.
 */
package pt.talranix.app.core.api.model.user;

/**
 * A login code for the TV, shown on screen until the user validates it on another device.
 */
public class TVCode {

    private String code;

    public String getCode() {
        return code;
    }
}
