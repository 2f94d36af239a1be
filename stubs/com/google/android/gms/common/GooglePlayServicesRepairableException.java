package com.google.android.gms.common;

/** Stand-in for Google Play services, which are not here. */
public class GooglePlayServicesRepairableException extends Exception {
}
