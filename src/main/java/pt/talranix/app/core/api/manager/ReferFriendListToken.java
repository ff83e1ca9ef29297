/*
 * Gives Gson the generic type List<ReferFriend>, recovered at runtime via getType().
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pt.talranix.app.core.api.model.user.ReferFriend;

class ReferFriendListToken extends TypeToken<List<ReferFriend>> {
}
