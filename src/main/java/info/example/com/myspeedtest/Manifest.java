package info.example.com.myspeedtest;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class Manifest {
    public static final class permission {
        /**
         * Generated permission string; edits here are replaced on the next build.
         */
        public static final String C2D_MESSAGE="com.mobile.speed.test.internet.permission.C2D_MESSAGE";
    }
}
