/*
 * Finds the orientation value in a JPEG's EXIF data, from an in-memory byte array or from a file,
 * and turns it into a clockwise rotation in degrees. Both parsers walk the marker segments until
 * they reach the APP1 segment that carries the EXIF identifier. They then check the TIFF
 * byte-order header, jump to the first image directory and scan its 12-byte entries for the
 * orientation tag. The byte-array parser reads through readBytesValue, and the file parser reads
 * through readFileValue, which seeks and reads one byte at a time. The byte-array parser returns 0
 * for null, malformed or tagless data. The file parser returns 0 for malformed data, but 1 when
 * the tag is absent, the file check fails or reading throws.
 */
package com.mpaas.ocr.biz.utils;

import com.alipay.mobile.common.logging.api.LoggerFactory;

import java.io.IOException;
import java.io.RandomAccessFile;

public class Exif {

    /**
     * A failed parse gives 0, which convertRotation passes through unchanged, so the caller still
     * gets 0 degrees.
     */
    public static int getRotation(byte[] jpeg) {
        return Exif.convertRotation(Exif.getOrientation(jpeg));
    }

    /**
     * Returns the EXIF orientation 1 to 8, or 0 for null input, a bad segment length, a bad TIFF
     * header or directory offset, an out-of-range value, or no orientation tag before the scan
     * ends.
     */
    public static int getOrientation(byte[] jpeg) {
        if (jpeg == null) {
            return 0;
        }

        int offset = 0;
        int length = 0;

        // Each pass requires a 0xFF prefix at offset and consumes it, and the loop stops at the
        // first non-0xFF byte or when fewer than four bytes remain. Example: for data beginning FF
        // D8 FF E1, the first pass reads marker D8 and moves offset to 2. The second pass reads
        // marker E1 and leaves offset at 4, pointing at that segment's length.
        while (offset + 3 < jpeg.length && (jpeg[offset++] & 0xFF) == 0xFF) {
            int marker = jpeg[offset] & 0xFF;

            // Check if the marker is a padding.
            if (marker == 0xFF) {
                // offset is not advanced here, so this 0xFF is taken as the prefix on the next
                // pass.
                continue;
            }
            offset++;

            // Check if the marker is SOI or TEM.
            if (marker == M_EXIF_SOI || marker == M_EXIF_TEM) {
                // These markers carry no length field, so the next marker follows immediately.
                continue;
            }
            // Check if the marker is EOI or SOS.
            if (marker == M_EXIF_EOI || marker == M_EXIF_SOS) {
                // length is still 0 at this point, so the TIFF step below is skipped and the
                // method ends with 0.
                break;
            }

            // Get the length and check if it is reasonable.
            length = readBytesValue(jpeg, offset, 2, false);
            // The 2-byte big-endian length counts itself, so values below 2 are invalid. Requiring
            // offset + length to stay within the array is what keeps every later read inside jpeg.
            if (length < 2 || offset + length > jpeg.length) {
                LoggerFactory.getTraceLogger().error("CameraExif", "Invalid length");
                return 0;
            }

            // Break if the marker is EXIF in APP1.
            if (marker == M_EXIF_APP1 && length >= 8
                    && readBytesValue(jpeg, offset + 2, 4, false) == EXIF_IDENTIFIER
                    && readBytesValue(jpeg, offset + 6, 2, false) == 0) {
                // Skips the length field, the 4-byte identifier and two zero bytes, leaving offset
                // at the TIFF header and length as the bytes left in the segment.
                offset += 8;
                length -= 8;
                break;
            }

            // Skip other markers.
            offset += length;
            // Resetting length means a loop that ends without finding APP1 skips the TIFF step.
            length = 0;
        }

        // Jump to the EXIF data.
        if (length > 8) {
            // Identify the byte order.
            int tag = readBytesValue(jpeg, offset, 4, false);
            // The 4-byte header is read big-endian and compared with both byte-order signatures;
            // the chosen order then applies to every later TIFF read.
            boolean littleEndian = true;
            if (tag == TIFF_BIGENDIAN) {
                littleEndian = false;
            } else if (tag != TIFF_LITTLENDIAN) {
                LoggerFactory.getTraceLogger().error("CameraExif", "Invalid byte order");
                return 0;
            }

            // Check if offset is reasonable.
            int count = readBytesValue(jpeg, offset + 4, 4, littleEndian) + 2;
            // count is the first directory's offset from the TIFF header plus 2, so after the jump
            // offset sits just past the directory's 2-byte entry count. Example: a directory
            // offset of 8 gives count 10, the smallest accepted value, and the entry count is then
            // read from header bytes 8 and 9. A count above length would point outside the
            // segment.
            if (count < 10 || count > length) {
                LoggerFactory.getTraceLogger().error("CameraExif", "Invalid offset");
                return 0;
            }

            offset += count;
            length -= count;

            // Get the count of TIFF fields.
            count = readBytesValue(jpeg, offset - 2, 2, littleEndian);

            // Skip the TIFF fields until find orientation.
            while (--count >= 0 && length >= 12) {
                // Each entry is 12 bytes: a 2-byte tag, a 2-byte type, a 4-byte count and a 4-byte
                // value field whose first two bytes are read as the orientation. The length >= 12
                // condition keeps the whole entry inside the segment.
                if (readBytesValue(jpeg, offset, 2, littleEndian) == Orientation) {
                    int value = readBytesValue(jpeg, offset + 8, 2, littleEndian);
                    switch (value) {
                        case 1:
                        case 2:
                        case 3:
                        case 4:
                        case 5:
                        case 6:
                        case 7:
                        case 8:
                            return value;
                        default:
                            LoggerFactory.getTraceLogger().info("CameraExif", "Unsupported rotation");
                            return 0;
                    }
                }
                offset += 12;
                length -= 12;
            }
        }

        LoggerFactory.getTraceLogger().info("CameraExif", "Orientation not found");
        return 0;
    }

    /**
     * Combines count bytes starting at offset into an int, shifting each byte in from the most
     * significant end; for little-endian data it starts at the last byte and walks backwards.
     * Example: bytes 12 34 give 0x1234 big-endian and 0x3412 little-endian. There is no bounds
     * check, so callers must keep offset + count within the array. With count 4, a top byte of
     * 0x80 or more yields a negative int.
     */
    private static int readBytesValue(byte[] jpeg, int offset, int count, boolean littleEndian) {
        int result = 0;
        int step = 1;

        if (littleEndian) {
            offset += count - 1;
            step = -1;
        }

        while (--count >= 0) {
            result = (result << 8) | (jpeg[offset] & 0xFF);
            offset += step;
        }
        return result;
    }

    /**
     * Applies the same degree mapping as the byte-array overload to the orientation read from the
     * file at path.
     */
    public static int getRotation(String path) {
        return Exif.convertRotation(Exif.getOrientation(path));
    }

    /**
     * Returns ORIENTATION_NORMAL (1) without opening anything when FileUtils.checkFile returns
     * false.
     */
    public static int getOrientation(String path) {
        if (!FileUtils.checkFile(path)) {
            return ORIENTATION_NORMAL;
        }
        return readOrientationFromFile(path);
    }

    /**
     * Maps the EXIF orientations 1, 3, 6 and 8 to 0, 180, 90 and 270 degrees clockwise;
     * any other value is returned unchanged.
     */
    private static int convertRotation(int orientation) {
        int rotation = orientation;
        switch (orientation) {
            case ORIENTATION_NORMAL:
                rotation = 0;
                break;
            case ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
        }
        return rotation;
    }

    /**
     * Only these four orientations are given a degree value in convertRotation.
     */
    private static final int ORIENTATION_NORMAL = 1;
    private static final int ORIENTATION_ROTATE_180 = 3;
    private static final int ORIENTATION_ROTATE_90 = 6;
    private static final int ORIENTATION_ROTATE_270 = 8;

    /**
     * 4-byte big-endian values compared against reads from the data; the M_EXIF values are the
     * marker bytes that follow a 0xFF prefix.
     */
    private static final int EXIF_IDENTIFIER = 0x45786966;
    private static final int TIFF_BIGENDIAN = 0x4D4D002A;
    private static final int TIFF_LITTLENDIAN = 0x49492A00;
    private static final int M_EXIF_SOI = 0xD8;
    private static final int M_EXIF_APP1 = 0xE1;
    private static final int M_EXIF_TEM = 0x01;
    private static final int M_EXIF_EOI = 0xD9;
    private static final int M_EXIF_SOS = 0xDA;

    // TIFF tag id of the orientation field.
    private static final int Orientation = 0x0112;

    /**
     * Runs the same algorithm as getOrientation(byte[]), but each byte comes from a seek and read
     * on the file, so the file is never loaded whole. Here intValue plays the role of the segment
     * length. length2 first holds the directory offset plus 2 and then the entry count. Malformed
     * data returns 0, while a missing tag or any exception, such as a read past the end of the
     * file, leaves the initial 1.
     */
    private static int readOrientationFromFile(String path) {
        int orientation = ORIENTATION_NORMAL;

        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "r");
            final int length = (int) file.length();

            int offset = 0;
            int intValue = 0;
            int length2 = 0;
            while (offset + 3 < length && (readFileByte(file, offset++) & 0xFF) == 0xFF) {
                int marker = readFileByte(file, offset) & 0xFF;

                // Check if the marker is a padding.
                if (marker == 0xFF) {
                    continue;
                }
                offset++;

                // Check if the marker is SOI or TEM.
                if (marker == M_EXIF_SOI || marker == M_EXIF_TEM) {
                    continue;
                }
                // Check if the marker is EOI or SOS.
                if (marker == M_EXIF_EOI || marker == M_EXIF_SOS) {
                    break;
                }

                // Get the length and check if it is reasonable.
                intValue = readFileValue(file, offset, 2, false);
                // Segment bounds are checked against the file length here instead of an array
                // length.
                if (intValue < 2 || offset + intValue > length) {
                    LoggerFactory.getTraceLogger().error("CameraExif", "Invalid length");
                    return 0;
                }

                // Break if the marker is EXIF in APP1.
                if (marker == M_EXIF_APP1 && intValue >= 8
                        && readFileValue(file, offset + 2, 4, false) == EXIF_IDENTIFIER
                        && readFileValue(file, offset + 6, 2, false) == 0) {
                    offset += 8;
                    intValue -= 8;
                    break;
                }

                // Skip other markers.
                offset += intValue;
                intValue = 0;
            }

            // Jump to the EXIF data.
            if (intValue > 8) {
                // Identify the byte order.
                int tag = readFileValue(file, offset, 4, false);
                boolean littleEndian = true;
                if (tag == TIFF_BIGENDIAN) {
                    littleEndian = false;
                } else if (tag != TIFF_LITTLENDIAN) {
                    LoggerFactory.getTraceLogger().error("CameraExif", "Invalid byte order");
                    return 0;
                }

                // Check if offset is reasonable.
                length2 = readFileValue(file, offset + 4, 4, littleEndian) + 2;
                if (length2 < 10 || length2 > intValue) {
                    LoggerFactory.getTraceLogger().error("CameraExif", "Invalid offset");
                    return 0;
                }

                offset += length2;
                intValue -= length2;

                // Get the count of TIFF fields.
                length2 = readFileValue(file, offset - 2, 2, littleEndian);

                // Skip the TIFF fields until find orientation.
                while (--length2 >= 0 && intValue >= 12) {
                    if (readFileValue(file, offset, 2, littleEndian) == Orientation) {
                        int value = readFileValue(file, offset + 8, 2, littleEndian);
                        switch (value) {
                            case 1:
                            case 2:
                            case 3:
                            case 4:
                            case 5:
                            case 6:
                            case 7:
                            case 8:
                                orientation = value;
                                return orientation;
                            default:
                                LoggerFactory.getTraceLogger().info("CameraExif", "Unsupported rotation");
                                return 0;
                        }
                    }
                    offset += 12;
                    intValue -= 12;
                }
            }

            LoggerFactory.getTraceLogger().info("CameraExif", "Orientation not found");
        } catch (Exception e) {
            // Catches read failures and anything else thrown while parsing; control then falls to
            // the final return with orientation still 1.
            LoggerFactory.getTraceLogger().error("CameraExif", "parse exif error, path: " + path, e);
        } finally {
            // Runs for the early returns inside try as well, so the file is handed to
            // IOUtils.closeQuietly on every exit path.
            IOUtils.closeQuietly(file);
        }

        return orientation;
    }

    /**
     * File counterpart of readBytesValue with the same byte-order handling. It does one seek per
     * byte and lets IOException reach the catch in readOrientationFromFile.
     */
    private static int readFileValue(RandomAccessFile file, int offset, int count, boolean littleEndian)
            throws IOException {
        int result = 0;
        int step = 1;

        if (littleEndian) {
            offset += count - 1;
            step = -1;
        }

        while (--count >= 0) {
            result = (result << 8) | (readFileByte(file, offset) & 0xFF);
            offset += step;
        }

        return result;
    }

    /**
     * Seeks to an absolute offset before each read, so callers may read in any order, including
     * backwards for little-endian values.
     */
    private static byte readFileByte(RandomAccessFile file, int offset) throws IOException {
        file.seek(offset);
        return file.readByte();
    }
}
