/*
 * Gathers unrelated static helpers in one class that also serves as a Glide Lifecycle and a Play
 * services Continuation. The int arrays list framework and app attribute ids for preference and
 * Material widgets. The byte-matrix methods score runs of equal cells and look for cells equal to
 * 1, and alignToStep does modular stepping arithmetic. toAuthCredential and the zzxb constructor
 * turn sign-in data into Firebase auth objects, or check them. The instrument helpers share one
 * folder under the app cache directory: writeInstrumentFile stores text there, readInstrumentJson
 * parses it back and deletes any file it cannot read, deleteInstrumentFile removes a file, and
 * postInstruments sends report arrays to the Graph API.
 */
package app.util;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;

import com.google.zxing.qrcode.encoder.ByteMatrix;

import com.zenvedex.social.R;
import com.facebook.internal.Utility;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.internal.firebase_auth_api.zzxb;
import com.google.android.gms.internal.firebase_auth_api.zzxq;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;

import credential.Credential;
import credential.FacebookCredential;
import credential.FactorInfo;
import credential.GithubCredential;
import credential.GoogleCredential;
import credential.PlayGamesCredential;
import credential.ProviderCredential;
import credential.TwitterCredential;

import kotlin.jvm.internal.Intrinsics;
import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.LifecycleListener;

import androidx.core.graphics.ColorUtils;

import okio.ByteString;

import mapping.Converters;

import kotlin.text.Charsets;
import kotlin.text.StringsKt;

import com.google.android.material.resources.MaterialAttributes;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.UnsupportedEncodingException;
import java.util.Arrays;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.facebook.GraphRequest;
import com.facebook.FacebookSdk;

public class AppUtils implements Lifecycle, Continuation {
    /**
     * Each attribute array lists android.R.attr ids first and this app's attribute ids after them.
     * R here is the app's own imported R class, so R.attr.x and com.zenvedex.social.R.attr.x name
     * the same id. Reordering or inserting ids changes the index of every later id in that array.
     */
    public static final int[] selectableItemBackgroundAttrs = {android.R.attr.selectableItemBackground, R.attr.selectableItemBackground};
    public static final int[] summaryToggleAttrs = {android.R.attr.summaryOn, android.R.attr.summaryOff, android.R.attr.disableDependentsState, com.zenvedex.social.R.attr.disableDependentsState, com.zenvedex.social.R.attr.summaryOff, com.zenvedex.social.R.attr.summaryOn};
    public static final int[] dialogPreferenceAttrs = {android.R.attr.dialogTitle, android.R.attr.dialogMessage, android.R.attr.dialogIcon, android.R.attr.positiveButtonText, android.R.attr.negativeButtonText, android.R.attr.dialogLayout, com.zenvedex.social.R.attr.dialogIcon, com.zenvedex.social.R.attr.dialogLayout, com.zenvedex.social.R.attr.dialogMessage, com.zenvedex.social.R.attr.dialogTitle, com.zenvedex.social.R.attr.negativeButtonText, com.zenvedex.social.R.attr.positiveButtonText};
    public static final int[] simpleSummaryAttrs = {com.zenvedex.social.R.attr.useSimpleSummaryProvider};
    /**
     * Holds the same ids as entryPairAttrs with useSimpleSummaryProvider added at the end, so the
     * first four indexes agree between the two arrays.
     */
    public static final int[] listPreferenceAttrs = {android.R.attr.entries, android.R.attr.entryValues, com.zenvedex.social.R.attr.entries, com.zenvedex.social.R.attr.entryValues, com.zenvedex.social.R.attr.useSimpleSummaryProvider};
    public static final int[] entryPairAttrs = {android.R.attr.entries, android.R.attr.entryValues, com.zenvedex.social.R.attr.entries, com.zenvedex.social.R.attr.entryValues};
    public static final int[] preferenceAttrs = {android.R.attr.icon, android.R.attr.persistent, android.R.attr.enabled, android.R.attr.layout, android.R.attr.title, android.R.attr.selectable, android.R.attr.key, android.R.attr.summary, android.R.attr.order, android.R.attr.widgetLayout, android.R.attr.dependency, android.R.attr.defaultValue, android.R.attr.shouldDisableView, android.R.attr.fragment, android.R.attr.singleLineTitle, android.R.attr.iconSpaceReserved, com.zenvedex.social.R.attr.allowDividerAbove, com.zenvedex.social.R.attr.allowDividerBelow, com.zenvedex.social.R.attr.defaultValue, com.zenvedex.social.R.attr.dependency, com.zenvedex.social.R.attr.enableCopying, com.zenvedex.social.R.attr.enabled, com.zenvedex.social.R.attr.fragment, R.attr.icon, com.zenvedex.social.R.attr.iconSpaceReserved, com.zenvedex.social.R.attr.isPreferenceVisible, com.zenvedex.social.R.attr.key, R.attr.layout, com.zenvedex.social.R.attr.order, com.zenvedex.social.R.attr.persistent, com.zenvedex.social.R.attr.selectable, com.zenvedex.social.R.attr.shouldDisableView, com.zenvedex.social.R.attr.singleLineTitle, com.zenvedex.social.R.attr.summary, R.attr.title, com.zenvedex.social.R.attr.widgetLayout};
    public static final int[] preferenceFragmentAttrs = {android.R.attr.layout, android.R.attr.divider, android.R.attr.dividerHeight, com.zenvedex.social.R.attr.allowDividerAfterLastItem};
    public static final int[] preferenceGroupAttrs = {android.R.attr.orderingFromXml, com.zenvedex.social.R.attr.initialExpandedChildrenCount, com.zenvedex.social.R.attr.orderingFromXml};
    public static final int[] sizeAttrs = {android.R.attr.maxWidth, android.R.attr.maxHeight, com.zenvedex.social.R.attr.maxHeight, com.zenvedex.social.R.attr.maxWidth};
    public static final int[] seekBarAttrs = {android.R.attr.layout, android.R.attr.max, com.zenvedex.social.R.attr.adjustable, com.zenvedex.social.R.attr.min, com.zenvedex.social.R.attr.seekBarIncrement, com.zenvedex.social.R.attr.showSeekBarValue, com.zenvedex.social.R.attr.updatesContinuously};
    public static final int[] switchPreferenceAttrs = {android.R.attr.summaryOn, android.R.attr.summaryOff, android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff, com.zenvedex.social.R.attr.disableDependentsState, com.zenvedex.social.R.attr.summaryOff, com.zenvedex.social.R.attr.summaryOn, com.zenvedex.social.R.attr.switchTextOff, com.zenvedex.social.R.attr.switchTextOn};
    /**
     * Holds exactly the same ids in the same order as switchPreferenceAttrs, but in a separate
     * array, so editing one leaves the other unchanged.
     */
    public static final int[] switchPreferenceCompatAttrs = {android.R.attr.summaryOn, android.R.attr.summaryOff, android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff, com.zenvedex.social.R.attr.disableDependentsState, com.zenvedex.social.R.attr.summaryOff, com.zenvedex.social.R.attr.summaryOn, com.zenvedex.social.R.attr.switchTextOff, com.zenvedex.social.R.attr.switchTextOn};

    /**
     * Shared instance built by the no-argument constructor; the class keeps no instance fields, so
     * every instance behaves alike.
     */
    public static final AppUtils instance = new AppUtils();

    public static final int[] appBarLayoutAttrs = {android.R.attr.background, android.R.attr.touchscreenBlocksFocus, android.R.attr.keyboardNavigationCluster, R.attr.elevation, com.zenvedex.social.R.attr.expanded, com.zenvedex.social.R.attr.liftOnScroll, com.zenvedex.social.R.attr.liftOnScrollTargetViewId, com.zenvedex.social.R.attr.statusBarForeground};
    public static final int[] layoutScrollAttrs = {com.zenvedex.social.R.attr.layout_scrollEffect, com.zenvedex.social.R.attr.layout_scrollFlags, com.zenvedex.social.R.attr.layout_scrollInterpolator};

    public static final int[] badgeAttrs = {com.zenvedex.social.R.attr.backgroundColor, com.zenvedex.social.R.attr.badgeGravity, com.zenvedex.social.R.attr.badgeRadius, com.zenvedex.social.R.attr.badgeTextColor, com.zenvedex.social.R.attr.badgeWidePadding, com.zenvedex.social.R.attr.badgeWithTextRadius, com.zenvedex.social.R.attr.horizontalOffset, com.zenvedex.social.R.attr.horizontalOffsetWithText, com.zenvedex.social.R.attr.maxCharacterCount, com.zenvedex.social.R.attr.number, com.zenvedex.social.R.attr.verticalOffset, com.zenvedex.social.R.attr.verticalOffsetWithText};
    public static final int[] bottomSheetAttrs = {android.R.attr.maxWidth, android.R.attr.maxHeight, android.R.attr.elevation, R.attr.backgroundTint, com.zenvedex.social.R.attr.behavior_draggable, com.zenvedex.social.R.attr.behavior_expandedOffset, com.zenvedex.social.R.attr.behavior_fitToContents, com.zenvedex.social.R.attr.behavior_halfExpandedRatio, com.zenvedex.social.R.attr.behavior_hideable, com.zenvedex.social.R.attr.behavior_peekHeight, com.zenvedex.social.R.attr.behavior_saveFlags, com.zenvedex.social.R.attr.behavior_skipCollapsed, com.zenvedex.social.R.attr.gestureInsetBottomIgnored, com.zenvedex.social.R.attr.paddingBottomSystemWindowInsets, com.zenvedex.social.R.attr.paddingLeftSystemWindowInsets, com.zenvedex.social.R.attr.paddingRightSystemWindowInsets, com.zenvedex.social.R.attr.paddingTopSystemWindowInsets, com.zenvedex.social.R.attr.shapeAppearance, com.zenvedex.social.R.attr.shapeAppearanceOverlay};
    public static final int[] chipAttrs = {android.R.attr.textAppearance, android.R.attr.textSize, android.R.attr.textColor, android.R.attr.ellipsize, android.R.attr.maxWidth, android.R.attr.text, android.R.attr.checkable, com.zenvedex.social.R.attr.checkedIcon, com.zenvedex.social.R.attr.checkedIconEnabled, com.zenvedex.social.R.attr.checkedIconTint, com.zenvedex.social.R.attr.checkedIconVisible, com.zenvedex.social.R.attr.chipBackgroundColor, com.zenvedex.social.R.attr.chipCornerRadius, com.zenvedex.social.R.attr.chipEndPadding, com.zenvedex.social.R.attr.chipIcon, com.zenvedex.social.R.attr.chipIconEnabled, com.zenvedex.social.R.attr.chipIconSize, com.zenvedex.social.R.attr.chipIconTint, com.zenvedex.social.R.attr.chipIconVisible, com.zenvedex.social.R.attr.chipMinHeight, com.zenvedex.social.R.attr.chipMinTouchTargetSize, com.zenvedex.social.R.attr.chipStartPadding, com.zenvedex.social.R.attr.chipStrokeColor, com.zenvedex.social.R.attr.chipStrokeWidth, com.zenvedex.social.R.attr.chipSurfaceColor, R.attr.closeIcon, com.zenvedex.social.R.attr.closeIconEnabled, com.zenvedex.social.R.attr.closeIconEndPadding, com.zenvedex.social.R.attr.closeIconSize, com.zenvedex.social.R.attr.closeIconStartPadding, com.zenvedex.social.R.attr.closeIconTint, com.zenvedex.social.R.attr.closeIconVisible, com.zenvedex.social.R.attr.ensureMinTouchTargetSize, com.zenvedex.social.R.attr.hideMotionSpec, com.zenvedex.social.R.attr.iconEndPadding, com.zenvedex.social.R.attr.iconStartPadding, com.zenvedex.social.R.attr.rippleColor, com.zenvedex.social.R.attr.shapeAppearance, com.zenvedex.social.R.attr.shapeAppearanceOverlay, com.zenvedex.social.R.attr.showMotionSpec, com.zenvedex.social.R.attr.textEndPadding, com.zenvedex.social.R.attr.textStartPadding};
    public static final int[] chipGroupAttrs = {com.zenvedex.social.R.attr.checkedChip, com.zenvedex.social.R.attr.chipSpacing, com.zenvedex.social.R.attr.chipSpacingHorizontal, com.zenvedex.social.R.attr.chipSpacingVertical, com.zenvedex.social.R.attr.selectionRequired, com.zenvedex.social.R.attr.singleLine, com.zenvedex.social.R.attr.singleSelection};
    public static final int[] clockFaceAttrs = {com.zenvedex.social.R.attr.clockFaceBackgroundColor, com.zenvedex.social.R.attr.clockNumberTextColor};
    public static final int[] clockHandAttrs = {com.zenvedex.social.R.attr.clockHandColor, com.zenvedex.social.R.attr.materialCircleRadius, com.zenvedex.social.R.attr.selectorSize};
    public static final int[] floatingActionButtonAttrs = {com.zenvedex.social.R.attr.behavior_autoHide, com.zenvedex.social.R.attr.behavior_autoShrink};
    public static final int[] fabAutoHideAttrs = {com.zenvedex.social.R.attr.behavior_autoHide};
    public static final int[] flowLayoutAttrs = {com.zenvedex.social.R.attr.itemSpacing, com.zenvedex.social.R.attr.lineSpacing};
    public static final int[] foregroundAttrs = {android.R.attr.foreground, android.R.attr.foregroundGravity, com.zenvedex.social.R.attr.foregroundInsidePadding};
    public static final int[] inputTypeAttrs = {android.R.attr.inputType};

    public static final int[] materialButtonAttrs = {android.R.attr.background, android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, android.R.attr.checkable, R.attr.backgroundTint, R.attr.backgroundTintMode, com.zenvedex.social.R.attr.cornerRadius, R.attr.elevation, R.attr.icon, com.zenvedex.social.R.attr.iconGravity, com.zenvedex.social.R.attr.iconPadding, com.zenvedex.social.R.attr.iconSize, R.attr.iconTint, R.attr.iconTintMode, com.zenvedex.social.R.attr.rippleColor, com.zenvedex.social.R.attr.shapeAppearance, com.zenvedex.social.R.attr.shapeAppearanceOverlay, com.zenvedex.social.R.attr.strokeColor, com.zenvedex.social.R.attr.strokeWidth};
    public static final int[] materialButtonToggleGroupAttrs = {com.zenvedex.social.R.attr.checkedButton, com.zenvedex.social.R.attr.selectionRequired, com.zenvedex.social.R.attr.singleSelection};
    public static final int[] calendarAttrs = {android.R.attr.windowFullscreen, com.zenvedex.social.R.attr.dayInvalidStyle, com.zenvedex.social.R.attr.daySelectedStyle, com.zenvedex.social.R.attr.dayStyle, com.zenvedex.social.R.attr.dayTodayStyle, com.zenvedex.social.R.attr.nestedScrollable, com.zenvedex.social.R.attr.rangeFillColor, com.zenvedex.social.R.attr.yearSelectedStyle, com.zenvedex.social.R.attr.yearStyle, com.zenvedex.social.R.attr.yearTodayStyle};
    public static final int[] navigationMenuItemAttrs = {android.R.attr.insetLeft, android.R.attr.insetRight, android.R.attr.insetTop, android.R.attr.insetBottom, com.zenvedex.social.R.attr.itemFillColor, com.zenvedex.social.R.attr.itemShapeAppearance, com.zenvedex.social.R.attr.itemShapeAppearanceOverlay, com.zenvedex.social.R.attr.itemStrokeColor, com.zenvedex.social.R.attr.itemStrokeWidth, com.zenvedex.social.R.attr.itemTextColor};
    public static final int[] compoundButtonAttrs = {R.attr.buttonTint, com.zenvedex.social.R.attr.useMaterialThemeColors};
    /**
     * Same two ids in the same order as compoundButtonAttrs, held in a separate array.
     */
    public static final int[] materialRadioButtonAttrs = {R.attr.buttonTint, com.zenvedex.social.R.attr.useMaterialThemeColors};
    public static final int[] shapeableAttrs = {com.zenvedex.social.R.attr.shapeAppearance, com.zenvedex.social.R.attr.shapeAppearanceOverlay};
    public static final int[] lineHeightAttrs = {android.R.attr.letterSpacing, android.R.attr.lineHeight, R.attr.lineHeight};
    public static final int[] textAppearanceLineHeightAttrs = {android.R.attr.textAppearance, android.R.attr.lineHeight, R.attr.lineHeight};
    public static final int[] toolbarAttrs = {com.zenvedex.social.R.attr.navigationIconTint, com.zenvedex.social.R.attr.subtitleCentered, com.zenvedex.social.R.attr.titleCentered};
    public static final int[] circleImageAttrs = {com.zenvedex.social.R.attr.materialCircleRadius};
    public static final int[] overlapBehaviorAttrs = {com.zenvedex.social.R.attr.behavior_overlapTop};
    public static final int[] shapeCornerAttrs = {com.zenvedex.social.R.attr.cornerFamily, com.zenvedex.social.R.attr.cornerFamilyBottomLeft, com.zenvedex.social.R.attr.cornerFamilyBottomRight, com.zenvedex.social.R.attr.cornerFamilyTopLeft, com.zenvedex.social.R.attr.cornerFamilyTopRight, com.zenvedex.social.R.attr.cornerSize, com.zenvedex.social.R.attr.cornerSizeBottomLeft, com.zenvedex.social.R.attr.cornerSizeBottomRight, com.zenvedex.social.R.attr.cornerSizeTopLeft, com.zenvedex.social.R.attr.cornerSizeTopRight};
    public static final int[] snackbarAttrs = {android.R.attr.maxWidth, com.zenvedex.social.R.attr.actionTextColorAlpha, com.zenvedex.social.R.attr.animationMode, com.zenvedex.social.R.attr.backgroundOverlayColorAlpha, R.attr.backgroundTint, R.attr.backgroundTintMode, R.attr.elevation, com.zenvedex.social.R.attr.maxActionInlineWidth};
    public static final int[] tabLayoutAttrs = {com.zenvedex.social.R.attr.tabBackground, com.zenvedex.social.R.attr.tabContentStart, com.zenvedex.social.R.attr.tabGravity, com.zenvedex.social.R.attr.tabIconTint, com.zenvedex.social.R.attr.tabIconTintMode, com.zenvedex.social.R.attr.tabIndicator, com.zenvedex.social.R.attr.tabIndicatorAnimationDuration, com.zenvedex.social.R.attr.tabIndicatorAnimationMode, com.zenvedex.social.R.attr.tabIndicatorColor, com.zenvedex.social.R.attr.tabIndicatorFullWidth, com.zenvedex.social.R.attr.tabIndicatorGravity, com.zenvedex.social.R.attr.tabIndicatorHeight, com.zenvedex.social.R.attr.tabInlineLabel, com.zenvedex.social.R.attr.tabMaxWidth, com.zenvedex.social.R.attr.tabMinWidth, com.zenvedex.social.R.attr.tabMode, com.zenvedex.social.R.attr.tabPadding, com.zenvedex.social.R.attr.tabPaddingBottom, com.zenvedex.social.R.attr.tabPaddingEnd, com.zenvedex.social.R.attr.tabPaddingStart, com.zenvedex.social.R.attr.tabPaddingTop, com.zenvedex.social.R.attr.tabRippleColor, com.zenvedex.social.R.attr.tabSelectedTextColor, com.zenvedex.social.R.attr.tabTextAppearance, com.zenvedex.social.R.attr.tabTextColor, com.zenvedex.social.R.attr.tabUnboundedRipple};
    public static final int[] textAppearanceAttrs = {android.R.attr.textSize, android.R.attr.typeface, android.R.attr.textStyle, android.R.attr.textColor, android.R.attr.textColorHint, android.R.attr.textColorLink, android.R.attr.shadowColor, android.R.attr.shadowDx, android.R.attr.shadowDy, android.R.attr.shadowRadius, android.R.attr.fontFamily, android.R.attr.textFontWeight, R.attr.fontFamily, R.attr.fontVariationSettings, R.attr.textAllCaps, R.attr.textLocale};
    public static final int[] textInputFocusAttrs = {com.zenvedex.social.R.attr.textInputLayoutFocusedRectEnabled};
    public static final int[] textInputLayoutAttrs = {android.R.attr.enabled, android.R.attr.textColorHint, android.R.attr.maxWidth, android.R.attr.minWidth, android.R.attr.hint, com.zenvedex.social.R.attr.boxBackgroundColor, com.zenvedex.social.R.attr.boxBackgroundMode, com.zenvedex.social.R.attr.boxCollapsedPaddingTop, com.zenvedex.social.R.attr.boxCornerRadiusBottomEnd, com.zenvedex.social.R.attr.boxCornerRadiusBottomStart, com.zenvedex.social.R.attr.boxCornerRadiusTopEnd, com.zenvedex.social.R.attr.boxCornerRadiusTopStart, com.zenvedex.social.R.attr.boxStrokeColor, com.zenvedex.social.R.attr.boxStrokeErrorColor, com.zenvedex.social.R.attr.boxStrokeWidth, com.zenvedex.social.R.attr.boxStrokeWidthFocused, com.zenvedex.social.R.attr.counterEnabled, com.zenvedex.social.R.attr.counterMaxLength, com.zenvedex.social.R.attr.counterOverflowTextAppearance, com.zenvedex.social.R.attr.counterOverflowTextColor, com.zenvedex.social.R.attr.counterTextAppearance, com.zenvedex.social.R.attr.counterTextColor, com.zenvedex.social.R.attr.endIconCheckable, com.zenvedex.social.R.attr.endIconContentDescription, com.zenvedex.social.R.attr.endIconDrawable, com.zenvedex.social.R.attr.endIconMode, com.zenvedex.social.R.attr.endIconTint, com.zenvedex.social.R.attr.endIconTintMode, com.zenvedex.social.R.attr.errorContentDescription, com.zenvedex.social.R.attr.errorEnabled, com.zenvedex.social.R.attr.errorIconDrawable, com.zenvedex.social.R.attr.errorIconTint, com.zenvedex.social.R.attr.errorIconTintMode, com.zenvedex.social.R.attr.errorTextAppearance, com.zenvedex.social.R.attr.errorTextColor, com.zenvedex.social.R.attr.expandedHintEnabled, com.zenvedex.social.R.attr.helperText, com.zenvedex.social.R.attr.helperTextEnabled, com.zenvedex.social.R.attr.helperTextTextAppearance, com.zenvedex.social.R.attr.helperTextTextColor, com.zenvedex.social.R.attr.hintAnimationEnabled, com.zenvedex.social.R.attr.hintEnabled, com.zenvedex.social.R.attr.hintTextAppearance, com.zenvedex.social.R.attr.hintTextColor, com.zenvedex.social.R.attr.passwordToggleContentDescription, com.zenvedex.social.R.attr.passwordToggleDrawable, com.zenvedex.social.R.attr.passwordToggleEnabled, com.zenvedex.social.R.attr.passwordToggleTint, com.zenvedex.social.R.attr.passwordToggleTintMode, com.zenvedex.social.R.attr.placeholderText, com.zenvedex.social.R.attr.placeholderTextAppearance, com.zenvedex.social.R.attr.placeholderTextColor, com.zenvedex.social.R.attr.prefixText, com.zenvedex.social.R.attr.prefixTextAppearance, com.zenvedex.social.R.attr.prefixTextColor, com.zenvedex.social.R.attr.shapeAppearance, com.zenvedex.social.R.attr.shapeAppearanceOverlay, com.zenvedex.social.R.attr.startIconCheckable, com.zenvedex.social.R.attr.startIconContentDescription, com.zenvedex.social.R.attr.startIconDrawable, com.zenvedex.social.R.attr.startIconTint, com.zenvedex.social.R.attr.startIconTintMode, com.zenvedex.social.R.attr.suffixText, com.zenvedex.social.R.attr.suffixTextAppearance, com.zenvedex.social.R.attr.suffixTextColor};
    public static final int[] materialThemeAttrs = {android.R.attr.textAppearance, com.zenvedex.social.R.attr.enforceMaterialTheme, com.zenvedex.social.R.attr.enforceTextAppearance};

    /**
     * Does nothing; the only instance methods are the Lifecycle and Continuation ones at the end
     * of the class.
     */
    public AppUtils() {
    }

    // Adds a penalty for every run of five or more equal cells in the rows or columns.
    public static int penaltyRunScore(ByteMatrix matrix, boolean horizontal) {
        // Horizontal mode walks each row across its columns. Vertical mode walks each column down
        // its rows, reading cells[inner][outer] because the array is indexed [row][column].
        int outerLimit = horizontal ? matrix.getHeight() : matrix.getWidth();
        int innerLimit = horizontal ? matrix.getWidth() : matrix.getHeight();
        byte[][] cells = matrix.getArray();
        int penalty = 0;
        for (int outer = 0; outer < outerLimit; outer++) {
            // Starting previous at -1 makes the first cell open a run of length 1 either way. A
            // differing cell goes through the else branch, and a cell equal to -1 raises runLength
            // from 0 to 1.
            byte previous = -1;
            int runLength = 0;
            for (int inner = 0; inner < innerLimit; inner++) {
                byte current = horizontal ? cells[outer][inner] : cells[inner][outer];
                if (current == previous) {
                    runLength++;
                } else {
                    // A run is scored when it breaks: 3 points plus one for each cell beyond five.
                    // A run of 5 scores 3, a run of 8 scores 6, and shorter runs score nothing.
                    if (runLength >= 5) {
                        penalty += runLength - 5 + 3;
                    }
                    previous = current;
                    runLength = 1;
                }
            }
            // A run that reaches the end of the row or column never hits the else branch, so it is
            // scored here; without this, a row of 21 equal cells would score 0 instead of 19.
            if (runLength >= 5) {
                penalty += runLength - 5 + 3;
            }
        }
        return penalty;
    }

    // Last value reached when stepping from start towards end by step.
    public static final int alignToStep(int start, int end, int step) {
        // For a positive step with start below end, the result is the largest value not above end
        // that is congruent to start modulo step. For example, start 0, end 10, step 3 gives
        // endMod 1, startMod 0, difference 1 and result 9, the last of 0, 3, 6, 9.
        if (step > 0) {
            if (start < end) {
                int endMod = end % step;
                // Java's % keeps the dividend's sign (-7 % 3 is -1), so negative remainders are
                // shifted into 0..step-1 before they are compared.
                if (endMod < 0) {
                    endMod += step;
                }
                int startMod = start % step;
                if (startMod < 0) {
                    startMod += step;
                }
                // The raw difference goes below zero when endMod is less than startMod. For
                // example, start 2, end 10, step 3 gives endMod 1, startMod 2, raw -1, corrected 2
                // and result 8, reached by 2, 5, 8.
                int difference = (endMod - startMod) % step;
                if (difference < 0) {
                    difference += step;
                }
                // Subtracting the gap moves end down onto the progression; when end already lies
                // on it, difference is 0 and end itself is returned.
                return end - difference;
            }
        } else {
            // step is not positive here, so this test passing means step is zero, which gives no
            // progression and is rejected.
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }
            // For a negative step with start above end, the result is the smallest value not below
            // end that is congruent to start modulo the step's size. For example, start 10, end 0,
            // step -3 gives startMod 1, endMod 0, difference 1 and result 1, the last of 10, 7, 4,
            // 1.
            if (start > end) {
                int absStep = -step;
                int startMod = start % absStep;
                if (startMod < 0) {
                    startMod += absStep;
                }
                int endMod = end % absStep;
                if (endMod < 0) {
                    endMod += absStep;
                }
                int difference = (startMod - endMod) % absStep;
                if (difference < 0) {
                    difference += absStep;
                }
                // This branch steps downward, so the gap is added to move end up onto the
                // progression.
                return end + difference;
            }
        }
        // When the range is empty in the step's direction, with start at or past end, end is
        // returned unchanged.
        return end;
    }

    /**
     * Builds a zzxq sign-in request from a credential, choosing the provider id string by the
     * credential's class. extra goes into every newly built request, and a null credential fails
     * the first checkNotNull.
     */
    public static zzxq toAuthCredential(Credential credential, String extra) {
        zzxq request;
        Preconditions.checkNotNull(credential);
        // The type tests run in this order and the first match wins. A class that extends one of
        // the named credential types takes that branch even if it also counts as a
        // ProviderCredential.
        if (GoogleCredential.class.isAssignableFrom(credential.getClass())) {
            GoogleCredential google = (GoogleCredential) credential;
            Preconditions.checkNotNull(google);
            // Google passes both its id token and its access token. Facebook, Twitter and GitHub
            // pass only an access token, with Twitter adding its secret, and Play Games passes
            // only its server auth code.
            request = new zzxq(google.idToken, google.accessToken, "google.com", null, null, null, extra, null, null);
        } else if (FacebookCredential.class.isAssignableFrom(credential.getClass())) {
            FacebookCredential facebook = (FacebookCredential) credential;
            Preconditions.checkNotNull(facebook);
            request = new zzxq(null, facebook.accessToken, "facebook.com", null, null, null, extra, null, null);
        } else {
            if (TwitterCredential.class.isAssignableFrom(credential.getClass())) {
                TwitterCredential twitter = (TwitterCredential) credential;
                Preconditions.checkNotNull(twitter);
                return new zzxq(null, twitter.accessToken, "twitter.com", null, twitter.secret, null, extra, null, null);
            }
            if (GithubCredential.class.isAssignableFrom(credential.getClass())) {
                GithubCredential github = (GithubCredential) credential;
                Preconditions.checkNotNull(github);
                return new zzxq(null, github.accessToken, "github.com", null, null, null, extra, null, null);
            }
            if (PlayGamesCredential.class.isAssignableFrom(credential.getClass())) {
                PlayGamesCredential playGames = (PlayGamesCredential) credential;
                Preconditions.checkNotNull(playGames);
                return new zzxq(null, null, "playgames.google.com", null, null, playGames.serverAuthCode, extra, null, null);
            }
            // Any credential not matched above that is also not a ProviderCredential is rejected
            // here with IllegalArgumentException.
            if (!ProviderCredential.class.isAssignableFrom(credential.getClass())) {
                throw new IllegalArgumentException("Unsupported credential type.");
            }
            ProviderCredential provider = (ProviderCredential) credential;
            Preconditions.checkNotNull(provider);
            // A request already cached on the provider credential is returned as it is, so extra
            // has no effect on it.
            zzxq cached = provider.cachedRequest;
            if (cached != null) {
                return cached;
            }
            // Only this generic branch takes the provider id from the credential itself, along
            // with its pending token and nonce.
            request = new zzxq(provider.idToken, provider.accessToken, provider.providerId, null, provider.secret, null, extra, provider.pendingToken, provider.nonce);
        }
        return request;
    }

    /**
     * Checks a zzxb response by its request type. The type string is mapped to an operation
     * number, and for most operations the values that operation needs must be present. Nothing
     * from the response is stored on the new instance, so the constructor's effect is to throw
     * when a required value is missing or empty.
     */
    public AppUtils(zzxb response) {
        if (response.zzh()) {
            response.zzd();
        } else {
            response.zzc();
        }
        response.zzc();
        // When zzi reports false, the type is never read and no checks run.
        if (!response.zzi()) {
            return;
        }
        String requestType = response.zze();
        int operation = 0;
        int typeIndex;
        // A null type from zze makes this string switch throw NullPointerException.
        switch (requestType) {
            case "REVERT_SECOND_FACTOR_ADDITION":
                typeIndex = 5;
                break;
            case "PASSWORD_RESET":
                typeIndex = 0;
                break;
            case "VERIFY_EMAIL":
                typeIndex = 1;
                break;
            case "VERIFY_AND_CHANGE_EMAIL":
                typeIndex = 3;
                break;
            case "EMAIL_SIGNIN":
                typeIndex = 2;
                break;
            case "RECOVER_EMAIL":
                typeIndex = 4;
                break;
            default:
                typeIndex = -1;
                break;
        }
        // The operation codes are PASSWORD_RESET 0, VERIFY_EMAIL 1, RECOVER_EMAIL 2, unknown types
        // 3, EMAIL_SIGNIN 4, VERIFY_AND_CHANGE_EMAIL 5 and REVERT_SECOND_FACTOR_ADDITION 6. For
        // example, RECOVER_EMAIL gives typeIndex 4 and then operation 2, so a new type must be
        // added to both switches.
        switch (typeIndex) {
            case 0:
                operation = 0;
                break;
            case 1:
                operation = 1;
                break;
            case 2:
                operation = 4;
                break;
            case 3:
                operation = 5;
                break;
            case 4:
                operation = 2;
                break;
            case 5:
                operation = 6;
                break;
            default:
                operation = 3;
                break;
        }
        // Unknown types and email sign-in skip the checks below.
        if (operation != 4 && operation != 3) {
            // The flag branches are tried in order and at most one runs. With zzg set, the zzc
            // value must be non-empty and zzb must convert to a non-null FactorInfo, or the
            // Preconditions call throws.
            if (response.zzg()) {
                String currentValue = response.zzc();
                FactorInfo factorInfo = Converters.toFactorInfo(response.zzb());
                Preconditions.checkNotEmpty(currentValue);
                Preconditions.checkNotNull(factorInfo);
            } else if (response.zzh()) {
                String pendingValue = response.zzd();
                String currentValue = response.zzc();
                Preconditions.checkNotEmpty(pendingValue);
                Preconditions.checkNotEmpty(currentValue);
            } else if (response.zzf()) {
                Preconditions.checkNotEmpty(response.zzc());
            }
        }
    }

    /**
     * Builds an HTTP Basic Authorization value by encoding "user:password" as ISO-8859-1 and then
     * as base64. For example, user "a" and password "b" give bytes 61 3A 62 and the header "Basic
     * YTpi".
     */
    public static String basicAuthHeader(String userName, String password) {
        try {
            return "Basic " + ByteString.of((userName + ":" + password).getBytes("ISO-8859-1")).base64();
        } catch (UnsupportedEncodingException e) {
            // ISO-8859-1 is one of the charsets every Java platform must support, so this branch
            // is not expected to run; it turns the checked exception into an unchecked error.
            throw new AssertionError();
        }
    }

    /**
     * Throws IllegalArgumentException carrying message when condition is false; otherwise it
     * returns with no effect.
     */
    public static void checkArgument(boolean condition, String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

    /**
     * Returns the same reference it was given, so it can wrap an expression inline; a null value
     * throws NullPointerException with the fixed message.
     */
    public static Object requireNonNull(Object value) {
        Objects.requireNonNull(value, "Argument must not be null");
        return value;
    }

    /**
     * Returns false when the instrument folder is unavailable or fileName is null. Otherwise it
     * returns File.delete's result, which is also false for a file that does not exist.
     */
    public static final boolean deleteInstrumentFile(String fileName) {
        File instrumentDir = getInstrumentDir();
        if (instrumentDir != null && fileName != null) {
            return new File(instrumentDir, fileName).delete();
        }
        return false;
    }

    /**
     * Returns the attribute's raw TypedValue.data, or 0 when the theme does not resolve it, so a
     * caller cannot tell an unresolved attribute from one whose data is 0.
     */
    public static int resolveThemeAttr(Context context, int attr) {
        TypedValue value = MaterialAttributes.resolve(context, attr);
        if (value != null) {
            return value.data;
        }
        return 0;
    }

    /**
     * Unlike resolveThemeAttr, this throws instead of returning a default, and it passes the
     * view's canonical class name to resolveOrThrow for the error message.
     */
    public static int resolveViewAttr(View view, int attr) {
        return MaterialAttributes.resolveOrThrow(view.getContext(), attr, view.getClass().getCanonicalName());
    }

    /**
     * Returns the "instrument" folder inside the application cache directory, creating it and any
     * missing parents when needed. The cache directory comes from FacebookSdk's application
     * context. It returns null when the folder neither exists nor can be created, and each of the
     * three callers here then skips its work.
     */
    public static final File getInstrumentDir() {
        File cacheDir = FacebookSdk.getApplicationContext().getCacheDir();
        File file = new File(cacheDir, "instrument");
        // exists is tested first, so an existing folder is returned without a mkdirs call; mkdirs
        // returns false for a folder that is already there.
        if (file.exists() || file.mkdirs()) {
            return file;
        }
        return null;
    }

    /**
     * Walks the thread's stack from the innermost frame and returns true at the first frame whose
     * class name starts with "com.facebook", compared case-sensitively. Frames in the
     * appevents.codeless and appevents.suggestedevents packages count only when their method name
     * does not start with onClick, onItemClick or onTouch. For example, a codeless frame in
     * onClick is passed over and the scan goes on, while a com.facebook.login frame in run returns
     * true.
     */
    public static final boolean isCalledFromFacebook(Thread thread) {
        StackTraceElement[] stackTrace = thread.getStackTrace();
        if (stackTrace != null) {
            for (StackTraceElement stackTraceElement : stackTrace) {
                String className = stackTraceElement.getClassName();
                Intrinsics.checkNotNullExpressionValue(className, "element.className");
                if (StringsKt.startsWith(className, "com.facebook", false)) {
                    String className2 = stackTraceElement.getClassName();
                    Intrinsics.checkNotNullExpressionValue(className2, "element.className");
                    if (!StringsKt.startsWith(className2, "com.facebook.appevents.codeless", false)) {
                        String className3 = stackTraceElement.getClassName();
                        Intrinsics.checkNotNullExpressionValue(className3, "element.className");
                        if (!StringsKt.startsWith(className3, "com.facebook.appevents.suggestedevents", false)) {
                            return true;
                        }
                    }
                    // Reached only for the codeless and suggestedevents packages; click and touch
                    // handler frames there fall through to the next frame.
                    String methodName = stackTraceElement.getMethodName();
                    Intrinsics.checkNotNullExpressionValue(methodName, "element.methodName");
                    if (!StringsKt.startsWith(methodName, "onClick", false)) {
                        String methodName2 = stackTraceElement.getMethodName();
                        Intrinsics.checkNotNullExpressionValue(methodName2, "element.methodName");
                        if (!StringsKt.startsWith(methodName2, "onItemClick", false)) {
                            String methodName3 = stackTraceElement.getMethodName();
                            Intrinsics.checkNotNullExpressionValue(methodName3, "element.methodName");
                            if (!StringsKt.startsWith(methodName3, "onTouch", false)) {
                                return true;
                            }
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Returns true when no cell in [from, to) equals 1. from is raised to 0 and to is cut to the
     * row length, so out-of-range bounds are clipped rather than thrown, and an empty or inverted
     * range returns true. For example, with length 10, from -2 and to 4, cells 0 to 3 are checked.
     */
    public static boolean isRangeFree(byte[] row, int from, int to) {
        int max = Math.max(from, 0);
        int min = Math.min(to, row.length);
        while (max < min) {
            if (row[max] == 1) {
                return false;
            }
            max++;
        }
        return true;
    }

    /**
     * Runs the same test down one column of a row-major array, with from and to clipped to the row
     * count. column is not clipped, so an index outside a row throws
     * ArrayIndexOutOfBoundsException.
     */
    public static boolean isColumnFree(byte[][] rows, int column, int from, int to) {
        int max = Math.max(from, 0);
        int min = Math.min(to, rows.length);
        while (max < min) {
            if (rows[max][column] == 1) {
                return false;
            }
            max++;
        }
        return true;
    }

    /**
     * Scales the color's own alpha by alphaFactor, rounds it, and composites the result over
     * background. For example, an opaque color with factor 0.5 gets alpha round(127.5) = 128
     * before blending. setAlphaComponent requires the scaled alpha to stay within 0 to 255.
     */
    public static int blendColorAlpha(int background, int color, float alphaFactor) {
        return ColorUtils.compositeColors(ColorUtils.setAlphaComponent(color, Math.round(Color.alpha(color) * alphaFactor)), background);
    }

    public static void logVerbose(String message) {
        // Older Android releases make isLoggable throw
        // for tags over 23 characters, so the tag must stay within that length.
        if (Log.isLoggable("InstallReferrerClient", Log.VERBOSE)) {
            Log.v("InstallReferrerClient", message);
        }
    }

    /**
     * Uses the same tag as logVerbose but the WARN threshold. Android's default level for a tag is
     * INFO, so warnings print with no setting, while verbose messages need the tag's level
     * lowered.
     */
    public static void logWarning(String message) {
        if (Log.isLoggable("InstallReferrerClient", Log.WARN)) {
            Log.w("InstallReferrerClient", message);
        }
    }

    /**
     * Returns the parsed JSON object from the named instrument file, or null when the folder is
     * unavailable, fileName is null, or reading or parsing fails.
     */
    public static final JSONObject readInstrumentJson(String fileName) {
        JSONObject result = null;
        File instrumentDir = getInstrumentDir();
        if (instrumentDir != null && fileName != null) {
            File file = new File(instrumentDir, fileName);
            try {
                return new JSONObject(Utility.readStreamToString(new FileInputStream(file)));
            } catch (Exception e) {
                // Any failure here, including a missing file or malformed JSON, deletes the file,
                // so the same bad entry is not read again.
                deleteInstrumentFile(fileName);
            }
        }
        return result;
    }

    /**
     * Sends nothing for an empty reports array. Otherwise it posts one Graph API request with no
     * access token to "<application id>/instruments" and returns before that request finishes;
     * callback receives the outcome. A JSONException while the parameters are built drops the post
     * without any report.
     */
    public static final void postInstruments(String key, JSONArray reports, GraphRequest.Callback callback) {
        if (reports.length() == 0) {
            return;
        }
        JSONObject params = new JSONObject();
        try {
            // The whole array is stored under key as its JSON text, not as a nested JSON array.
            params.put(key, reports.toString());
            JSONObject extraParams = Utility.getDataProcessingOptions();
            if (extraParams != null) {
                Iterator<String> keys = extraParams.keys();
                while (keys.hasNext()) {
                    String next = keys.next();
                    // Data processing options are copied in after key is set, so an option with
                    // the same name as key replaces the reports.
                    params.put(next, extraParams.get(next));
                }
            }
            String format = String.format("%s/instruments", Arrays.copyOf(new Object[]{FacebookSdk.getApplicationId()}, 1));
            Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(format, *args)");
            GraphRequest.newPostRequest(null, format, params, callback).executeAsync();
        } catch (JSONException e) {
        }
    }

    /**
     * Maps each of the nine primitive Class objects, void included, to its wrapper class; any
     * other class comes back unchanged. For example, int.class gives Integer.class and
     * String.class gives String.class.
     */
    public static Class toWrapperClass(Class type) {
        if (type == Integer.TYPE) {
            return Integer.class;
        }
        if (type == Float.TYPE) {
            return Float.class;
        }
        if (type == Byte.TYPE) {
            return Byte.class;
        }
        if (type == Double.TYPE) {
            return Double.class;
        }
        if (type == Long.TYPE) {
            return Long.class;
        }
        if (type == Character.TYPE) {
            return Character.class;
        }
        if (type == Boolean.TYPE) {
            return Boolean.class;
        }
        if (type == Short.TYPE) {
            return Short.class;
        }
        return type == Void.TYPE ? Void.class : type;
    }

    /**
     * Writes content as UTF-8 to the named file in the instrument folder, replacing any earlier
     * contents. It does nothing when the folder is unavailable or either argument is null, and it
     * drops any I/O error, so a caller cannot tell whether the write happened.
     */
    public static final void writeInstrumentFile(String fileName, String content) {
        File instrumentDir = getInstrumentDir();
        if (instrumentDir != null && fileName != null && content != null) {
            File file = new File(instrumentDir, fileName);
            // try-with-resources closes the stream even when write throws.
            try (FileOutputStream fileOutputStream = new FileOutputStream(file)) {
                byte[] bytes = content.getBytes(Charsets.UTF_8);
                Intrinsics.checkNotNullExpressionValue(bytes, "(this as java.lang.String).getBytes(charset)");
                fileOutputStream.write(bytes);
                fileOutputStream.close();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Calls onStart on the listener right away instead of keeping it, so the listener acts as
     * already started and gets no later callbacks from this object; removeListener has nothing to
     * undo.
     */
    @Override
    public void addListener(LifecycleListener listener) {
        listener.onStart();
    }

    @Override
    public void removeListener(LifecycleListener listener) {
    }

    /**
     * Ignores the task and its result and always returns the boxed Integer 403.
     */
    @Override
    public Object then(Task task) {
        return 403;
    }
}
