/*
 * Account data with getters only: id, names, username, email, image, two flags and a favourites
 * list. The flags read false and every object field reads null until parsing sets them.
 */
package pt.talranix.app.core.api.model.user;

import java.util.List;

public class Profile {

    private String id;

    private String name;

    private String firstName;

    private String lastName;

    private String username;

    private String email;

    private String image;

    private boolean completed;

    private boolean subscribed;

    private List<ProfileFavorite> favorites;

    public Profile() {
    }

    /**
     * Builds a profile that knows only its id; every other field keeps its default, null or false.
     */
    public Profile(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getUsername() {
        return username;
    }

    public String getEmail() {
        return email;
    }

    public String getImage() {
        return image;
    }

    public boolean isCompleted() {
        return completed;
    }

    public boolean isSubscribed() {
        return subscribed;
    }

    public List<ProfileFavorite> getFavorites() {
        return favorites;
    }
}
