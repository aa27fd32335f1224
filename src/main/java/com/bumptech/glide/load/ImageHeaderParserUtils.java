/*
 * Asks an ordered list of image header parsers for an image's type or EXIF orientation and returns
 * the first answer that is not unknown (ImageType.UNKNOWN or -1). Each public overload takes a
 * ByteBuffer, an InputStream or a ParcelFileDescriptorRewinder and wraps "read this source with
 * one parser" in a small callback. The shared loops runTypeParsers and runOrientationParsers apply
 * that callback to each parser in turn. Streams are marked once and reset after every parser, and
 * file descriptors are rewound and reopened for every parser, so each parser reads from the start.
 * A null buffer or stream gives the unknown result without calling any parser.
 */
package com.bumptech.glide.load;

import com.bumptech.glide.load.ImageHeaderParser.ImageType;
import com.bumptech.glide.load.data.ParcelFileDescriptorRewinder;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

public final class ImageHeaderParserUtils {

    /**
     * Callback that runTypeParsers calls once per parser, so the loop need not know whether the
     * source is a buffer, a stream or a file descriptor.
     */
    private interface TypeParser{
        ImageType parse(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Orientation counterpart of TypeParser, driven by runOrientationParsers.
     */
    private interface OrientationParser{
        int parse(ImageHeaderParser parser) throws IOException;
    }

    public static ImageType getType(List<ImageHeaderParser> parsers ,
                                    final ByteBuffer byteBuffer)throws IOException{
        // With no buffer there is nothing to read, so the parsers are skipped.
        if (byteBuffer == null) {
            return ImageType.UNKNOWN;
        }
        return runTypeParsers(parsers, new TypeParser() {
            @Override
            public ImageType parse(ImageHeaderParser parser) throws IOException {
                return parser.getType(byteBuffer);
            }
        });
    }
    public static ImageType getType(List<ImageHeaderParser> parsers ,
                                    final InputStream is,
                                    final ArrayPool byteArrayPool)throws IOException{
        if (is == null) {
            return ImageType.UNKNOWN;
        }
        // Parsers need mark/reset to go back to the header, so a stream without it is wrapped in a
        // buffered stream whose buffer comes from byteArrayPool.
        final InputStream markSupportedIs = is.markSupported() ? is : new RecyclableBufferedInputStream(is , byteArrayPool);
        // 5 MB read limit so every parser can reset to the start
        markSupportedIs.mark(5242880);
        return runTypeParsers(parsers, new TypeParser() {
            @Override
            public ImageType parse(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getType(markSupportedIs);
                }finally {
                    // The reset runs even if the parser throws, so the next parser, or the caller,
                    // sees the stream at the marked start.
                    markSupportedIs.reset();
                }
            }
        });
    }

    public static ImageType getType(List<ImageHeaderParser> parsers,
                                    final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
                                    final ArrayPool byteArrayPool)throws IOException{
        // No mark is used here: each parser gets a new buffered stream opened on the rewound
        // descriptor.
        return runTypeParsers(parsers, new TypeParser() {
            @Override
            public ImageType parse(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(
                            new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor())
                            , byteArrayPool
                    );
                    return parser.getType(is);
                }finally {
                    if (is != null) {
                        // An IOException from close is swallowed, so the parser's result or
                        // exception is what leaves this method.
                        try {
                            is.close();
                        }catch (IOException e){

                        }
                    }
                    // Rewinding after closing leaves the descriptor at offset 0 for the next
                    // parser or for the caller.
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }
    private static ImageType runTypeParsers(List<ImageHeaderParser> parsers,
                                            TypeParser parser) throws IOException{
        // List order is priority. With parsers [A, B], if A returns UNKNOWN and B returns a known
        // type, B's type is returned. An empty list returns UNKNOWN.
        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            final ImageType type = parser.parse(parsers.get(i));
            if (type != ImageType.UNKNOWN) {
                return type;
            }
        }
        return ImageType.UNKNOWN;
    }
    public static int getOrientation(List<ImageHeaderParser> parsers,
                                     final ByteBuffer byteBuffer,
                                     final ArrayPool byteArrayPool) throws IOException{
        if (byteBuffer == null) {
            // -1 is the "no orientation" value that runOrientationParsers also uses.
            return -1;
        }
        return runOrientationParsers(parsers, new OrientationParser() {
            @Override
            public int parse(ImageHeaderParser parser) throws IOException {
                return parser.getOrientation(byteBuffer, byteArrayPool);
            }
        });
    }
    public static int getOrientation(List<ImageHeaderParser> parsers,
                                     final InputStream is,
                                     final ArrayPool byteArrayPool) throws IOException{
        if (is == null) {
            return -1;
        }
        // Same wrapping as the stream getType, so every orientation parser can rewind to the
        // header.
        final InputStream markSupportedIs = is.markSupported() ? is : new RecyclableBufferedInputStream(is ,byteArrayPool );
        // 5 MB read limit so every parser can reset to the start
        markSupportedIs.mark(5242880);
        return runOrientationParsers(parsers, new OrientationParser() {
            @Override
            public int parse(ImageHeaderParser parser) throws IOException {
                try {
                    return parser.getOrientation(markSupportedIs, byteArrayPool);
                }finally {
                    // Resetting in finally puts the stream back at the mark before the next parser
                    // reads.
                    markSupportedIs.reset();
                }
            }
        });
    }
    public static int getOrientation(List<ImageHeaderParser> parsers,
                                     final ParcelFileDescriptorRewinder parcelFileDescriptorRewinder,
                                     final ArrayPool byteArrayPool) throws IOException{
        // Each parser reads a new stream opened on the rewound descriptor. The stream is closed
        // and the descriptor rewound afterward.
        return runOrientationParsers(parsers, new OrientationParser() {
            @Override
            public int parse(ImageHeaderParser parser) throws IOException {
                InputStream is = null;
                try {
                    is = new RecyclableBufferedInputStream(
                            new FileInputStream(parcelFileDescriptorRewinder.rewindAndGet().getFileDescriptor())
                            , byteArrayPool
                    );
                    return parser.getOrientation(is, byteArrayPool);
                }finally {
                    if (is != null) {
                        try {
                            is.close();
                        }catch (IOException e){

                        }
                    }
                    parcelFileDescriptorRewinder.rewindAndGet();
                }
            }
        });
    }
    private static int runOrientationParsers(List<ImageHeaderParser> parsers,
                                             OrientationParser parser) throws IOException{
        final int size = parsers.size();
        for (int i = 0; i < size; i++) {
            final int orientation = parser.parse(parsers.get(i));
            // The first parser that reports anything other than -1 wins, and later parsers are not
            // called. If all parsers, or an empty list, give -1, the result is -1.
            if (orientation != -1) {
                return orientation;
            }
        }
        return -1;
    }
}
