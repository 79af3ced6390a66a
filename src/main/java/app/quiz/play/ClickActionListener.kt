/*
 * Routes clicks on the quiz play screen to a QuizPlayFragment, based on the integer id given at
 * construction. Id 0 restarts the quiz, ids 1 and 2 pass the clicked view to the fragment's option
 * handler, and id 3 asks the hosting MainActivity to go back. The restart path writes directly to
 * the fragment's fields and looks up its views with requireView, so the fragment's view must exist
 * when the click arrives.
 */
package app.quiz.play

import android.view.View
import androidx.appcompat.widget.Toolbar
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cymemex.countries.MainActivity
import com.cymemex.countries.R
import app.ViewIds

/**
 * Every handled id casts target to QuizPlayFragment, so any other target object fails with a
 * ClassCastException on click.
 */
class ClickActionListener(
    @JvmField val id: Int,
    @JvmField val target: Any
) : View.OnClickListener {

    override fun onClick(v: View?) {

        when (id) {
            0 -> {
                val fragment = target as QuizPlayFragment
                // The quiz type picks the toolbar title and subtitle strings; any type other than
                // capital or continent falls back to the flag quiz texts.
                val (titleRes, infoRes) = when (fragment.quizType) {
                    QuizSelectionListener.QuizType.CAPITAL_QUIZ ->
                        R.string.play_capital_quiz_button_title_short to R.string.play_capital_quiz_info
                    QuizSelectionListener.QuizType.CONTINENT_QUIZ ->
                        R.string.play_continent_quiz_button_title_short to R.string.play_continent_quiz_info
                    else ->
                        R.string.play_flag_quiz_button_title_short to R.string.play_flag_quiz_info
                }

                fragment.requireView().findViewById<Toolbar>(ViewIds.toolbar).title = fragment.getString(titleRes)
                fragment.requireView().findViewById<Toolbar>(ViewIds.toolbar).subtitle = fragment.getString(infoRes)

                // Clearing both country lists, the score labels, the counters and the flags puts
                // the fragment back in the state of a fresh round before new data arrives.
                fragment.firstCountries = null
                fragment.secondCountries = null

                fragment.requireView().findViewById<TextView>(ViewIds.leftTv).text = 0.toString()
                fragment.requireView().findViewById<TextView>(ViewIds.rightTv).text = 0.toString()

                fragment.requireView().findViewById<TextView>(ViewIds.textViewTop).text = ""

                fragment.requireView().findViewById<TextView>(ViewIds.textViewBottom).text = ""

                fragment.requireView().findViewById<FrameLayout>(ViewIds.bottomInnerContainer).tag = ""

                fragment.requireView().findViewById<FrameLayout>(ViewIds.topInnerContainer).tag = ""

                fragment.isFinished = false
                fragment.isBonusQuestion = false
                fragment.questionIndex = 0
                fragment.correctCount = 0
                fragment.wrongCount = 0

                // The icon animation and the animator are stopped so they do not keep running over
                // the reset screen.
                fragment.requireView().findViewById<ImageView>(ViewIds.iconIv).clearAnimation()

                fragment.animator?.cancel()

                // The content and error layouts are hidden and the progress bar is shown while
                // data loads; the refresh request is issued only after the whole reset is done.
                fragment.requireView().findViewById<LinearLayout>(ViewIds.errorLayoutRoot).visibility =
                    View.GONE
                fragment.requireView().findViewById<LinearLayout>(ViewIds.container).visibility =
                    View.GONE
                fragment.requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility =
                    View.VISIBLE
                fragment.requireView().findViewById<FloatingActionButton>(ViewIds.fab).hide()

                fragment.viewModel.refresh(secondaryEnabled = true)
            }
            // Ids 1 and 2 share the same handler.
            1 -> (target as QuizPlayFragment).onOptionClicked(v!!)
            2 -> (target as QuizPlayFragment).onOptionClicked(v!!)
            3 -> {
                ((target as QuizPlayFragment).requireActivity() as MainActivity).onBackPressed()
            }
            else -> throw NullPointerException()
        }
    }
}
