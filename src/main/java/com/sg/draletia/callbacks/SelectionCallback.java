package com.sg.draletia.callbacks;

import com.sg.draletia.models.ReportModel;

/**
 * A row of SelectionAdapter was tapped.
 */
public interface SelectionCallback {
    void setItemSelection(ReportModel model, int position);
}
