package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

import pt.talranix.app.core.api.model.generic.Modality;

/**
 * Map type passed when ApiResponseConsumer stores "st_modalities".
 */
class ModalitiesMapTypeToken extends TypeToken<LinkedHashMap<String, Modality>>
{
  public ModalitiesMapTypeToken() {}
}
