// Stand-in for the AppLovin MAX SDK's configuration (ad service): handed to the init listener.
package com.applovin.sdk;

public class AppLovinSdkConfiguration {
}
