/*
 * Shows the details of one country handed in as a Parcelable argument. onCreateView inflates the
 * layout first, so that onActivityCreated can use the synthetic view references. onActivityCreated
 * builds seven empty DataCardAdapters that share one color palette and binds each to its own
 * pager. It then passes the argument to CountryDetailViewModel and observes its LiveData. Each
 * emission fills the name, the flag and the sections, hiding any section that has no data. An app
 * bar offset listener shows the country name as the toolbar title only while the bar is fully
 * collapsed.
 */
package app.countries.detail

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import app.data.CountryRepository
import com.bumptech.glide.GenericTransitionOptions
import com.google.android.material.appbar.AppBarLayout
import com.cymemex.countries.R
import com.cymemex.countries.modal.Countries
import com.cymemex.countries.modal.Currency
import com.cymemex.countries.modal.DVGeneralData
import com.cymemex.countries.modal.Language
import com.cymemex.countries.modal.RegionalBloc
import com.cymemex.countries.modal.Translations
import com.cymemex.countries.view.countries.detailedview.LifecycleObserverDV
import kotlinx.android.synthetic.main.fragment_detail_view.*
import java.util.Locale

/**
 * Each adapter field is created empty in onActivityCreated and gets items only from the
 * countryLiveData observer. The same observer stores the last emitted country for the app bar
 * listener.
 */
class DetailViewFragment : Fragment() {

    /**
     * [CountryDetailViewModel] instance to manage all data related to this fragment
     */
    private lateinit var viewModel: CountryDetailViewModel

    /**
     * Adapter instance for general related data
     */
    private var generalAdapter: DataCardAdapter<DVGeneralData>? = null

    /**
     * Adapter instance for currency related data
     */
    private var currencyAdapter: DataCardAdapter<Currency>? = null

    /**
     * Adapter instance for language related data
     */
    private var languageAdapter: DataCardAdapter<Language>? = null

    /**
     * Adapter instance for border related data
     */
    private var bordersAdapter: DataCardAdapter<String>? = null

    /**
     * Adapter instance for regional organization related data
     */
    private var regionalBlocAdapter: DataCardAdapter<RegionalBloc>? = null

    /**
     * Adapter instance for alternative spelling of countries name
     */
    private var altSpellingAdapter: DataCardAdapter<String>? = null

    /**
     * Adapter instance for translations of countries name
     */
    private var translationAdapter: DataCardAdapter<Translations>? = null

    /**
     * Instance of [Countries] referred to this fragment
     */
    private var countries: Countries? = null

    /**
     * All setup lives here, after onCreateView has returned the inflated layout, because every
     * synthetic view reference used below needs that view to exist.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // This observer is registered on the view lifecycle rather than the fragment lifecycle, so
        // it follows each creation and destruction of the view.
        viewLifecycleOwner.lifecycle.addObserver(LifecycleObserverDV())

        // One palette is resolved once from color resources and passed unchanged to all seven
        // adapters. How an adapter picks a color from it is decided inside DataCardAdapter.
        val colors = intArrayOf(resources.getColor(R.color.color_6B5B95),
            resources.getColor(R.color.color_666666),
            resources.getColor(R.color.color_7cb342),
            resources.getColor(R.color.color_FE840E),
            resources.getColor(R.color.color_EFC050),
            resources.getColor(R.color.color_DD4132),
            resources.getColor(R.color.color_9E1030),
            resources.getColor(R.color.color_FF6F61),
            resources.getColor(R.color.color_C62168),
            resources.getColor(R.color.color_8D9440),
            resources.getColor(R.color.color_00539C),
            resources.getColor(R.color.color_755139),
            resources.getColor(R.color.color_616247),
            resources.getColor(R.color.color_343148),
            resources.getColor(R.color.color_615550),
            resources.getColor(R.color.color_7F4145),
            resources.getColor(R.color.color_BD3D3A),
            resources.getColor(R.color.color_3F69AA),
            resources.getColor(R.color.color_766F57),
            resources.getColor(R.color.color_E47A2E),
            resources.getColor(R.color.color_006E6D),
            resources.getColor(R.color.color_485167),
            resources.getColor(R.color.color_E94B3C),
            resources.getColor(R.color.color_944743),
            resources.getColor(R.color.color_00A591),
            resources.getColor(R.color.color_6C4F3D),
            resources.getColor(R.color.color_BC70A4),
            resources.getColor(R.color.color_2E4A62),
            resources.getColor(R.color.color_92B558),
            resources.getColor(R.color.color_DC4C46),
            resources.getColor(R.color.color_672E3B),
            resources.getColor(R.color.color_C48F65),
            resources.getColor(R.color.color_223A5E),
            resources.getColor(R.color.color_898E8C),
            resources.getColor(R.color.color_005960),
            resources.getColor(R.color.color_9C9A40),
            resources.getColor(R.color.color_4F84C4),
            resources.getColor(R.color.color_D2691E),
            resources.getColor(R.color.color_578CA9),
            resources.getColor(R.color.color_004B8D),
            resources.getColor(R.color.color_F2552C),
            resources.getColor(R.color.color_CE3175),
            resources.getColor(R.color.color_5A7247),
            resources.getColor(R.color.color_4C6A92),
            resources.getColor(R.color.color_838487),
            resources.getColor(R.color.color_B93A32),
            resources.getColor(R.color.color_AF9483),
            resources.getColor(R.color.color_AD5D5D),
            resources.getColor(R.color.color_006E51),
            resources.getColor(R.color.color_9E4624),
            resources.getColor(R.color.color_F7786B),
            resources.getColor(R.color.color_91A8D0),
            resources.getColor(R.color.color_034F84),
            resources.getColor(R.color.color_88B04B),
            resources.getColor(R.color.color_955251),
            resources.getColor(R.color.color_B565A7),
            resources.getColor(R.color.color_009B77),
            resources.getColor(R.color.color_DD4124),
            resources.getColor(R.color.color_D65076),
            resources.getColor(R.color.color_45B8AC),
            resources.getColor(R.color.color_5B5EA6),
            resources.getColor(R.color.color_9B2335),
            resources.getColor(R.color.color_BC243C),
            resources.getColor(R.color.color_C3447A),
            resources.getColor(R.color.color_99b433),
            resources.getColor(R.color.color_00a300),
            resources.getColor(R.color.color_1e7145),
            resources.getColor(R.color.color_ff0097),
            resources.getColor(R.color.color_9f00a7),
            resources.getColor(R.color.color_7e3878),
            resources.getColor(R.color.color_603cba),
            resources.getColor(R.color.color_1d1d1d),
            resources.getColor(R.color.color_00aba9),
            resources.getColor(R.color.color_2d89ef),
            resources.getColor(R.color.color_2b5797),
            resources.getColor(R.color.color_ffc40d),
            resources.getColor(R.color.color_e3a21a),
            resources.getColor(R.color.color_da532c),
            resources.getColor(R.color.color_b91d47),
            resources.getColor(R.color.color_4285F4),
            resources.getColor(R.color.color_FBBC05),
            resources.getColor(R.color.color_34A853),
            resources.getColor(R.color.color_EA4335),
            resources.getColor(R.color.color_A4C639))

        // Every adapter starts with an empty list and its DetailSection tag, so a pager shows
        // nothing until the observer adds items.
        generalAdapter =
            DataCardAdapter(requireContext(), arrayListOf(), DetailSection.GENERAL, colors)

        currencyAdapter =
            DataCardAdapter(requireContext(), arrayListOf(), DetailSection.CURRENCIES, colors)

        languageAdapter =
            DataCardAdapter(requireContext(), arrayListOf(), DetailSection.LANGUAGES, colors)

        bordersAdapter =
            DataCardAdapter(requireContext(), arrayListOf(), DetailSection.BORDERS, colors)

        regionalBlocAdapter =
            DataCardAdapter(requireContext(), arrayListOf(), DetailSection.MEMBER_OF, colors)

        altSpellingAdapter =
            DataCardAdapter(requireContext(), arrayListOf(), DetailSection.OTHER_NAMES, colors)

        translationAdapter =
            DataCardAdapter(requireContext(), arrayListOf(), DetailSection.TRANSLATIONS, colors)

        // The pagers pair with the titles titleOne to titleSeventh in this same order, and the
        // observer shows or hides each title and pager together.
        viewPagerFirst.adapter = generalAdapter
        viewPagerSecond.adapter = currencyAdapter
        viewPagerThird.adapter = languageAdapter
        viewPagerFourth.adapter = bordersAdapter
        viewPagerFifth.adapter = regionalBlocAdapter
        viewPagerSixth.adapter = altSpellingAdapter
        viewPagerSeventh.adapter = translationAdapter

        // The provider is scoped to this fragment, so the same ViewModel instance is returned
        // while the fragment's ViewModelStore lives, including across configuration changes.
        viewModel = ViewModelProvider(this).get(CountryDetailViewModel::class.java)

        // The key must match the one written in newInstance. If there are no arguments, null is
        // passed to setCountry.
        val selectedCountries = arguments?.getParcelable<Countries>("param1")
        viewModel.setCountry(selectedCountries)

        // Bound to viewLifecycleOwner, so emissions are delivered only while the view exists and
        // never touch views after onDestroyView.
        viewModel.countryLiveData.observe(viewLifecycleOwner, Observer<Countries> {

            // Kept so the app bar listener can build the collapsed title from the latest country.
            this@DetailViewFragment.countries = it

            // Upper-cased with the device default locale, so a name such as "Chile" becomes
            // "CHILE".
            countryNameTv.text = it.name.toUpperCase(Locale.getDefault())

            // The flag uses the repository's shared request builder with a zoom-in transition.
            // FlagImageListener then sets the image view's layer type according to whether the
            // load succeeded.
            CountryRepository.getInstance(requireContext()).flagRequestBuilder
                .transition(GenericTransitionOptions.with(R.anim.zoom_in))
                .listener(FlagImageListener())
                .load(it.flag)
                .into(flagIv)

            // The general section's list is built by the ViewModel from the whole country, not
            // read from a single field.
            val generalDataList = viewModel.buildGeneralData(it)

            // All seven sections follow the same rule. An empty list hides the title and the pager
            // and clears the adapter field; a non-empty list shows both and hands the items to the
            // adapter.
            if (generalDataList.isEmpty()) {
                generalAdapter = null
                titleOne.visibility = View.GONE
                viewPagerFirst.visibility = View.GONE
            } else {
                viewPagerFirst.visibility = View.VISIBLE
                titleOne.visibility = View.VISIBLE
                generalAdapter?.addItems(generalDataList)
            }

            // For example, a country with no currencies leaves titleTwo and viewPagerSecond gone
            // while the other sections are decided on their own.
            if (it.currencies.isEmpty()) {
                currencyAdapter = null
                titleTwo.visibility = View.GONE
                viewPagerSecond.visibility = View.GONE
            } else {
                currencyAdapter?.addItems(it.currencies)
                titleTwo.visibility = View.VISIBLE
                viewPagerSecond.visibility = View.VISIBLE
            }

            if (it.languages.isEmpty()) {
                languageAdapter = null
                titleThird.visibility = View.GONE
                viewPagerThird.visibility = View.GONE
            } else {
                languageAdapter?.addItems(it.languages)
                titleThird.visibility = View.VISIBLE
                viewPagerThird.visibility = View.VISIBLE
            }

            // Borders are plain strings and go to the adapter as they are.
            if (it.borders.isEmpty()) {
                bordersAdapter = null
                titleFourth.visibility = View.GONE
                viewPagerFourth.visibility = View.GONE
            } else {
                bordersAdapter?.addItems(it.borders)
                titleFourth.visibility = View.VISIBLE
                viewPagerFourth.visibility = View.VISIBLE
            }

            if (it.regionalBlocs.isEmpty()) {
                regionalBlocAdapter = null
                titleFifth.visibility = View.GONE
                viewPagerFifth.visibility = View.GONE
            } else {
                regionalBlocAdapter?.addItems(it.regionalBlocs)
                titleFifth.visibility = View.VISIBLE
                viewPagerFifth.visibility = View.VISIBLE
            }

            // Alternative spellings are plain strings as well, like borders.
            if (it.altSpellings.isEmpty()) {
                altSpellingAdapter = null
                titleSix.visibility = View.GONE
                viewPagerSixth.visibility = View.GONE
            } else {
                altSpellingAdapter?.addItems(it.altSpellings)
                titleSix.visibility = View.VISIBLE
                viewPagerSixth.visibility = View.VISIBLE
            }

            // Translations are first turned into a list by the ViewModel, so the emptiness check
            // below applies to that built list, not to the translations object itself.
            val translationList = viewModel.buildTranslationList(it.translations)

            if (translationList.isEmpty()) {
                translationAdapter = null
                titleSeventh.visibility = View.GONE
                viewPagerSeventh.visibility = View.GONE
            } else {
                translationAdapter?.addItems(translationList)
                titleSeventh.visibility = View.VISIBLE
                viewPagerSeventh.visibility = View.VISIBLE
            }
        })

        // Updates the collapsing toolbar title on every change of the app bar's vertical offset.
        appBar.addOnOffsetChangedListener(object :
            AppBarLayout.OnOffsetChangedListener {

            // -1 means the range has not been read yet. It is cached from appBar.totalScrollRange
            // on the first callback, when the bar has been laid out.
            private var scrollRange = -1

            // verticalOffset runs from 0 when the bar is fully expanded down to minus the total
            // scroll range when it is fully collapsed.
            override fun onOffsetChanged(appBarLayout: AppBarLayout, verticalOffset: Int) {
                if (scrollRange == -1) {
                    scrollRange = appBar.totalScrollRange
                }

                // Show the country name only while the app bar is fully collapsed
                if (scrollRange + verticalOffset == 0 && countries != null) {
                    // With a range of 300, an offset of -300 gives 300 + (-300) = 0, so the name
                    // is shown. An offset of -150 gives 150 and falls to the else branch.
                    toolbarLayout?.title =
                        countries?.name?.toUpperCase(Locale.getDefault())
                } else {
                    // A single space is set in every other state, including a fully collapsed bar
                    // before any country has been emitted.
                    toolbarLayout?.title = " "
                }
            }
        })
    }

    /**
     * The layout is inflated without attaching it to the container, because the fragment manager
     * adds the returned view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_detail_view, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {

        /**
         * Creates a new [DetailViewFragment] for the given country
         */
        fun newInstance(countries: Countries) =
            DetailViewFragment().apply {
                // The country is stored under "param1", the key that onActivityCreated reads back,
                // so Countries has to be Parcelable.
                arguments = Bundle().apply {
                    putParcelable("param1", countries)
                }
            }
    }
}
