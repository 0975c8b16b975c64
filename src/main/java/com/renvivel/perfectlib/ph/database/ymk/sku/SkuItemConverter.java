package com.renvivel.perfectlib.ph.database.ymk.sku;

// Maps a SkuItem to its item GUID.
final class SkuItemConverter implements tk.e_2
{
    @Override
    public Object apply(Object obj)
    {
        // Input that is not a SkuItem throws ClassCastException.
        return ((SkuItem) obj).getItemGuid();
    }

    public static tk.e_2 getInstance(){return instance;}

    /**
     * Stateless, so one shared instance serves every caller.
     */
    private static final tk.e_2 instance = new SkuItemConverter();

    private SkuItemConverter(){}
}
