/*
 * Serializable holder for a single selected value of any type, read through getFirst.
 */
package com.pelvimex.xdk.widget.calendar;

import java.io.Serializable;

public class SelectedDays<K> implements Serializable{
    private  K first;

    public K getFirst() {
        return first;
    }
    public void setFirst(K first) {
        this.first = first;
    }
}
