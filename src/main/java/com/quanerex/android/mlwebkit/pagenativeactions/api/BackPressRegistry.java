package com.quanerex.android.mlwebkit.pagenativeactions.api;

import androidx.activity.OnBackPressedCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.KindBackPressedCallback;
import androidx.lifecycle.LifecycleOwner;

import com.quanerex.android.mlwebkit.core.WebKitView;

import java.util.LinkedHashSet;

/**
 * Registro de interceptores del botón "Atrás" del sistema.
 *
 * <p>Los registrantes se asocian a un {@code tag} vía {@link #register(String)}.
 * Mientras haya al menos un tag activo, se mantiene un callback registrado en el
 * dispatcher de "Atrás" de la Activity.</p>
 */
public final class BackPressRegistry {

  // Set de tags registrados para los que estamos interceptando el back
  public final LinkedHashSet activeTags;

  // Callback registrado en el dispatcher cuando hay al menos un tag activo
  public KindBackPressedCallback backCallback;

  public final LifecycleOwner lifecycleOwner;

  public final FragmentActivity activity;

  public final WebKitView webView;

  public BackPressRegistry(
          LifecycleOwner lifecycleOwner,
          FragmentActivity activity,
          WebKitView webView
  ) {
    this.lifecycleOwner = lifecycleOwner;
    this.activity = activity;
    this.webView = webView;
    this.activeTags = new LinkedHashSet();
  }

  /**
   * Desregistra el tag proporcionado. Si ya no quedan tags activos,
   * remueve el callback del dispatcher.
   */
  public final void unregister(String tag) {
    // Tags live in a set, so a tag registered twice is dropped by a single unregister.
    this.activeTags.remove(tag);
    // This also runs for a tag that was never registered, so the callback is cleared whenever the
    // set ends up empty.
    if (this.activeTags.isEmpty()) {
      OnBackPressedCallback callback = this.backCallback;
      if (callback != null) {
        callback.remove();
      }

      // Nulled so that the next register creates and adds a fresh callback.
      this.backCallback = null;
    }

  }

  /**
   * Registra el tag proporcionado. Si todavía no hay callback, crea uno y lo
   * agrega al dispatcher de "Atrás" de la Activity.
   *
   * @param tag identificador del registro.
   */
  public final void register(String tag) {
    this.activeTags.add(tag);
    // Only the first tag adds a callback; later tags reuse it while backCallback is set.
    if (this.backCallback == null) {
      // Sin callback registrado: se crea uno nuevo y se empieza a interceptar el back
      KindBackPressedCallback callback = new KindBackPressedCallback(this, 3);
      this.activity.getOnBackPressedDispatcher().addCallback(this.lifecycleOwner, callback);
      this.backCallback = callback;
    }

  }
}
