/*
 * Declares the C2D_MESSAGE permission name as a string constant.
 */
package edu.mit.mitmobile2;

public final class Manifest {
    public static final class permission {
        public static final String C2D_MESSAGE="edu.mit.mitmobile2.permission.C2D_MESSAGE";
    }
}
