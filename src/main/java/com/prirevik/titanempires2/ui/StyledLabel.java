package com.prirevik.titanempires2.ui;

import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.BitmapFontCache;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.prirevik.titanempires2.support.UiScale;

/**
 * The game's label: a gdx Label drawn with its TextStyle's effect. It can also count a number up or
 * down to a value over time, and show a typed-in part of its text (start/end index).
 */
public class StyledLabel extends Label {
    private static final Color SHADOW = new Color(0, 0, 0, 0.6f);
    private final Color shadowTint = new Color();
    private long value, fromValue, toValue;
    private float time, duration;
    private boolean formatted;
    private String fullText;
    private int index;

    public StyledLabel(CharSequence text, TextStyle style) {
        super(text, style);
    }

    @Override
    public void setText(CharSequence text) {
        // New text drops the saved full text, so the next partial display cuts from this text.
        fullText = null;
        super.setText(text);
    }

    /** Shows value at once, ending any count. */
    public void setValue(long value) {
        this.value = toValue = value;
        duration = 0;
        setText(String.valueOf(value));
    }

    /** Counts from the value shown to target over duration seconds; formatted groups the digits. */
    public void animateTo(long target, boolean formatted, float duration) {
        this.formatted = formatted;
        fromValue = value;
        toValue = target;
        time = 0;
        this.duration = duration;
        // A zero or negative duration shows the target at once. A count to the value already shown
        // stops on the next act.
        if (duration <= 0) showValue(target);
    }

    public long getValue() {
        return value;
    }

    private void showValue(long v) {
        value = v;
        setText(formatted ? UiScale.formatNumber(v) : String.valueOf(v));
        // The count ends as soon as the shown value reaches the target, even before the duration
        // runs out.
        if (v == toValue) duration = 0;
    }

    @Override
    public void act(float delta) {
        super.act(delta);
        if (duration > 0) {
            time = Math.min(duration, time + delta);
            // Linear: counting from 0 to 100 over 2 s shows 25 at 0.5 s. The last step lands
            // exactly on toValue.
            showValue(time >= duration ? toValue : fromValue + Math.round((toValue - fromValue) * (time / duration)));
        }
    }

    public int getIndex() {
        return index;
    }

    /** Shows the text up to index (typing in). */
    public void setEndIndex(int index, boolean unusedFlag, int unusedOffset) {
        showPart(0, index);
    }

    /** Shows the text from index on (wiping out from the front). */
    public void setStartIndex(int index, boolean unusedFlag, int unusedOffset) {
        showPart(index, Integer.MAX_VALUE);
    }

    /** Shows the text up to index; deleting runs the index back down. */
    public void setIndex(int index, boolean unusedFlag, int unusedOffset, boolean deleting) {
        showPart(0, index);
    }

    private void showPart(int start, int end) {
        // Parts are always cut from the text as it was on the first call, not from the part
        // currently shown.
        if (fullText == null) fullText = getText().toString();
        int len = fullText.length();
        start = Math.max(0, Math.min(start, len));
        end = Math.max(start, Math.min(end, len));
        // index is start when cutting from the front, otherwise end. "hello" with (2, MAX) shows
        // "llo" with index 2.
        index = start > 0 ? start : end;
        String full = fullText;
        super.setText(full.substring(start, end));
        // Restored so the whole text survives the setText above.
        fullText = full;
    }

    @Override
    public void draw(Batch batch, float parentAlpha) {
        if (getStyle() instanceof TextStyle && ((TextStyle) getStyle()).effect == TextEffect.SHADOW) {
            validate();
            BitmapFontCache cache = getBitmapFontCache();
            // The shadow's alpha follows the label's and the parent's alpha: at 0.5 overall it is
            // 0.3.
            cache.tint(shadowTint.set(SHADOW).mul(1, 1, 1, getColor().a * parentAlpha));
            // The offset is at least 1 px and grows with the font's scale.
            float off = Math.max(1, getStyle().font.getScaleY());
            cache.setPosition(getX() + off, getY() - off);
            cache.draw(batch);
        }
        // Drawn after the shadow so the text sits on top. Label.draw resets the cache's tint and
        // position for this pass.
        super.draw(batch, parentAlpha);
    }
}
