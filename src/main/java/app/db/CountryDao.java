package app.db;

import androidx.room.Dao;

import com.cymemex.countries.modal.Countries;

import java.util.List;

/**
 * Room DAO with no declared queries; CountryDaoImpl adds its reads directly.
 */
@Dao
public interface CountryDao {
    void insertCountries(List<Countries> countries);
}
