/*
 * Immutable value object that holds fourteen colors as longs: primary, error, background, surface,
 * three outlines, text, cursor, top app bar, item and search backgrounds, and two icon tints. Two
 * instances are equal when every field matches through PrimitiveLongs.equal, and hashCode folds
 * the same fourteen fields. toString lists every field by name, so adding or removing a color
 * means updating the constructor, all three methods and every caller together.
 */
package app.theme.colors;

import com.google.common.base.StringAppender;

import primitives.PrimitiveLongs;

import registrar.DefinitionRegistrar;

public final class CCPColors {
    public final long backgroundColor;
    public final long countryItemBgColor;
    public final long cursorColor;
    public final long dialogNavIconColor;
    public final long disabledOutlineColor;
    public final long dropDownIconTint;
    public final long errorColor;
    public final long outlineColor;
    public final long primaryColor;
    public final long searchFieldBgColor;
    public final long surfaceColor;
    public final long textColor;
    public final long topAppBarColor;
    public final long unfocusedOutlineColor;

    /**
     * Parameter order differs from the alphabetical field declarations. Callers pass primary,
     * error, background, surface, the three outlines, text, cursor, top app bar, item background,
     * search background, nav icon and drop-down tint. All parameters are long, so swapping two of
     * them still compiles.
     */
    public CCPColors(long primaryColor, long errorColor, long backgroundColor, long surfaceColor, long outlineColor, long disabledOutlineColor, long unfocusedOutlineColor, long textColor, long cursorColor, long topAppBarColor, long countryItemBgColor, long searchFieldBgColor, long dialogNavIconColor, long dropDownIconTint) {
        this.primaryColor = primaryColor;
        this.errorColor = errorColor;
        this.backgroundColor = backgroundColor;
        this.surfaceColor = surfaceColor;
        this.outlineColor = outlineColor;
        this.disabledOutlineColor = disabledOutlineColor;
        this.unfocusedOutlineColor = unfocusedOutlineColor;
        this.textColor = textColor;
        this.cursorColor = cursorColor;
        this.topAppBarColor = topAppBarColor;
        this.countryItemBgColor = countryItemBgColor;
        this.searchFieldBgColor = searchFieldBgColor;
        this.dialogNavIconColor = dialogNavIconColor;
        this.dropDownIconTint = dropDownIconTint;
    }

    /**
     * Identity short-circuits first. Any argument that is not a CCPColors, including null, fails
     * the instanceof test and returns false.
     */
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof CCPColors)) {
            return false;
        }
        CCPColors other = (CCPColors) obj;
        // Fields are compared in constructor order, and && stops at the first mismatch.
        return PrimitiveLongs.equal(this.primaryColor, other.primaryColor) && PrimitiveLongs.equal(this.errorColor, other.errorColor) && PrimitiveLongs.equal(this.backgroundColor, other.backgroundColor) && PrimitiveLongs.equal(this.surfaceColor, other.surfaceColor) && PrimitiveLongs.equal(this.outlineColor, other.outlineColor) && PrimitiveLongs.equal(this.disabledOutlineColor, other.disabledOutlineColor) && PrimitiveLongs.equal(this.unfocusedOutlineColor, other.unfocusedOutlineColor) && PrimitiveLongs.equal(this.textColor, other.textColor) && PrimitiveLongs.equal(this.cursorColor, other.cursorColor) && PrimitiveLongs.equal(this.topAppBarColor, other.topAppBarColor) && PrimitiveLongs.equal(this.countryItemBgColor, other.countryItemBgColor) && PrimitiveLongs.equal(this.searchFieldBgColor, other.searchFieldBgColor) && PrimitiveLongs.equal(this.dialogNavIconColor, other.dialogNavIconColor) && PrimitiveLongs.equal(this.dropDownIconTint, other.dropDownIconTint);
    }

    /**
     * Uses the same fourteen fields as equals, so equal instances hash alike as long as
     * PrimitiveLongs.hash agrees with PrimitiveLongs.equal.
     */
    public int hashCode() {
        // Folds the fields in constructor order, starting from hash(primaryColor) * 31. Each of
        // the next twelve colors, errorColor through dialogNavIconColor, goes to combineHash with
        // the running value and 31. hash(dropDownIconTint) is then added with no combineHash step.
        return PrimitiveLongs.hash(this.dropDownIconTint) + DefinitionRegistrar.combineHash(this.dialogNavIconColor, DefinitionRegistrar.combineHash(this.searchFieldBgColor, DefinitionRegistrar.combineHash(this.countryItemBgColor, DefinitionRegistrar.combineHash(this.topAppBarColor, DefinitionRegistrar.combineHash(this.cursorColor, DefinitionRegistrar.combineHash(this.textColor, DefinitionRegistrar.combineHash(this.unfocusedOutlineColor, DefinitionRegistrar.combineHash(this.disabledOutlineColor, DefinitionRegistrar.combineHash(this.outlineColor, DefinitionRegistrar.combineHash(this.surfaceColor, DefinitionRegistrar.combineHash(this.backgroundColor, DefinitionRegistrar.combineHash(this.errorColor, PrimitiveLongs.hash(this.primaryColor) * 31, 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31), 31);
    }

    /**
     * Each color is formatted by PrimitiveLongs.format before assembly, in constructor order.
     */
    public String toString() {
        String primary = PrimitiveLongs.format(this.primaryColor);
        String error = PrimitiveLongs.format(this.errorColor);
        String background = PrimitiveLongs.format(this.backgroundColor);
        String surface = PrimitiveLongs.format(this.surfaceColor);
        String outline = PrimitiveLongs.format(this.outlineColor);
        String disabledOutline = PrimitiveLongs.format(this.disabledOutlineColor);
        String unfocusedOutline = PrimitiveLongs.format(this.unfocusedOutlineColor);
        String text = PrimitiveLongs.format(this.textColor);
        String cursor = PrimitiveLongs.format(this.cursorColor);
        String topAppBar = PrimitiveLongs.format(this.topAppBarColor);
        String countryItemBg = PrimitiveLongs.format(this.countryItemBgColor);
        String searchFieldBg = PrimitiveLongs.format(this.searchFieldBgColor);
        String dialogNavIcon = PrimitiveLongs.format(this.dialogNavIconColor);
        String dropDownIcon = PrimitiveLongs.format(this.dropDownIconTint);
        // Pieces alternate value and label across calls. Each label ends with the next field's
        // name and '=', and its value arrives as the first piece of the following call; for
        // example, ', backgroundColor=' here is completed by background on the next line.
        StringBuilder builder = DefinitionRegistrar.newBuilder("CCPColors(primaryColor=", primary, ", errorColor=", error, ", backgroundColor=");
        StringAppender.appendAll(builder, background, ", surfaceColor=", surface, ", outlineColor=");
        StringAppender.appendAll(builder, outline, ", disabledOutlineColor=", disabledOutline, ", unfocusedOutlineColor=");
        StringAppender.appendAll(builder, unfocusedOutline, ", textColor=", text, ", cursorColor=");
        StringAppender.appendAll(builder, cursor, ", topAppBarColor=", topAppBar, ", countryItemBgColor=");
        StringAppender.appendAll(builder, countryItemBg, ", searchFieldBgColor=", searchFieldBg, ", dialogNavIconColor=");
        // Closes with the last label's value and ')', giving CCPColors(primaryColor=..., ...,
        // dropDownIconTint=...).
        return DefinitionRegistrar.appendAndBuild(builder, dialogNavIcon, ", dropDownIconTint=", dropDownIcon, ")");
    }
}
