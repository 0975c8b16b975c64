/*
 * Gson type token for List<NailLookItem>, used by deleteLooksByServerResponse to parse the stored
 * server look list.
 */
package com.renvivel.perfectlib;

import java.util.List;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.nailLook.NailLookListResponse;

class NailLookHandler$2 extends com.google.gson.reflect.TypeToken<List<NailLookListResponse.NailLookItem>>
{
}
