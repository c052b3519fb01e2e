/*
 * Callbacks for the work-hour screen: progress bar control, then records, a failure declared by
 * the server through onFail, or an error.
 */
package com.zalvelix.vtspranidhi.MVP;

import com.zalvelix.vtspranidhi.Model.WorkHour;

import java.util.ArrayList;

public interface WorkHourView {

        public void showWorkHourProgressBar();
        public void hideWorkHourProgressBar();
        public void onWorkHourSuccess(ArrayList<WorkHour> arrdata);
        public void onFail();
        public void onWorkHourError();
}
