// Stand-in for the codbking DatePickDialog library: what a DatePickDialog lets the user pick.
package com.codbking.widget.bean;

public enum DateType {
    /** year, month and day */
    TYPE_YMD
}
