// Stand-in for the codbking DatePickDialog library: called with the picked date when the user confirms.
package com.codbking.widget;

import java.util.Date;

public interface OnSureLisener {
    void onSure(Date date);
}
