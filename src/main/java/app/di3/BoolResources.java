/*
 * Seven integer identifiers in name order, consecutive from 2131034112; is_tablet, the sixth, is
 * 2131034112 + 5 = 2131034117.
 */
package app.di3;

public abstract class BoolResources {
    public static int abc_action_bar_embed_tabs = 2131034112;
    public static int abc_config_actionMenuItemAllCaps = 2131034113;
    public static int config_materialPreferenceIconSpaceReserved = 2131034114;
    public static int debug_menu = 2131034115;
    public static int isLightMode = 2131034116;
    public static int is_tablet = 2131034117;
    public static int mtrl_btn_textappearance_all_caps = 2131034118;
}
