package value.lookup;

import kotlin.reflect.KProperty;

/**
 * Supplies the value of a property for a given owner.
 */
public interface ValueProvider {

	/**
	 * Returns value of a property.
	 *
	 * @param dataItem the object that holds the property.
	 * @param property definition of requested property
	 * @return value for this property.
	 */
	Object getValue(Object dataItem, KProperty property);
}
