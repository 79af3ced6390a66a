/*
 * Plays the quiz screens through their views and a few hooks. openQuiz launches the app, opens the
 * Quiz tab, taps a quiz button and waits for the play fragment, which is found under the detail
 * view tag. answer and option tell the right option from the wrong one by comparing each option's
 * tag with the asked country in the centre. ask loads chosen question pairs and calls a private
 * show method by reflection, so the bonus and continent tests can fix their questions. dialog
 * finds the result sheet, and country picks a loaded country by name.
 */
package com.cymemex.countries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import app.quiz.play.QuizFragment;
import app.quiz.play.QuizPlayFragment;
import app.quiz.play.QuizSelectionListener.QuizResult;
import app.quiz.play.QuizSelectionListener.QuizType;
import app.quiz.play.QuizTypeDialog;

import com.cymemex.countries.modal.Countries;
import com.google.android.material.bottomnavigation.BottomNavigationView;

import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

public class QuizTest extends AppTestBase {
    /**
     * The text that both options show on a bonus question; a question counts as a bonus when the
     * top option shows it.
     */
    private static final String BONUS = "Bonus Question";
    private MainActivity activity;

    /** Launches the app, selects the Quiz tab, taps the quiz button and waits for the first question. */
    private QuizPlayFragment openQuiz(int buttonId) throws Exception {
        activity = launch();
        ((BottomNavigationView) activity.findViewById(R.id.navigation))
                .setSelectedItemId(R.id.navigation_notifications);
        idle();
        activity.findViewById(buttonId).performClick();
        idle();
        // The play fragment is registered under the same tag string the detail screen uses, so
        // this lookup and the one after leaving both read fragment_tag_detail_view.
        QuizPlayFragment play = (QuizPlayFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getString(R.string.fragment_tag_detail_view));
        assertNotNull(play);
        waitUntil(() -> shown(play.requireView().findViewById(R.id.container)));
        return play;
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /** Taps the option tagged with the asked country for a right answer, the other one for a wrong one. */
    private static void answer(View root, boolean right) {
        String name = text(root, R.id.centerTv);
        View top = root.findViewById(R.id.topInnerContainer);
        View bottom = root.findViewById(R.id.bottomInnerContainer);
        // The two equals results must differ, so exactly one tag matches the asked country; both
        // matching or neither matching fails here.
        assertTrue("one option is the answer", name.equals(top.getTag()) != name.equals(bottom.getTag()));
        (name.equals(top.getTag()) == right ? top : bottom).performClick();
        idle();
    }

    /** The text of the option tagged with the asked country, or of the other one. */
    private static String option(View root, boolean right) {
        boolean topIsRight = text(root, R.id.centerTv).equals(root.findViewById(R.id.topInnerContainer).getTag());
        // With topIsRight false and right false, topIsRight == right holds and the top text is
        // read, because top is the wrong option then.
        return text(root, topIsRight == right ? R.id.textViewTop : R.id.textViewBottom);
    }

    /**
     * Gives the first QuizTypeDialog among the added fragments, or null when there is none; the
     * waits use null to tell that the sheet has closed.
     */
    private QuizTypeDialog dialog() {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof QuizTypeDialog) {
                return (QuizTypeDialog) f;
            }
        }
        return null;
    }

    /**
     * A name that is not loaded fails the test with AssertionError instead of giving null.
     */
    private static Countries country(QuizPlayFragment play, String name) {
        for (Countries c : play.getViewModel().getCountriesLiveData().getValue()) {
            if (c.getName().equals(name)) {
                return c;
            }
        }
        throw new AssertionError("no " + name);
    }

    /** Puts the given pairs in as the round's questions and shows the first through the private show method. */
    private static void ask(QuizPlayFragment play, String method, List<Countries> first, List<Countries> second)
            throws Exception {
        // The index is reset to 0 so the show method asks first[0] against second[0]; the answers
        // after it move through the pairs in order.
        play.setFirstCountries(first);
        play.setSecondCountries(second);
        play.setQuestionIndex(0);
        // getDeclaredMethod finds only methods declared on QuizPlayFragment itself, and
        // setAccessible lifts the private check; a renamed method throws NoSuchMethodException.
        Method show = QuizPlayFragment.class.getDeclaredMethod(method);
        show.setAccessible(true);
        show.invoke(play);
    }

    @Test
    public void capitalRoundScoresShowsTheResultPlaysAgainAndGoesBack() throws Exception {
        QuizPlayFragment play = openQuiz(R.id.capitalQuiz);
        View root = play.requireView();
        Toolbar toolbar = root.findViewById(R.id.toolbar);
        View navigation = activity.findViewById(R.id.navigation);
        assertEquals(activity.getString(R.string.play_capital_quiz_button_title_short), toolbar.getTitle().toString());
        assertFalse(navigation.isShown());

        // Three right answers, then two wrong ones; a bonus question scores whatever is tapped.
        int right = 0;
        int wrong = 0;
        for (int i = 0; i < 5; i++) {
            assertEquals(play.getFirstCountries().get(i).getName(), text(root, R.id.centerTv));
            boolean bonus = BONUS.equals(text(root, R.id.textViewTop));
            if (!bonus) {
                assertEquals(play.getFirstCountries().get(i).getCapital(), option(root, true));
            }
            // The first three answers are right and the last two wrong, but a tap on a bonus
            // question still counts as right; with no bonus the round ends at 3 to 2.
            answer(root, i < 3);
            if (i < 3 || bonus) {
                right++;
            } else {
                wrong++;
            }
            assertEquals(String.valueOf(right), text(root, R.id.leftTv));
            assertEquals(String.valueOf(wrong), text(root, R.id.rightTv));
        }

        QuizTypeDialog dialog = dialog();
        assertNotNull("result sheet shown", dialog);
        View sheet = dialog.requireView();
        assertEquals(activity.getString(R.string.congratulations_message), text(sheet, R.id.messageTv));
        // right is at least 3 and wrong at most 2 here, so the congratulations message is
        // expected, with a score such as 3/5.
        assertEquals(right + "/5", text(sheet, R.id.scoreView));

        sheet.findViewById(R.id.playAgain).performClick();
        waitUntil(() -> dialog() == null && !play.isFinished() && shown(root.findViewById(R.id.container)));
        assertEquals(QuizType.CAPITAL_QUIZ, play.getQuizType());
        assertEquals(activity.getString(R.string.play_capital_quiz_button_title_short), toolbar.getTitle().toString());
        assertEquals("0", text(root, R.id.leftTv));
        assertEquals("0", text(root, R.id.rightTv));
        answer(root, true);
        assertEquals("1", text(root, R.id.leftTv));

        // Another button of the sheet switches the quiz type.
        QuizTypeDialog chooser = QuizTypeDialog.factory.create();
        chooser.listener = play;
        chooser.show(activity.getSupportFragmentManager(), "");
        idle();
        chooser.requireView().findViewById(R.id.flagQuiz).performClick();
        waitUntil(() -> dialog() == null && shown(root.findViewById(R.id.container)));
        assertEquals(QuizType.FLAG_QUIZ, play.getQuizType());
        assertEquals(activity.getString(R.string.play_flag_quiz_button_title_short), toolbar.getTitle().toString());
        assertEquals("0", text(root, R.id.leftTv));

        // The toolbar's navigation icon is an ImageButton child; clicking it leaves the quiz.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        idle();
        // Leaving removes the play fragment, puts QuizFragment back in the frame and shows the
        // navigation again.
        assertNull(activity.getSupportFragmentManager()
                .findFragmentByTag(activity.getString(R.string.fragment_tag_detail_view)));
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.frameContainer) instanceof QuizFragment);
        assertTrue(navigation.isShown());
    }

    @Test
    public void aBlankCapitalMakesABonusQuestionThatAnyTapScores() throws Exception {
        QuizPlayFragment play = openQuiz(R.id.capitalQuiz);
        View root = play.requireView();
        // Antarctica stands as the country with a blank capital; France and Germany are ordinary.
        Countries antarctica = country(play, "Antarctica");
        Countries france = country(play, "France");
        // Blank capital asked, blank capital offered as the wrong option, then an ordinary question.
        ask(play, "showCapitalQuestion", Arrays.asList(antarctica, france, france),
                Arrays.asList(france, antarctica, country(play, "Germany")));

        // The first two questions are bonus questions: Antarctica is asked, then France with
        // Antarctica's blank capital as the other option; a wrong tap still scores, so left goes
        // to 1, then 2.
        for (int i = 0; i < 2; i++) {
            assertEquals(BONUS, text(root, R.id.textViewTop));
            assertEquals(BONUS, text(root, R.id.textViewBottom));
            answer(root, false);
            assertEquals(String.valueOf(i + 1), text(root, R.id.leftTv));
            assertEquals("0", text(root, R.id.rightTv));
        }
        // The third pair, France against Germany, is ordinary: Paris is right and Berlin wrong, so
        // the wrong tap counts 1 in rightTv.
        assertEquals("Paris", option(root, true));
        assertEquals("Berlin", option(root, false));
        answer(root, false);
        assertEquals("2", text(root, R.id.leftTv));
        assertEquals("1", text(root, R.id.rightTv));
    }

    @Test
    public void continentQuizNeverOffersTheSameRegionAsTheWrongOption() throws Exception {
        QuizPlayFragment play = openQuiz(R.id.continentQuiz);
        View root = play.requireView();
        List<Countries> france = Arrays.asList(country(play, "France"));
        // Lower-case prefixes of every region but Europe; the wrong option must start with one of
        // them.
        List<String> others = Arrays.asList("asia", "africa", "americas", "polar", "oceania");
        // France and Germany share Europe, and fifty repeats make it less likely that one lucky
        // question passes.
        for (int i = 0; i < 50; i++) {
            ask(play, "showContinentQuestion", france, Arrays.asList(country(play, "Germany")));
            assertEquals("Europe", option(root, true));
            String wrong = option(root, false).toLowerCase();
            assertTrue(wrong, others.stream().anyMatch(wrong::startsWith));
        }
        // Different regions are shown as they are.
        ask(play, "showContinentQuestion", Arrays.asList(country(play, "Japan")), france);
        assertEquals("Asia", option(root, true));
        assertEquals("Europe", option(root, false));
    }

    @Test
    public void resultSheetMessageFollowsTheScore() {
        activity = launch();
        // Each row holds the score, the opponent score and the expected message: 3 to 2 wins, 1 to
        // 4 loses and 2 to 2 ties.
        Object[][] cases = {
            {3, 2, R.string.congratulations_message},
            {1, 4, R.string.sorry_message},
            {2, 2, R.string.tie_message},
        };
        for (Object[] c : cases) {
            QuizTypeDialog dialog = QuizTypeDialog.factory.create();
            dialog.result = QuizResult.COMPLETE;
            dialog.score = (int) c[0];
            dialog.opponentScore = (int) c[1];
            dialog.show(activity.getSupportFragmentManager(), "result");
            idle();
            View sheet = dialog.requireView();
            assertEquals(activity.getString((int) c[2]), text(sheet, R.id.messageTv));
            // The score always shows out of 5, whatever the opponent scored, so a score of 3 reads
            // 3/5.
            assertEquals(c[0] + "/5", text(sheet, R.id.scoreView));
            assertTrue(sheet.findViewById(R.id.playAgain).isShown());
            // Each sheet is dismissed and idled before the next one is shown under the same tag.
            dialog.dismiss();
            idle();
        }
    }
}
