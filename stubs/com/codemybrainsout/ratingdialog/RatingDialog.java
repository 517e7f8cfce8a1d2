// Stand-in for codemybrainsout's smart-app-rate RatingDialog and its Builder: a framework AlertDialog with a rating bar; good ratings open the store page, others ask for feedback.
package com.codemybrainsout.ratingdialog;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;

public class RatingDialog extends AlertDialog {

    RatingDialog(Context context) {
        super(context);
    }

    public static class Builder {

        /** Receives the feedback written after a rating below the threshold. */
        public interface RatingDialogFormListener {
            void onFormSubmitted(String feedback);
        }

        private final Context context;
        private float threshold = 1f;
        private int sessions = 1;
        private RatingDialogFormListener feedbackListener;

        public Builder(Context context) {
            this.context = context;
        }

        /** Ratings from this many stars up open the store page instead of the feedback form. */
        public Builder threshold(float threshold) {
            this.threshold = threshold;
            return this;
        }

        /** The dialog appears on every this-many-th show, until the user has rated. */
        public Builder session(int sessions) {
            this.sessions = sessions;
            return this;
        }

        public Builder onRatingBarFormSumbit(RatingDialogFormListener listener) {
            this.feedbackListener = listener;
            return this;
        }

        public RatingDialog build() {
            final SharedPreferences prefs = context.getSharedPreferences("RatingDialog", Context.MODE_PRIVATE);
            final RatingBar ratingBar = new RatingBar(context);
            ratingBar.setNumStars(5);
            ratingBar.setStepSize(1f);
            final EditText feedback = new EditText(context);
            feedback.setHint("Tell us what we can improve");
            feedback.setVisibility(View.GONE);
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar bar, float rating, boolean fromUser) {
                    feedback.setVisibility(rating > 0 && rating < threshold ? View.VISIBLE : View.GONE);
                }
            });
            LinearLayout content = new LinearLayout(context);
            content.setOrientation(LinearLayout.VERTICAL);
            content.addView(ratingBar, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            content.addView(feedback);

            RatingDialog dialog = new RatingDialog(context) {
                @Override
                public void show() {
                    if (prefs.getBoolean("rated", false)) return;
                    int count = prefs.getInt("shows", 0) + 1;
                    boolean due = count >= sessions;
                    prefs.edit().putInt("shows", due ? 0 : count).apply();
                    if (due) super.show();
                }
            };
            dialog.setTitle("How was your experience with us?");
            dialog.setView(content);
            dialog.setButton(DialogInterface.BUTTON_POSITIVE, "Submit", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface d, int which) {
                    float rating = ratingBar.getRating();
                    if (rating <= 0) return;
                    prefs.edit().putBoolean("rated", true).apply();
                    if (rating >= threshold) {
                        openStorePage();
                    } else if (feedbackListener != null) {
                        feedbackListener.onFormSubmitted(feedback.getText().toString());
                    }
                }
            });
            dialog.setButton(DialogInterface.BUTTON_NEGATIVE, "Not now", (DialogInterface.OnClickListener) null);
            return dialog;
        }

        private void openStorePage() {
            String packageName = context.getPackageName();
            try {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName)));
            } catch (ActivityNotFoundException e) {
                context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + packageName)));
            }
        }
    }
}
