// Replaces the app-rating dialog library, which no registry serves: stars, a note per rating and a comment, reported to the activity.
package com.stepstone.apprating;

import android.graphics.Color;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.stepstone.apprating.listener.RatingDialogListener;

import java.util.List;

public class AppRatingDialog {

    private final AlertDialog dialog;

    private AppRatingDialog(AlertDialog dialog) {
        this.dialog = dialog;
    }

    public void show() {
        // A plain AlertDialog is shown here, while the library's dialog is a DialogFragment.
        dialog.show();
    }

    public static class Builder {

        private String positiveButtonText;
        private String negativeButtonText;
        private String neutralButtonText;
        private List<String> noteDescriptions;
        private int defaultRating;
        private String title;
        private String description;
        private String defaultComment;
        private String hint;
        private int commentBackgroundColor;

        public Builder setPositiveButtonText(String text) {
            positiveButtonText = text;
            return this;
        }

        public Builder setNegativeButtonText(String text) {
            negativeButtonText = text;
            return this;
        }

        public Builder setNeutralButtonText(String text) {
            neutralButtonText = text;
            return this;
        }

        /** One note for each rating, from one star up. */
        public Builder setNoteDescriptions(List<String> notes) {
            noteDescriptions = notes;
            return this;
        }

        public Builder setDefaultRating(int rating) {
            defaultRating = rating;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setDescription(String description) {
            this.description = description;
            return this;
        }

        public Builder setDefaultComment(String comment) {
            defaultComment = comment;
            return this;
        }

        public Builder setHint(String hint) {
            this.hint = hint;
            return this;
        }

        /** A colour resource. */
        public Builder setCommentBackgroundColor(int colorRes) {
            commentBackgroundColor = colorRes;
            return this;
        }

        private String noteFor(float rating) {
            int index = (int) rating - 1;
            return index >= 0 && index < noteDescriptions.size() ? noteDescriptions.get(index) : "";
        }

        /** The activity is the RatingDialogListener that each button reports to. */
        public AppRatingDialog create(FragmentActivity activity) {
            final RatingDialogListener listener = (RatingDialogListener) activity;
            TextView descriptionView = new TextView(activity);
            descriptionView.setText(description);
            final RatingBar ratingBar = new RatingBar(activity);
            // Always five stars here, while the library's Builder sets the count with
            // setNumberOfStars().
            ratingBar.setNumStars(5);
            ratingBar.setStepSize(1);
            ratingBar.setRating(defaultRating);
            final TextView noteView = new TextView(activity);
            noteView.setText(noteFor(defaultRating));
            ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> noteView.setText(noteFor(rating)));
            final EditText commentView = new EditText(activity);
            commentView.setHint(hint);
            commentView.setText(defaultComment);
            commentView.setBackgroundColor(ContextCompat.getColor(activity, commentBackgroundColor));
            // Comment and hint colours are fixed here, while the library's Builder takes them from
            // setCommentTextColor() and setHintTextColor().
            commentView.setTextColor(Color.WHITE);
            commentView.setHintTextColor(Color.LTGRAY);
            LinearLayout layout = new LinearLayout(activity);
            layout.setOrientation(LinearLayout.VERTICAL);
            layout.setPadding(24, 24, 24, 0);
            layout.addView(descriptionView);
            layout.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT));
            layout.addView(noteView);
            layout.addView(commentView);
            return new AppRatingDialog(new AlertDialog.Builder(activity)
                    .setTitle(title)
                    .setView(layout)
                    .setPositiveButton(positiveButtonText, (dialog, which) -> listener.onPositiveButtonClicked(
                            (int) ratingBar.getRating(), commentView.getText().toString()))
                    .setNegativeButton(negativeButtonText, (dialog, which) -> listener.onNegativeButtonClicked())
                    .setNeutralButton(neutralButtonText, (dialog, which) -> listener.onNeutralButtonClicked())
                    .create());
        }
    }
}
