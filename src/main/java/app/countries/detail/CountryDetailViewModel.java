/*
 * Builds the rows for a country detail screen and holds the country being shown. buildGeneralData
 * reads each field of a Countries object, pairs it with a title string from the application's
 * resources, and returns the rows in a fixed order. Optional rows whose value is missing or blank
 * are left out. buildTranslationList collects the non-null translated names in a fixed language
 * order. The current country sits in a MutableLiveData that setCountry updates and that callers
 * observe through the public field or its getter.
 */
package app.countries.detail;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.image.TextFormatter;
import app.image.UiUtils;

import com.cymemex.countries.App;
import com.cymemex.countries.R;
import com.cymemex.countries.modal.Countries;
import com.cymemex.countries.modal.DVGeneralData;
import com.cymemex.countries.modal.Translations;
import com.crashlytics.android.Crashlytics;

import java.util.ArrayList;

import kotlin.text.StringsKt;

public final class CountryDetailViewModel extends ViewModel {

    /**
     * Holds the country currently shown. The field and getCountryLiveData expose the same
     * instance, so observers of either see every setCountry.
     */
    public final MutableLiveData<Countries> countryLiveData = new MutableLiveData<>();

    /**
     * Returns a new list on each call. Capital, region, sub-region, area, native name, both alpha
     * codes and demonym are always added, even when the getter returns null. Population, lat/lng,
     * time zones, calling codes, top-level domains and numeric code are added only when present.
     * Titles come from the App singleton's resources, so no Context parameter is needed.
     */
    public final ArrayList<DVGeneralData> buildGeneralData(Countries countries) {
        ArrayList<DVGeneralData> dataList = new ArrayList<>();
        String title = App.Companion.getInstance().getString(R.string.title_capital);
        dataList.add(new DVGeneralData(title, countries.getCapital()));
        title = App.Companion.getInstance().getString(R.string.title_region);
        dataList.add(new DVGeneralData(title, countries.getRegion()));
        title = App.Companion.getInstance().getString(R.string.title_sub_region);
        dataList.add(new DVGeneralData(title, countries.getSubregion()));

        DVGeneralData populationData;
        Number population = countries.getPopulation();

        // A null population, or a null result from formatInt, leaves populationData null, and no
        // row is added. For example, a population of 1234 becomes the int 1234, is formatted by
        // formatInt, and lands right after the sub-region row.
        if (population != null) {
            int populationValue = population.intValue();
            String formattedPopulation = UiUtils.Companion.formatInt(populationValue);
            if (formattedPopulation != null) {
                title = App.Companion.getInstance().getString(R.string.title_population);
                populationData = new DVGeneralData(title, formattedPopulation);
            } else {
                populationData = null;
            }
        } else {
            populationData = null;
        }

        if (populationData != null) {
            dataList.add(populationData);
        }

        title = App.Companion.getInstance().getString(R.string.title_area);
        // The area row is always added: the formatted area, one space, then the km_square unit
        // string.
        StringBuilder area = new StringBuilder()
                .append(UiUtils.Companion.formatDouble(countries.getArea()))
                .append(" ");
        area.append(App.Companion.getInstance().getResources().getString(R.string.km_square));
        dataList.add(new DVGeneralData(title, area.toString()));
        String formatted = TextFormatter.companion.joinDoubles(countries.getLatlng());
        // The lat/lng row is skipped whenever the formatted text is blank; later list rows use
        // the same check.
        if (!StringsKt.isBlank(formatted)) {
            title = App.Companion.getInstance().getString(R.string.title_lat_lng);
            dataList.add(new DVGeneralData(title, formatted));
        }

        title = App.Companion.getInstance().getString(R.string.title_native_name);
        dataList.add(new DVGeneralData(title, countries.getNativeName()));
        formatted = TextFormatter.companion.joinStrings(countries.getTimezones());
        if (!StringsKt.isBlank(formatted)) {
            title = App.Companion.getInstance().getString(R.string.title_time_zone);
            dataList.add(new DVGeneralData(title, formatted));
        }

        title = App.Companion.getInstance().getString(R.string.title_alpha_code_2);
        dataList.add(new DVGeneralData(title, countries.getAlpha2Code()));
        title = App.Companion.getInstance().getString(R.string.title_alpha_code_3);
        dataList.add(new DVGeneralData(title, countries.getAlpha3Code()));
        formatted = TextFormatter.companion.joinStrings(countries.getCallingCodes());
        if (!StringsKt.isBlank(formatted)) {
            title = App.Companion.getInstance().getString(R.string.title_calling_codes);
            dataList.add(new DVGeneralData(title, formatted));
        }

        formatted = TextFormatter.companion.joinStrings(countries.getTopLevelDomain());
        if (!StringsKt.isBlank(formatted)) {
            title = App.Companion.getInstance().getString(R.string.title_top_level_domains);
            dataList.add(new DVGeneralData(title, formatted));
        }

        // Only a null numeric code is skipped. Unlike the joined rows, an empty or blank string
        // still gets a row.
        if (countries.getNumericCode() != null) {
            title = App.Companion.getInstance().getString(R.string.title_numeric_code);
            String numericCode = countries.getNumericCode();

            dataList.add(new DVGeneralData(title, numericCode));
        }

        // Demonym is always the last row, whatever optional rows were skipped.
        title = App.Companion.getInstance().getString(R.string.title_demonym);
        dataList.add(new DVGeneralData(title, countries.getDemonym()));
        return dataList;
    }

    /**
     * Collects translations in the order de, es, fr, ja, it, br, pt, nl, hr, fa and skips nulls.
     * Entries carry no language label, so an index does not fix the language: with es missing, fr
     * sits at index 1.
     */
    public final ArrayList<String> buildTranslationList(Translations translations) {
        ArrayList<String> translationList = new ArrayList<>();

        // Any exception is printed and logged to Crashlytics, and the entries collected so far are
        // returned. A null argument fails on the first getter, so it yields an empty list.
        try {
            String translation = translations.getDe();
            if (translation != null) {
                translationList.add(translation);
            }

            translation = translations.getEs();
            if (translation != null) {
                translationList.add(translation);
            }

            translation = translations.getFr();
            if (translation != null) {
                translationList.add(translation);
            }

            translation = translations.getJa();
            if (translation != null) {
                translationList.add(translation);
            }

            translation = translations.getIt();
            if (translation != null) {
                translationList.add(translation);
            }

            translation = translations.getBr();
            if (translation != null) {
                translationList.add(translation);
            }

            translation = translations.getPt();
            if (translation != null) {
                translationList.add(translation);
            }

            translation = translations.getNl();
            if (translation != null) {
                translationList.add(translation);
            }

            translation = translations.getHr();
            if (translation != null) {
                translationList.add(translation);
            }

            translation = translations.getFa();
            if (translation != null) {
                translationList.add(translation);
            }
        } catch (Exception exception) {
            exception.printStackTrace();
            Crashlytics.logException(exception);
        }

        return translationList;
    }

    public final MutableLiveData<Countries> getCountryLiveData() {
        return this.countryLiveData;
    }

    /**
     * LiveData.setValue must be called on the main thread; it passes the country to active
     * observers.
     */
    public final void setCountry(Countries country) {
        this.countryLiveData.setValue(country);
    }
}
