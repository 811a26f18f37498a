// Stand-in for the AppLovin MAX reward (ad service).
package com.applovin.mediation;

public class MaxReward {
}
