/*
 * Turns a running transferred total for one window into an averaged rate. Each getCalcBitrate call
 * takes the growth of totalLen since the previous call, pushes it into a four-slot sliding window
 * and averages the filled slots. lastLen carries the total between calls, so the first call after
 * construction only records a baseline.
 */
package com.talberel.fplugin.dhplayer_component_plugin;

/**
 * @Desc: 根据流量计算码流
 */
public class WindowSpeed {

    /**
     * 计算码率次数
     */
    private static final int CALC_COUNT = 4;

    /**
     * 窗口序号
     */
    private int windowIndex = -1;

    /**
     * 累计传输的流量（大小）
     */
    private int totalLen;

    /**
     * 上次计算时的累计流量
     */
    private int lastLen;

    /**
     * 传输速度集合
     */
    private int[] perLenArr;

    /**
     * 上次发送码流更新时间
     */
    private long mLastSendTime = System.currentTimeMillis();

    public long getmLastSendTime() {
        return mLastSendTime;
    }

    public void setmLastSendTime(long mLastSendTime) {
        this.mLastSendTime = mLastSendTime;
    }

    public int getWindowIndex() {
        return windowIndex;
    }

    public void setWindowIndex(int windowIndex) {
        this.windowIndex = windowIndex;
    }

    public int getTotalLen() {
        return totalLen;
    }

    public void setTotalLen(int totalLen) {
        this.totalLen = totalLen;
    }

    public int getLastLen() {
        return lastLen;
    }

    public void setLastLen(int lastLen) {
        this.lastLen = lastLen;
    }

    public int[] getPerLenArr() {
        return perLenArr;
    }

    public void setPerLenArr(int[] perLenArr) {
        this.perLenArr = perLenArr;
    }

    public WindowSpeed(int windowIndex, int totalLen) {

        this.windowIndex = windowIndex;
        this.totalLen = totalLen;
        this.lastLen = 0;

        // A value of -1 marks a slot with no sample yet, and the average skips such slots.
        this.perLenArr = new int[CALC_COUNT];
        for (int i = 0; i < CALC_COUNT; i++) {
            this.perLenArr[i] = -1;
        }
        this.mLastSendTime = System.currentTimeMillis();
    }


    /**
     * Returns -1 while lastLen is 0, which covers the first call after construction and any run
     * where the totals stay at 0. Every call stores the current total as the next baseline.
     */
    public int getCalcBitrate() {
        int iRate = -1;
        if (lastLen > 0) {
            //获取本次上传的平均码流
            for (int i = 0; i < CALC_COUNT - 1; i++) {
                perLenArr[i] = perLenArr[i + 1];
            }
            perLenArr[CALC_COUNT - 1] = totalLen - lastLen;

            //取前面连续的码流
            int index = 0;
            int noNegaCount = 0;
            for (int i = 0; i < CALC_COUNT; i++) {
                if (perLenArr[i] != -1) {
                    index += perLenArr[i];
                    noNegaCount++;
                }
            }

            //求平均值
            if (noNegaCount > 0) {
                // The sum is divided by 1024 before it is divided by the slot count, and both
                // divisions drop fractions. For example, with slots {-1,-1,-1,-1}, lastLen 1000
                // and totalLen 5096, the slots become {-1,-1,-1,4096} and the result is
                // 4096/1024/1 = 4.
                iRate = (index / 1024) / noNegaCount;
            }
        }
        lastLen = totalLen;
        return iRate;
    }
}
