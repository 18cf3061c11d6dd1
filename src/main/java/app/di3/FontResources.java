/*
 * Ten integer identifiers, consecutive and in name order from 2131296256;
 * miloadacmob_slab_regular, the tenth, is 2131296256 + 9 = 2131296265. The values are static but
 * not final.
 */
package app.di3;

public abstract class FontResources {
    public static int miloadacmob = 2131296256;
    public static int miloadacmob_bold = 2131296257;
    public static int miloadacmob_bolditalic = 2131296258;
    public static int miloadacmob_italic = 2131296259;
    public static int miloadacmob_regular = 2131296260;
    public static int miloadacmob_slab = 2131296261;
    public static int miloadacmob_slab_bold = 2131296262;
    public static int miloadacmob_slab_bolditalic = 2131296263;
    public static int miloadacmob_slab_italic = 2131296264;
    public static int miloadacmob_slab_regular = 2131296265;
}
