package com.ralrilor.android.utils;

import java.util.Collections;
import java.util.List;

public abstract class Config {

    /**
     * The FACEBOOK_READ_PERMISSIONS specify what kind of data the app
     * wants to receive on authentication.
     * Currently "email" is the only one requested.
     */
    public static final List<String> FACEBOOK_READ_PERMISSIONS = Collections.singletonList("email");

}
