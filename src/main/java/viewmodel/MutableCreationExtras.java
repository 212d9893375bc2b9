package viewmodel;

import checks.NullChecks;

/**
 * {@link CreationExtras} whose stored elements can be changed.
 *
 * Initialize a {@code MutableCreationExtras} passing {@code initialExtras}.
 *
 * @param initialExtras Existing {@link CreationExtras} to copy elements from.
 */
public final class MutableCreationExtras extends CreationExtras {

  /** Initialize an empty {@code MutableCreationExtras} */
  public MutableCreationExtras(int parameter) {
    // The int argument is ignored; this always starts with a copy of Empty.INSTANCE's entries.
    this(Empty.INSTANCE);
  }

  public MutableCreationExtras(CreationExtras initialExtras) {
    NullChecks.checkNotNullParameter("initialExtras", initialExtras);
    // Entries go into this object's own map, so later changes here leave initialExtras unchanged.
    extras.putAll(initialExtras.extras);
  }
}
