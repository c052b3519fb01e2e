/*
 * DistanceTravelledPresenter hides the progress bar first, then calls either onSuccess or onError.
 */
package com.zalvelix.vtspranidhi.MVP;

import com.zalvelix.vtspranidhi.Model.DistanceTravelledDetails;

import java.util.ArrayList;

public interface DistanceTravelledView {
    void showProgressBar();
    void hideProgressBar();
    void onSuccess(ArrayList<DistanceTravelledDetails> obj);
    void onError();
}
