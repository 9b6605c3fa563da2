/*
 * Abstract subclass of PdfReaderFragmentArgs passing its one constructor value straight up.
 */
package app.util.base;

public abstract class WrapperBase
        extends PdfReaderFragmentArgs {

    public WrapperBase(Object value) {
        super(value);
    }
}
