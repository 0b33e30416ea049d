/*
 * Declares the app's custom permission name as a string constant under a nested permission class.
 */
package com.syvavel.ch.sypartner;

public final class Manifest {

    public static final class permission {
        public static final java.lang.String JPUSH_MESSAGE="com.syvavel.ch.sypartner.permission.JPUSH_MESSAGE";
    }
}
