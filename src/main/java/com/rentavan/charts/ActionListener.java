/*
 * Listener contract with one argument-free callback, onAction.
 */
package com.rentavan.charts;

interface ActionListener extends SeriesElementListener {
    void onAction();
}
