// Stand-in for Play Services' ConnectionResult.
package com.google.android.gms.common;

public class ConnectionResult {
    /**
     * Keeps no resolution, only the code.
     */
    private final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    @Override
    public String toString() {
        return "ConnectionResult{statusCode=" + statusCode + "}";
    }
}
