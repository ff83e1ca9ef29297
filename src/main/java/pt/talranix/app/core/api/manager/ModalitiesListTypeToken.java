package pt.talranix.app.core.api.manager;

import com.google.gson.reflect.TypeToken;

import java.util.List;

import pt.talranix.app.core.api.model.generic.Modality;

/**
 * Gson type for parsing the modalities array into List<Modality>.
 */
class ModalitiesListTypeToken extends TypeToken<List<Modality>>
{
  public ModalitiesListTypeToken() {}
}
