package io.quaretro.csiro;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest { 
    public static final class permission { 
        /**
         * Permission name string used for C2D messaging, kept as a constant in this generated
         * class.
         */
        public static final String C2D_MESSAGE="com.app.smallbusinessfestival.permission.C2D_MESSAGE"; 
    }
}
