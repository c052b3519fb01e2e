/*
 * Defines the app's C2D_MESSAGE permission name as a string constant.
 */
package com.zalvelix.vtspranidhi;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE ="com.zalvelix.vtspranidhi.permission.C2D_MESSAGE";
    }
}
