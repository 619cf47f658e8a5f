/*
 * Tests PdfTitleStamper.stamp, which writes a copy of a PDF with a document title added as an
 * incremental update. The inputs are built by hand from a catalog and an empty page tree, and end
 * in either a classic xref table with a trailer or a cross-reference stream. The tests parse the
 * last startxref to find the new section, its Info object holding the title, and its link back to
 * the previous section. Files with no startxref or with /Encrypt are refused, and no output is
 * written.
 */
package org.chromium.arc.printspooler.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PdfTitleStamperTest {
    private static final String OBJECTS = "%PDF-1.5\n1 0 obj\n<< /Type /Catalog /Pages 2 0 R >>\nendobj\n"
            + "2 0 obj\n<< /Type /Pages /Kids [] /Count 0 >>\nendobj\n";
    private static final String TITLE = "<FEFF004100DC>";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private File pdf(String text) throws IOException {
        File file = folder.newFile();
        // ISO-8859-1 maps each char to one byte, so string offsets equal byte offsets everywhere
        // in these tests.
        Files.write(file.toPath(), text.getBytes(StandardCharsets.ISO_8859_1));
        return file;
    }

    private static String classic(String trailerExtra) {
        // Each entry is 20 bytes: a 10-digit offset, a 5-digit generation, a type and CRLF. The
        // first object sits at offset 9, right after the 9-character header line.
        String xref = "xref\n0 3\n0000000000 65535 f\r\n" + String.format("%010d 00000 n\r\n", OBJECTS.indexOf("1 0 obj"))
                + String.format("%010d 00000 n\r\n", OBJECTS.indexOf("2 0 obj"));
        // startxref points at the xref table, which begins right after OBJECTS.
        return OBJECTS + xref + "trailer\n<< /Size 3 /Root 1 0 R" + trailerExtra + " >>\nstartxref\n"
                + OBJECTS.length() + "\n%%EOF\n";
    }

    /** Stamps the input and returns the output, checking that it starts with the whole input. */
    private String stamp(File input) throws IOException {
        File output = new File(folder.getRoot(), "out.pdf");
        assertTrue(PdfTitleStamper.stamp(input, output, "A\u00dc"));
        byte[] in = Files.readAllBytes(input.toPath());
        byte[] out = Files.readAllBytes(output.toPath());
        // The output must begin with the input unchanged, because an incremental update only
        // appends.
        assertArrayEquals(in, Arrays.copyOf(out, in.length));
        return new String(out, StandardCharsets.ISO_8859_1);
    }

    private static int finalStartxref(String out) {
        // Reads the number after the last startxref, which is the offset of the newest section; 10
        // is the length of "startxref\n".
        String tail = out.substring(out.lastIndexOf("startxref\n") + 10);
        return Integer.parseInt(tail.substring(0, tail.indexOf('\n')));
    }

    @Test
    public void appendsTheTitleToAClassicCrossReferenceTable() throws IOException {
        File input = pdf(classic(""));
        String out = stamp(input);
        int section = finalStartxref(out);
        assertTrue(section > input.length());
        // The new table has one subsection, starting at object 3 with one entry, for the Info
        // object.
        assertTrue(out.startsWith("xref\n3 1\n", section));
        // The single entry follows "xref\n3 1\n", which is 9 chars, and its 10 digits give the
        // Info object's offset.
        int info = Integer.parseInt(out.substring(section + 9, section + 19));
        assertTrue(out.startsWith("3 0 obj\n<< /Title " + TITLE + " >>", info));
        // Size grows to 4, Info names object 3, and Prev points back to the old table.
        assertTrue(out.contains("<< /Size 4 /Root 1 0 R /Info 3 0 R /Prev " + OBJECTS.length() + " >>"));
    }

    @Test
    public void appendsTheTitleAfterACrossReferenceStream() throws IOException {
        // W [1 4 2] makes each stream entry 7 bytes: a 1-byte type, a 4-byte offset and a 2-byte
        // generation.
        String xrefStream = "3 0 obj\n<< /Type /XRef /Size 4 /Root 1 0 R /W [1 4 2] /Length 0 >>\nstream\n\nendstream\nendobj\n";
        File input = pdf(OBJECTS + xrefStream + "startxref\n" + OBJECTS.length() + "\n%%EOF\n");
        String out = stamp(input);
        int section = finalStartxref(out);
        // The input's xref stream is object 3, so the stamp adds Info as object 4 and its own
        // stream as object 5, and /Index [4 2] covers both.
        assertTrue(out.startsWith("5 0 obj\n<< /Type /XRef /Size 6 /Root 1 0 R /Info 4 0 R /Prev "
                + OBJECTS.length() + " /Index [4 2]", section));
        int info = out.indexOf("4 0 obj\n<< /Title " + TITLE + " >>", (int) input.length());
        byte[] entries = out.substring(out.indexOf("stream\n", section) + 7).getBytes(StandardCharsets.ISO_8859_1);
        // Object 4's entry has type 1, and its offset fills bytes 1 to 4 big-endian; the file is
        // small, so only the low two bytes are compared.
        assertEquals(1, entries[0]);
        assertEquals(info, ((entries[3] & 0xff) << 8) | (entries[4] & 0xff));
        // The second entry, bytes 7 to 13, is object 5, the new stream itself, so its offset is
        // the section start.
        assertEquals(section, ((entries[10] & 0xff) << 8) | (entries[11] & 0xff));
    }

    @Test
    public void refusesFilesWithoutStartxrefOrWithEncryption() throws IOException {
        File output = new File(folder.getRoot(), "refused.pdf");
        // A file with no startxref and a trailer with /Encrypt both make stamp return false.
        assertFalse(PdfTitleStamper.stamp(pdf(OBJECTS + "%%EOF\n"), output, "A"));
        assertFalse(PdfTitleStamper.stamp(pdf(classic(" /Encrypt 5 0 R")), output, "A"));
        // Neither refused call leaves an output file behind.
        assertFalse(output.exists());
    }
}
