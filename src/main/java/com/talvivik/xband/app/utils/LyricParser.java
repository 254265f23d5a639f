/*
 * Turns an LRC text stream into a Lyric. Each trimmed line is either an info tag that sets one
 * field, or a run of leading time tags whose text becomes one timed line per tag. Timed lines are
 * gathered and sorted by start time before any is added, so the Lyric receives them in time order
 * even when the file lists them out of order.
 */
package com.talvivik.xband.app.utils;

import com.talvivik.xband.app.bean.Lyric;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Reads LRC lyrics: "[mm:ss.xx]text" lines, several time tags allowed on one line, and the
 * ti/ar/al/offset tags. Lines come out ordered by start time.
 */
public class LyricParser {
    /**
     * Minutes, then seconds with an optional fraction; "[01:02.5]" gives 1*60000 + round(2.5*1000)
     * = 62500 ms.
     */
    private static final Pattern TIME_TAG = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]");
    /**
     * The match must cover the whole line, so group 2 takes everything up to the last closing
     * bracket.
     */
    private static final Pattern INFO_TAG = Pattern.compile("\\[(ti|ar|al|offset):(.*)\\]");

    /**
     * Reads and closes the stream. A read error is printed and the lines read so far are kept.
     */
    public static Lyric parseLyric(FileInputStream inputStream) {
        Lyric lyric = new Lyric();
        // Pairs in a list rather than a map, so two lines with the same time both survive.
        List<Map.Entry<Long, String>> lines = new ArrayList<>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
            String line;
            while ((line = reader.readLine()) != null) {
                line = line.trim();
                Matcher info = INFO_TAG.matcher(line);
                if (info.matches()) {
                    String value = info.group(2).trim();
                    switch (info.group(1)) {
                        case "ti":
                            lyric.setTitle(value);
                            break;
                        case "ar":
                            lyric.setArtist(value);
                            break;
                        case "al":
                            lyric.setAlbum(value);
                            break;
                        // Only offset reaches here, since the pattern allows just four names;
                        // "+500" and "-500" parse, "abc" does not.
                        default:
                            try {
                                lyric.setOffset(Long.parseLong(value));
                            } catch (NumberFormatException ignored) {
                                // An offset that is not a number is left at 0.
                            }
                            break;
                    }
                    continue;
                }
                Matcher time = TIME_TAG.matcher(line);
                List<Long> times = new ArrayList<>();
                int textStart = 0;
                // Only tags that follow each other from the very start count. In
                // "[00:01.00][00:02.00]hi" both count and textStart ends at 20, while a tag placed
                // after text stays part of the text.
                while (time.find() && time.start() == textStart) {
                    long millis = Long.parseLong(time.group(1)) * 60000
                            + Math.round(Double.parseDouble(time.group(2)) * 1000);
                    times.add(millis);
                    textStart = time.end();
                }
                // A line without a leading time tag, including a blank one, adds nothing.
                for (Long millis : times) {
                    lines.add(new AbstractMap.SimpleEntry<>(millis, line.substring(textStart).trim()));
                }
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The sort is stable, so lines with equal times keep their file order.
        Collections.sort(lines, new Comparator<Map.Entry<Long, String>>() {
            @Override
            public int compare(Map.Entry<Long, String> a, Map.Entry<Long, String> b) {
                return a.getKey().compareTo(b.getKey());
            }
        });
        for (Map.Entry<Long, String> line : lines) {
            lyric.addLineInfo(line.getKey(), line.getValue());
        }
        return lyric;
    }
}
