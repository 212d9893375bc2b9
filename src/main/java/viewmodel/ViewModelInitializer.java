package viewmodel;

import q5.l_2;

import r5.f_2;

/**
 * An initializer definition for a view model.
 *
 * @param key class for which a {@code Initializer} will create a ViewModel
 *                    instance
 * @param initializer a lambda that creates a ViewModel
 */
public final class ViewModelInitializer {

  public final r5.b_2 key;
  public final l_2 initializer;

  /**
   * The factory compares key with equals against the requested class, then calls initializer with
   * the creation extras.
   */
  public ViewModelInitializer(r5.b_2 key, l_2 initializer) {
    f_2.f("initializer", initializer);
    this.key = key;
    this.initializer = initializer;
  }
}
