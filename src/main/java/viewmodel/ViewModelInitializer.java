package viewmodel;

import kotlin.jvm.functions.Function1;

import checks.NullChecks;

import kotlin.reflect.KClass;

/**
 * An initializer definition for a view model.
 *
 * @param key class for which a {@code Initializer} will create a ViewModel
 *                    instance
 * @param initializer a lambda that creates a ViewModel
 */
public final class ViewModelInitializer {

  public final KClass key;
  public final Function1 initializer;

  /**
   * The factory compares key with equals against the requested class, then calls initializer with
   * the creation extras.
   */
  public ViewModelInitializer(KClass key, Function1 initializer) {
    NullChecks.checkNotNullParameter("initializer", initializer);
    this.key = key;
    this.initializer = initializer;
  }
}
