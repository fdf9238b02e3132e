package com.valdeza.loadstate.widget;

/**
 * 文本缩放接口：用于在全局字号变化时刷新文本大小
 */
public interface ScalableText {

    /**
     * 从全局配置重新读取缩放因子并更新文本大小
     */
    void refreshScale();
}
