package com.solvemex.gamesdk;

public final class Manifest {
    public static final class permission {
        /**
         * Allows to access advanced download manager features
         */
        public static final String ACCESS_DOWNLOAD_MANAGER_ADVANCED="com.library.permission.ACCESS_DOWNLOAD_MANAGER_ADVANCED";
        /**
         * Allows to access the download manager
         */
        public static final String ACCESS_DOWNLOAD_MANAGER="com.library.permission.ACCESS_DOWNLOAD_MANAGER";
        /**
         * Allows to send download completed intents
         */
        public static final String SEND_DOWNLOAD_COMPLETED_INTENTS="com.library.permission.SEND_DOWNLOAD_COMPLETED_INTENTS";
    }
}
