/*
 * Shows countries from CountriesViewModel in a vertical pager, with a progress bar while loading
 * and, on failure, an error panel with a rotating icon and a message. Setup happens in
 * onActivityCreated. The refresh button's handler resets the screen to the loading state and asks
 * the view model to refresh, and the handler is fired once right away for the first load. Results
 * and errors arrive through two LiveData observers tied to the view lifecycle, and both go through
 * updateState, which switches between the three panels. The icon animation is kept in
 * loadingAnimator so that a refresh or onDestroyView can cancel it.
 */
package app.nordenix.fragment

import android.animation.ObjectAnimator
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.countries.list.CountriesViewModel
import app.image.UiUtils
import app.ViewIds
import com.cymemex.countries.R
import com.cymemex.countries.modal.Countries
import com.cymemex.countries.modal.base.BaseErrorResponse
import com.cymemex.countries.view.nordenix.LifecycleObserverDD
import com.cymemex.countries.view.nordenix.VerticalViewPager

class NordeNixFragment : Fragment() {

    private lateinit var viewModel : CountriesViewModel

    private lateinit var adapter: CountriesPagerAdapter
    /**
     * Assigned only in the failure branch of updateState, so it stays null until the first error.
     */
    private var loadingAnimator : ObjectAnimator? = null

    companion object {
        fun newInstance(): NordeNixFragment {
            return NordeNixFragment()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {

        val view = inflater.inflate(R.layout.fragment_daily_dose, container, false)
        return view
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        requireActivity().apply {
            // The flag is added to the host activity's window, so it affects the whole activity,
            // and this fragment never clears it.
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the error icon's rotation once the view it animates is gone.
        loadingAnimator?.cancel()
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        viewLifecycleOwner.lifecycle.addObserver(LifecycleObserverDD())

        requireView().findViewById<AppCompatButton>(ViewIds.refreshButton).setOnClickListener {

            // Stops the error icon's spin in two ways, through clearAnimation and through the
            // stored animator, before the error panel is hidden.
            requireView().findViewById<ImageView>(ViewIds.iconIv).clearAnimation()
            loadingAnimator?.cancel()

            requireView().findViewById<LinearLayout>(ViewIds.errorLayoutRoot).visibility = View.GONE
            requireView().findViewById<VerticalViewPager>(ViewIds.viewPager).visibility = View.GONE
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
            // Called after the panels are switched, so the progress bar is already showing while
            // the load runs.
            viewModel.refresh(true)

        }

        // adapter and viewModel must be assigned before the callOnClick below, because the click
        // handler calls viewModel.refresh and reading a lateinit property before assignment
        // throws.
        adapter = CountriesPagerAdapter(requireContext(), ArrayList())
        requireView().findViewById<VerticalViewPager>(ViewIds.viewPager).adapter = adapter
        viewModel = ViewModelProvider(this).get(CountriesViewModel::class.java)
        requireView().findViewById<AppCompatButton>(ViewIds.refreshButton).callOnClick()

        viewModel.primaryRandomCountries.observe(viewLifecycleOwner) {

            // Each emitted list is cast to ArrayList and handled as a success.
            updateState(list = it as ArrayList<Countries>)
        }

        viewModel.errorLiveData.observe(viewLifecycleOwner) {
            // Errors take the failure branch and carry the response, which supplies the message.
            updateState(false, response = it as BaseErrorResponse)
        }
    }

    private fun updateState(success : Boolean = true, list: ArrayList<Countries>? = null, response : BaseErrorResponse? = null) {

        // A call with success true but no list also falls through to the error branch.
        if (success && list != null) {
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.errorLayoutRoot).visibility = View.GONE

            requireView().findViewById<VerticalViewPager>(ViewIds.viewPager).visibility = View.VISIBLE
            adapter.addItems(list)

        } else {

            requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
            requireView().findViewById<VerticalViewPager>(ViewIds.viewPager).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.errorLayoutRoot).visibility = View.VISIBLE

            // Every failure starts a new rotation and replaces the stored animator.
            loadingAnimator = UiUtils.startRotation(requireView().findViewById<ImageView>(ViewIds.iconIv))

            // A null response or a null or blank message falls back to the error_message string
            // resource.
            if (response != null && !response.errorMessage.isNullOrBlank()) requireView().findViewById<TextView>(ViewIds.messageTv).text = response.errorMessage
            else requireView().findViewById<TextView>(ViewIds.messageTv).text = getString(R.string.error_message)
        }
    }

}
