package com.norvaro.performanceIndicators.modules.base;

/**
 * Told by a key indicator row that one of its values changed.
 */
public interface ValueChangedListener {

    void valueChanged(boolean isChecked);
}
