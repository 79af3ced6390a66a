package app.db;

import androidx.room.Dao;

/**
 * Room DAO marker with no declared queries; CountryDaoImpl adds its methods directly.
 */
@Dao
public interface CountryDao {}
