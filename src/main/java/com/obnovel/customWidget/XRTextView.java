/*
 * TextView that draws its own text one character at a time. It wraps when the next character would
 * pass the parent's width minus padding and margins, and it draws characters whose index falls in
 * highlightRanges with a separate paint. The constructor reads size, color, padding and margins
 * from attributes in its own namespace. onDraw computes the line width, draws every character,
 * then sets the view height from the number of lines it used.
 */
package com.obnovel.customWidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.obnovel.util.DisplayUtil;

import org.json.JSONArray;
import org.json.JSONException;

public class XRTextView extends TextView {

    /**
     * XML namespace from which the constructor reads the custom size, color, padding and margin
     * attributes.
     */
    private final String namespace = "rong.android.TextView";
    private Paint paint = new Paint();
    private Paint highlightPaint = new Paint();

    private String text;
    /**
     * Array of two-element [start, end) index pairs, read in onDraw only when non-null.
     */
    private JSONArray highlightRanges;

    // Layout properties
    private float textSize;
    private int textColor;
    private float paddingLeft;
    private float paddingRight;
    private float marginLeft;
    private float marginRight;

    /**
     * Recomputed on every draw from the parent's measured width.
     */
    private float lineWidth;
    private float letterSpacing = 0f;
    /**
     * Line pitch is textSize times this factor.
     */
    private float lineSpacing = 1.5f;

    public XRTextView(Context context, AttributeSet attrs) {
        super(context, attrs);

        // onDraw replaces this with getText(), so this value is kept only until the first draw.
        text = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "text");
        // Read as an int and stored as a float. When absent, the default is
        // DisplayUtil.dipToPx(context, 20).
        textSize =
                attrs.getAttributeIntValue(namespace, "textSize", DisplayUtil.dipToPx(context, 20.0f));
        textColor = attrs.getAttributeIntValue(namespace, "textColor", Color.BLACK);

        // Plain numbers used in onDraw both as the draw offset and to shrink the line width.
        paddingLeft = attrs.getAttributeIntValue(namespace, "paddingLeft", 20);
        paddingRight = attrs.getAttributeIntValue(namespace, "paddingRight", 20);

        marginLeft = attrs.getAttributeIntValue(namespace, "marginLeft", 0);
        marginRight = attrs.getAttributeIntValue(namespace, "marginRight", 0);

        // Both paints share the size, so wrapping measured with paint also fits characters drawn
        // with highlightPaint.
        paint.setTextSize(textSize);
        paint.setColor(textColor);
        paint.setAntiAlias(true);

        highlightPaint.setAntiAlias(true);
        highlightPaint.setTextSize(textSize);
        highlightPaint.setColor(Color.BLACK);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The cast assumes the parent is a View; any other ViewParent throws ClassCastException.
        View parent = (View) getParent();
        // Width available for the text inside the parent
        lineWidth =
                parent.getMeasuredWidth() - paddingLeft - paddingRight - marginLeft - marginRight;

        text = getText().toString();

        if (text !=null) {
            char[] textSequence = text.toCharArray();

            float x = 0; // Horizontal offset within the current line
            int lineCount = 0;
            for (int i = 0; i < textSequence.length; i++) {
                // Measured before the newline check, though a newline is neither drawn nor
                // advanced.
                float charWidth = paint.measureText(textSequence, i, 1);
                // A newline starts a new line at x 0 without drawing anything.
                if (textSequence[i] == '\n') {
                    lineCount++;
                    x = 0;
                    continue;
                }

                // Example: with lineWidth 680, x 670 and a character width of 20, the character
                // wraps to x 0 on the next line. A character wider than lineWidth still draws at x
                // 0.
                if (lineWidth - x < charWidth) {
                    lineCount++;
                    x = 0;
                }

                boolean highlight = false;
                try {
                    if (highlightRanges != null) {
                        // The end index is exclusive, so the pair [3, 6] highlights characters 3
                        // to 5. Each character scans all ranges, so the cost grows with characters
                        // times ranges.
                        for (int rangeIndex = 0; rangeIndex < highlightRanges.length(); rangeIndex++) {
                            JSONArray range = highlightRanges.getJSONArray(rangeIndex);
                            int start = range.getInt(0);
                            int end = range.getInt(1) - 1;
                            if (i >= start && i <= end) {
                                highlight = true;
                                break;
                            }
                        }
                    }
                } catch (JSONException e) {
                    // A malformed range leaves the character unhighlighted, and drawing continues.
                    e.printStackTrace();
                }

                if (highlight) {
                    // Baseline y is (lineCount + 1) * textSize * lineSpacing, so a textSize of 40
                    // puts the first baseline at 60 and the second at 120. Only paddingLeft shifts
                    // x, while the margins only shrink the line width.
                    canvas.drawText(textSequence, i, 1, paddingLeft + x,
                            (lineCount + 1) * textSize * lineSpacing, highlightPaint);
                } else {
                    canvas.drawText(textSequence, i, 1, paddingLeft + x,
                            (lineCount + 1) * textSize * lineSpacing, paint);
                }

                // Non-ASCII characters other than CJK punctuation get extra letter spacing
                if (textSequence[i] > 127 && textSequence[i] != '、' && textSequence[i] != '，'
                        && textSequence[i] != '。' && textSequence[i] != '：'
                        && textSequence[i] != '！') {
                    // Advances x past this character, adding letterSpacing as well for the wide
                    // characters selected above.
                    x += charWidth + letterSpacing;
                } else {
                    x += charWidth;
                }
            }

            // textSize is truncated to int here but not when drawing. Example: 3 lines at textSize
            // 40 give 3 * 40 * 1.5 + 10 = 190.
            setHeight((int) ((lineCount + 1) * (int) textSize * lineSpacing + 10));
        }
    }
}
