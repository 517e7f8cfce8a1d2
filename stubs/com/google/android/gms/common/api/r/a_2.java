// Stand-in for Play Services' GoogleApiClient.OnConnectionFailedListener (obfuscated form).
package com.google.android.gms.common.api.r;

public interface a_2 {
    void a(c.c.a.b.c.c_2 connectionResult);
}
