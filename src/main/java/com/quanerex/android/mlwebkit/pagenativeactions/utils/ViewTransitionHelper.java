package com.quanerex.android.mlwebkit.pagenativeactions.utils;

import android.view.View;
import android.view.ViewParent;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;
import androidx.transition.AutoTransition;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.quanerex.android.mlwebkit.pagenativeactions.model.TranslationConstraintsConfig;

import kotlin.jvm.functions.Function0;

public final class ViewTransitionHelper {

  /**
   * Genera y aplica al ConstraintLayout padre de una view una transición animada:
   * copia el set de constraints actual, limpia el constraint indicado y conecta la view
   * a la referencia, animando el cambio con un interpolador acelerado/desacelerado.
   * No hace nada si la view es null o su padre no es un ConstraintLayout.
   *
   * @param translationView: View que tendrá el desplazamiento
   * @param anchor: id de la view a la cual se referencia el posicionamiento
   * @param constraintStrategy: constraints a limpiar y a conectar
   * @param duration: Tiempo de duración en milisegundos
   */
  public final void applyConstraintTransition(View translationView,
                                              int anchor,
                                              TranslationConstraintsConfig constraintStrategy,
                                              long duration) {

    if (translationView == null) return;
    ViewParent viewParent = translationView.getParent();
    ConstraintLayout layout;
    // A view with no parent also fails this check and returns unchanged.
    if (viewParent instanceof ConstraintLayout) {
      layout = (ConstraintLayout)viewParent;
    } else {
      layout = null;
    }

    ConstraintLayout parent = layout;
    if (parent == null) {
      return;
    } else {
      ConstraintSet cs = new ConstraintSet();
      cs.clone(parent);
      ConstraintSet newCs = new ConstraintSet();
      newCs.clone(cs);
      // Both calls refer to the view only by its id, so translationView needs an id that no
      // sibling in parent shares.
      newCs.clear(translationView.getId(), constraintStrategy.clearConstraint);
      newCs.connect(
              translationView.getId(),
              constraintStrategy.connectFrom,
              anchor,
              constraintStrategy.connectTo
      );

      Transition transition = new AutoTransition();
      transition.setDuration(duration);
      transition.setInterpolator(new AccelerateDecelerateInterpolator());
      TransitionManager.beginDelayedTransition(parent, transition);
      newCs.applyTo(parent);
    }
  }

  /**
   * Ejecuta una función según la visibilidad indicada: la primera si es VISIBLE (0),
   * la segunda si es GONE (8); con cualquier otro valor no ejecuta nada.
   *
   * @param visibilityTarget: Valor de visibilidad para definir la función que desencadena
   * @param onVisibleEnsureFlow: bloque de código que se ejecuta si es VISIBLE
   * @param onHiddenEnsureFlow: bloque de código que se ejecuta si es GONE
   */
  public final void dispatchVisibility(int visibilityTarget,
                                       Function0 onVisibleEnsureFlow,
                                       Function0 onHiddenEnsureFlow) {

    // Only View.VISIBLE and View.GONE dispatch; View.INVISIBLE runs neither block.
    if (visibilityTarget != View.VISIBLE) {
      if (visibilityTarget == View.GONE) {
        onHiddenEnsureFlow.invoke();
      }

    } else {
      onVisibleEnsureFlow.invoke();
    }
  }
}
