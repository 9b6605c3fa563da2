/*
 * Page-change listener for the new-page dialog's ViewPager. While scrolling, it recomputes scale,
 * horizontal shift and alpha for every non-decor child from that child's offset against the
 * pager's scroll position. When a page settles, it records the selected entry on the dialog as C
 * and switches the dialog's A and B views and its adapter flag q on or off, depending on whether
 * that entry is an f_2.
 */
package editor.page.dialog;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.pspdfkit.document.editor.page.NewPageDialog;

public final class NewPageDialogPageChangeListener implements ViewPager.OnPageChangeListener {
    public final NewPageDialog dialog;
    public final ViewPager viewPager;

    public NewPageDialogPageChangeListener(NewPageDialog newPageDialog, ViewPager viewPager) {
        this.dialog = newPageDialog;
        this.viewPager = viewPager;
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrollStateChanged(int i) {
    }

    // Scales and fades the pages around the current one to give a carousel effect.
    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageScrolled(int i, float f, int scrollX) {
        ViewPager viewPager = this.viewPager;
        int scrollX2 = viewPager.getScrollX();
        int childCount = viewPager.getChildCount();
        for (int i2 = 0; i2 < childCount; i2++) {
            View childAt = viewPager.getChildAt(i2);
            // Decor children such as tab strips are fixed overlays and take no part in the
            // carousel.
            if (!((ViewPager.LayoutParams) childAt.getLayoutParams()).isDecor) {
                // Offset in page widths: 0 when the child is centred, -1 one page to the left, +1
                // one page to the right.
                float left = (float) (childAt.getLeft() - scrollX2) / childAt.getWidth();
                // A zero-width child before layout gives 0/0 = NaN and is skipped; a nonzero
                // offset over zero width gives infinity and falls into the hidden branch below.
                if (!Float.isNaN(left)) {
                    int width = childAt.getWidth();
                    int height = childAt.getHeight();
                    // Children more than a page away are made fully transparent; the range is open
                    // at -1 and closed at +1.
                    if (left <= -1.0f || left > 1.0f) {
                        childAt.setAlpha(0.0f);
                    } else {
                        // Scale falls linearly with distance but never drops below 0.55; offset
                        // 0.3 gives 0.7, offset 0.6 or more gives 0.55.
                        float max = Math.max(0.55f, 1.0f - Math.abs(left));
                        // f3 and f4 are half the height and half the width lost by scaling.
                        float f2 = 1.0f - max;
                        float f3 = height * f2 / 2.0f;
                        float f4 = width * f2 / 2.0f;
                        // Width 200, height 300 and offset -0.3 give scale 0.7, f3 = 45 and f4 =
                        // 30, so the shift is 30 - 22.5 = 7.5; offset +0.3 gives -7.5, pulling
                        // both neighbours toward the centre by the same amount.
                        if (left < 0.0f) {
                            childAt.setTranslationX(f4 - f3 / 2.0f);
                        } else {
                            childAt.setTranslationX(f3 / 2.0f + -f4);
                        }
                        childAt.setScaleX(max);
                        childAt.setScaleY(max);
                        // Maps scale 0.55..1 onto 0..1, so alpha runs from 0.75 at the smallest
                        // scale to 1 for the centred page.
                        float f5 = (max - 0.55f) / 0.45f;
                        childAt.setAlpha(0.75f + (0.25f * f5));
                    }
                }
            }
        }
    }

    @Override // androidx.viewpager.widget.ViewPager.OnPageChangeListener
    public final void onPageSelected(int i) {
        NewPageDialog newPageDialog = this.dialog;
        // Entries of t.g must be TitledIcon or the cast throws; the selected one is kept on the
        // dialog as C.
        TitledIcon titledIcon = (TitledIcon) newPageDialog.t.g.get(i);
        newPageDialog.C = titledIcon;
        // Only f_2 entries enable A and B and set q on the adapter; notifyDataSetChanged makes the
        // adapter redraw with the new flag.
        if (titledIcon instanceof com.pspdfkit.document.editor.page.f_2) {
            newPageDialog.A.setEnabled(true);
            newPageDialog.B.setEnabled(true);
            com.pspdfkit.document.editor.page.e_2 adapter = newPageDialog.u;
            adapter.q = true;
            adapter.notifyDataSetChanged();
            return;
        }
        newPageDialog.A.setEnabled(false);
        newPageDialog.B.setEnabled(false);
        com.pspdfkit.document.editor.page.e_2 adapter2 = newPageDialog.u;
        adapter2.q = false;
        adapter2.notifyDataSetChanged();
    }
}
