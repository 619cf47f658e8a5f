/*
 * Sets a PDF's document title by copying the file and appending an incremental update: a new info
 * dictionary object, then either a classic cross-reference table with a trailer or a
 * cross-reference stream, chained to the old one through /Prev. stamp drives the flow. readTrailer
 * finds the last startxref in the final 4096 bytes, reads the section it points to, and extracts
 * /Root and /Size. buildUpdate then emits the new bytes, counting offsets from the original file
 * length. When readTrailer rejects the input, nothing is written and stamp returns false.
 */
package org.chromium.arc.printspooler.ui;

import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Title stamper */
final class PdfTitleStamper {
    private static final Pattern STARTXREF = Pattern.compile("startxref\\s+(\\d+)");
    private static final Pattern ROOT = Pattern.compile("/Root\\s+(\\d+\\s+\\d+)\\s+R");
    private static final Pattern SIZE = Pattern.compile("/Size\\s+(\\d+)");

    /**
     * Appends an update section to the given input. Returns whether the writing was successful.
     *
     * @param input the input file.
     * @param output the destination file.
     * @param title the title to set.
     * @return whether the title was written.
     */
    static boolean stamp(File input, File output, String title) {
        try {
            Trailer t = readTrailer(input);
            if (t == null) return false;
            // The output is an exact copy of the input, so input.length() is the byte offset where
            // the appended update begins, and every offset computed in buildUpdate is measured
            // from that point.
            Files.copy(input.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
            try (FileOutputStream stream = new FileOutputStream(output, true)) {
                stream.write(buildUpdate(input.length(), t, title));
                return true;
            }
        } catch (IOException e) {
            Log.w("PdfTitleStamper", "Cannot set the document title.", e);
            return false;
        }
    }

    /** Reads the trailer fields. Returns null on PDF files that are out of scope. Throws on I/O. */
    private static Trailer readTrailer(File f) throws IOException {
        long size = f.length();
        // For files shorter than 4096 bytes this starts at 0, and read shrinks the length to what
        // is actually there.
        String tail = read(f, Math.max(0, size - 4096), 4096);
        Matcher m = STARTXREF.matcher(tail);
        // The loop below keeps the last match, because a file that was already updated
        // incrementally holds several startxref keywords and only the final one is current.
        String startxref = null;
        while (m.find()) startxref = m.group(1);
        if (startxref == null) {
            Log.w("PdfTitleStamper", "No startxref.");
            return null;
        }
        Trailer t = new Trailer();
        t.startXref = Long.parseLong(startxref);
        // The offset must point inside the file; an offset of 0 is rejected too.
        if (t.startXref <= 0 || t.startXref >= size) {
            Log.w("PdfTitleStamper", "Bad startxref " + startxref);
            return null;
        }
        String d = read(f, t.startXref, 4096);
        String fields;
        // Leading whitespace is tolerated before the xref keyword.
        if (d.trim().startsWith("xref")) {
            // Traditional cross-reference table.
            int label = tail.lastIndexOf("trailer");
            if (label < 0) {
                Log.w("PdfTitleStamper", "No trailer.");
                return null;
            }
            // The trailer dictionary is the text between the last "trailer" and the last
            // "startxref" in the tail.
            fields = tail.substring(label, tail.lastIndexOf("startxref"));
        } else {
            // Cross-reference stream.
            int stream = d.indexOf("stream");
            if (stream < 0 || !d.contains("/XRef")) {
                Log.w("PdfTitleStamper", "No cross-reference at startxref.");
                return null;
            }
            t.isStream = true;
            // In a cross-reference stream, the dictionary holding /Root and /Size comes before the
            // stream keyword.
            fields = d.substring(0, stream);
        }
        // Out of scope if already encrypted.
        if (fields.contains("/Encrypt")) return null;
        Matcher r = ROOT.matcher(fields), s = SIZE.matcher(fields);
        if (r.find() && s.find()) {
            // Whitespace is normalized so that a reference such as "12\n0" is written back as "12
            // 0".
            t.root = r.group(1).replaceAll("\\s+", " ");
            t.size = Integer.parseInt(s.group(1));
            return t;
        }
        Log.w("PdfTitleStamper", "Trailer without /Root or /Size.");
        return null;
    }

    private static final class Trailer {
        long startXref;
        boolean isStream;
        String root;
        int size;
    }

    private static byte[] buildUpdate(long offset, Trailer t, String title) {
        // PDF line breaks can be \r, \n or both. But the cross-reference part requires one-line
        // 20-byte fixed length. It suffices to write 2-byte newline ("\r\n") after each offset.
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        write(out, "\n"); // In case the original file does not end with newline.
        // The old /Size is the first unused object number, so it becomes the info object. For
        // example, with /Size 20 the title goes in object 20 and the new /Size is 21.
        int u = t.size;
        // This offset includes the leading newline byte written just above.
        long uOffset = offset + out.size();
        write(out, u + " 0 obj\n<< /Title " + toPdfTextString(title) + " >>\nendobj\n");
        // This is where the new cross-reference section starts, and it is the value written after
        // startxref.
        long tOffset = offset + out.size();
        if (!t.isStream) {
            // The single entry is exactly 20 bytes: a 10-digit offset, a space, a 5-digit
            // generation, a space, "n" and CRLF.
            write(
                    out,
                    "xref\n"
                            + u
                            + " 1\n"
                            + String.format("%010d 00000 n\r\n", uOffset)
                            + "trailer\n"
                            + "<< /Size "
                            + (u + 1)
                            + " /Root "
                            + t.root
                            + " R"
                            + " /Info "
                            + u
                            + " 0 R"
                            + " /Prev "
                            + t.startXref
                            + " >>\n");
        } else {
            // The stream is object u+1, so its /Size is u+2 and /Index [u 2] covers both the info
            // object and the stream itself, whose entry points at tOffset.
            int w = u + 1;
            // With /W [1 4 2] each entry has a 1-byte type, a 4-byte offset and a 2-byte
            // generation, which is left at zero.
            byte[] array = new byte[14]; // Two entries of 7 bytes each.
            putEntry(array, 0, uOffset);
            putEntry(array, 7, tOffset);
            write(
                    out,
                    w
                            + " 0 obj\n"
                            + "<< /Type /XRef /Size "
                            + (w + 1)
                            + " /Root "
                            + t.root
                            + " R"
                            + " /Info "
                            + u
                            + " 0 R"
                            + " /Prev "
                            + t.startXref
                            + " /Index ["
                            + u
                            + " 2] /W [1 4 2]"
                            + " /Length 14"
                            + " >>\nstream\n");
            out.write(array, 0, array.length);
            write(out, "\nendstream\nendobj\n");
        }
        write(out, "startxref\n" + tOffset + "\n%%EOF\n");
        return out.toByteArray();
    }

    /**
     * Writes type 1 (in-use object) and then the low 32 bits of the offset. For example, offset
     * 0x01020304 gives the bytes 01 01 02 03 04.
     */
    private static void putEntry(byte[] a, int i, long offset) {
        a[i] = 1;
        for (int j = 0; j < 4; j++) {
            a[i + j + 1] = (byte) (offset >>> (3 - j) * 8); // Big-endian.
        }
    }

    /** Encodes the text into a hexadecimal PDF string with UTF-16BE and BOM. */
    private static String toPdfTextString(String text) {
        // For example, "Hi" becomes <FEFF00480069>.
        StringBuilder result = new StringBuilder("<FEFF");
        for (byte b : text.getBytes(StandardCharsets.UTF_16BE)) {
            result.append(String.format("%02X", b & 0xff));
        }
        return result.append('>').toString();
    }

    private static String read(File f, long offset, int length) throws IOException {
        try (RandomAccessFile raf = new RandomAccessFile(f, "r")) {
            // The length is limited to the bytes remaining after offset and never goes below zero.
            byte[] array = new byte[Math.max(0, (int) Math.min(length, raf.length() - offset))];
            raf.seek(offset);
            raf.readFully(array);
            // ISO-8859-1 maps each byte to exactly one char, so string indices match byte
            // positions.
            return new String(array, StandardCharsets.ISO_8859_1);
        }
    }

    private static void write(ByteArrayOutputStream out, String text) {
        // Each char becomes one byte, which keeps out.size() an exact byte offset for the appended
        // PDF syntax.
        byte[] array = text.getBytes(StandardCharsets.ISO_8859_1);
        out.write(array, 0, array.length);
    }
}
