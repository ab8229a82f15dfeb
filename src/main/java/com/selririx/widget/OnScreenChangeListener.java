/*
 * Callback that receives the current screen index; ShowMHActivity registers it on a
 * ScrollViewGroup and treats the index as zero-based.
 */
package com.selririx.widget;

public interface OnScreenChangeListener {

    void onScreenChange(int currentIndex);

}
