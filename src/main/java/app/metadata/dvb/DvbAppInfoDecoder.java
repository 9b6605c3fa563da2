/*
 * Decodes one table section into a Metadata list of AppInfoTable entries by walking the bytes with
 * a bit reader. The section is a run of entries, and each entry holds a loop of tag-length
 * descriptors. A string from a tag-2 descriptor and a string from a tag-21 descriptor are joined
 * for each entry. Entries that lack either string are dropped.
 */
package app.metadata.dvb;

import parsing.PdfReaderFragmentArgs;

import common.DownloadsByProductViewModel;

import media.MetadataSampleBuffer;

import androidx.media3.common.Metadata;
import androidx.media3.extractor.metadata.dvbsi.AppInfoTable;

import com.google.common.base.Charsets;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.ArrayList;

public final class DvbAppInfoDecoder extends DownloadsByProductViewModel {
    // Reads the application entries of a section with table id 0x74; returns null when none are found
    @Override
    public final Metadata decode(MetadataSampleBuffer inputBuffer, ByteBuffer byteBuffer) {
        byte tableId = byteBuffer.get();
        Metadata metadata = null;
        // Any other table id skips parsing and leaves the result null.
        if (tableId == 116) {
            PdfReaderFragmentArgs pdfReaderFragmentArgs = new PdfReaderFragmentArgs(byteBuffer.array(), byteBuffer.limit());
            pdfReaderFragmentArgs.skipBits(12);
            int sectionLength = pdfReaderFragmentArgs.readBits(12);
            // sectionEnd counts from the byte position after the length field, and tableEnd stops
            // the entry scan 4 bytes earlier; e.g. position 3 and length 50 give 53 and 49.
            int sectionEnd = pdfReaderFragmentArgs.getBytePosition() + sectionLength;
            int tableEnd = sectionEnd - 4;
            pdfReaderFragmentArgs.skipBits(44);
            // Skips a block whose byte count is the 12-bit field just read.
            pdfReaderFragmentArgs.skipBytes(pdfReaderFragmentArgs.readBits(12));
            pdfReaderFragmentArgs.skipBits(16);
            ArrayList arrayList = new ArrayList();
            // Each pass reads one entry: 48 skipped bits, an 8-bit code for AppInfoTable, 4
            // skipped bits, then the 12-bit length of its descriptor loop.
            while (pdfReaderFragmentArgs.getBytePosition() < tableEnd) {
                pdfReaderFragmentArgs.skipBits(48);
                int code = pdfReaderFragmentArgs.readBits(8);
                pdfReaderFragmentArgs.skipBits(4);
                int loopLength = pdfReaderFragmentArgs.readBits(12);
                int loopEnd = pdfReaderFragmentArgs.getBytePosition() + loopLength;
                // Reset per entry so strings do not carry over to the next one.
                String prefix = null;
                String suffix = null;
                while (pdfReaderFragmentArgs.getBytePosition() < loopEnd) {
                    int tag = pdfReaderFragmentArgs.readBits(8);
                    int length = pdfReaderFragmentArgs.readBits(8);
                    int descriptorEnd = pdfReaderFragmentArgs.getBytePosition() + length;
                    if (tag == 2) {
                        int type = pdfReaderFragmentArgs.readBits(16);
                        pdfReaderFragmentArgs.skipBits(8);
                        // Only type 3 is read; its body is length-prefixed ASCII strings, each
                        // followed by skipped blocks, and the last string read becomes the prefix.
                        if (type == 3) {
                            while (pdfReaderFragmentArgs.getBytePosition() < descriptorEnd) {
                                int byteCount = pdfReaderFragmentArgs.readBits(8);
                                Charset charset = Charsets.US_ASCII;
                                byte[] bytes = new byte[byteCount];
                                pdfReaderFragmentArgs.readBytes(byteCount, bytes);
                                prefix = new String(bytes, charset);
                                int extensionCount = pdfReaderFragmentArgs.readBits(8);
                                for (int index = 0; index < extensionCount; index++) {
                                    pdfReaderFragmentArgs.skipBytes(pdfReaderFragmentArgs.readBits(8));
                                }
                            }
                        }
                    } else if (tag == 21) {
                        Charset suffixCharset = Charsets.US_ASCII;
                        byte[] suffixBytes = new byte[length];
                        pdfReaderFragmentArgs.readBytes(length, suffixBytes);
                        suffix = new String(suffixBytes, suffixCharset);
                    }
                    // Positions are in bits, so this jumps to the descriptor's end however much
                    // was consumed, which also passes over unknown tags.
                    pdfReaderFragmentArgs.setPosition(descriptorEnd * 8);
                }
                pdfReaderFragmentArgs.setPosition(loopEnd * 8);
                // Joined prefix first, e.g. "ab" and "cd" give "abcd".
                if (prefix != null && suffix != null) {
                    arrayList.add(new AppInfoTable(code, prefix.concat(suffix)));
                }
            }
            if (!arrayList.isEmpty()) {
                metadata = new Metadata(arrayList);
            }
        }
        return metadata;
    }

    public DvbAppInfoDecoder(int variant) {
        super(variant);
    }
}
