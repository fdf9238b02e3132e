package com.nz.base.widget;

/**
 * 实现该接口的组件，可以根据全局的字体缩放比例来显示字体的大小
 */
public interface TextScalable {

    /**
     * 比例大小发生变化的时候实现该方法调整字体大小
     */
    void scaleTextSize();

}
