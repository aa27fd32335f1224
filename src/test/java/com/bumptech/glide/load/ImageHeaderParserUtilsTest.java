/*
 * Checks the type and orientation lookups in ImageHeaderParserUtils, using one
 * DefaultImageHeaderParser and an LruArrayPool. Small PNG and JPEG headers are fed in both as
 * streams and as ByteBuffers. Null inputs must give UNKNOWN or -1, and an empty parser list must
 * give UNKNOWN. The last test confirms that the loaded class declares the nested TypeParser and
 * OrientationParser interfaces.
 */
package com.bumptech.glide.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;
import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ImageHeaderParserUtilsTest {
    /**
     * With a single parser, each result comes straight from DefaultImageHeaderParser.
     */
    private final List<ImageHeaderParser> parsers =
            Collections.<ImageHeaderParser>singletonList(new DefaultImageHeaderParser());
    /**
     * The stream calls and the buffer orientation call take this pool; the buffer getType does
     * not.
     */
    private final LruArrayPool pool = new LruArrayPool();

    // PNG signature, then an IHDR chunk for a 1x1 RGB image (colour type 2: no alpha)
    private static final byte[] PNG = bytes(0x89, 'P', 'N', 'G', 0x0D, 0x0A, 0x1A, 0x0A,
            0, 0, 0, 13, 'I', 'H', 'D', 'R', 0, 0, 0, 1, 0, 0, 0, 1, 8, 2, 0, 0, 0, 0, 0, 0, 0);

    // JPEG start, then an APP1 Exif segment with one IFD entry: orientation (0x0112) = 6
    private static final byte[] JPEG = bytes(0xFF, 0xD8, 0xFF, 0xE1, 0, 34,
            'E', 'x', 'i', 'f', 0, 0, 'M', 'M', 0, 0x2A, 0, 0, 0, 8,
            0, 1, 0x01, 0x12, 0, 3, 0, 0, 0, 1, 0, 6, 0, 0, 0, 0, 0, 0, 0xFF, 0xD9);

    @Test
    public void typeAndOrientationFromStreamsAndBuffers() throws Exception {
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, new ByteArrayInputStream(PNG), pool));
        assertEquals(ImageType.PNG, ImageHeaderParserUtils.getType(parsers, ByteBuffer.wrap(PNG)));
        // The JPEG is read through unmarkable streams to cover the path where the stream must be
        // wrapped before it is read.
        assertEquals(ImageType.JPEG, ImageHeaderParserUtils.getType(parsers, unmarkable(JPEG), pool));
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, unmarkable(JPEG), pool));
        // The buffer path must agree with the stream path on orientation.
        assertEquals(6, ImageHeaderParserUtils.getOrientation(parsers, ByteBuffer.wrap(JPEG), pool));
    }

    @Test
    public void nullInputIsUnknownWithoutAskingParsers() throws Exception {
        // The casts pick the stream or the buffer overload, since a bare null would be ambiguous.
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(parsers, (InputStream) null, pool));
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(parsers, (ByteBuffer) null));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, (InputStream) null, pool));
        assertEquals(-1, ImageHeaderParserUtils.getOrientation(parsers, (ByteBuffer) null, pool));
        // With no parsers to ask, even a valid PNG is UNKNOWN.
        assertEquals(ImageType.UNKNOWN, ImageHeaderParserUtils.getType(
                Collections.<ImageHeaderParser>emptyList(), ByteBuffer.wrap(PNG)));
    }

    @Test
    public void theProjectsCopyIsTheOneLoaded() throws Exception {
        // Only the project's copy declares these parser interfaces.
        assertNotNull(Class.forName("com.bumptech.glide.load.ImageHeaderParserUtils$TypeParser"));
        assertNotNull(Class.forName("com.bumptech.glide.load.ImageHeaderParserUtils$OrientationParser"));
    }

    /** A stream without mark support, so the copy wraps it in Glide's buffered stream. */
    private static InputStream unmarkable(byte[] data) {
        // Overriding markSupported alone is enough; reads still return the data normally.
        return new ByteArrayInputStream(data) {
            @Override
            public boolean markSupported() {
                return false;
            }
        };
    }

    private static byte[] bytes(int... values) {
        byte[] out = new byte[values.length];
        for (int i = 0; i < values.length; i++) {
            // The cast keeps the low eight bits, so 0xFF becomes the byte -1.
            out[i] = (byte) values[i];
        }
        return out;
    }
}
