/*
 * Shows the quiz menu and opens the chosen quiz on top of it. onCreateView inflates the menu
 * layout, and onActivityCreated, which runs once that view exists, wires four buttons to
 * launchQuiz with their quiz type. launchQuiz builds a QuizPlayFragment for that type and adds it
 * to the activity's frame container with slide animations. Looked-up views are held in viewCache,
 * which onDestroyView empties so views from an old layout are not handed out again.
 */
package app.quiz.play;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.cymemex.countries.R;

import app.ViewIds;
import app.quiz.play.QuizSelectionListener.QuizType;

import java.util.HashMap;

public final class QuizFragment extends Fragment {
   /**
    * Shared instance whose create returns a new fragment with no arguments set.
    */
   public static final Factory factory = new Factory();
   /**
    * Maps a view id to the view found for it and is created on first use; an id the layout lacks
    * is stored as null and looked up again on the next call.
    */
   public HashMap<Integer, View> viewCache;

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      return inflater.inflate(R.layout.fragment_quiz, container, false);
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
         // getView is null when no view exists yet or it was already destroyed; then nothing is
         // cached and null is returned.
         if (root == null) {
            return null;
         }

         view = root.findViewById(id);
         this.viewCache.put(id, view);
      }

      return view;
   }

   public final void launchQuiz(QuizType quizType) {
      QuizPlayFragment quizPlayFragment = QuizPlayFragment.Factory.newInstance(quizType);
      FragmentActivity activity = this.requireActivity();
      FragmentTransaction transaction = activity.getSupportFragmentManager().beginTransaction();
      // Enter and exit slides for this add, then the pop pair for when the transaction is
      // reversed.
      transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right);
      // add keeps this menu in place beneath the quiz rather than replacing it, and the tag lets
      // findFragmentByTag locate the quiz later.
      transaction.add(R.id.frameContainer, quizPlayFragment, this.getString(R.string.fragment_tag_detail_view));
      transaction.commit();
   }

   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      this.findCachedView(ViewIds.flagQuiz).setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View it) {
            QuizFragment.this.launchQuiz(QuizType.FLAG_QUIZ);
         }
      });
      this.findCachedView(ViewIds.capitalQuiz).setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View it) {
            QuizFragment.this.launchQuiz(QuizType.CAPITAL_QUIZ);
         }
      });
      this.findCachedView(ViewIds.continentQuiz).setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View it) {
            QuizFragment.this.launchQuiz(QuizType.CONTINENT_QUIZ);
         }
      });
      this.findCachedView(ViewIds.randomQuiz).setOnClickListener(new OnClickListener() {
         @Override
         public final void onClick(View it) {
            QuizFragment.this.launchQuiz(QuizType.RANDOM_QUIZ);
         }
      });
   }

   public static final class Factory {
      public final QuizFragment create() {
         return new QuizFragment();
      }
   }
}
