/*
 * Holds the package-scoped C2D_MESSAGE permission name as a string constant.
 */
package com.ixsaRa.MyCar;

public final class Manifest {
    public static final class permission {
        public static final java.lang.String C2D_MESSAGE="com.ixsaRa.MyCar.permission.C2D_MESSAGE";
    }
}
