package pdfviewer

/** A screen that shows the pages of a PDF. */
interface PdfReaderCallbacks
