/*
 * Scores answers: binary games scale the reward by the time remaining; the second overload maps a
 * reward position to a fraction.
 */
package com.zenmeren.wikiquiz.utils;

public class PointsManager {
    private static final float BINARY_WEIGHT = 50;

    public static int calculatePoints(boolean binary, int totalAnswers, int reward, long timeOfGame, long timeToAnswer) {
        if (binary) {
            // Example: reward 100, timeOfGame 10000, timeToAnswer 2500 gives 100 - 25 = 75; the
            // result never drops below 1.
            return Math.max(1, Math.round(reward - (((float) timeToAnswer / (float) timeOfGame) * reward)));
        } else {
            float unitValue = Math.abs(reward * (1 / ((float) totalAnswers - 1)));

            return Math.round(((timeToAnswer / 1000f - 1) / ((timeOfGame / 1000f) - 1)) * (unitValue - (((BINARY_WEIGHT * unitValue) / 100f))) - unitValue);
        }
    }

    public static float calculatePoints(int rewardTotal, int reward) {
        if(reward == 5){
            return 0;
        }else{
            return 1f - ((float)(reward - 1) / (rewardTotal - 1));
        }
    }

}
