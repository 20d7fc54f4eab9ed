/*
 * Single-method callback taking a source id and a target id.
 */
package app.swap.fragment;

/**
 * 跳转到兑换页面
 */
public interface SwapJumper {
    void jumpToSwap(long idFrom, long idTo);
}
