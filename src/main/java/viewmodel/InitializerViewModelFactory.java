package viewmodel;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import java.util.Arrays;

import kotlin.jvm.JvmClassMappingKt;
import kotlin.jvm.functions.Function1;

import checks.NullChecks;

import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;

/**
 * Factory that can use initializers to create instances of {@link ViewModel}.
 * To create factory use {@link #InitializerViewModelFactory(ViewModelInitializer[])}
 *
 * @param initializers initializers that create various {@link ViewModel}.
 *
 * @see ViewModelInitializer
 */
public final class InitializerViewModelFactory implements ViewModelProvider.Factory {

  public final ViewModelInitializer[] initializers;

  public InitializerViewModelFactory(ViewModelInitializer... initializers) {
    this.initializers = initializers;
  }

  @Override
  public ViewModel create(Class modelClass) {
    // The form without extras always throws; callers must use an overload that supplies creation
    // extras.
    throw new UnsupportedOperationException(
        "`Factory.create(String, CreationExtras)` is not implemented. You may need to override"
            + " the method and provide a custom implementation. Note that using"
            + " `Factory.create(String)` is not supported and considered an error."
    );
  }

  public ViewModel create(KClass modelClass, MutableCreationExtras extras) {
    return create(JvmClassMappingKt.getJavaClass(modelClass), extras);
  }


  /**
   * Obtain a new instance of a {@link ViewModel}.
   *
   * @param modelClass a class of {@link ViewModel}
   * @param extras An additional information for this creation request.
   * @return a created {@link ViewModel}
   * @throws IllegalArgumentException if initializers array doesn't contain {@link
   *     ViewModelInitializer} for a {@code modelClass}
   */
  public ViewModel create(Class modelClass, MutableCreationExtras extras) {
    KClass kotlinClass = Reflection.getOrCreateKotlinClass(modelClass);
    ViewModel instance = null;
    // The loop reads a copy of the array, not the public field itself.
    ViewModelInitializer[] initializers = Arrays.copyOf(this.initializers, this.initializers.length);
    NullChecks.checkNotNullParameter("initializers", initializers);
    // The first initializer whose key equals the requested class is used; later entries with the
    // same key are never reached.
    for (ViewModelInitializer initializer : initializers) {
      if (initializer.key.equals(kotlinClass)) {
        Function1 initializerFunction = initializer.initializer;
        // A null result from the matching initializer is treated like a missing one and ends in
        // the exception below.
        instance = initializerFunction != null ? (ViewModel) initializerFunction.invoke(extras) : null;
        break;
      }
    }
    if (instance == null) {
      throw new IllegalArgumentException("No initializer set for given class " + kotlinClass.getQualifiedName());
    } else {
      return instance;
    }
  }
}
