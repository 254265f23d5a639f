/*
 * Wraps one lyric line with two paints and draws it centred across the view, highlighted when it
 * is the current line. createDrawers builds one drawer per line, alternating a position sign, and
 * sorts the drawers by offset. The owner must set the view width, height and offset before
 * drawing, because drawLyric rejects a zero size.
 */
package com.talvivik.xband.app.midi;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.support.annotation.NonNull;

import com.talvivik.xband.app.bean.Lyric;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import yin.source.com.midimusicbook.exception.MidiFileException;

public class LyricDrawer implements Comparable {
    /**
     * Vertical scroll position assigned by the owner; it is the sort key.
     */
    private long offset;
    private Lyric.LineInfo lineInfo;
    private int viewHeight;
    private int viewWidth;
    private int positionSign;
    private Paint currentLrcPaint;
    private Paint latterPaint;

    public LyricDrawer(Lyric.LineInfo lineInfo) {
        this.lineInfo = lineInfo;
        currentLrcPaint = new Paint();
        currentLrcPaint.setStyle(Paint.Style.FILL);
        currentLrcPaint.setAntiAlias(true);
        currentLrcPaint.setTextSize(60);
        currentLrcPaint.setColor(Color.argb(0xFF, 0x98, 0xf5, 0xff));

        latterPaint = new Paint();
        latterPaint.setStyle(Paint.Style.FILL);
        latterPaint.setAntiAlias(true);
        latterPaint.setTextSize(60);
        latterPaint.setColor(Color.argb(0xFF, 0xf0, 0xff, 0xff));
    }

    public static List<LyricDrawer> createDrawers(Lyric lyric) {
        // Returns null, not an empty list, when there is no lyric or it has no lines, so callers
        // must check.
        if (lyric == null) {
            return null;
        }
        List<Lyric.LineInfo> lineInfoList = lyric.getLineInfoList();
        if (lineInfoList == null || lineInfoList.size() <= 0) {
            return null;
        }
        int i = 0;
        List<LyricDrawer> lyricDrawers = new ArrayList<>();
        for (Lyric.LineInfo lineInfo : lineInfoList) {
            LyricDrawer l = new LyricDrawer(lineInfo);
            // Lines alternate between sign 1 and sign 2: the first, third and fifth lines get 1.
            l.setPositionSign(i % 2 == 0 ? 1 : 2);
            lyricDrawers.add(l);
            i++;
        }
        // Every offset is still 0 here and Collections.sort is stable, so the list keeps the
        // lyric's line order.
        Collections.sort(lyricDrawers);
        return lyricDrawers;
    }

    public void drawLyric(Canvas canvas, LrcStatus lrcStatus) {
        // Throws the unchecked midi-book exception if setViewWidth or setViewHeight has not
        // supplied a nonzero size yet.
        if (viewWidth == 0 || viewHeight == 0)
            throw new MidiFileException("viewWidth or viewHeight not init");
        String content = lineInfo.getContent();
        Paint paint;
        // Any status other than CURRENT, including null, uses the latter paint.
        if (lrcStatus == LrcStatus.CURRENT) {
            paint = currentLrcPaint;
        } else {
            paint = latterPaint;
        }
        // x centres the text by its measured width; y is always 1.5 times the text size, 90, so
        // every line draws on the same baseline whatever its offset.
        canvas.drawText(content, (int) ((viewWidth - paint.measureText(content)) / 2), currentLrcPaint.getTextSize() * 1.5f, paint);
    }

    public void setPositionSign(int positionSign) {
        this.positionSign = positionSign;
    }

    public void setViewHeight(int viewHeight) {
        this.viewHeight = viewHeight;
    }

    public void setViewWidth(int viewWidth) {
        this.viewWidth = viewWidth;
    }

    public long getOffset() {
        return offset;
    }

    public void setOffset(long offset) {
        this.offset = offset;
    }

    public Lyric.LineInfo getLineInfo() {
        return lineInfo;
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Throws ClassCastException for anything other than a LyricDrawer.
        LyricDrawer compare = (LyricDrawer) o;
        return compareOffset(compare);
    }

    public int compareOffset(@NonNull LyricDrawer compare) {
        // The long difference is cast to int, which sorts by ascending offset while the gap fits
        // in an int.
        return (int) (getOffset() - compare.getOffset());
    }

    @Override
    public String toString() {
        return "LyricDrawer{" +
                "offset=" + offset +
                ", lineInfo=" + lineInfo +
                ", viewHeight=" + viewHeight +
                ", viewWidth=" + viewWidth +
                ", positionSign=" + positionSign +
                ", currentLrcPaint=" + currentLrcPaint +
                ", latterPaint=" + latterPaint +
                '}';
    }

    public enum LrcStatus {
        CURRENT, LATTER
    }
}
