// Stand-in for google-api-client-android's GooglePlayServicesAvailabilityIOException.
package com.google.api.client.googleapis.extensions.android.gms.auth;

import android.content.Intent;

public class GooglePlayServicesAvailabilityIOException extends UserRecoverableAuthIOException {
    private final int connectionStatusCode;

    /**
     * Takes a message, intent and code, not a Play services exception.
     */
    public GooglePlayServicesAvailabilityIOException(String message, Intent intent, int connectionStatusCode) {
        super(message, intent);
        this.connectionStatusCode = connectionStatusCode;
    }

    public int getConnectionStatusCode() {
        return connectionStatusCode;
    }
}
