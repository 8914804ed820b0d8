// Stand-in for ExoPlayer 1.x's ExtractorSampleSource (not served): the source the renderers read
// samples from. It extracts no samples and reports no events. Of an HLS master playlist it reads
// the variants, which are its video tracks, and of the variant selected it loads the media
// playlist, as a player does before it fetches that quality's segments.
package com.google.android.exoplayer.extractor;

import android.net.Uri;
import android.os.Handler;

import com.google.android.exoplayer.MediaFormat;
import com.google.android.exoplayer.upstream.DefaultAllocator;
import com.google.android.exoplayer.upstream.DefaultUriDataSource;

import java.io.IOException;
import java.io.InputStream;
import java.net.URI;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class ExtractorSampleSource {

    public interface EventListener {
    }

    private static final Pattern RESOLUTION = Pattern.compile("RESOLUTION=(\\d+)x(\\d+)");

    private final Uri uri;
    private final List<MediaFormat> videoFormats = new ArrayList<>();
    private final List<Uri> variants = new ArrayList<>();

    public ExtractorSampleSource(Uri uri, DefaultUriDataSource dataSource, DefaultAllocator allocator,
                                 int requestedBufferSize, Handler eventHandler, EventListener eventListener,
                                 int eventSourceId) {
        this.uri = uri;
    }

    /**
     * Reads the variants of the stream, on a loading thread; a stream that cannot be read has none.
     */
    public void prepare() {
        String[] lines = read(uri).split("\n");
        for (int i = 0; i + 1 < lines.length; i++) {
            Matcher m = RESOLUTION.matcher(lines[i]);
            if (lines[i].startsWith("#EXT-X-STREAM-INF") && m.find()) {
                MediaFormat format = new MediaFormat();
                format.height = Integer.parseInt(m.group(2));
                videoFormats.add(format);
                variants.add(Uri.parse(URI.create(uri.toString()).resolve(lines[i + 1].trim()).toString()));
            }
        }
    }

    public int getTrackCount() {
        return videoFormats.size();
    }

    public MediaFormat getFormat(int track) {
        return videoFormats.get(track);
    }

    /**
     * Loads the media playlist of the variant, on a loading thread.
     */
    public void enable(int track) {
        read(variants.get(track));
    }

    private static String read(Uri uri) {
        try (InputStream in = new URL(uri.toString()).openStream();
             Scanner scanner = new Scanner(in, StandardCharsets.UTF_8.name()).useDelimiter("\\A")) {
            return scanner.hasNext() ? scanner.next() : "";
        } catch (IOException e) {
            return "";
        }
    }
}
