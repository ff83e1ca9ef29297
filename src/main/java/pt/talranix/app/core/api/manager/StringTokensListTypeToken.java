/*
 * Captures List<StringTokens> so ApiResponseConsumer can have Gson parse the string-token array.
 */
package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pt.talranix.app.core.api.model.generic.StringTokens;

class StringTokensListTypeToken extends TypeToken<List<StringTokens>>
{
  public StringTokensListTypeToken() {}
}
