package viewmodel;

import java.util.LinkedHashMap;

import kotlin.jvm.internal.Intrinsics;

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
      return (other instanceof CreationExtras) && Intrinsics.areEqual(extras, ((CreationExtras) other).extras);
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
