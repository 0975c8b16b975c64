package repository

import datasource.SkinTypeDataSource

/**
 * The skin type step's repository; its events go to the data source.
 */
class SkinTypeServiceRepository(val eventProvider: SkinTypeDataSource)
