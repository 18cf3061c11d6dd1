package app.di3;

import de.renmeno.mobile.navigation.R;

/**
 * The attribute tables (declare-styleable) of the app's own views, under the name the views read them by:
 * each is the app's R.styleable entry of the same name.
 */
public final class OpeningHoursStyleable {
    public static final int[] ActionView = R.styleable.ActionView;
    public static final int ActionView_dividerMode = R.styleable.ActionView_dividerMode;
    public static final int ActionView_hasAction = R.styleable.ActionView_hasAction;
    public static final int ActionView_icon = R.styleable.ActionView_icon;
    public static final int ActionView_noTint = R.styleable.ActionView_noTint;
    public static final int ActionView_subText = R.styleable.ActionView_subText;
    public static final int ActionView_subtextMaxLine = R.styleable.ActionView_subtextMaxLine;
    public static final int ActionView_text = R.styleable.ActionView_text;
    public static final int[] BaseGasStationView = R.styleable.BaseGasStationView;
    public static final int BaseGasStationView_gasStationViewFormat = R.styleable.BaseGasStationView_gasStationViewFormat;
    public static final int BaseGasStationView_showSeparator = R.styleable.BaseGasStationView_showSeparator;
    public static final int[] DataSourceInfoView = R.styleable.DataSourceInfoView;
    public static final int DataSourceInfoView_description = R.styleable.DataSourceInfoView_description;
    public static final int DataSourceInfoView_icon = R.styleable.DataSourceInfoView_icon;
    public static final int DataSourceInfoView_title = R.styleable.DataSourceInfoView_title;
    public static final int[] DebugInfoView = R.styleable.DebugInfoView;
    public static final int DebugInfoView_title = R.styleable.DebugInfoView_title;
    public static final int[] ExpandableInfoView = R.styleable.ExpandableInfoView;
    public static final int ExpandableInfoView_description = R.styleable.ExpandableInfoView_description;
    public static final int ExpandableInfoView_dividerMode = R.styleable.ExpandableInfoView_dividerMode;
    public static final int ExpandableInfoView_icon = R.styleable.ExpandableInfoView_icon;
    public static final int ExpandableInfoView_tint = R.styleable.ExpandableInfoView_tint;
    public static final int ExpandableInfoView_title = R.styleable.ExpandableInfoView_title;
    public static final int[] ExpandableTextView = R.styleable.ExpandableTextView;
    public static final int ExpandableTextView_showExpandButton = R.styleable.ExpandableTextView_showExpandButton;
    public static final int ExpandableTextView_shownLines = R.styleable.ExpandableTextView_shownLines;
    public static final int ExpandableTextView_text = R.styleable.ExpandableTextView_text;
    public static final int[] ExpandingErrorView = R.styleable.ExpandingErrorView;
    public static final int ExpandingErrorView_description = R.styleable.ExpandingErrorView_description;
    public static final int ExpandingErrorView_errorStyle = R.styleable.ExpandingErrorView_errorStyle;
    public static final int ExpandingErrorView_icon = R.styleable.ExpandingErrorView_icon;
    public static final int ExpandingErrorView_tint = R.styleable.ExpandingErrorView_tint;
    public static final int ExpandingErrorView_title = R.styleable.ExpandingErrorView_title;
    public static final int[] GrayBackgroundButton = R.styleable.GrayBackgroundButton;
    public static final int GrayBackgroundButton_icon = R.styleable.GrayBackgroundButton_icon;
    public static final int GrayBackgroundButton_title = R.styleable.GrayBackgroundButton_title;
    public static final int[] GrayPillButton = R.styleable.GrayPillButton;
    public static final int GrayPillButton_disabledIcon = R.styleable.GrayPillButton_disabledIcon;
    public static final int GrayPillButton_icon = R.styleable.GrayPillButton_icon;
    public static final int GrayPillButton_maxTextWidth = R.styleable.GrayPillButton_maxTextWidth;
    public static final int GrayPillButton_title = R.styleable.GrayPillButton_title;
    public static final int[] HomeTabView = R.styleable.HomeTabView;
    public static final int HomeTabView_icon = R.styleable.HomeTabView_icon;
    public static final int HomeTabView_title = R.styleable.HomeTabView_title;
    public static final int[] IconTextButton = R.styleable.IconTextButton;
    public static final int IconTextButton_icon = R.styleable.IconTextButton_icon;
    public static final int IconTextButton_iconTint = R.styleable.IconTextButton_iconTint;
    public static final int IconTextButton_text = R.styleable.IconTextButton_text;
    public static final int IconTextButton_textColor = R.styleable.IconTextButton_textColor;
    public static final int[] InfoView = R.styleable.InfoView;
    public static final int InfoView_description = R.styleable.InfoView_description;
    public static final int InfoView_furtherInformationLink = R.styleable.InfoView_furtherInformationLink;
    public static final int InfoView_icon = R.styleable.InfoView_icon;
    public static final int InfoView_title = R.styleable.InfoView_title;
    public static final int[] LocationInfoView = R.styleable.LocationInfoView;
    public static final int LocationInfoView_editable = R.styleable.LocationInfoView_editable;
    public static final int LocationInfoView_showClose = R.styleable.LocationInfoView_showClose;
    public static final int LocationInfoView_showOptions = R.styleable.LocationInfoView_showOptions;
    public static final int[] OpeningHoursExpandableItem = R.styleable.OpeningHoursExpandableItem;
    public static final int OpeningHoursExpandableItem_dividerMode = R.styleable.OpeningHoursExpandableItem_dividerMode;
    public static final int OpeningHoursExpandableItem_title = R.styleable.OpeningHoursExpandableItem_title;
    public static final int[] SearchEditView = R.styleable.SearchEditView;
    public static final int SearchEditView_hintText = R.styleable.SearchEditView_hintText;
    public static final int[] SearchShortcutItemView = R.styleable.SearchShortcutItemView;
    public static final int SearchShortcutItemView_icon = R.styleable.SearchShortcutItemView_icon;
    public static final int SearchShortcutItemView_showChevron = R.styleable.SearchShortcutItemView_showChevron;
    public static final int SearchShortcutItemView_title = R.styleable.SearchShortcutItemView_title;
    public static final int[] SelectionItemView = R.styleable.SelectionItemView;
    public static final int SelectionItemView_disableIconDarkMode = R.styleable.SelectionItemView_disableIconDarkMode;
    public static final int SelectionItemView_hasSeparator = R.styleable.SelectionItemView_hasSeparator;
    public static final int SelectionItemView_icon = R.styleable.SelectionItemView_icon;
    public static final int SelectionItemView_subtitle = R.styleable.SelectionItemView_subtitle;
    public static final int SelectionItemView_title = R.styleable.SelectionItemView_title;
    public static final int[] TextImageButton = R.styleable.TextImageButton;
    public static final int TextImageButton_icon = R.styleable.TextImageButton_icon;
    public static final int TextImageButton_text = R.styleable.TextImageButton_text;
    public static final int TextImageButton_textImageStyle = R.styleable.TextImageButton_textImageStyle;
    public static final int[] PoiHeader = R.styleable.PoiHeader;
    public static final int PoiHeader_showSeparator = R.styleable.PoiHeader_showSeparator;
}
