/*
 * Extracts the stream variants from an HLS master playlist. Each #EXT-X-STREAM-INF line whose
 * BANDWIDTH comes before its RESOLUTION yields a TrackDTO of bandwidth, resolution and the next
 * line as the URI. Other lines are skipped.
 */
package com.seltevo.xemphim.media.util;

import com.seltevo.xemphim.network.dto.TrackDTO;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HlsPlaylistParser {

    public static List<TrackDTO> parseStreamVariants(String bodyString) {
        List<TrackDTO> qualityList = new ArrayList<>();
        String[] lines = bodyString.split("\n");
        int linesLength = lines.length;
        if (linesLength > 0) {
            for (int i = 0; i < linesLength; i++) {
                if (lines[i].startsWith("#EXT-X-STREAM-INF")) {
                    final String STREAM_VARIANT_PATTERN = "^#EXT-X-STREAM-INF:.*BANDWIDTH=(\\d+).*RESOLUTION=([\\dx]+).*";
                    final Pattern p = Pattern.compile(STREAM_VARIANT_PATTERN);
                    final Matcher m = p.matcher(lines[i]);
                    if (m.find()) {
                        // For BANDWIDTH=800000,RESOLUTION=640x360 followed by low.m3u8, this adds
                        // (800000, 640x360, low.m3u8).
                        qualityList.add(new TrackDTO(m.group(1), m.group(2), lines[i+1]));
                    }
                }
            }
        }
        return qualityList;

    }
}
