/*
 * Runs the country list screen by wiring a search box, a refresh button and a RecyclerView to
 * CountriesViewModel and CountriesAdapter. A refresh shows the progress bar and asks the view
 * model for data. The countries or error LiveData then call showContent, which switches between
 * the list and an error panel with a rotating icon. Search text reaches the adapter's filter only
 * while the list itself is on screen, and tapping a row adds a detail fragment on top.
 */
package app.countries.list

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.Fragment
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.countries.detail.DetailViewFragment
import app.image.UiUtils
import app.ViewIds
import com.cymemex.countries.R
import com.cymemex.countries.modal.Countries
import com.cymemex.countries.modal.base.BaseErrorResponse
import com.cymemex.countries.view.countries.LifecycleObserverCL

class CountriesFragment : Fragment(), LifecycleOwner, AdapterCallback {

    private lateinit var viewModel: CountriesViewModel
    private lateinit var adapter: CountriesAdapter

    /**
     * The list is shown only when status is true and response is non-null. Any other mix, such as
     * status true with a null response, falls through to the error panel. The error text is
     * errorMessage unless that is null or blank, so a message of "  " still shows
     * R.string.error_message.
     */
    private fun showContent(status: Boolean = true, response: ArrayList<Countries>? = null, errorResponse: BaseErrorResponse? = null) {
        if (status && response != null) {
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.errorLayoutRoot).visibility = View.GONE
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.VISIBLE
            adapter.updateData(response)
        } else {
            requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.GONE
            requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.GONE
            requireView().findViewById<LinearLayout>(ViewIds.errorLayoutRoot).visibility = View.VISIBLE

            // The animator is kept so that a refresh click or onDestroyView can cancel it.
            iconAnimator = UiUtils.startRotation(requireView().findViewById(ViewIds.iconIv))

            requireView().findViewById<TextView>(ViewIds.messageTv)
                .text = if (errorResponse?.errorMessage.isNullOrBlank()) resources.getString(R.string.error_message) else errorResponse?.errorMessage
        }
    }

    override fun onCreateView(inflater: LayoutInflater, parent: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_country_list, parent, false)
            .apply {
                // Inside apply this resolves to the fragment's method, because View has no member
                // of that name.
                setHasOptionsMenu(true)
            }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        requireView().findViewById<SearchView>(ViewIds.searchView)?.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // Filtering is skipped while the progress bar or error panel shows, so a query
                // typed during loading or after a failure is not applied. Returning false leaves
                // SearchView's default handling in place.
                if (requireView().findViewById<RecyclerView>(ViewIds.recyclerView).isShown
                    && !requireView().findViewById<ProgressBar>(ViewIds.progressBar).isShown
                    && !requireView().findViewById<LinearLayout>(ViewIds.errorLayoutRoot).isShown
                ) {
                    adapter.filter.filter(query)
                }
                return false
            }

            // Uses the same guard as submit, so once data has loaded the list narrows on every
            // keystroke.
            override fun onQueryTextChange(newText: String?): Boolean {
                if (requireView().findViewById<RecyclerView>(ViewIds.recyclerView).isShown
                    && !requireView().findViewById<ProgressBar>(ViewIds.progressBar).isShown
                    && !requireView().findViewById<LinearLayout>(ViewIds.errorLayoutRoot).isShown
                ) {
                    adapter.filter.filter(newText)
                }
                return false
            }
        })


        // Any touch on the list hides the soft keyboard. Returning false lets the RecyclerView
        // still scroll and handle the touch.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                val imm = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(requireView().findViewById<SearchView>(ViewIds.searchView).windowToken, 0)
                return false
            }
        })
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // The click handler puts the screen into its loading state. It stops the icon rotation,
        // hides the list and the error panel, shows the progress bar and asks the view model to
        // reload.
        val mRefreshButton = requireView().findViewById<AppCompatButton>(ViewIds.refreshButton)
        mRefreshButton.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                requireView().findViewById<ImageView>(ViewIds.iconIv).clearAnimation()
                iconAnimator?.cancel()
                requireView().findViewById<LinearLayout>(ViewIds.errorLayoutRoot).visibility = View.GONE
                requireView().findViewById<RecyclerView>(ViewIds.recyclerView).visibility = View.GONE
                requireView().findViewById<ProgressBar>(ViewIds.progressBar).visibility = View.VISIBLE
                viewModel.refresh()
            }
        })

        viewLifecycleOwner.lifecycle.addObserver(LifecycleObserverCL())

        // viewModel must be set before the click below, because that click calls
        // viewModel.refresh().
        viewModel = ViewModelProvider(this).get(CountriesViewModel::class.java)

        // Starts the first load through the same path as a user refresh.
        requireView().findViewById<AppCompatButton>(ViewIds.refreshButton).callOnClick()

        // The adapter must exist before the observers below, since showContent calls
        // adapter.updateData.
        adapter = CountriesAdapter(arrayListOf(), requireContext(), this@CountriesFragment)

        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter

        // LiveData stops calling this observer once the view's lifecycle is destroyed.
        viewModel.countriesLiveData.observe(viewLifecycleOwner, Observer {
            showContent(response = it as ArrayList<Countries>)
        })

        viewModel.errorLiveData.observe(viewLifecycleOwner, Observer {
            showContent(status = false, errorResponse = it as BaseErrorResponse)
        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the icon rotation so it does not outlive the view.
        iconAnimator?.cancel()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Sets the flag on the whole activity window, not only on this fragment.
        requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)
    }

    override fun openDetail(countries: Countries) {
        val detailViewFragment = DetailViewFragment.newInstance(countries)
        val transaction = requireActivity().supportFragmentManager.beginTransaction()
        // The four animations are the enter, exit, pop-enter and pop-exit animations.
        transaction.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left, R.anim.slide_in_left, R.anim.slide_out_right)
        // add keeps this list fragment in the container beneath the detail view.
        transaction.add(R.id.frameContainer, detailViewFragment, getString(R.string.fragment_tag_detail_view))
        // The commit goes through even after the activity has saved its state, and in that case
        // the transaction can be lost on restore.
        transaction.commitAllowingStateLoss()
    }

    /**
     * CountriesAdapter calls this after each data update and each filter result.
     */
    fun setNoDataVisible(visible: Boolean) {
        requireView().findViewById<AppCompatTextView>(ViewIds.noDataTv).visibility = if (visible) View.VISIBLE else View.GONE
    }

    /**
     * Holds the current error-icon rotation and stays null until an error is first shown.
     */
    private var iconAnimator: ObjectAnimator? = null

    companion object {
        fun newInstance(): CountriesFragment {
            return CountriesFragment()
        }
    }
}
