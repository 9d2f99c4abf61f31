package com.quanerex.android.mlwebkit.utils.di;

import kotlin.jvm.internal.TypeIntrinsics;

import java.util.Arrays;

import kotlin.jvm.functions.Function1;

/**
 * Contenedor de dependencias simple.
 *
 * Permite:
 *  1) Registrar dependencias en el container a través de {@link #configure(Function1)}
 *  2) Resolver tipos no registrados mediante las factories recibidas en el constructor,
 *     cacheando la instancia creada en el container
 */
public final class ServiceLocator implements DependencyProvider2 {

  public final DependencyContainer container;

  public final BehaviourResolver factories;

  public ServiceLocator(
          DependencyModule... dependencies) {

    this.container = new DependencyContainer();
    this.factories = new BehaviourResolver(Arrays.asList(dependencies));
  }

  @SuppressWarnings("unchecked")
  public final <T> T resolve(Class<T> kClass) {
    try {
      // 1) Intentar desde el container
      Object instance = this.container.bindings.get(kClass);
      // A stored null counts as absent, so the lookup falls through to the factories.
      if (instance == null) {
        // 2) Si no está en el container, usar la factory registrada para el tipo
        Object provider = this.factories.conditionProviders.get(kClass);
        Function1 factory;
        // A provider that is not a one-argument function is treated as missing and ends in
        // DependencyException.
        if (TypeIntrinsics.isFunctionOfArity(provider, 1)) {
          factory = (Function1)provider;
        } else {
          factory = null;
        }
        if (factory != null) {
          // The factory receives this locator, so it can resolve its own dependencies.
          instance = factory.invoke(this);
          // 3) Cachear en el container para futuros resolve del mismo tipo
          this.container.bindClass(kClass, instance);
        } else {
          // No hay binding ni factory registrado → error de configuración
          DependencyException exception = new DependencyException(kClass);
          throw exception;
        }
      }
      return (T) instance;
    } catch (Throwable throwable) {
      // Rethrows unchanged and unwrapped, including DependencyException and anything a factory
      // throws.
      throw sneakyThrow(throwable);
    }
  }

  @SuppressWarnings("unchecked")
  public final <T> T getOrNull(Class<T> kClass) {
    DependencyContainer dependencyContainer = this.container;
    // Reads only the container; a type served by a factory gives null here until its first
    // resolve.
    return (T) dependencyContainer.bindings.get(kClass);
  }

  public final void configure(Function1<? super DependencyContainer, kotlin.Unit> block) {
    // Bindings made here are found before any factory for the same type.
    block.invoke(this.container);
  }

  // Relanza cualquier excepción sin tener que declararla
  private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
    throw (T) thrown;
  }
}
