/*
 * Holds a value; an explicit setValue locks it, so later setDefault calls no longer replace it.
 */
package com.rentavan.charts;

class ValueHolder {

    Object value;
    boolean locked;

    public ValueHolder(Object value) {
        this.value = value;
    }

    public void setValue(Object value) {
        this.value = value;
        this.locked = true;
    }

    void setDefault(Object value) {
        if (!this.locked) {
            this.value = value;
        }
    }

}
