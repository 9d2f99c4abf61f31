package com.quanerex.android.login;

import java.io.Serializable;

/**
 * Base of the models that travel between screens (the dynamic module catalog's models extend it),
 * so they can be put in a bundle as they are.
 */
public abstract class BaseModel implements Serializable {

    private static final long serialVersionUID = 1L;
}
