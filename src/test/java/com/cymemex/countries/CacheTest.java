/*
 * Saves two fully filled countries through the repository. It then checks that reading the
 * database back gives two rows with distinct ids, whose other fields equal what was saved.
 */
package com.cymemex.countries;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import app.data.CountryRepository;

import com.cymemex.countries.modal.Countries;
import com.cymemex.countries.modal.Currency;
import com.cymemex.countries.modal.Language;
import com.cymemex.countries.modal.RegionalBloc;
import com.cymemex.countries.modal.Translations;

import io.reactivex.schedulers.Schedulers;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.junit.Test;

/** The Room cache: what is saved reads back whole, each country in its own row. */
public class CacheTest extends AppTestBase {

    private static Countries country(String name, String code) {
        // Every field gets a value, including the lists and nested objects, so a field that fails
        // to store or reload shows up as an inequality. The id is 0, and the second argument is
        // the first two letters of code, so FRE gives FR.
        return new Countries(0, code.substring(0, 2), code, Arrays.asList(code, name + " Republic"), 1234.5,
                Arrays.asList("AAA", "BBB"), Collections.singletonList("99"), name + " City",
                Collections.singletonList(new Currency("XXX", name + " coin", "¤")), name + "ian",
                "http://127.0.0.1/data/" + code + ".svg",
                Collections.singletonList(new Language(name + "ish", name + "ské")), Arrays.asList(12.5, -3.25),
                name, name + " natif", "042", 5_000_000, "Europe",
                Collections.singletonList(new RegionalBloc("EU", "European Union")), "Western Europe",
                Collections.singletonList("UTC+01:00"), Collections.singletonList(".xx"),
                new Translations("br", "de", "es", "fa", "fr", "hr", "it", "ja", "nl", "pt"));
    }

    @Test
    public void savedCountriesReadBackWholeEachInItsOwnRow() {
        Countries first = country("Freedonia", "FRE");
        Countries second = country("Sylvania", "SYL");
        CountryRepository.getInstance(app()).saveCountries(Arrays.asList(first, second))
                .subscribeOn(Schedulers.io()).blockingAwait();

        List<Countries> stored = storedCountries();
        assertEquals(2, stored.size());
        assertNotEquals(stored.get(0).getId(), stored.get(1).getId());
        // The ids come from the save, so they are copied onto the originals before comparing. The
        // comparison also expects the rows back in the order they were saved.
        first.setId(stored.get(0).getId());
        second.setId(stored.get(1).getId());
        assertEquals(Arrays.asList(first, second), stored);
    }
}
