/*
 * Keeps the generic List<GalbeRioSelectionLocal> type so Gson can deserialize it despite erasure.
 */
package beauty.makeup.cosmo.app.data.cosplay

import com.google.gson.reflect.TypeToken
import cosplay.ai.talnerix.common.data.model.galberio.request.GalbeRioSelectionLocal

class GalbeRioSelectionListType : TypeToken<List<GalbeRioSelectionLocal>>()
