// Replaces the app-rating dialog library, which no registry serves: what the rating dialog's buttons report.
package com.stepstone.apprating.listener;

public interface RatingDialogListener {
    void onPositiveButtonClicked(int rating, String comment);

    void onNegativeButtonClicked();

    void onNeutralButtonClicked();
}
