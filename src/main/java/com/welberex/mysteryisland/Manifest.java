package com.welberex.mysteryisland;

/** Automatically generated file. DO NOT MODIFY */
public final class Manifest {
    public static final class permission {
        /**
         * Cloud messaging expects this exact name: the app package followed by
         * .permission.C2D_MESSAGE.
         */
        public static final String C2D_MESSAGE = "com.welberex.mysteryisland.permission.C2D_MESSAGE";
    }
}
