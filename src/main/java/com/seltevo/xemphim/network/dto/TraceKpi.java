/*
 * Holds mutable playback statistics for one video: watch, buffer and waiting durations, wait,
 * pause and seek counts, state flags, a trace key and a plain counter. Most members are simple
 * accessors. The two int-taking getters add their argument to the watch or waiting total only
 * while the matching flag is set, so callers must update the flags before polling. Fields are
 * package-private and no member is synchronized.
 */
package com.seltevo.xemphim.network.dto;

public class TraceKpi {
    /**
     * Identity values start null and every counter and duration starts at zero; classes in this
     * package can also write these fields directly, without the setters.
     */
    String videoId = null;
    double durationWatch = 0;
    double durationBuffer = 0;
    int waitTimes = 0;
    int pauseTimes = 0;


    int seekTimes = 0;

    public int getSeekTimes() {
        return seekTimes;
    }

    public void setSeekTimes(int seekTimes) {
        this.seekTimes = seekTimes;
    }

    double durationWaiting = 0;

    public String getTraceKey() {
        return traceKey;
    }

    public void setTraceKey(String traceKey) {
        this.traceKey = traceKey;
    }

    String traceKey = null;
    /**
     * Nothing here keeps isWatching, isPause and iswaiting consistent with one another, so callers
     * must set and clear them together.
     */
    boolean isWatching = false;
    boolean isPause = false;
    boolean iswaiting = false;

    public boolean isIswaiting() {
        return iswaiting;
    }

    public void setIswaiting(boolean iswaiting) {
        this.iswaiting = iswaiting;
    }

    int currentState = 0;

    public int getCurrentState() {
        return currentState;
    }

    public void setCurrentState(int currentState) {
        this.currentState = currentState;
    }

    public boolean isSendTrace() {
        return sendTrace;
    }

    public void setSendTrace(boolean sendTrace) {
        this.sendTrace = sendTrace;
    }

    /**
     * Starts as true, so a new instance counts as marked for sending until a caller clears it.
     */
    boolean sendTrace = true;

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public double getDurationWatch() {
        return durationWatch;
    }

    /**
     * max * 1000.0 / 1000.0 yields max as a double. For example, with a total of 3.0 and max 2,
     * the result is 5.0 while watching; when not watching, 3.0 is left unchanged and returned.
     */
    public double getDurationWatch(int max) {
        if (isWatching) {
            setDurationWatch(getDurationWatch() + max * 1000.0 / 1000.0);
        }
        return durationWatch;
    }

    public void setDurationWatch(double durationWatch) {
        this.durationWatch = durationWatch;
    }

    public double getDurationBuffer() {
        return durationBuffer;
    }

    public void setDurationBuffer(double durationBuffer) {
        this.durationBuffer = durationBuffer;
    }

    public int getWaitTimes() {
        return waitTimes;
    }

    public void setWaitTimes(int waitTimes) {
        this.waitTimes = waitTimes;
    }

    public int getPauseTimes() {
        return pauseTimes;
    }

    public void setPauseTimes(int pauseTimes) {
        this.pauseTimes = pauseTimes;
    }

    public double getDurationWaiting() {
        return durationWaiting;
    }

    // The first call only clears firstTimeGetTime; waiting time is added from the second call on.
    public double getDurationWaiting(int max) {
        // For example, with iswaiting set, a total of 4.0 and max 1, the first call returns 4.0
        // and the next returns 5.0.
        if (iswaiting && !firstTimeGetTime) {
            setDurationWaiting(getDurationWaiting() + max * 1000.0 / 1000.0);
        }
        if (firstTimeGetTime) {
            firstTimeGetTime = false;
        }
        return durationWaiting;
    }

    public void setDurationWaiting(double durationWaiting) {
        this.durationWaiting = durationWaiting;
    }

    public boolean isWatching() {
        return isWatching;
    }

    public void setWatching(boolean watching) {
        isWatching = watching;
    }

    public boolean isPause() {
        return isPause;
    }

    public void setPause(boolean pause) {
        isPause = pause;
    }

    int count = 0;
    /**
     * This flag is only cleared, by the first getDurationWaiting(int) call, and no member sets it
     * back, so the skip happens once per instance.
     */
    boolean firstTimeGetTime = true;

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    /**
     * The count has no upper bound; past Integer.MAX_VALUE the int wraps to a negative value.
     */
    public void addCount() {
        this.count++;
    }

    public void resetCount() {
        this.count = 0;
    }
}
