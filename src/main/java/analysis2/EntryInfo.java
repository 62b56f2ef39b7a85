/*
 * Immutable record that pairs a numeric type code and a label with a target class and an enabled
 * flag; only the code and label are public.
 */
package analysis2;

public class EntryInfo {

    public final int typeCode;

    public final String label;

    final Class<?> targetClass;

    final boolean enabled;

    public EntryInfo(int type, Class<?> targetPageClass, boolean enable, String label) {
        this.typeCode = type;
        this.targetClass = targetPageClass;
        this.enabled = enable;
        this.label = label;
    }
}
