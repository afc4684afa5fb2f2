// Stand-in for Google Play services' AdRequest, which no registry here serves: the members the app calls, no ad service.
package com.google.android.gms.ads;

public final class AdRequest {

    private AdRequest() {
    }

    public static final class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
