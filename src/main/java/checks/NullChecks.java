/*
 * Each method throws NullPointerException on a null value and otherwise returns quietly. Only the
 * message differs: it names a parameter, names an expression, or is empty.
 */
package checks;

/** Null checks that throw as Kotlin's own parameter and expression checks do. */
public final class NullChecks {
    /**
     * Private, so the class is used only through its static checks.
     */
    private NullChecks() {
    }

    public static void checkNotNullParameter(String name, Object value) {
        if (value == null) {
            throw new NullPointerException("Parameter specified as non-null is null: " + name);
        }
    }

    public static void checkNotNullExpressionValue(String name, Object value) {
        if (value == null) {
            throw new NullPointerException(name + " must not be null");
        }
    }

    public static void checkNotNull(Object value) {
        if (value == null) {
            throw new NullPointerException();
        }
    }
}
