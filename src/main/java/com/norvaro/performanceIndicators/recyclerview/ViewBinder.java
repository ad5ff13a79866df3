package com.norvaro.performanceIndicators.recyclerview;

/**
 * Implemented by every row view (the root of a row layout): fills it from one list item.
 */
public interface ViewBinder<T> {

    void bindViews(T item, int position);
}
