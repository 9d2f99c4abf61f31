package com.quanerex.android.mlwebkit.pagenativeactions.utils;

import kotlin.text.Regex;

public abstract class UrlSanitizer {
  public static final UrlSanitizer Companion = null;

  // Coincide con el parámetro accessToken de una URL hasta el siguiente '&' o el final
  public static final Regex accessTokenPattern;

  static {
    // The match includes the trailing '&'; \b excludes names such as "myaccessToken=".
    accessTokenPattern = new Regex("\\baccessToken=.*?(&|$)");
  }
}
