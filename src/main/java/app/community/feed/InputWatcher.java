/*
 * Text watcher that dispatches on kind and casts target to the type each case expects, so kind and
 * target must agree. After a change it handles inspector text fields and unit-selection edit text.
 * During a change it handles a list filter, two search views and the annotation creator input
 * dialog. Kind values a callback does not handle fall through to mo's implementation.
 */
package app.community.feed;

import android.text.Editable;

import androidx.appcompat.app.AlertDialog;

import com.pspdfkit.internal.mo;
import com.pspdfkit.ui.AnnotationCreatorInputDialogFragment;
import com.pspdfkit.ui.editor.UnitSelectionEditText;

import search.DocumentSearchView;

public final class InputWatcher extends mo {
    public final int kind;
    public final Object target;

    public InputWatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        switch (kind) {
            // Mirrors the edited text into field c of the inspector view and passes it, with the
            // view, to listener f when one is set.
            case 1: {
                String text = editable.toString();
                com.pspdfkit.ui.inspector.views.g_2 inspectorView = (com.pspdfkit.ui.inspector.views.g_2) this.target;
                inspectorView.c.setText(text);
                InspectorTextListener listener = inspectorView.f;
                if (listener != null) {
                    listener.onValueChanged(inspectorView, text);
                }
                break;
            }
            case 5: {
                // Text matching pattern K is left as typed. Anything else is replaced by u()
                // clamped to the range M to N; with M 1 and N 100, a value of 250 becomes 100. If
                // M exceeds N, the result is M.
                if (((UnitSelectionEditText) this.target).K.matcher(editable.toString()).matches())
                    break;
                UnitSelectionEditText unitSelectionEditText = (UnitSelectionEditText) this.target;
                int u = unitSelectionEditText.u();
                int minValue = unitSelectionEditText.M;
                int maxValue = unitSelectionEditText.N;
                int max = Math.max(minValue, Math.min(u, maxValue));
                unitSelectionEditText.setText(String.format(unitSelectionEditText.H, max));
                // Selects the text from the start up to the last occurrence of J.
                unitSelectionEditText.setSelection(0, unitSelectionEditText.getText().toString().lastIndexOf(unitSelectionEditText.J));
                break;
            }
            default: {
                super.afterTextChanged(editable);
                break;
            }
        }
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
        switch (kind) {
            // Stores the typed text as the adapter's filter; refreshItems then rebuilds the list
            // from it.
            case 0: {
                ChoiceData choiceData = (ChoiceData) this.target;
                PostsAdapter adapter = choiceData.adapter;
                adapter.filter = charSequence.toString();
                adapter.refreshItems();
                break;
            }
            case 2: {
                // Any edit clears earlier results. A new search through j starts only once the
                // text reaches k characters, so shorter input leaves the results empty.
                com.pspdfkit.ui.search.b_2 searchView = (com.pspdfkit.ui.search.c_2) this.target;
                searchView.clearSearch();
                if (charSequence.length() >= searchView.k) {
                    searchView.j(charSequence.toString());
                }
                break;
            }
            case 3: {
                com.pspdfkit.ui.search.b_2 searchView = (DocumentSearchView) this.target;
                searchView.clearSearch();
                if (charSequence.length() >= searchView.k) {
                    searchView.j(charSequence.toString());
                }
                break;
            }
            case 4: {
                // Any edit drops the click listener on u and resets flag t to false. The positive
                // button (-1) is then enabled only while u holds text, and only when the fragment
                // is resumed, since that step reaches into its dialog.
                AnnotationCreatorInputDialogFragment annotationCreatorInputDialogFragment = (AnnotationCreatorInputDialogFragment) this.target;
                annotationCreatorInputDialogFragment.u.setOnClickListener(null);
                annotationCreatorInputDialogFragment.t.set(false);
                if (!annotationCreatorInputDialogFragment.isResumed())
                    break;
                ((AlertDialog) annotationCreatorInputDialogFragment.getDialog()).getButton(-1).setEnabled(annotationCreatorInputDialogFragment.u.getText().toString().isEmpty() ^ true);
                break;
            }
            default: {
                super.onTextChanged(charSequence, start, before, count);
                break;
            }
        }
    }
}
