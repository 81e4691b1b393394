// Stand-in for AppLovin MAX's MaxReward (com.applovin.mediation.MaxReward): the reward of a rewarded ad.
package com.applovin.mediation;

/**
 * Carries no label or amount, unlike the library's, which has getLabel and getAmount.
 */
public class MaxReward {
}
