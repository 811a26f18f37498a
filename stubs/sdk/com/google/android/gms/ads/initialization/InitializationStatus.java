// Stand-in for Google Mobile Ads' initialization status (ad service).
package com.google.android.gms.ads.initialization;

public class InitializationStatus {
}
