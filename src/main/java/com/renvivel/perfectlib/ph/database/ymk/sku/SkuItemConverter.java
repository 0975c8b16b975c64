/*
 * A stateless singleton RxJava Function that SkuItemDao.getItemGuidsBySkuGuids applies to each
 * queried SkuItem; any input that is not a SkuItem fails the cast.
 */
package com.renvivel.perfectlib.ph.database.ymk.sku;

// Maps a SkuItem to its item GUID.
final class SkuItemConverter implements io.reactivex.functions.Function
{
    @Override
    public Object apply(Object obj)
    {
        return ((SkuItem) obj).getItemGuid();
    }

    public static io.reactivex.functions.Function getInstance(){return instance;}

    private static final io.reactivex.functions.Function instance = new SkuItemConverter();

    private SkuItemConverter(){}
}
