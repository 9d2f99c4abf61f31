/*
 * Holds typed references to the views of the documentation number screen, so callers reach them
 * without lookups of their own. inflate builds the view tree with no parent and hands it to bind.
 * bind looks up each view by id once, nests the header's two titles into TitleBinding and
 * HeaderBinding, and passes everything to the constructor. The constructor also takes the text
 * field's inner edit text, so both the field and its editor are exposed. Every field is final and
 * set once, and getRoot returns the outer RelativeLayout for the caller to attach.
 */
package com.quanerex.android.remedies.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;

import com.quanerex.android.andesui.dropdown.AndesDropDownForm;
import com.quanerex.android.andesui.textfield.AndesTextfield;
import com.quanerex.android.andesui.textview.AndesTextView;
import com.tortadex.driver.R;

/**
 * Binding of iv_activity_documentation_number: the header with its main and toolbar titles, the
 * two document dropdowns and the number field. The typed number is read from the field's own
 * edit text.
 */
public final class DocumentationNumberLayoutBinding implements ViewBinding {

    /** A title include: one text view. */
    public static final class TitleBinding {
        public final AndesTextView titleText;

        public TitleBinding(AndesTextView titleText) {
            this.titleText = titleText;
        }
    }

    /** The header include: the large title and the one shown in the toolbar. */
    public static final class HeaderBinding {
        public final LinearLayout rootView;

        public final TitleBinding mainTitle;

        public final TitleBinding toolbarTitle;

        public HeaderBinding(LinearLayout rootView, TitleBinding mainTitle, TitleBinding toolbarTitle) {
            this.rootView = rootView;
            this.mainTitle = mainTitle;
            this.toolbarTitle = toolbarTitle;
        }
    }

    public final RelativeLayout rootView;

    public final HeaderBinding headerInclude;

    public final AndesDropDownForm ivDocumentationNumberFirstCombo;

    public final AndesDropDownForm ivDocumentationNumberDocTypeField;

    public final AndesTextfield nameField;

    /**
     * Not looked up by id: it is taken from nameField in the constructor, so it is the same object
     * that nameField.getTextComponent() returned at bind time.
     */
    public final EditText documentationNumberDocumentationTypeEditText;

    public DocumentationNumberLayoutBinding(RelativeLayout rootView, HeaderBinding headerInclude,
                                            AndesDropDownForm ivDocumentationNumberFirstCombo,
                                            AndesDropDownForm ivDocumentationNumberDocTypeField,
                                            AndesTextfield nameField) {
        this.rootView = rootView;
        this.headerInclude = headerInclude;
        this.ivDocumentationNumberFirstCombo = ivDocumentationNumberFirstCombo;
        this.ivDocumentationNumberDocTypeField = ivDocumentationNumberDocTypeField;
        this.nameField = nameField;
        // Requires a non-null nameField. If the layout lacks the name field id, findViewById gives
        // null and this call throws NullPointerException.
        this.documentationNumberDocumentationTypeEditText = nameField.getTextComponent();
    }

    public static DocumentationNumberLayoutBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToRoot false means the root's layout params are not resolved
        // against any parent and the tree stays detached, so the caller adds getRoot() to its own
        // hierarchy.
        return bind(inflater.inflate(R.layout.iv_activity_documentation_number, null, false));
    }

    public static DocumentationNumberLayoutBinding bind(View view) {
        // Each lookup searches the whole tree under view, so the header's titles are found
        // directly from the root rather than inside header. Any missing id leaves that reference
        // null.
        LinearLayout header = view.findViewById(R.id.iv_documentation_number_header);
        return new DocumentationNumberLayoutBinding((RelativeLayout) view,
            new HeaderBinding(header,
                new TitleBinding((AndesTextView) view.findViewById(R.id.iv_documentation_number_main_title)),
                new TitleBinding((AndesTextView) view.findViewById(R.id.iv_documentation_number_toolbar_title))),
            (AndesDropDownForm) view.findViewById(R.id.iv_documentation_number_first_combo),
            (AndesDropDownForm) view.findViewById(R.id.iv_documentation_number_doc_type_field),
            (AndesTextfield) view.findViewById(R.id.iv_documentation_number_name_field));
    }

    @Override
    public View getRoot() {
        return this.rootView;
    }
}
