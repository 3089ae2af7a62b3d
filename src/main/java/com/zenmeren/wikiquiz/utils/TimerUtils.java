/*
 * Runs one countdown at a time and reports its progress to a callback. initTimer cancels any
 * running timer, derives a tick interval from realTime, and then counts down fakeTime. Each tick
 * lowers the static timeLeft by that interval, and the finish sets it to zero and reports one last
 * tick and completion.
 */
package com.zenmeren.wikiquiz.utils;

import android.os.CountDownTimer;

import com.zenmeren.commons.utils.LogUtils;

public class TimerUtils {

    private static CountDownTimer progressTimer = null;
    private static TimerCallback timerCallback;
    private static long timeLeft;

    public static void initTimer(long fakeTime, long realTime, TimerCallback timerCallback) {
        finishTimer();

        // The cast applies to realTime alone, so this is whole-number division: 60000 ms gives a
        // 1200 ms tick.
        long timeLapse = (long) (float) realTime / 50;

        // Under 30 s the divisor is 20 instead, so 20000 ms ticks every 1000 ms.
        if (realTime < 30000) {
            timeLapse = (long) (float) realTime / 20;
        } else if (realTime < 10000) {
            timeLapse = (long) (float) realTime / 10;
        }

        timeLeft = fakeTime;
        // A realTime under 20 ms divides to 0, so 300 ms is used instead.
        final long finalTimeLapse = timeLapse == 0 ? 300 : timeLapse;

        progressTimer = new CountDownTimer(fakeTime, finalTimeLapse) {
            @Override
            public void onTick(long millisUntilFinished) {

                // Counts down by the interval rather than reading millisUntilFinished, so it drops
                // in even steps from fakeTime.
                timeLeft = timeLeft - finalTimeLapse;
                LogUtils.d("tL - " + Long.toString(timeLeft));

                timerCallback.counterTick(timeLeft);
            }

            @Override
            public void onFinish() {

                timeLeft = 0;
                timerCallback.counterTick(timeLeft);
                timerCallback.counterFinish(timeLeft);

            }
        }.start();
    }

    public static void finishTimer() {
        if (progressTimer != null) {
            progressTimer.cancel();
        }
    }
}
