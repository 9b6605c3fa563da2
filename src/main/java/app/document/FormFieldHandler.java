/*
 * Pairs a check on whether a form field can be cleared with the clearing call.
 */
package app.document;

public interface FormFieldHandler
{
    boolean canClearFormField();

    boolean clearFormField();
}
