/*
 * Bottom sheet that lets the user pick the next quiz and, after a game, shows how it went. score,
 * opponentScore and result must be set before onActivityCreated runs, since it reads them then;
 * listener is read only when a button is clicked. onActivityCreated first shows or hides the
 * result header according to result, then gives each quiz button a handler that calls
 * listener.startQuiz and dismisses the sheet, and last writes a two-part title and description
 * onto three buttons through setStyledButtonText. Views come through viewCache, which
 * onDestroyView empties.
 */
package app.quiz.play;

import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.cymemex.countries.R;

import app.ViewIds;
import app.quiz.play.QuizSelectionListener.QuizResult;
import app.quiz.play.QuizSelectionListener.QuizType;

import java.util.HashMap;

public final class QuizTypeDialog extends BottomSheetDialogFragment {
   /**
    * Shared instance whose create returns a new dialog with every field at its default.
    */
   public static final Factory factory = new Factory();
   /**
    * The player's points, compared with opponentScore and shown over five when result is COMPLETE.
    */
   public int score;
   public int opponentScore;
   /**
    * Told which quiz the user picks; the sheet closes either way.
    */
   public QuizSelectionListener listener;
   /**
    * START_NEW hides the message, score and play-again views; COMPLETE shows them with the
    * outcome; null leaves them as the layout defines them.
    */
   public QuizResult result;
   /**
    * View id to found view, created on first use; an id not found is stored as null and looked up
    * again next time.
    */
   public HashMap<Integer, View> viewCache;

   @Override
   @Nullable
   public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
      return inflater.inflate(R.layout.bottom_sheet_dialog_quiz_type_selection, container, false);
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
      HashMap<Integer, View> cache = this.viewCache;
      if (cache != null) {
         cache.clear();
      }

   }

   // Looks up a view by id once and caches it until the view is destroyed.
   public View findCachedView(int id) {
      if (this.viewCache == null) {
         this.viewCache = new HashMap<>();
      }

      View view = this.viewCache.get(id);
      if (view == null) {
         View root = this.getView();
         // No view exists yet or it was destroyed, so nothing is cached and null is returned.
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   // Shows the title at full size in white and the description below it smaller and slightly transparent.
   public final void setStyledButtonText(String titleText, String descriptionText, AppCompatButton button) {
      String s = titleText + "\n" + descriptionText;
      SpannableStringBuilder buttonTextToStyle = new SpannableStringBuilder(s);
      // 1.0 keeps the title at the button's own text size, while 0.7 draws the description at
      // seventy percent of it.
      RelativeSizeSpan sizeSpan1 = new RelativeSizeSpan(1.0F);
      RelativeSizeSpan sizeSpan2 = new RelativeSizeSpan(0.7F);
      // Exclusive at both ends, so later text typed at either edge is not styled. The title starts
      // at 0 and the description follows the newline. For title "Flags" the title spans 0–5 and
      // the description starts at 6.
      buttonTextToStyle.setSpan(sizeSpan1, s.indexOf(titleText), s.indexOf(titleText) + titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      // The description is the last part of s, so its span ends at s.length(); after title
      // "Flags", an eight-character description covers 6 to 14.
      buttonTextToStyle.setSpan(sizeSpan2, s.indexOf(descriptionText), s.indexOf(descriptionText) + descriptionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      // The colour spans reuse the ranges of the size spans, so each part gets exactly one size
      // and one colour.
      ForegroundColorSpan colorSpan1 = new ForegroundColorSpan(this.getResources().getColor(R.color.color_FFFFFF));
      buttonTextToStyle.setSpan(colorSpan1, s.indexOf(titleText), s.indexOf(titleText) + titleText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      ForegroundColorSpan colorSpan2 = new ForegroundColorSpan(this.getResources().getColor(R.color.color_E6FFFFFF));
      buttonTextToStyle.setSpan(colorSpan2, s.indexOf(descriptionText), s.indexOf(descriptionText) + descriptionText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
      button.setText(buttonTextToStyle);
   }

   @Override
   public void onActivityCreated(@Nullable Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      QuizResult currentResult = this.result;
      if (currentResult != null) {
         switch(currentResult) {
         case START_NEW: {
            AppCompatTextView messageView = (AppCompatTextView)this.findCachedView(ViewIds.messageTv);
            // GONE, so the hidden views also give up their space in the sheet.
            messageView.setVisibility(View.GONE);
            AppCompatTextView scoreView = (AppCompatTextView)this.findCachedView(ViewIds.scoreView);
            scoreView.setVisibility(View.GONE);
            AppCompatButton playAgainButton = (AppCompatButton)this.findCachedView(ViewIds.playAgain);
            playAgainButton.setVisibility(View.GONE);
            break;
         }
         case COMPLETE: {
            AppCompatTextView messageView = (AppCompatTextView)this.findCachedView(ViewIds.messageTv);
            messageView.setVisibility(View.VISIBLE);
            AppCompatTextView scoreView = (AppCompatTextView)this.findCachedView(ViewIds.scoreView);
            scoreView.setVisibility(View.VISIBLE);
            AppCompatButton playAgainButton = (AppCompatButton)this.findCachedView(ViewIds.playAgain);
            playAgainButton.setVisibility(View.VISIBLE);
            // Strict comparisons: 4 against 2 gives the congratulations message, 1 against 3 the
            // sorry message, and equal scores such as 3 and 3 fall to the tie message. Each
            // outcome also sets its own background colour on the score view.
            if (this.score > this.opponentScore) {
               // The lookups just above already cached these views, so fetching them again is only
               // a map read.
               messageView = (AppCompatTextView)this.findCachedView(ViewIds.messageTv);
               messageView.setText(this.getResources().getString(R.string.congratulations_message));
               scoreView = (AppCompatTextView)this.findCachedView(ViewIds.scoreView);
               scoreView.setBackgroundColor(this.getResources().getColor(R.color.color_7cb342));
            } else if (this.opponentScore > this.score) {
               messageView = (AppCompatTextView)this.findCachedView(ViewIds.messageTv);
               messageView.setText(this.getResources().getString(R.string.sorry_message));
               scoreView = (AppCompatTextView)this.findCachedView(ViewIds.scoreView);
               scoreView.setBackgroundColor(this.getResources().getColor(R.color.colorAccent));
            } else {
               messageView = (AppCompatTextView)this.findCachedView(ViewIds.messageTv);
               messageView.setText(this.getResources().getString(R.string.tie_message));
               scoreView = (AppCompatTextView)this.findCachedView(ViewIds.scoreView);
               scoreView.setBackgroundColor(this.getResources().getColor(R.color.color_EFC050));
            }

            // The total shown is a fixed five whatever opponentScore is, so a score of 3 reads
            // "3/5".
            String scoreText = this.score + "/5";
            scoreView = (AppCompatTextView)this.findCachedView(ViewIds.scoreView);
            scoreView.setText(scoreText);
            break;
         }
         default:
            break;
         }
      }

      // Each of the five button handlers has the same shape: startQuiz runs first, only when
      // listener is set, and dismiss follows, so the listener acts while the sheet is still
      // attached.
      this.findCachedView(ViewIds.flagQuiz).setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View it) {
            QuizSelectionListener selectionListener = QuizTypeDialog.this.listener;
            if (selectionListener != null) {
               selectionListener.startQuiz(QuizType.FLAG_QUIZ);
            }

            QuizTypeDialog.this.dismiss();
         }
      });
      this.findCachedView(ViewIds.capitalQuiz).setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View it) {
            QuizSelectionListener selectionListener = QuizTypeDialog.this.listener;
            if (selectionListener != null) {
               selectionListener.startQuiz(QuizType.CAPITAL_QUIZ);
            }

            QuizTypeDialog.this.dismiss();
         }
      });
      this.findCachedView(ViewIds.continentQuiz).setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View it) {
            QuizSelectionListener selectionListener = QuizTypeDialog.this.listener;
            if (selectionListener != null) {
               selectionListener.startQuiz(QuizType.CONTINENT_QUIZ);
            }

            QuizTypeDialog.this.dismiss();
         }
      });
      this.findCachedView(ViewIds.randomQuiz).setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View it) {
            QuizSelectionListener selectionListener = QuizTypeDialog.this.listener;
            if (selectionListener != null) {
               selectionListener.startQuiz(QuizType.RANDOM_QUIZ);
            }

            QuizTypeDialog.this.dismiss();
         }
      });
      // Wired even after START_NEW hides the button; a view set to GONE takes no clicks, so the
      // handler stays idle until the button is shown.
      this.findCachedView(ViewIds.playAgain).setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View it) {
            QuizSelectionListener selectionListener = QuizTypeDialog.this.listener;
            if (selectionListener != null) {
               selectionListener.startQuiz(QuizType.PLAY_AGAIN);
            }

            QuizTypeDialog.this.dismiss();
         }
      });
      // Only the flag, capital and continent buttons get the styled two-line text; the random and
      // play-again buttons keep whatever text the layout gives them.
      String titleText = this.getString(R.string.play_flag_quiz_button_title_short);
      String descriptionText = this.getString(R.string.play_flag_quiz_info_short);
      AppCompatButton quizButton = (AppCompatButton)this.findCachedView(ViewIds.flagQuiz);
      this.setStyledButtonText(titleText, descriptionText, quizButton);
      titleText = this.getString(R.string.play_capital_quiz_button_title_short);
      descriptionText = this.getString(R.string.play_capital_quiz_info_short);
      quizButton = (AppCompatButton)this.findCachedView(ViewIds.capitalQuiz);
      this.setStyledButtonText(titleText, descriptionText, quizButton);
      titleText = this.getString(R.string.play_continent_quiz_button_title_short);
      descriptionText = this.getString(R.string.play_continent_quiz_info_short);
      quizButton = (AppCompatButton)this.findCachedView(ViewIds.continentQuiz);
      this.setStyledButtonText(titleText, descriptionText, quizButton);
   }

   public static final class Factory {
      public final QuizTypeDialog create() {
         return new QuizTypeDialog();
      }
   }
}
