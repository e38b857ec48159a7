// Stand-in for the codbking DatePickDialog library: called with the date each time the wheels change.
package com.codbking.widget;

import java.util.Date;

public interface OnChangeLisener {
    void onChanged(Date date);
}
