/*
 * Gathers resource identifiers from R into one class of public static final int fields, grouped
 * first by kind (colors, strings, raw, drawables, layouts) and then by screen (dialogs, game
 * chooser, the three statistics sets, settings, manual counting, menus, game screen, counts
 * display). Three methods at the end return fixed address strings for help pages. Each field is
 * assigned once, from the R member on its right-hand side, when the class initializes. There is no
 * mutable state and no call order to keep. The R2 field name often differs from the R member it
 * reads, so read the right-hand side to trace a value.
 */
package statics;

import dramelio.R;

/**
 * Only static members are declared, so callers read values as R2.name and never need an instance;
 * the implicit public constructor builds an object with no state. Every field is final, so a
 * different value has to come from R or from pointing the field at another R member.
 */
public class R2 {
	// colors
	public static final int color_transparent = R.color.transparent;
	/**
	 * Each color field reads one R.color member, and the R2 name is usually a camel-case form of
	 * the R name: color_cardDropZone reads card_drop_zone. After renaming an R entry, edit the
	 * right-hand side here and callers can keep the R2 name.
	 */
	public static final int color_cardDropZone = R.color.card_drop_zone;
	public static final int color_cardDragOver = R.color.card_drag_over;
	public static final int color_tableRed = R.color.table_red;
	public static final int color_tableBlue = R.color.table_blue;
	
	// strings
	public static final int strings_points = R.string.points;
	/**
	 * gpasCrib and gpasHand keep R's spelling exactly, with no case or underscore change. With
	 * yourCrib and yourHand they make two crib/hand pairs whose names differ only in their first
	 * word.
	 */
	public static final int strings_gpasCrib = R.string.gpasCrib;
	public static final int strings_gpasHand = R.string.gpasHand;
	public static final int strings_yourCrib = R.string.yourCrib;
	public static final int strings_yourHand = R.string.yourHand;

	// raw resources
	public static final int raw_handAverages = R.raw.hand_averages;
	/**
	 * raw_handAverages and raw_handAveragesOrig read two separate R.raw members, hand_averages and
	 * hand_averages_orig, so they hold different identifiers; nothing in this class picks one over
	 * the other.
	 */
	public static final int raw_handAveragesOrig = R.raw.hand_averages_orig;
	
	// drawables
	public static final int drawable_cards = R.drawable.cards;
	public static final int drawable_redsnow = R.drawable.redsnow;
	/**
	 * Here the R2 name does not follow the R name: drawable_crystallized reads snowflake2, and the
	 * next field, drawable_blizzard, reads snow1. A text search for one name will not find the
	 * other.
	 */
	public static final int drawable_crystallized = R.drawable.snowflake2;
	public static final int drawable_blizzard = R.drawable.snow1;
	public static final int drawable_velvtext = R.drawable.velvtext;
	/**
	 * velvtextRed reads velvtextred, so the two names differ only in letter case. The plain
	 * velvtext field above reads the member without the red suffix.
	 */
	public static final int drawable_velvtextRed = R.drawable.velvtextred;
	/**
	 * The two peg drawables copy R's names unchanged and differ only by their red or blue suffix,
	 * so adding another color means one more field in the same pattern.
	 */
	public static final int drawable_smlpeg3dred = R.drawable.smlpeg3dred;
	public static final int drawable_smlpeg3dblue = R.drawable.smlpeg3dblue;
	public static final int drawable_ultraGradient = R.drawable.ultra_gradient;
	public static final int drawable_meshMetal = R.drawable.mesh_metal;
	public static final int drawable_cribtableWood = R.drawable.cribtable_wood;
	public static final int drawable_blueText = R.drawable.blue_text;
	
	// layouts
	public static final int layout_rules = R.layout.rules;
	public static final int layout_settings = R.layout.settings;
	public static final int layout_whatsNew = R.layout.whats_new;
	public static final int layout_gameView = R.layout.game_view;
	public static final int layout_bubbleToast = R.layout.bubble_toast;
	/**
	 * bubbleToast and bubbleToastPone read two distinct layouts. The Pone suffix is used the same
	 * way throughout the statistics ids below, marking the second field of a pair.
	 */
	public static final int layout_bubbleToastPone = R.layout.bubble_toast_pone;
	public static final int layout_cribMenu = R.layout.crib_menu;
	public static final int layout_gameStatsRetro = R.layout.game_stats_retro;
	public static final int layoutLifetimeStatsRetro = R.layout.lifetime_stats_retro;
	/**
	 * spinTextItem and spinDropTextItem read two different R layouts, spin_text_item and
	 * spin_drop_text_item, so the two identifiers are distinct.
	 */
	public static final int layout_spinTextItem = R.layout.spin_text_item;
	public static final int layout_spinDropTextItem = R.layout.spin_drop_text_item;
	
	// toast and dialog
	public static final int idToastTextview = R.id.toast_textview;
	/**
	 * Reads the same R.id.btnDone as id_btnDone in the game screen group, so the two fields always
	 * hold the same int. Changing that R entry affects both. id_doneButton and id_doneButtonStats
	 * read different R members.
	 */
	public static final int idBtnDone = R.id.btnDone;
	public static final int idBtnCancel = R.id.btnCancel;
	public static final int idBtnOk = R.id.btnOk;
	/**
	 * The more-apps ids and the two button ids below read four separate R.id members:
	 * more_apps_paid, more_apps_cccp, cccp_button and gc_paid_button.
	 */
	public static final int idMoreAppsPaid = R.id.more_apps_paid;
	public static final int idMoreAppsCccp = R.id.more_apps_cccp;
	public static final int idCccpButton = R.id.cccp_button;
	public static final int idGcPaidButton = R.id.gc_paid_button;
	public static final int idLifeTimeStats = R.id.lifeTimeStats;
	/**
	 * idLifeTimeStats, id_lifeTimeStatsItems and id_lifeTimeStatsSwitcherooItems are three
	 * separate ids. Code that fills the lifetime lists picks the main or Switcheroo items id
	 * explicitly; neither is derived from the other.
	 */
	public static final int id_lifeTimeStatsItems = R.id.lifeTimeStatsItems;
	public static final int id_lifeTimeStatsSwitcherooItems = R.id.lifeTimeStatsSwitcherooItems;
	
	// game chooser
	public static final int id_gameChooser = R.id.gameChooser;
	public static final int id_gameChooserGameTypeContainer = R.id.gameChooserGameTypeContainer;
	public static final int id_gameChooserDifficultyContainer = R.id.gameChooserDifficultyContainer;
	public static final int id_gameChooserCountModeContainer = R.id.gameChooserCountModeContainer;
	public static final int id_gameChooserSwitcherooContainer = R.id.gameChooserSwitcherooContainer;
	public static final int id_difficultySpinner = R.id.difficultySpinner;
	public static final int id_countModeSpinner = R.id.countModeSpinner;
	public static final int id_switcherooSpinner = R.id.switcherooSpinner;
	public static final int id_gameTypeSpinner = R.id.gameTypeSpinner;
	public static final int id_gameStatsContainer = R.id.gameStatsContainer;
	public static final int id_gameStats = R.id.gameStats;
	public static final int id_doneButton = R.id.doneButton;
	public static final int id_doneButtonStats = R.id.doneButtonStats;
	public static final int id_rematchButtonStats = R.id.rematchButtonStats;
	public static final int id_mugginsButton = R.id.mugginsButton;

	// game stats
	public static final int id_avgScore = R.id.avgScore;
	public static final int id_avgScorePone = R.id.avgScorePone;
	public static final int id_scoreValue = R.id.scoreValue;
	public static final int id_scorePoneValue = R.id.scorePoneValue;
	public static final int id_comeback = R.id.comeback;
	public static final int id_comebackPone = R.id.comebackPone;
	public static final int id_blownLead = R.id.blownLead;
	public static final int id_blownLeadPone = R.id.blownLeadPone;
	public static final int id_lLead = R.id.lLead;
	public static final int id_lLeadPone = R.id.lLeadPone;
	/**
	 * Skunk counts use four fields, single and double for each side. In the Pone variants, Pone
	 * comes before Skunks (id_poneSkunksValue, id_dblPoneSkunksValue) instead of at the end as in
	 * the other pairs. Only id_skunksContainer wraps them.
	 */
	public static final int id_skunksValue = R.id.skunksValue;
	public static final int id_poneSkunksValue = R.id.poneSkunksValue;
	public static final int id_dblSkunksValue = R.id.dblSkunksValue;
	public static final int id_dblPoneSkunksValue = R.id.dblPoneSkunksValue;
	public static final int id_skunksContainer = R.id.skunksContainer;
	public static final int id_avgHand = R.id.avgHand;
	public static final int id_avgHandPone = R.id.avgHandPone;
	public static final int id_handPtsVal = R.id.handPtsVal;
	public static final int id_handPtsPoneVal = R.id.handPtsPoneVal;
	public static final int id_bestHandValue = R.id.bestHandValue;
	public static final int id_bestHandPone = R.id.bestHandPone;
	public static final int id_avgCrib = R.id.avgCrib;
	public static final int id_avgCribPone = R.id.avgCribPone;
	public static final int id_cribPtsVal = R.id.cribPtsVal;
	public static final int id_cribPtsPoneVal = R.id.cribPtsPoneVal;
	public static final int id_bestCribValue = R.id.bestCribValue;
	public static final int id_bestCribPone = R.id.bestCribPone;
	public static final int id_avgPeg = R.id.avgPeg;
	public static final int id_avgPegPone = R.id.avgPegPone;
	public static final int id_pegPtsVal = R.id.pegPtsVal;
	public static final int id_pegPtsPoneVal = R.id.pegPtsPoneVal;
	public static final int id_bestPegValue = R.id.bestPegValue;
	public static final int id_bestPegPone = R.id.bestPegPone;
	public static final int id_largestMissed = R.id.largestMissed;
	public static final int id_largestMissedPone = R.id.largestMissedPone;
	public static final int id_largestMissedContainer = R.id.largestMissedContainer;
	public static final int id_muggins = R.id.muggins;
	public static final int id_mugginsPone = R.id.mugginsPone;
	public static final int id_missedContainer = R.id.missedContainer;
	public static final int id_missed = R.id.missed;
	public static final int id_missedPone = R.id.missedPone;
	public static final int id_mugginsContainer = R.id.mugginsContainer;
	public static final int id_largestMuggins = R.id.largestMuggins;
	public static final int id_largestMugginsPone = R.id.largestMugginsPone;
	public static final int id_largestMugginsContainer = R.id.largestMugginsContainer;
	public static final int id_stinkholesContainer = R.id.stinkholesContainer;
	public static final int id_stinkholes = R.id.stinkholes;
	public static final int id_stinkholesPone = R.id.stinkholesPone;
	public static final int id_stolenCribsContainer = R.id.stolenCribsContainer;
	public static final int id_stolenCribs = R.id.stolenCribs;
	public static final int id_stolenCribsPone = R.id.stolenCribsPone;
	/**
	 * The saved-games ids are single fields with no Pone variant: a container, the list, and a
	 * message id.
	 */
	public static final int id_savedGamesContainer = R.id.savedGamesContainer;
	public static final int id_savedGames = R.id.savedGames;
	public static final int id_savedGamesMessage = R.id.savedGamesMessage;
	
	// original game stats
	public static final int id_orig_avgScore = R.id.orig_avgScore;
	public static final int id_orig_avgScorePone = R.id.orig_avgScorePone;
	public static final int id_orig_scoreValue = R.id.orig_scoreValue;
	public static final int id_orig_scorePoneValue = R.id.orig_scorePoneValue;
	public static final int id_orig_comeback = R.id.orig_comeback;
	public static final int id_orig_comebackPone = R.id.orig_comebackPone;
	public static final int id_orig_lLead = R.id.orig_lLead;
	public static final int id_orig_lLeadPone = R.id.orig_lLeadPone;
	public static final int id_orig_skunksValue = R.id.orig_skunksValue;
	public static final int id_orig_dblSkunksValue = R.id.orig_dblSkunksValue;
	public static final int id_orig_poneSkunksValue = R.id.orig_poneSkunksValue;
	public static final int id_orig_dblPoneSkunksValue = R.id.orig_dblPoneSkunksValue;
	public static final int id_orig_avgHand = R.id.orig_avgHand;
	public static final int id_orig_avgHandPone = R.id.orig_avgHandPone;
	public static final int id_orig_handPtsVal = R.id.orig_handPtsVal;
	public static final int id_orig_handPtsPoneVal = R.id.orig_handPtsPoneVal;
	public static final int id_orig_bestHandValue = R.id.orig_bestHandValue;
	public static final int id_orig_bestHandPone = R.id.orig_bestHandPone;
	public static final int id_orig_avgCrib = R.id.orig_avgCrib;
	public static final int id_orig_avgCribPone = R.id.orig_avgCribPone;
	public static final int id_orig_cribPtsVal = R.id.orig_cribPtsVal;
	public static final int id_orig_cribPtsPoneVal = R.id.orig_cribPtsPoneVal;
	public static final int id_orig_bestCribValue = R.id.orig_bestCribValue;
	public static final int id_orig_bestCribPone = R.id.orig_bestCribPone;
	public static final int id_orig_avgPeg = R.id.orig_avgPeg;
	public static final int id_orig_avgPegPone = R.id.orig_avgPegPone;
	public static final int id_orig_pegPtsVal = R.id.orig_pegPtsVal;
	public static final int id_orig_pegPtsPoneVal = R.id.orig_pegPtsPoneVal;
	public static final int id_orig_bestPegValue = R.id.orig_bestPegValue;
	public static final int id_orig_bestPegPone = R.id.orig_bestPegPone;
	public static final int id_orig_largestMissed = R.id.orig_largestMissed;
	public static final int id_orig_largestMissedPone = R.id.orig_largestMissedPone;
	public static final int id_orig_missed = R.id.orig_missed;
	public static final int id_orig_missedPone = R.id.orig_missedPone;
	public static final int id_orig_muggins = R.id.orig_muggins;
	public static final int id_orig_mugginsPone = R.id.orig_mugginsPone;
	public static final int id_orig_largestMuggins = R.id.orig_largestMuggins;
	public static final int id_orig_largestMugginsPone = R.id.orig_largestMugginsPone;
	public static final int id_orig_stinkholes = R.id.orig_stinkholes;
	public static final int id_orig_stinkholesPone = R.id.orig_stinkholesPone;
	public static final int id_orig_stolenCribs = R.id.orig_stolenCribs;
	public static final int id_orig_stolenCribsPone = R.id.orig_stolenCribsPone;
	
	// switcheroo stats
	public static final int id_gameStatsSwitcherooContainer = R.id.gameStatsSwitcherooContainer;
	public static final int id_switcheroo_avgScore = R.id.switcheroo_avgScore;
	public static final int id_switcheroo_avgScorePone = R.id.switcheroo_avgScorePone;
	public static final int id_switcheroo_scoreValue = R.id.switcheroo_scoreValue;
	public static final int id_switcheroo_scorePoneValue = R.id.switcheroo_scorePoneValue;
	public static final int id_switcheroo_comeback = R.id.switcheroo_comeback;
	public static final int id_switcheroo_comebackPone = R.id.switcheroo_comebackPone;
	public static final int id_switcheroo_blownLead = R.id.switcheroo_blownLead;
	public static final int id_switcheroo_blownLeadPone = R.id.switcheroo_blownLeadPone;
	public static final int id_switcheroo_lLead = R.id.switcheroo_lLead;
	public static final int id_switcheroo_lLeadPone = R.id.switcheroo_lLeadPone;
	public static final int id_switcheroo_skunksValue = R.id.switcheroo_skunksValue;
	public static final int id_switcheroo_dblSkunksValue = R.id.switcheroo_dblSkunksValue;
	/**
	 * Neither the main group nor the orig_ group has a double-skunk container, so this field has
	 * no counterpart there.
	 */
	public static final int id_switcheroo_dblSkunksContainer = R.id.switcheroo_dblSkunksContainer;
	public static final int id_switcheroo_poneSkunksValue = R.id.switcheroo_poneSkunksValue;
	public static final int id_switcheroo_dblPoneSkunksValue = R.id.switcheroo_dblPoneSkunksValue;
	public static final int id_switcheroo_skunksContainer = R.id.switcheroo_skunksContainer;
	public static final int id_switcheroo_avgHand = R.id.switcheroo_avgHand;
	public static final int id_switcheroo_avgHandPone = R.id.switcheroo_avgHandPone;
	public static final int id_switcheroo_handPtsVal = R.id.switcheroo_handPtsVal;
	public static final int id_switcheroo_handPtsPoneVal = R.id.switcheroo_handPtsPoneVal;
	public static final int id_switcheroo_bestHandValue = R.id.switcheroo_bestHandValue;
	public static final int id_switcheroo_bestHandPone = R.id.switcheroo_bestHandPone;
	public static final int id_switcheroo_avgCrib = R.id.switcheroo_avgCrib;
	public static final int id_switcheroo_avgCribPone = R.id.switcheroo_avgCribPone;
	public static final int id_switcheroo_cribPtsVal = R.id.switcheroo_cribPtsVal;
	public static final int id_switcheroo_cribPtsPoneVal = R.id.switcheroo_cribPtsPoneVal;
	public static final int id_switcheroo_bestCribValue = R.id.switcheroo_bestCribValue;
	public static final int id_switcheroo_bestCribPone = R.id.switcheroo_bestCribPone;
	public static final int id_switcheroo_avgPeg = R.id.switcheroo_avgPeg;
	public static final int id_switcheroo_avgPegPone = R.id.switcheroo_avgPegPone;
	public static final int id_switcheroo_pegPtsVal = R.id.switcheroo_pegPtsVal;
	public static final int id_switcheroo_pegPtsPoneVal = R.id.switcheroo_pegPtsPoneVal;
	public static final int id_switcheroo_bestPegValue = R.id.switcheroo_bestPegValue;
	public static final int id_switcheroo_bestPegPone = R.id.switcheroo_bestPegPone;
	public static final int id_switcheroo_largestMissed = R.id.switcheroo_largestMissed;
	public static final int id_switcheroo_largestMissedPone = R.id.switcheroo_largestMissedPone;
	public static final int id_switcheroo_largestMissedContainer = R.id.switcheroo_largestMissedContainer;
	public static final int id_switcheroo_muggins = R.id.switcheroo_muggins;
	public static final int id_switcheroo_mugginsPone = R.id.switcheroo_mugginsPone;
	public static final int id_switcheroo_mugginsContainer = R.id.switcheroo_mugginsContainer;
	public static final int id_switcheroo_missedContainer = R.id.switcheroo_missedContainer;
	public static final int id_switcheroo_missed = R.id.switcheroo_missed;
	public static final int id_switcheroo_missedPone = R.id.switcheroo_missedPone;
	public static final int id_switcheroo_largestMuggins = R.id.switcheroo_largestMuggins;
	public static final int id_switcheroo_largestMugginsPone = R.id.switcheroo_largestMugginsPone;
	public static final int id_switcheroo_largestMugginsContainer = R.id.switcheroo_largestMugginsContainer;
	public static final int id_switcheroo_stinkholesContainer = R.id.switcheroo_stinkholesContainer;
	public static final int id_switcheroo_stinkholes = R.id.switcheroo_stinkholes;
	public static final int id_switcheroo_stinkholesPone = R.id.switcheroo_stinkholesPone;
	public static final int id_switcheroo_stolenCribsContainer = R.id.switcheroo_stolenCribsContainer;
	public static final int id_switcheroo_stolenCribs = R.id.switcheroo_stolenCribs;
	public static final int id_switcheroo_stolenCribsPone = R.id.switcheroo_stolenCribsPone;
	/**
	 * Here the word order differs between the two sides: id_gameStatsSwitcheroo reads
	 * R.id.switcheroo_gameStats. Search by the R name when tracing it into a layout.
	 */
	public static final int id_gameStatsSwitcheroo = R.id.switcheroo_gameStats;
	
	// what's new and settings
	public static final int string_whatsNewHtml = R.string.whats_new_html;
	public static final int string_rulesHtml = R.string.rules_html;
	/**
	 * Background and back-of-card settings each pair a Spinner id with a Viewer id. Reading the
	 * selection and showing its preview use two different fields.
	 */
	public static final int id_backgroundSpinner = R.id.backgroundSpinner;
	public static final int id_backgroundViewer = R.id.backgroundViewer;
	public static final int id_backOfCardSpinner = R.id.backOfCardSpinner;
	public static final int id_backOfCardViewer = R.id.backOfCardViewer;
	public static final int id_gameSpeedSpinner = R.id.gameSpeedSpinner;
	public static final int id_settingsView = R.id.settingsView;
	public static final int id_okCancelModal = R.id.okCancelModal;
	public static final int id_orientationSpinner = R.id.orientationSpinner;
	public static final int id_whatsNewModal = R.id.whatsNewModal;
	
	// manual counting
	public static final int id_manualCountsRoot = R.id.manualCountsRoot;
	public static final int id_manualCountHeader = R.id.manualCountHeader;
	public static final int id_manualCountScroller = R.id.manualCountScroller;
	public static final int id_manualCountArea = R.id.manualCountArea;
	public static final int id_manualCountTop = R.id.manualCountTop;
	public static final int id_manualCountTopIndicTop = R.id.manualCountTopIndicTop;
	public static final int id_manualCountTopIndicBot = R.id.manualCountTopIndicBot;
	public static final int id_manualCountSelector = R.id.manualCountSelector;
	/**
	 * C1 to C4 are four separate constants, not an array. Code that handles all four rows has to
	 * list each field itself, and a fifth row would need new fields and new R members.
	 */
	public static final int id_manualCountC1 = R.id.manualCountC1;
	public static final int id_manualCountC2 = R.id.manualCountC2;
	public static final int id_manualCountC3 = R.id.manualCountC3;
	public static final int id_manualCountC4 = R.id.manualCountC4;
	public static final int id_manualCountMessage = R.id.manualCountMessage;
	public static final int id_manualCountCounts = R.id.manualCountCounts;
	public static final int id_manualCountButtons = R.id.manualCountButtons;
	public static final int id_btnPointTakerDone = R.id.btnPointTakerDone;
	public static final int id_txtTotal = R.id.txtTotal;
	public static final int id_manualCountC1IndicTop = R.id.manualCountC1IndicTop;
	public static final int id_manualCountC1IndicBot = R.id.manualCountC1IndicBot;
	public static final int id_manualCountC2IndicTop = R.id.manualCountC2IndicTop;
	public static final int id_manualCountC2IndicBot = R.id.manualCountC2IndicBot;
	public static final int id_manualCountC3IndicTop = R.id.manualCountC3IndicTop;
	public static final int id_manualCountC3IndicBot = R.id.manualCountC3IndicBot;
	public static final int id_manualCountC4IndicTop = R.id.manualCountC4IndicTop;
	public static final int id_manualCountC4IndicBot = R.id.manualCountC4IndicBot;
	public static final int string_manualCountInstructions = R.string.manualCountInstructions;
	public static final int string_manualCountNextPoints = R.string.manualCountNextPoints;
	/**
	 * The R2 field is spelled Invalid, but it reads R.string.manualCountIvalid, so search for the
	 * R-side spelling when locating the string.
	 */
	public static final int string_manualCountInvalid = R.string.manualCountIvalid;
	public static final int string_manualCountDuplicate = R.string.manualCountDuplicate;
	public static final int string_manualCountCribPoints = R.string.manualCountCribPoints;
	
	// Cloud stats
	public static final int id_menuButtonStats = R.id.MenuButtonStats;
	public static final int id_spnStatsChooser = R.id.spnStatsChooser;
	public static final int id_helpWebview = R.id.helpWebview;
	public static final int id_whatsNewView = R.id.whatsNewView;
	
	// main menu
	public static final int id_menuButtonNew = R.id.MenuButtonNew;
	public static final int id_menuButtonResume = R.id.MenuButtonResume;
	public static final int id_menuButtonSettings = R.id.MenuButtonSettings;
	/**
	 * R.id.menuButtonRules starts with a lowercase m, unlike the other MenuButton members of R. R2
	 * gives all five menu fields the same id_menuButton form, so the difference appears only on
	 * the right-hand side.
	 */
	public static final int id_menuButtonRules = R.id.menuButtonRules;
	public static final int id_menuButtonExit = R.id.MenuButtonExit;
	public static final int id_gameButton = R.id.gameButton;
	public static final int id_gameButton2 = R.id.gameButton2;
	
	// Game screen
	public static final int id_messengerUi = R.id.messengerUi;
	public static final int id_scoreUI = R.id.scoreUI;
	public static final int id_scorePone = R.id.scorePone;
	public static final int id_txtMsgUi = R.id.txtMsgUi;
	public static final int id_btnCloseMsgUi = R.id.btnCloseMsgUi;
	public static final int id_parentView = R.id.parentView;
	public static final int id_board = R.id.board;
	public static final int id_deckView = R.id.deckView;
	public static final int id_pileView = R.id.pileView;
	/**
	 * The four drop-target fields read snake_case R members (drop_target_turnup, play_drop_target
	 * and so on), while the R2 names are camel case. The word order also changes:
	 * id_dropTargetTurnup reads drop_target_turnup.
	 */
	public static final int id_dropTargetTurnup = R.id.drop_target_turnup;
	public static final int id_playDropTarget = R.id.play_drop_target;
	public static final int id_throwToCribDropTarget = R.id.throw_to_crib_drop_target;
	public static final int id_cutForDealDropTarget = R.id.cut_for_deal_drop_target;
	public static final int id_handViewUI = R.id.handViewUI;
	/**
	 * id_handViewUI and id_handViewAI read two separate hand views. Other game-screen ids use UI
	 * paired with Pone, for example id_messengerUi and id_messengerPone, rather than AI.
	 */
	public static final int id_handViewAI = R.id.handViewAI;
	public static final int id_messengerPone = R.id.messengerPone;
	public static final int id_cribUI = R.id.cribUI;
	public static final int id_cribIndicatorViewUi = R.id.cribIndicatorViewUi;
	public static final int id_cribIndicatorViewPone = R.id.cribIndicatorViewPone;
	public static final int id_btnCloseMsgPone = R.id.btnCloseMsgPone;
	public static final int id_txtMsgPone = R.id.txtMsgPone;
	public static final int id_playedPone = R.id.playedPone;
	public static final int id_playIndicatorAI = R.id.playIndicatorAI;
	public static final int id_playedUI = R.id.playedUI;
	public static final int id_playIndicatorUI = R.id.playIndicatorUI;
	public static final int id_cribPone = R.id.cribPone;
	public static final int id_cribMenu = R.id.cribMenu;
	public static final int id_btnDone = R.id.btnDone;
	/**
	 * The scoring controls are button and spinner pairs for Pair, Run and 15. id_btnFlush and
	 * id_btnNobs have no spinner, and id_spn31 has no matching button field.
	 */
	public static final int id_btnFlush = R.id.btnFlush;
	public static final int id_btnPair = R.id.btnPair;
	public static final int id_spnPair = R.id.spnPair;
	public static final int id_btnRun = R.id.btnRun;
	public static final int id_spnRun = R.id.spnRun;
	public static final int id_btn15 = R.id.btn15;
	public static final int id_spn15 = R.id.spn15;
	public static final int id_spn31 = R.id.spn31;
	public static final int id_btnNobs = R.id.btnNobs;
	public static final int id_pointTaker = R.id.pointTaker;
	public static final int id_btnPointTakerReset = R.id.btnPointTakerReset;
	/**
	 * The score ids come in triples of value, container and pone, for 16, 17, 18, 20, 21, 22, 23,
	 * 24, 28 and 29 only. Other numbers have no fields, so code that builds these names from a
	 * number must skip the missing ones.
	 */
	public static final int id_score16 = R.id.score16;
	public static final int id_score16container = R.id.score16container;
	public static final int id_score16pone = R.id.score16pone;
	public static final int id_score17 = R.id.score17;
	public static final int id_score17container = R.id.score17container;
	public static final int id_score17pone = R.id.score17pone;
	public static final int id_score18 = R.id.score18;
	public static final int id_score18container = R.id.score18container;
	public static final int id_score18pone = R.id.score18pone;
	public static final int id_score20 = R.id.score20;
	public static final int id_score20container = R.id.score20container;
	public static final int id_score20pone = R.id.score20pone;
	public static final int id_score21 = R.id.score21;
	public static final int id_score21container = R.id.score21container;
	public static final int id_score21pone = R.id.score21pone;
	public static final int id_score22 = R.id.score22;
	public static final int id_score22container = R.id.score22container;
	public static final int id_score22pone = R.id.score22pone;
	public static final int id_score23 = R.id.score23;
	public static final int id_score23container = R.id.score23container;
	public static final int id_score23pone = R.id.score23pone;
	public static final int id_score24 = R.id.score24;
	public static final int id_score24container = R.id.score24container;
	public static final int id_score24pone = R.id.score24pone;
	public static final int id_score28 = R.id.score28;
	public static final int id_score28container = R.id.score28container;
	public static final int id_score28pone = R.id.score28pone;
	public static final int id_score29 = R.id.score29;
	public static final int id_score29container = R.id.score29container;
	public static final int id_score29pone = R.id.score29pone;
	/**
	 * id_score31 has no container or pone field, unlike the triples above it.
	 */
	public static final int id_score31 = R.id.score31;
	public static final int id_nextButton = R.id.nextButton;
	public static final int id_previousButton = R.id.previousButton;
	public static final int id_gameView = R.id.gameView;
	
	// counts display
	public static final int id_countsRoot = R.id.countsRoot;
	public static final int id_countScroller = R.id.countScroller;
	public static final int id_bigCenterText = R.id.bigCenterText;
	public static final int id_cribTable = R.id.cribTable;
	
	/**
	 * Returns a string literal, so every call gives the same interned String instance; nothing is
	 * fetched or checked here.
	 */
	public static String getHelpUrl()
	{
		return "https://docs.example/document/d/sample-help-doc/pub";
	}

	/**
	 * Returns the same base address as getHelpUrl with a fragment appended. The base is repeated
	 * as a literal in all three methods rather than shared, so changing it means editing each one.
	 */
	public static String getWhatsNewUrl() {
		return "https://docs.example/document/d/sample-help-doc/pub#h.1tfl70gxqc6";
	}

	/**
	 * Uses the same base address with a different fragment. Like the other two methods, it is a
	 * constant literal with no parameters and cannot return null.
	 */
	public static String getPrideRixHelpUrl() {
		return "https://docs.example/document/d/sample-help-doc/pub#h.lruafpo04zc";
	}
}
