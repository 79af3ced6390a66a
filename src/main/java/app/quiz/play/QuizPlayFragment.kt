/*
 * Runs a five-question, two-choice country quiz. A ten-country list from CountriesViewModel is
 * split into five asked countries and five decoys, and each step shows one question of the current
 * quiz type (flag, capital or continent). Each show*Question method writes the asked country's
 * name into the tag of the container holding the right answer and an empty tag into the other;
 * onOptionClicked compares the clicked view's tag with that name to score. questionIndex, both
 * score counters, isBonusQuestion and isFinished are shared state, so a question must be shown
 * before onOptionClicked reads it. After the last question a QuizTypeDialog shows the scores and
 * gets this fragment as its QuizSelectionListener.
 */
package app.quiz.play

import android.animation.ObjectAnimator
import android.graphics.drawable.PictureDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.ViewIds
import app.countries.list.CountriesViewModel
import app.data.CountryRepository
import app.image.UiUtils
import app.quiz.play.QuizSelectionListener.QuizResult
import app.quiz.play.QuizSelectionListener.QuizType
import com.bumptech.glide.GenericTransitionOptions
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.ImageViewTarget
import com.bumptech.glide.request.target.Target
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.cymemex.countries.MainActivity
import com.cymemex.countries.R
import com.cymemex.countries.modal.Countries
import com.cymemex.countries.modal.base.BaseErrorResponse
import com.cymemex.countries.view.quiz.LifecycleObserverQuiz
import java.util.ArrayList
import java.util.Locale
import kotlin.random.Random

/**
 * Implements QuizSelectionListener so the end-of-round dialog can hand a chosen quiz type back
 * through startQuiz.
 */
class QuizPlayFragment : Fragment(), QuizSelectionListener {
    /**
     * Only setQuizType writes this, so it only ever holds FLAG_QUIZ, CAPITAL_QUIZ or
     * CONTINENT_QUIZ. RANDOM_QUIZ is resolved to one of these, and PLAY_AGAIN leaves the previous
     * value.
     */
    var quizType: QuizType = QuizType.FLAG_QUIZ
        private set

    /**
     * The first five countries of the loaded list; the entry at questionIndex is the country being
     * asked about.
     */
    var firstCountries: List<Countries>? = null
    /**
     * The last five countries of the loaded list; the entry at questionIndex supplies the wrong
     * option.
     */
    var secondCountries: List<Countries>? = null
    /**
     * Index into both lists for the current question. onOptionClicked advances it after each
     * answer.
     */
    var questionIndex = 0
    var correctCount = 0
    var wrongCount = 0
    /**
     * Set by showCapitalQuestion or showContinentQuestion when data is missing. It makes
     * onOptionClicked count any choice as correct, and is cleared after each answer.
     */
    var isBonusQuestion = false
    /**
     * Once true, onOptionClicked stops scoring.
     */
    var isFinished = false
    /**
     * Holds the error-icon rotation started in showCountries so onDestroyView can cancel it.
     */
    var animator: ObjectAnimator? = null
    /**
     * Kotlin's default Random object, used for RANDOM_QUIZ and for placing the correct answer on
     * top or bottom.
     */
    private val random = Random

    lateinit var viewModel: CountriesViewModel

    /**
     * Stores the quiz type in the arguments under "QUIZ_TYPE", the key onCreate reads back.
     */
    companion object Factory {
        fun newInstance(quizType: QuizType): QuizPlayFragment = QuizPlayFragment().apply {
            arguments = Bundle().apply { putSerializable("QUIZ_TYPE", quizType) }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
        // The argument is cast to a non-null QuizType, so the fragment expects to be built through
        // newInstance.
        setQuizType(arguments?.getSerializable("QUIZ_TYPE") as QuizType)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_quiz_play_ground, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the error-icon rotation so it does not outlive the view it animates.
        animator?.cancel()
    }

    /**
     * Wires the two answer containers, the refresh button and the toolbar back arrow to
     * ClickActionListener with codes 0 to 3, then starts loading. The cast requires the host
     * activity to be MainActivity, otherwise it throws ClassCastException.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        (requireActivity() as MainActivity).setNavigationVisibility(View.GONE)
        // Start a fresh round with cleared scores and new countries
        requireView().findViewById<AppCompatButton>(ViewIds.refreshButton)
            .setOnClickListener(ClickActionListener(0, this))
        requireView().findViewById<FrameLayout>(ViewIds.topInnerContainer)
            .setOnClickListener(ClickActionListener(1, this))
        requireView().findViewById<FrameLayout>(ViewIds.bottomInnerContainer)
            .setOnClickListener(ClickActionListener(2, this))
        requireView().findViewById<Toolbar>(ViewIds.toolbar).navigationIcon =
            resources.getDrawable(R.drawable.arrow_left, null)
        requireView().findViewById<Toolbar>(ViewIds.toolbar)
            .setNavigationOnClickListener(ClickActionListener(3, this))
        viewLifecycleOwner.lifecycle.addObserver(LifecycleObserverQuiz())
        viewModel = ViewModelProvider(this).get(CountriesViewModel::class.java)
        // Triggers the refresh listener before the observers are attached. LiveData still delivers
        // its latest value to an observer when it becomes active, so a result that is already
        // posted is not lost.
        requireView().findViewById<AppCompatButton>(ViewIds.refreshButton).callOnClick()
        // A successful load arrives here and drives the first question; errors take the error
        // branch of showCountries.
        viewModel.secondaryRandomCountries.observe(viewLifecycleOwner, Observer {
            showCountries(list = it as ArrayList<Countries>)
        })
        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            showCountries(condition = false, error = it as BaseErrorResponse)
        })
    }

    /**
     * Shows either the quiz or the error screen. The quiz needs exactly ten countries; any other
     * size, a null list or condition=false falls to the error layout.
     */
    private fun showCountries(
        condition: Boolean = true,
        list: ArrayList<Countries>? = null,
        error: BaseErrorResponse? = null
    ) {
        // Example: a list of 10 makes firstCountries hold indices 0..4 and secondCountries hold
        // indices 5..9, so question i pairs list[i] with list[i+5].
        if (condition && list != null && list.size == 10) {
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.errorLayoutRoot).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.container).visibility =
                View.VISIBLE
            requireView().findViewById<FloatingActionButton>(ViewIds.fab).hide()

            // take(5) already returns a new list; toList makes another copy so firstCountries does
            // not share a backing list with the argument.
            firstCountries = list.take(5).toList()

            // The last five countries supply the wrong answers
            val size = list.size
            // For size 10 the range is 5..9, folded into a fresh ArrayList in index order.
            secondCountries = if (5 < size)
                (size - 5..size - 1).fold(arrayListOf<Countries>()) { acc, i ->
                    acc.add(list.get(i)); acc
                } else list.toList()

            // Shows question 0 at once. questionIndex is whatever it currently holds here, so it
            // relies on the refresh action having reset it.
            when (quizType) {
                QuizType.FLAG_QUIZ -> showFlagQuestion()
                QuizType.CAPITAL_QUIZ -> showCapitalQuestion()
                QuizType.CONTINENT_QUIZ -> showContinentQuestion()
                else -> {}
            }
        } else {
            // Error screen: hides the loader and the quiz, shows the error layout and keeps the
            // rotation animator so onDestroyView can cancel it.
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility =
                View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.container).visibility =
                View.GONE
            requireView().findViewById<FloatingActionButton>(ViewIds.fab).hide()
            requireView().findViewById<LinearLayout>(ViewIds.errorLayoutRoot).visibility =
                View.VISIBLE
            val iconIv = requireView().findViewById<ImageView>(ViewIds.iconIv)
            animator = UiUtils.startRotation(iconIv)
            // A null error or a blank message falls back to the generic error_message string.
            val errorText = if (error?.errorMessage.isNullOrBlank())
                resources.getString(R.string.error_message) else error?.errorMessage
            requireView().findViewById<TextView>(ViewIds.messageTv).text = errorText
        }
    }

    /**
     * Called back with a chosen type. It resolves the type and then goes through the same refresh
     * click as the initial load.
     */
    override fun startQuiz(quizType: QuizType) {
        setQuizType(quizType)
        requireView().findViewById<AppCompatButton>(ViewIds.refreshButton).callOnClick()
    }

    /**
     * Maps RANDOM_QUIZ through nextInt(1, 4), which yields 1, 2 or 3, to flag, capital or
     * continent. PLAY_AGAIN returns early, so a replay keeps the last concrete type; for example,
     * a random round that resolved to CAPITAL_QUIZ replays as capitals.
     */
    private fun setQuizType(quizType: QuizType) {
        this.quizType = when (quizType) {
            QuizType.RANDOM_QUIZ -> {
                when (random.nextInt(1, 4)) {
                    1 -> QuizType.FLAG_QUIZ
                    2 -> QuizType.CAPITAL_QUIZ
                    3 -> QuizType.CONTINENT_QUIZ
                    else -> return
                }
            }
            QuizType.PLAY_AGAIN -> return
            else -> quizType
        }
    }

    /**
     * Prepares the text-option layout used by the capital and continent questions: shows both text
     * views, clears the flag images and hides the flag image views.
     */
    private fun resetViews() {
        requireView().findViewById<TextView>(ViewIds.textViewTop).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.textViewBottom).visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(ViewIds.flag1stIv).setImageResource(0)
        requireView().findViewById<AppCompatImageView>(ViewIds.flag2ndIv).setImageResource(0)
        requireView().findViewById<AppCompatImageView>(ViewIds.flag1stIv).visibility = View.GONE
        requireView().findViewById<AppCompatImageView>(ViewIds.flag2ndIv).visibility = View.GONE
    }

    /**
     * Scores the current question, then moves to the next one or ends the round. The tag of the
     * clicked view is compared, case-insensitively, with the asked country's name; a bonus
     * question scores as correct whatever was clicked. Both counters go into the left/right text
     * views with a bounce.
     */
    fun onOptionClicked(view: View) {
        if (!isFinished) {
            // The tag must be a String. Each show*Question sets the name on one container and ""
            // on the other.
            val userSelectedAnswerText = view.tag as String
            val countryName: String? = firstCountries?.getOrNull(questionIndex)?.name
            val animation: Animation?
            val animationView: Int

            if (userSelectedAnswerText.equals(countryName, ignoreCase = true) || isBonusQuestion) {
                correctCount++
                requireView().findViewById<TextView>(ViewIds.leftTv).text =
                    correctCount.toString()
                animation = AnimationUtils.loadAnimation(requireContext(), R.anim.bounce)
                animationView = ViewIds.leftTv
            } else {
                wrongCount++
                requireView().findViewById<TextView>(ViewIds.rightTv).text =
                    wrongCount.toString()
                animation = AnimationUtils.loadAnimation(requireContext(), R.anim.bounce)
                animationView = ViewIds.rightTv
            }

            val trailingTextView = requireView().findViewById<TextView>(animationView)
            trailingTextView.startAnimation(animation)
        }

        // The index advances and the bonus flag clears even when the round is already finished.
        questionIndex++
        isBonusQuestion = false
        // The round length is the smaller of the two list sizes, with 5 used when a list is null.
        // With two five-item lists, answering at index 4 makes questionIndex 5 and ends the round.
        if (questionIndex < (firstCountries?.size ?: 5)
            && questionIndex < (secondCountries?.size ?: 5)
        ) {
            when (quizType) {
                QuizType.FLAG_QUIZ -> showFlagQuestion()
                QuizType.CAPITAL_QUIZ -> showCapitalQuestion()
                QuizType.CONTINENT_QUIZ -> showContinentQuestion()
                else -> return
            }
        } else {
            isFinished = true
            // isFinished is set before the dialog shows, so further clicks no longer change the
            // scores.
            val dialog = QuizTypeDialog.factory.create()
            dialog.listener = this
            dialog.result = QuizResult.COMPLETE
            dialog.score = correctCount
            dialog.opponentScore = wrongCount
            dialog.show(requireActivity().supportFragmentManager, "")
        }
    }

    /**
     * Glide listener for SVG-style PictureDrawable flags. It expects the target to be an
     * ImageViewTarget, because the cast is unchecked.
     */
    class ImageListener: RequestListener<PictureDrawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any?,
            target: Target<PictureDrawable>?,
            isFirstResource: Boolean
        ): Boolean {
            (target as ImageViewTarget<*>).view.setLayerType(View.LAYER_TYPE_NONE, null)
            // Returning false leaves Glide's own failure handling in place; it only resets the
            // view's layer type.
            return false
        }

        override fun onResourceReady(
            resource: PictureDrawable?,
            model: Any?,
            target: Target<PictureDrawable>?,
            dataSource: DataSource?,
            isFirstResource: Boolean
        ): Boolean {
            // Picture drawables need software rendering to be drawn
            val imageViewTarget = target as ImageViewTarget<*>
            // Returning false lets Glide still set the resource on the view and run the
            // transition.
            imageViewTarget.view.setLayerType(View.LAYER_TYPE_SOFTWARE, null)
            return false
        }
    }

    /**
     * Uses the repository's shared flag request builder, adds a zoom_in transition and the
     * layer-type listener, and loads the URL into the given view.
     */
    private fun loadFlag(url: String?, imageView: ImageView) {
        CountryRepository.getInstance(requireContext())
            .flagRequestBuilder
            .transition(GenericTransitionOptions.with(R.anim.zoom_in))
            .listener(ImageListener())
            .load(url)
            .into(imageView)
    }

    /**
     * Appends a localized suffix for three regions, matched case-insensitively against localized
     * strings. Any other region, including null, comes back unchanged. Example: a region equal to
     * the americas string returns that region followed by the northSouthAmerica string.
     */
    private fun localizeRegion(region: String?): String? {
        val resId: Int = when {
            region.equals(getString(R.string.americas), ignoreCase = true) -> R.string.northSouthAmerica
            region.equals(getString(R.string.oceania), ignoreCase = true) -> R.string.australia
            region.equals(getString(R.string.polar), ignoreCase = true) -> R.string.antarctica
            else -> return region
        }

        return region + getString(resId)
    }

    /**
     * Flag mode: the asked country's name is shown in the centre and the two flags are the
     * options. Both containers get a white background, and the text views are hidden.
     */
    private fun showFlagQuestion() {
        requireView().findViewById<AppCompatImageView>(ViewIds.flag1stIv).visibility = View.VISIBLE
        requireView().findViewById<AppCompatImageView>(ViewIds.flag2ndIv).visibility = View.VISIBLE
        requireView().findViewById<TextView>(ViewIds.textViewTop).visibility = View.GONE
        requireView().findViewById<TextView>(ViewIds.textViewBottom).visibility = View.GONE
        requireView().findViewById<FrameLayout>(ViewIds.topInnerContainer)
            .setBackgroundColor(resources.getColor(R.color.color_FFFFFF))
        requireView().findViewById<FrameLayout>(ViewIds.bottomInnerContainer)
            .setBackgroundColor(resources.getColor(R.color.color_FFFFFF))

        val countryName: String? = firstCountries?.getOrNull(questionIndex)?.name
        val flag1st: String? = firstCountries?.getOrNull(questionIndex)?.flag
        val flag2nd: String? = secondCountries?.getOrNull(questionIndex)?.flag
        requireView().findViewById<TextView>(ViewIds.centerTv).text = countryName

        // nextInt(0, 3) yields 0, 1 or 2, so the correct answer goes on top only when it draws 1,
        // one time in three.
        if (random.nextInt(0, 3) == 1) {
            requireView().findViewById<FrameLayout>(ViewIds.topInnerContainer).tag = countryName
            requireView().findViewById<FrameLayout>(ViewIds.bottomInnerContainer).tag = ""
            loadFlag(flag1st, requireView().findViewById(ViewIds.flag1stIv))
            loadFlag(flag2nd, requireView().findViewById(ViewIds.flag2ndIv))
        } else {
            requireView().findViewById<FrameLayout>(ViewIds.bottomInnerContainer).tag = countryName
            requireView().findViewById<FrameLayout>(ViewIds.topInnerContainer).tag = ""
            // In this branch the asked country's flag (flag1st) goes into flag2ndIv and the decoy
            // into flag1stIv. The image placement follows the container that now holds the name
            // tag.
            loadFlag(flag1st, requireView().findViewById(ViewIds.flag2ndIv))
            loadFlag(flag2nd, requireView().findViewById(ViewIds.flag1stIv))
        }
    }

    /**
     * Capital mode: the centre shows the country, and the two text options are its capital and the
     * decoy country's capital.
     */
    private fun showCapitalQuestion() {
        resetViews()

        val countryName: String? = firstCountries?.getOrNull(questionIndex)?.name
        var topCapital: String? = firstCountries?.getOrNull(questionIndex)?.capital
        var bottomCapital: String? = secondCountries?.getOrNull(questionIndex)?.capital
        requireView().findViewById<TextView>(ViewIds.centerTv).text = countryName

        // Missing data turns the question into a free point
        if (topCapital.isNullOrBlank() || bottomCapital.isNullOrBlank()) {
            topCapital = "Bonus Question"
            bottomCapital = "Bonus Question"
            isBonusQuestion = true
        }

        // Same one-in-three top placement as the flag question. The two background colours swap in
        // step with the texts.
        if (random.nextInt(0, 3) == 1) {
            requireView().findViewById<FrameLayout>(ViewIds.topInnerContainer).tag = countryName
            requireView().findViewById<FrameLayout>(ViewIds.bottomInnerContainer).tag = ""
            requireView().findViewById<TextView>(ViewIds.textViewTop).text = topCapital
            requireView().findViewById<TextView>(ViewIds.textViewBottom).text = bottomCapital
            requireView().findViewById<FrameLayout>(ViewIds.topInnerContainer)
                .setBackgroundColor(resources.getColor(R.color.color_6B5B95))
            requireView().findViewById<FrameLayout>(ViewIds.bottomInnerContainer)
                .setBackgroundColor(resources.getColor(R.color.color_FE840E))
        } else {
            requireView().findViewById<FrameLayout>(ViewIds.bottomInnerContainer).tag = countryName
            requireView().findViewById<FrameLayout>(ViewIds.topInnerContainer).tag = ""
            requireView().findViewById<TextView>(ViewIds.textViewTop).text = bottomCapital
            requireView().findViewById<TextView>(ViewIds.textViewBottom).text = topCapital
            requireView().findViewById<FrameLayout>(ViewIds.topInnerContainer)
                .setBackgroundColor(resources.getColor(R.color.color_FE840E))
            requireView().findViewById<FrameLayout>(ViewIds.bottomInnerContainer)
                .setBackgroundColor(resources.getColor(R.color.color_6B5B95))
        }
    }

    /**
     * Continent mode: the options are the asked country's region and the decoy's region, both
     * passed through localizeRegion.
     */
    private fun showContinentQuestion() {
        resetViews()

        val countryName: String? = firstCountries?.getOrNull(questionIndex)?.name
        val topContinentText: String? = firstCountries?.getOrNull(questionIndex)?.region
        var bottomContinentText: String? = secondCountries?.getOrNull(questionIndex)?.region

        // Both countries share a region: pick another continent as the wrong answer
        if (topContinentText.equals(bottomContinentText, ignoreCase = true)) {
            // Lowercased with the default locale. Later comparisons ignore case, so the lowercase
            // form still matches in filterNot and localizeRegion.
            val continents = listOf(
                R.string.asia,
                R.string.africa,
                R.string.europe,
                R.string.americas,
                R.string.polar,
                R.string.oceania
            ).map { getString(it).lowercase(Locale.getDefault()) }

            // Removes the asked country's own continent. A known region leaves five choices; a
            // null or unmatched region leaves all six.
            val otherContinents =
                continents.filterNot { topContinentText.equals(it, ignoreCase = true) }
            // Picks an index in 0 until size. Example: with top "Europe", five entries remain and
            // one of indices 0..4 becomes the wrong answer.
            bottomContinentText = otherContinents[random.nextInt(0, otherContinents.size)]
        }

        // When both regions were null, the equality check above still holds and a random continent
        // is picked for the bottom option. The top stays null, and that triggers the bonus case
        // below.
        var topFinalString = localizeRegion(topContinentText)
        var bottomFinalString = localizeRegion(bottomContinentText)
        requireView().findViewById<TextView>(ViewIds.centerTv).text = countryName

        // Missing data turns the question into a free point
        if (bottomFinalString.isNullOrBlank() || topFinalString.isNullOrBlank()) {
            isBonusQuestion = true
            topFinalString = "Bonus Question"
            bottomFinalString = "Bonus Question"
        }

        // One-in-three top placement again. Tags, texts and the two background colours all swap
        // together.
        if (random.nextInt(0, 3) == 1) {
            requireView().findViewById<FrameLayout>(ViewIds.topInnerContainer).tag = countryName
            requireView().findViewById<FrameLayout>(ViewIds.bottomInnerContainer).tag = ""
            requireView().findViewById<TextView>(ViewIds.textViewTop).text = topFinalString
            requireView().findViewById<TextView>(ViewIds.textViewBottom).text = bottomFinalString
            requireView().findViewById<FrameLayout>(ViewIds.topInnerContainer)
                .setBackgroundColor(resources.getColor(R.color.color_00A591))
            requireView().findViewById<FrameLayout>(ViewIds.bottomInnerContainer)
                .setBackgroundColor(resources.getColor(R.color.color_EFC050))
        } else {
            requireView().findViewById<FrameLayout>(ViewIds.bottomInnerContainer).tag = countryName
            requireView().findViewById<FrameLayout>(ViewIds.topInnerContainer).tag = ""
            requireView().findViewById<TextView>(ViewIds.textViewTop).text = bottomFinalString
            requireView().findViewById<TextView>(ViewIds.textViewBottom).text = topFinalString
            requireView().findViewById<FrameLayout>(ViewIds.topInnerContainer)
                .setBackgroundColor(resources.getColor(R.color.color_EFC050))
            requireView().findViewById<FrameLayout>(ViewIds.bottomInnerContainer)
                .setBackgroundColor(resources.getColor(R.color.color_00A591))
        }
    }
}
