package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.LinkedHashMap;

import pt.talranix.app.core.api.model.generic.Modality;

/**
 * Map type CacheManager uses to read "st_modalities" back.
 */
class ModalitiesMapCacheTypeToken extends TypeToken<LinkedHashMap<String, Modality>>
{
  public ModalitiesMapCacheTypeToken() {}
}
