/*
 * Receives countdown ticks with the remaining time, and a finish notification with the total.
 */
package com.zenmeren.wikiquiz.utils;

public interface TimerCallback {
    void counterTick(long millisUntilFinished);

    void counterFinish(long totalMilliseconds);
}
