package com.sg.draletia.models;

import java.io.Serializable;

/**
 * A selectable label of SelectionBottomSheet.
 */
public class ReportModel implements Serializable {
    public String reportReason;
    public boolean isSelected;

    public ReportModel(String reportReason, boolean isSelected) {
        this.reportReason = reportReason;
        this.isSelected = isSelected;
    }
}
