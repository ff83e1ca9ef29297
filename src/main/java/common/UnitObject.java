/*
 * Holds one shared instance whose toString() returns the Kotlin Unit name.
 */
package common;

public final class UnitObject {

    public static final UnitObject instance = new UnitObject();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
