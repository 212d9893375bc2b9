package viewmodel;

import java.util.LinkedHashMap;

import r5.f_2;

/**
 * Typesafe storage for extra information provided to view model creation methods.
 *
 * @see MutableCreationExtras
 */
public abstract class CreationExtras {

    public final LinkedHashMap extras = new LinkedHashMap();

    @Override
    public final boolean equals(Object other) {
      // Hashing below uses the same extras map that this passes along, so instances with the same
      // entries produce the same hash.
      return (other instanceof CreationExtras) && f_2.a(extras, ((CreationExtras) other).extras);
    }

    @Override
    public final int hashCode() {
      return extras.hashCode();
    }

    @Override
    public final String toString() {
      return "CreationExtras(extras=" + extras + ')';
    }
}
