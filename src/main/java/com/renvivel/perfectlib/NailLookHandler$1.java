/*
 * Gson type token for List<NailLookItem>, letting loadLooks deserialize the stored look list into
 * typed items; it is constructed with the calling handler.
 */
package com.renvivel.perfectlib;

import java.util.List;

import com.renvivel.perfectlib.ph.kernelctrl.networktaskmanager.nailLook.NailLookListResponse;

class NailLookHandler$1 extends com.google.gson.reflect.TypeToken<List<NailLookListResponse.NailLookItem>>
{
  private NailLookHandler handler;
  public NailLookHandler$1(NailLookHandler handler){this.handler = handler;}
}
