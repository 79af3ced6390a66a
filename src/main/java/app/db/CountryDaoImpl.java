/*
 * Reads and writes the country table named data through Room. getAllCountries maps every row into
 * a Countries object, and insertCountries writes a list through the insertion adapter built in the
 * constructor. Both sides share one RoomTypeConverter, which encodes list columns as strings on
 * write and decodes them on read. Both sides also name the same 32 columns, so a column added to
 * one side must be added to the other with matching names and bind positions. The read is deferred
 * in a Single until subscription, while the write runs at once inside a transaction.
 */
package app.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.cymemex.countries.modal.Countries;
import com.cymemex.countries.modal.Currency;
import com.cymemex.countries.modal.Language;
import com.cymemex.countries.modal.RegionalBloc;
import com.cymemex.countries.modal.Translations;
import com.cymemex.countries.modal.typeconverters.RoomTypeConverter;

import io.reactivex.Single;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public final class CountryDaoImpl implements CountryDao {
    /**
     * This is the database that both the query and the insertion adapter run against; the
     * constructor stores it before building the adapter from it.
     */
    public final RoomDatabase database;
    /**
     * The adapter is built once in the constructor and holds the insert statement together with
     * the binding of each Countries field to its column.
     */
    public final EntityInsertionAdapter insertionAdapter;
    /**
     * A single converter instance serves both reading and binding, so stored strings are encoded
     * and decoded by the same object.
     */
    public final RoomTypeConverter typeConverter = new RoomTypeConverter();

    /**
     * Nothing touches the database until the returned Single is subscribed. The query then runs on
     * the subscribing thread unless a scheduler is applied.
     */
    public Single<List<Countries>> getAllCountries() {
        // The query is acquired with no bind arguments and released only in finalize below, so the
        // same query object can run again if the Single is subscribed more than once.
        final RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM data", 0);
        final Callable<List<Countries>> callable = new Callable<List<Countries>>() {
            @Override
            public final List<Countries> call() throws Exception {
                // Single.fromCallable catches any exception thrown by the query or by the mapping
                // below and delivers it to the subscriber as onError.
                Cursor cursor = database.query(query);

                List<Countries> result;
                try {
                    // Column indexes are looked up by name once, before the loop.
                    // getColumnIndexOrThrow throws if the table lacks a column, and that fails the
                    // whole read.
                    int columnId = cursor.getColumnIndexOrThrow("id");
                    int columnAlpha2Code = cursor.getColumnIndexOrThrow("alpha2Code");
                    int columnAlpha3Code = cursor.getColumnIndexOrThrow("alpha3Code");
                    int columnAltSpellings = cursor.getColumnIndexOrThrow("altSpellings");
                    int columnArea = cursor.getColumnIndexOrThrow("area");
                    int columnBorders = cursor.getColumnIndexOrThrow("borders");
                    int columnCallingCodes = cursor.getColumnIndexOrThrow("callingCodes");
                    int columnCapital = cursor.getColumnIndexOrThrow("capital");
                    int columnCurrencies = cursor.getColumnIndexOrThrow("currencies");
                    int columnDemonym = cursor.getColumnIndexOrThrow("demonym");
                    int columnFlag = cursor.getColumnIndexOrThrow("flag");
                    int columnLanguages = cursor.getColumnIndexOrThrow("languages");
                    int columnLatLng = cursor.getColumnIndexOrThrow("latlng");
                    int columnName = cursor.getColumnIndexOrThrow("name");
                    int columnNativeName = cursor.getColumnIndexOrThrow("nativeName");
                    int columnNumericCode = cursor.getColumnIndexOrThrow("numericCode");
                    int columnPopulation = cursor.getColumnIndexOrThrow("population");
                    int columnRegion = cursor.getColumnIndexOrThrow("region");
                    int columnRegionalBlocs = cursor.getColumnIndexOrThrow("regionalBlocs");
                    int columnSubregion = cursor.getColumnIndexOrThrow("subregion");
                    int columnTimezones = cursor.getColumnIndexOrThrow("timezones");
                    int columnTopLevelDomain = cursor.getColumnIndexOrThrow("topLevelDomain");
                    int columnBr = cursor.getColumnIndexOrThrow("br");
                    int columnDe = cursor.getColumnIndexOrThrow("de");
                    int columnEs = cursor.getColumnIndexOrThrow("es");
                    int columnFa = cursor.getColumnIndexOrThrow("fa");
                    int columnFr = cursor.getColumnIndexOrThrow("fr");
                    int columnHr = cursor.getColumnIndexOrThrow("hr");
                    int columnIt = cursor.getColumnIndexOrThrow("it");
                    int columnJa = cursor.getColumnIndexOrThrow("ja");
                    int columnNl = cursor.getColumnIndexOrThrow("nl");
                    int columnPt = cursor.getColumnIndexOrThrow("pt");
                    // The list is presized to the row count; an empty table gives an empty list
                    // rather than an error.
                    result = new ArrayList<>(cursor.getCount());

                    // The cursor starts before the first row, and moveToNext returns false after
                    // the last, so each row is visited exactly once.
                    while (cursor.moveToNext()) {
                        // The id is checked with isNull first, so a NULL id becomes null instead
                        // of whatever getInt would return for NULL.
                        Integer id = null;
                        if (!cursor.isNull(columnId)) {
                            id = cursor.getInt(columnId);
                        }
                        String alpha2Code = cursor.getString(columnAlpha2Code);
                        String alpha3Code = cursor.getString(columnAlpha3Code);
                        String altSpellingsValue = cursor.getString(columnAltSpellings);
                        // List columns are stored as single strings. String lists are read back
                        // with fromString and written in bind with fromArrayListString.
                        List<String> altSpellings = typeConverter.fromString(altSpellingsValue);
                        // The area is read as a primitive double to match bindDouble on the write
                        // side, which has no NULL case.
                        double area = cursor.getDouble(columnArea);
                        String bordersValue = cursor.getString(columnBorders);
                        List<String> borders = typeConverter.fromString(bordersValue);
                        String callingCodesValue = cursor.getString(columnCallingCodes);
                        List<String> callingCodes = typeConverter.fromString(callingCodesValue);
                        String capital = cursor.getString(columnCapital);
                        String currenciesValue = cursor.getString(columnCurrencies);
                        // Currencies, languages and regional blocs each decode through their own
                        // converter method, paired in bind with listToStringCurrency,
                        // listToStringLanguage and listToStringRegionalBloc.
                        List<Currency> currencies = typeConverter.stringToListCurrency(currenciesValue);
                        String demonym = cursor.getString(columnDemonym);
                        String flag = cursor.getString(columnFlag);
                        String languagesValue = cursor.getString(columnLanguages);
                        List<Language> languages = typeConverter.stringToListLanguage(languagesValue);
                        String latLngValue = cursor.getString(columnLatLng);
                        // Coordinates decode through fromDouble into a list of Double, pairing
                        // with fromArrayListToDouble in bind.
                        List<Double> latLng = typeConverter.fromDouble(latLngValue);
                        String name = cursor.getString(columnName);
                        String nativeName = cursor.getString(columnNativeName);
                        String numericCode = cursor.getString(columnNumericCode);
                        // Like id, population is an Integer and gets the same isNull check. Bind
                        // writes it with bindLong, and this reads it back with getInt.
                        Integer population = null;
                        if (!cursor.isNull(columnPopulation)) {
                            population = cursor.getInt(columnPopulation);
                        }

                        String region = cursor.getString(columnRegion);
                        String regionalBlocsValue = cursor.getString(columnRegionalBlocs);
                        List<RegionalBloc> regionalBlocs = typeConverter.stringToListRegionalBloc(regionalBlocsValue);
                        String subregion = cursor.getString(columnSubregion);
                        String timezonesValue = cursor.getString(columnTimezones);
                        List<String> timezones = typeConverter.fromString(timezonesValue);
                        String topLevelDomainValue = cursor.getString(columnTopLevelDomain);

                        List<String> topLevelDomain = typeConverter.fromString(topLevelDomainValue);
                        // The nullness of all ten translation columns is gathered first, so the
                        // next check can decide whether a Translations object exists at all.
                        boolean isBrNull = cursor.isNull(columnBr);
                        boolean isDeNull = cursor.isNull(columnDe);
                        boolean isEsNull = cursor.isNull(columnEs);
                        boolean isFaNull = cursor.isNull(columnFa);
                        boolean isFrNull = cursor.isNull(columnFr);
                        boolean isHrNull = cursor.isNull(columnHr);
                        boolean isItNull = cursor.isNull(columnIt);
                        boolean isJaNull = cursor.isNull(columnJa);
                        boolean isNlNull = cursor.isNull(columnNl);
                        boolean isPtNull = cursor.isNull(columnPt);
                        Translations translations = null;
                        // The embedded translations are null only when every column is null.
                        if (!(isBrNull && isDeNull && isEsNull && isFaNull && isFrNull && isHrNull && isItNull && isJaNull && isNlNull && isPtNull)) {
                            String br = cursor.getString(columnBr);
                            String de = cursor.getString(columnDe);
                            String es = cursor.getString(columnEs);
                            String fa = cursor.getString(columnFa);
                            String fr = cursor.getString(columnFr);
                            String hr = cursor.getString(columnHr);
                            String it = cursor.getString(columnIt);
                            String ja = cursor.getString(columnJa);
                            String nl = cursor.getString(columnNl);
                            String pt = cursor.getString(columnPt);

                            // A row with only some translations set still builds a Translations.
                            // For example, a row with only de set gives a Translations whose other
                            // nine fields are null.
                            translations = new Translations(br, de, es, fa, fr, hr, it, ja, nl, pt);
                        }
                        // The arguments follow the same order as the columns read above, so any
                        // change to the Countries constructor must keep this order.
                        result.add(new Countries(id, alpha2Code, alpha3Code, altSpellings, area, borders, callingCodes, capital, currencies, demonym, flag, languages, latLng, name, nativeName, numericCode, population, region, regionalBlocs, subregion, timezones, topLevelDomain, translations));
                    }
                } finally {
                    // The cursor is closed in finally, so it is released even when a column lookup
                    // or a conversion throws.
                    cursor.close();
                }

                return result;
            }

            @Override
            public void finalize() {
                // The pooled query is returned only when this callable is collected, which keeps
                // it usable for every subscription until then.
                query.release();
            }
        };
        // fromCallable defers the call to subscription and then emits either the list or the
        // thrown exception.
        return Single.fromCallable(callable);
    }

    /**
     * Inserts all countries in one transaction, through the insertion adapter.
     */
    @Override
    public void insertCountries(List<Countries> countries) {
        // The transaction opens before the insert, so all rows commit together.
        database.beginTransaction();
        try {
            insertionAdapter.insert(countries);
            // Success is marked only after every row has been bound and inserted. If insert
            // throws, this line is skipped and endTransaction rolls back, so a failing list writes
            // no rows.
            database.setTransactionSuccessful();
        } finally {
            // This runs in finally, so the transaction is closed on every path and commits only
            // when it was marked successful.
            database.endTransaction();
        }
    }

    /**
     * The given database must own the data table; it is stored before the adapter is created from
     * it.
     */
    public CountryDaoImpl(RoomDatabase database) {

        this.database = database;
        this.insertionAdapter = new EntityInsertionAdapter(database) {
            @Override
            public String createQuery() {
                // INSERT OR REPLACE replaces a row whose id already exists instead of rejecting
                // it. The 32 placeholders map to bind indexes 1 to 32 in the listed column order.
                return "INSERT OR REPLACE INTO `data`(`id`,`alpha2Code`,`alpha3Code`,`altSpellings`,`area`,`borders`,`callingCodes`,`capital`,`currencies`,`demonym`,`flag`,`languages`,`latlng`,`name`,`nativeName`,`numericCode`,`population`,`region`,`regionalBlocs`,`subregion`,`timezones`,`topLevelDomain`,`br`,`de`,`es`,`fa`,`fr`,`hr`,`it`,`ja`,`nl`,`pt`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
            }

            @Override
            public void bind(SupportSQLiteStatement stmt, Object value) {

                // Any element that is not a Countries makes this cast throw ClassCastException.
                Countries entity = (Countries)value;
                // Nullable fields bind NULL explicitly, because bindString and bindLong take
                // non-null values.
                // An id of 0 is unset: NULL lets SQLite assign the next id, so countries do not
                // replace each other.
                if (entity.getId() == 0) {
                    stmt.bindNull(1);
                } else {
                    // The id is widened to long for binding; the read side narrows it back
                    // with getInt.
                    stmt.bindLong(1, entity.getId());
                }

                // Plain text fields follow one pattern: they bind NULL when the getter returns
                // null and the string otherwise.
                if (entity.getAlpha2Code() == null) {
                    stmt.bindNull(2);
                } else {
                    stmt.bindString(2, entity.getAlpha2Code());
                }

                if (entity.getAlpha3Code() == null) {
                    stmt.bindNull(3);
                } else {
                    stmt.bindString(3, entity.getAlpha3Code());
                }

                List<String> altSpellings = entity.getAltSpellings();
                // Each converted list column binds NULL whenever the converter returns null, and
                // binds the encoded string otherwise.
                String altSpellingsValue = typeConverter.fromArrayListString(altSpellings);
                if (altSpellingsValue == null) {
                    stmt.bindNull(4);
                } else {
                    stmt.bindString(4, altSpellingsValue);
                }

                // The area is primitive, so it is bound directly with no NULL branch.
                stmt.bindDouble(5, entity.getArea());
                List<String> borders = entity.getBorders();
                String bordersValue = typeConverter.fromArrayListString(borders);
                if (bordersValue == null) {
                    stmt.bindNull(6);
                } else {
                    stmt.bindString(6, bordersValue);
                }

                List<String> callingCodes = entity.getCallingCodes();
                String callingCodesValue = typeConverter.fromArrayListString(callingCodes);
                if (callingCodesValue == null) {
                    stmt.bindNull(7);
                } else {
                    stmt.bindString(7, callingCodesValue);
                }

                if (entity.getCapital() == null) {
                    stmt.bindNull(8);
                } else {
                    stmt.bindString(8, entity.getCapital());
                }

                // Currencies use a type-specific encoder, and the read side decodes them with
                // stringToListCurrency.
                List<Currency> currencies = entity.getCurrencies();
                String currenciesValue = typeConverter.listToStringCurrency(currencies);
                if (currenciesValue == null) {
                    stmt.bindNull(9);
                } else {
                    stmt.bindString(9, currenciesValue);
                }

                if (entity.getDemonym() == null) {
                    stmt.bindNull(10);
                } else {
                    stmt.bindString(10, entity.getDemonym());
                }

                if (entity.getFlag() == null) {
                    stmt.bindNull(11);
                } else {
                    stmt.bindString(11, entity.getFlag());
                }

                List<Language> languages = entity.getLanguages();
                String languagesValue = typeConverter.listToStringLanguage(languages);
                if (languagesValue == null) {
                    stmt.bindNull(12);
                } else {
                    stmt.bindString(12, languagesValue);
                }

                // Coordinates are encoded with fromArrayListToDouble and come back through
                // fromDouble on read.
                List<Double> latLng = entity.getLatlng();
                String latLngValue = typeConverter.fromArrayListToDouble(latLng);
                if (latLngValue == null) {
                    stmt.bindNull(13);
                } else {
                    stmt.bindString(13, latLngValue);
                }

                if (entity.getName() == null) {
                    stmt.bindNull(14);
                } else {
                    stmt.bindString(14, entity.getName());
                }

                if (entity.getNativeName() == null) {
                    stmt.bindNull(15);
                } else {
                    stmt.bindString(15, entity.getNativeName());
                }

                if (entity.getNumericCode() == null) {
                    stmt.bindNull(16);
                } else {
                    stmt.bindString(16, entity.getNumericCode());
                }

                // A missing population binds NULL, and the isNull check in getAllCountries reads
                // it back as null.
                if (entity.getPopulation() == null) {
                    stmt.bindNull(17);
                } else {
                    // The Integer population is widened to long for binding.
                    stmt.bindLong(17, entity.getPopulation());
                }

                if (entity.getRegion() == null) {
                    stmt.bindNull(18);
                } else {
                    stmt.bindString(18, entity.getRegion());
                }

                List<RegionalBloc> regionalBlocs = entity.getRegionalBlocs();
                String regionalBlocsValue = typeConverter.listToStringRegionalBloc(regionalBlocs);
                if (regionalBlocsValue == null) {
                    stmt.bindNull(19);
                } else {
                    stmt.bindString(19, regionalBlocsValue);
                }

                if (entity.getSubregion() == null) {
                    stmt.bindNull(20);
                } else {
                    stmt.bindString(20, entity.getSubregion());
                }

                List<String> timezones = entity.getTimezones();
                String timezonesValue = typeConverter.fromArrayListString(timezones);
                if (timezonesValue == null) {
                    stmt.bindNull(21);
                } else {
                    stmt.bindString(21, timezonesValue);
                }

                List<String> topLevelDomain = entity.getTopLevelDomain();
                String topLevelDomainValue = typeConverter.fromArrayListString(topLevelDomain);
                if (topLevelDomainValue == null) {
                    stmt.bindNull(22);
                } else {
                    stmt.bindString(22, topLevelDomainValue);
                }

                // Translations is stored as ten columns, 23 to 32, in the order br, de, es, fa,
                // fr, hr, it, ja, nl, pt.
                Translations translations = entity.getTranslations();
                if (translations != null) {
                    if (translations.getBr() == null) {
                        stmt.bindNull(23);
                    } else {
                        stmt.bindString(23, translations.getBr());
                    }

                    if (translations.getDe() == null) {
                        stmt.bindNull(24);
                    } else {
                        stmt.bindString(24, translations.getDe());
                    }

                    if (translations.getEs() == null) {
                        stmt.bindNull(25);
                    } else {
                        stmt.bindString(25, translations.getEs());
                    }

                    if (translations.getFa() == null) {
                        stmt.bindNull(26);
                    } else {
                        stmt.bindString(26, translations.getFa());
                    }

                    if (translations.getFr() == null) {
                        stmt.bindNull(27);
                    } else {
                        stmt.bindString(27, translations.getFr());
                    }

                    if (translations.getHr() == null) {
                        stmt.bindNull(28);
                    } else {
                        stmt.bindString(28, translations.getHr());
                    }

                    if (translations.getIt() == null) {
                        stmt.bindNull(29);
                    } else {
                        stmt.bindString(29, translations.getIt());
                    }

                    if (translations.getJa() == null) {
                        stmt.bindNull(30);
                    } else {
                        stmt.bindString(30, translations.getJa());
                    }

                    if (translations.getNl() == null) {
                        stmt.bindNull(31);
                    } else {
                        stmt.bindString(31, translations.getNl());
                    }

                    if (translations.getPt() == null) {
                        stmt.bindNull(32);
                    } else {
                        stmt.bindString(32, translations.getPt());
                    }
                } else {
                    // A null Translations writes NULL to all ten columns, and getAllCountries
                    // reads such a row back as null. A Translations whose ten fields are all null
                    // is stored the same way, so it also comes back as null.
                    stmt.bindNull(23);
                    stmt.bindNull(24);
                    stmt.bindNull(25);
                    stmt.bindNull(26);
                    stmt.bindNull(27);
                    stmt.bindNull(28);
                    stmt.bindNull(29);
                    stmt.bindNull(30);
                    stmt.bindNull(31);
                    stmt.bindNull(32);
                }

            }
        };
    }
}
