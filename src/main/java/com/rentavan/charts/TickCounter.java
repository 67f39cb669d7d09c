/*
 * Mutable count object passed between methods so they share one count.
 */
package com.rentavan.charts;

class TickCounter {
    public int count;
}
