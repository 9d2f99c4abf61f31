package com.quanerex.android.mlwebkit.pagenativeactions.model;

/**
 * Configuración de constraints para desplazar una vista mediante una transición.
 *
 * <p><b>Parámetros:</b></p>
 * <ul>
 * <li>clearConstraint → lado del constraint que se “limpia” antes de conectar.</li>
 * <li>connectFrom → lado de la vista desplazada que se conecta.</li>
 * <li>connectTo → lado de la vista de referencia contra el que se conecta.</li>
 *</ul>
 */
public final class TranslationConstraintsConfig {
  /**
   * Constraint que se limpia antes de aplicar la conexión.
   */
  public final int clearConstraint;
  /**
   * Constraint que se conecta para establecer el lado de entrada.
   */
  public final int connectFrom;
  /**
   * Constraint contra el que se ancla.
   */
  public final int connectTo;

  public TranslationConstraintsConfig(int clearConstraint, int connectFrom, int connectTo) {
    this.clearConstraint = clearConstraint;
    this.connectFrom = connectFrom;
    this.connectTo = connectTo;
  }

  @Override
  public String toString() {
    return "TranslationConstraintsConfig(clearConstraint=" + this.clearConstraint + ", connectFrom=" + this.connectFrom + ", connectTo=" + this.connectTo + ')';
  }

  /**
   * Combines the same three fields as equals, so equal configs hash alike. For example, (1, 2, 3)
   * gives (1*31 + 2)*31 + 3 = 1026.
   */
  @Override
  public final int hashCode() {
    int result = Integer.hashCode(this.clearConstraint);
    result = result * 31 + Integer.hashCode(this.connectFrom);
    result = result * 31 + Integer.hashCode(this.connectTo);
    return result;
  }

  @Override
  public final boolean equals(Object other) {
    if (this == other) {
      return true;
    } else if (!(other instanceof TranslationConstraintsConfig)) {
      return false;
    } else {
      TranslationConstraintsConfig otherConfig = (TranslationConstraintsConfig)other;
      if (this.clearConstraint != otherConfig.clearConstraint) {
        return false;
      } else if (this.connectFrom != otherConfig.connectFrom) {
        return false;
      } else {
        return this.connectTo == otherConfig.connectTo;
      }
    }
  }
}
